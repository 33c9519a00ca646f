/*
 * Implements the game's platform callbacks on Android: haptics, store rating, the home screen,
 * tablet detection, network checks, and ad display through DoodleAds with event reporting to
 * analytics helper classes. Rewarded video works in two steps. First a showAdsVideo overload
 * stores the success, skip and failed callbacks plus videoSendNum. Then skip, videoClosed or
 * videoFailed runs the matching callback and clears them. skip and videoClosed post their work to
 * the libGDX thread, while videoFailed runs on whatever thread calls it. State shared with the
 * game lives in static LevelConfig flags and the ArtPuzzlePreferece singleton.
 */
package com.norretro.puzzle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.helper.DoodleAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.kw.gdx.constant.Constant;

import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.flurry.AppflyUtils;
import kw.artpuzzle.flurry.FirebaseUtils;
import kw.artpuzzle.flurry.FlurryConvertFireBaseUtils;
import kw.artpuzzle.listener.GameListener;
import kw.artpuzzle.pref.ArtPuzzlePreferece;

class AndroidListener implements GameListener {
    private AndroidLauncher context;
    private VibrationEffect effect;
    private Vibrator vibrator;
    private final ReviewManager manager;
    /**
     * Number of hints credited when the video closes; it is reset to 0 after each close.
     */
    private int videoSendNum = 0;

    /**
     * Callbacks for the current rewarded video; every showAdsVideo overload with callbacks
     * overwrites all three, and the outcome handlers null them after running.
     */
    private Runnable success;
    private Runnable skip;
    private Runnable failed;

    public AndroidListener(AndroidLauncher context) {
        this.context = context;
        // The vibrator service is fetched once here; vibrate relies on it and its catch absorbs
        // any failure if it is missing.
        initVibrationEffect();
        // Created up front so newRate can request a review flow at any time.
        manager = ReviewManagerFactory.create(context);
    }

    @Override
    public void vibrate(long milleseconds, int amplitude) {
        // Any exception here is swallowed, so a haptics failure does not propagate to the game.
        try {
            if (!Constant.isHaptic) {
                return;
            }
            // A zero duration becomes 100 ms, the same length vibrate1 passes explicitly at
            // amplitude 5.
            if (milleseconds == 0) {
                milleseconds = 100L;
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                // The effect is built from this call's duration and amplitude.
                effect=VibrationEffect.createOneShot(milleseconds,amplitude);
                vibrator.vibrate(effect);
            } else {
                // Older API levels use the duration-only call, so the amplitude argument is
                // dropped there.
                vibrator.vibrate(milleseconds);
            }
        } catch (Exception error) {
        }
    }

    @Override
    public void vibrate1() {
        vibrate(100L, 5);
    }


    @Override
    public void resetLocalPath() {
    }


    @Override
    public void rate() {
        try {
            // Starting the activity is posted to the UI thread, so rate can be called from any
            // thread.
            context.runOnUiThread(
                    new Runnable() {
                        public void run() {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // Opens the store page for this app's own package through the
                                // market URI scheme; if no app can handle it, the exception is
                                // printed and ignored.
                                String url = "market://details?id=" + context.getPackageName();
                                intent.setData(Uri.parse(url));
                                context.startActivity(intent);
                            } catch (OutOfMemoryError outOfMemoryError) {
                                outOfMemoryError.printStackTrace();
                                // Out-of-memory errors are rethrown instead of being swallowed
                                // with the other failures.
                                throw outOfMemoryError;
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void newRate() {
        // The review request is asynchronous; only a successful request launches the in-app review
        // flow, and a failed one is silently dropped.
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(context, reviewInfo);
                    flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                        }
                    });
                }
            }
        });
    }


    @Override
    public void showBanner() {
        // Constant.exclusive suppresses ads here and in each interstitial and video show method
        // below.
        if (Constant.exclusive) {
            return;
        }
        if (ArtPuzzlePreferece.getInstance().showBannerAble()) {
            // The flag is set before the already-showing check, so it records the wish to show
            // even when no new DoodleAds call is made.
            LevelConfig.bannerStatus = true;
            if (DoodleAds.isBannerShowing()) {
                return;
            }
            DoodleAds.showBanner(true);
        }
    }

    @Override
    public void hideBanner() {
        // Hiding clears the flag and calls DoodleAds whatever the current state.
        LevelConfig.bannerStatus = false;
        DoodleAds.showBanner(false);
    }

    @Override
    public void showInterstitial() {
        if (Constant.exclusive) {
            return;
        }
        // Three gates must pass before showing: not exclusive, the preference allows it, and an ad
        // is loaded.
        if (!ArtPuzzlePreferece.getInstance().showIntiAble()) {
            return;
        }
        if (!DoodleAds.hasInterstitialAdsReady()) {
            return;
        }
        DoodleAds.showInterstitial();
        // Whole days since install, truncated by integer division and capped at 31; for example 36
        // hours gives 1 and 45 days gives 31.
        long installDays = (System.currentTimeMillis() - ArtPuzzlePreferece.getInstance().getInstallData()) / 1000 / 60 / 60 / 24;
        if (installDays >= 31) {
            installDays = 31;
        }
        FlurryConvertFireBaseUtils.adsInterstitial(installDays);
        FlurryConvertFireBaseUtils.adShowInsert();
        // The stored counter is incremented before it is read, so the first ad shown reports 1.
        ArtPuzzlePreferece.getInstance().addInterstitialShow();
        int showCount = ArtPuzzlePreferece.getInstance().getInterstitialShow();
        // Milestone events fire only when the new count equals a dictionary entry; a duplicate
        // entry would send the event twice.
        for (int num : LevelConfig.interstitialShowDict) {
            if (showCount == num)
                FirebaseUtils.interstitialShow(showCount);
        }
        for (int num : LevelConfig.appflyInterstitialShowDict) {
            if (showCount == num)
                AppflyUtils.interstitialShow(showCount);
        }
        // Sent on every show, unlike the milestone events above.
        AppflyUtils.interstitialShowAdd(showCount);


    }


    @Override
    public void showInterstitial(int levelId, long levelTime) {
        if (Constant.exclusive) {
            return;
        }
        // The preference gate applies only below level 5; from level 5 on, only exclusive mode and
        // ad readiness decide.
        if (levelId < 5 && !ArtPuzzlePreferece.getInstance().showIntiAble()) {
            return;
        }
        if (!DoodleAds.hasInterstitialAdsReady()) {
            return;
        }
        DoodleAds.showInterstitial();
        long installDays = (System.currentTimeMillis() - ArtPuzzlePreferece.getInstance().getInstallData()) / 1000 / 60 / 60 / 24;
        if (installDays >= 31) {
            installDays = 31;
        }
        FlurryConvertFireBaseUtils.adsInterstitial(installDays);
        FlurryConvertFireBaseUtils.adShowInsert();
        ArtPuzzlePreferece.getInstance().addInterstitialShow();
        int showCount = ArtPuzzlePreferece.getInstance().getInterstitialShow();
        for (int num : LevelConfig.interstitialShowDict) {
            if (showCount == num)
                FirebaseUtils.interstitialShow(showCount);
        }
        for (int num : LevelConfig.appflyInterstitialShowDict) {
            if (showCount == num)
                AppflyUtils.interstitialShow(showCount);
        }
        AppflyUtils.interstitialShowAdd(showCount);

    }

    private static String getCallerInfoMethod() {
        // Frames between the last "initStackDepth" frame and the caller being described
        final int STACK_DEPTH = 5;
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();

        int sizeStack = trace.length;
        int markerIndex = -1;
        for (int i = 0; i < sizeStack; i++) {
            if (trace[i].getMethodName().equals("initStackDepth")) {
                markerIndex = i;
            }
        }
        StackTraceElement[] callerTrace = Thread.currentThread().getStackTrace();
        StackTraceElement element = callerTrace[markerIndex + STACK_DEPTH];
        String className = element.getClassName();
        return className.substring(className.lastIndexOf(".") + 1) + "." + element.getMethodName();
    }


    @Override
    public void showInterstitial(long levelTime) {
        if (Constant.exclusive) {
            return;
        }
        if (!ArtPuzzlePreferece.getInstance().showIntiAble()) {
            return;
        }
        if (!DoodleAds.hasInterstitialAdsReady()) {
            return;
        }
        // Unlike the other interstitial overloads, this one raises LevelConfig.showInit before
        // showing.
        LevelConfig.showInit = true;
        DoodleAds.showInterstitial();
        long installDays = (System.currentTimeMillis() - ArtPuzzlePreferece.getInstance().getInstallData()) / 1000 / 60 / 60 / 24;
        if (installDays >= 31) {
            installDays = 31;
        }
        FlurryConvertFireBaseUtils.adsInterstitial(installDays);
        FlurryConvertFireBaseUtils.adShowInsert();
        ArtPuzzlePreferece.getInstance().addInterstitialShow();
        int showCount = ArtPuzzlePreferece.getInstance().getInterstitialShow();
        for (int num : LevelConfig.interstitialShowDict) {
            if (showCount == num)
                FirebaseUtils.interstitialShow(showCount);
        }
        for (int num : LevelConfig.appflyInterstitialShowDict) {
            if (showCount == num)
                AppflyUtils.interstitialShow(showCount);
        }
        AppflyUtils.interstitialShowAdd(showCount);

    }

    @Override
    public void showAdsVideo(int sendNum) {
        if (Constant.exclusive) {
            return;
        }
        // Stored even when no ad is ready; videoClosed later credits this many hints.
        videoSendNum = sendNum;
        if (DoodleAds.isVideoAdsReady()) {
            // showVideo stays true until videoClosed resets it on the libGDX thread.
            LevelConfig.showVideo = true;
            DoodleAds.showVideoAds();
            FlurryConvertFireBaseUtils.adShowVideo();
            FlurryConvertFireBaseUtils.rewarded_open();
            FlurryConvertFireBaseUtils.interstitial_open();
            long installDays = (System.currentTimeMillis() - ArtPuzzlePreferece.getInstance().getInstallData()) / 1000 / 60 / 60 / 24;
            if (installDays >= 31) {
                installDays = 31;
            }
            FlurryConvertFireBaseUtils.adsRewarded(installDays);
            ArtPuzzlePreferece.getInstance().addVideoShow();
            int showCount = ArtPuzzlePreferece.getInstance().getVideoShow();
            // Per-show counter events are sent only for the first five videos; milestone events
            // use the dictionaries below.
            if (showCount <= 5)
                AppflyUtils.videoShowAdd(showCount);
            for (int num : LevelConfig.videoShowDict) {
                if (showCount == num)
                    FirebaseUtils.videoShow(showCount);
            }
            for (int num : LevelConfig.appflyVideoShowDict) {
                if (showCount == num)
                    AppflyUtils.videoShow(showCount);
            }
        } else {
            // When no ad is ready, stored callbacks are left in place until an outcome handler
            // clears them.
            LevelConfig.showVideo = false;
        }
    }

    @Override
    public void showAdsVideo(int sendNum, Runnable success) {
        // Callbacks are stored before the exclusive check, so in exclusive mode they stay set but
        // no video is shown.
        this.success = success;
        // Callbacks not supplied are nulled so that ones from an earlier request cannot fire for
        // this video.
        this.skip = null;
        this.failed = null;
        if (Constant.exclusive) {
            return;
        }
        showAdsVideo(sendNum);

    }

    @Override
    public void showAdsVideo(int sendNum, Runnable success, Runnable skip) {
        this.success = success;
        this.skip = skip;
        this.failed = null;
        if (Constant.exclusive) {
            return;
        }
        showAdsVideo(sendNum);
    }

    @Override
    public void showAdsVideo(int sendNum, Runnable success, Runnable skip, Runnable failed) {
        this.success = success;
        this.skip = skip;
        this.failed = failed;
        if (Constant.exclusive) {
            return;
        }
        showAdsVideo(sendNum);
    }

    @Override
    public void skip() {
        // Posted to the libGDX thread so the callback runs with game logic; all three callbacks
        // are cleared afterwards.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (skip != null)
                    skip.run();
                failed = null;
                success = null;
                skip = null;
            }
        });
    }

    @Override
    public void videoClosed() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Hints are credited by videoSendNum on every close, whether or not a success
                // callback exists.
                ArtPuzzlePreferece.getInstance().updateHintNum(videoSendNum);

                if (success != null) {
                    success.run();
                    videoSendNum = 0;
                    failed = null;
                    success = null;
                    skip = null;
                } else {
                    videoSendNum = 0;
                }
                LevelConfig.showVideo = false;
            }
        });
    }

    @Override
    public void home() {
        try {
            // Sends the user to the launcher's home screen; this activity itself is not finished.
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.HOME");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isVideoAlready() {
        return DoodleAds.isVideoAdsReady();
    }

    @Override
    public boolean isInterstital() {
        return DoodleAds.hasInterstitialAdsReady();
    }

    @Override
    public boolean isPad() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Diagonal in inches from pixel size over dpi; for example 1080x1920 at 420 dpi gives
        // about 2.57 by 4.57 inches, a 5.2-inch diagonal, so it is not a pad.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        // 屏幕尺寸
        double screenInches = Math.sqrt(x + y);
        // A diagonal of seven inches or more counts as a tablet.
        if (screenInches >= 7.0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isNetConnect() {
        return context.checkNet();
    }

    private void initVibrationEffect() {
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }

    }

    /**
     * Runs the failed callback directly on the calling thread, unlike skip and videoClosed, then
     * clears all three callbacks.
     */
    public void videoFailed() {
        if (failed != null) {
            failed.run();
        }
        success = null;
        failed = null;
        skip = null;
    }
}
