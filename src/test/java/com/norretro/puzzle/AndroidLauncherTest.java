/*
 * Starts AndroidLauncher under Robolectric and drives the GameListener it publishes, the way the
 * game would. Before each test, startLauncher replaces the analytics listeners with recorders that
 * append event names to events, so the assertions read analytics output from that list. Ad
 * callbacks return in two hops: first the main looper, then the launcher's posted-runnable queue.
 * runPosted drains that queue by hand in place of the render thread. Tests compare preference
 * counts with the values read at their start, not with fixed numbers.
 */
package com.norretro.puzzle;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Vibrator;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.kw.gdx.constant.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.flurry.AppflyUtils;
import kw.artpuzzle.flurry.FirebaseUtils;
import kw.artpuzzle.flurry.FlurryConvertFireBaseUtils;
import kw.artpuzzle.listener.GameListener;
import kw.artpuzzle.pref.ArtPuzzlePreferece;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Android start under Robolectric: the launcher is built as the system builds it, the game's listener driven as the game drives it. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    private AndroidLauncher launcher;
    private GameListener game;
    /**
     * Call counts of success, skip and failed, in that order, so {1, 0, 0} means success ran once
     * and nothing else ran.
     */
    private final int[] runs = new int[3];
    private final Runnable success = () -> runs[0]++;
    private final Runnable skip = () -> runs[1]++;
    private final Runnable failed = () -> runs[2]++;
    /**
     * Proxy events carry a "firebase " prefix, while events from the AppflyUtils listener are
     * stored bare, which is how the milestone test tells the two apart.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void startLauncher() {
        // Stops libGDX from loading its native libraries when the launcher starts.
        GdxNativesLoader.disableNativesLoading = true;
        // These listeners are static, so clearing them first keeps the previous test's recorders
        // from seeing this launcher's startup.
        FirebaseUtils.addListener(null);
        FlurryConvertFireBaseUtils.setLiterer(null);
        AppflyUtils.addListener(null);
        Constant.exclusive = false;
        // setup() takes the activity through create, start and resume, as the system would.
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        game = GameStaticInstance.gameListener;
        // The SDKs get no events here: a recorder takes them.
        FirebaseUtils.FirebaseListener recorder = (FirebaseUtils.FirebaseListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{FirebaseUtils.FirebaseListener.class}, (proxy, method, args) -> events.add("firebase " + args[0]));
        // One recorder serves both listeners, and any call on it appends its prefixed first
        // argument.
        FirebaseUtils.addListener(recorder);
        FlurryConvertFireBaseUtils.setLiterer(recorder);
        AppflyUtils.addListener((event, value) -> events.add(event));
    }

    /** The ad SDK reports on the UI thread; the listener hands the game's callbacks to the render thread. */
    private void runAdCallbacks() {
        shadowOf(Looper.getMainLooper()).idle();
        runPosted();
    }

    private void runPosted() {
        // The queue is copied before it is cleared, so a runnable that posts another leaves it for
        // the next drain instead of changing the array mid-loop.
        Array<Runnable> posted = new Array<>(launcher.getRunnables());
        launcher.getRunnables().clear();
        for (Runnable runnable : posted) {
            runnable.run();
        }
    }

    @Test
    public void rewardedVideoCreditsHintsAndRunsSuccessOnce() {
        int hints = ArtPuzzlePreferece.getInstance().hintNum();
        assertTrue(game.isVideoAlready());
        // Two hints are asked for, and once the callbacks drain, the hints must be credited,
        // success must run once, showVideo must be cleared and rewarded_closed must be recorded.
        game.showAdsVideo(2, success, skip, failed);
        runAdCallbacks();
        assertEquals(hints + 2, ArtPuzzlePreferece.getInstance().hintNum());
        assertArrayEquals(new int[]{1, 0, 0}, runs);
        assertFalse(LevelConfig.showVideo);
        assertTrue(events.contains("firebase rewarded_closed"));

        // A close reported after the request finished must neither credit again nor rerun success,
        // so a request's callbacks are expected gone after its first outcome.
        launcher.onVideoAdsClosed(true);
        runAdCallbacks();
        assertEquals(hints + 2, ArtPuzzlePreferece.getInstance().hintNum());
        assertArrayEquals(new int[]{1, 0, 0}, runs);
    }

    @Test
    public void skipAndFailedRunTheirCallbackAndClearAll() {
        int hints = ArtPuzzlePreferece.getInstance().hintNum();
        // The stand-in's completion stays queued: the SDK reports an early close or a failure instead.
        game.showAdsVideo(1, success, skip, failed);
        // The first report decides: the early close runs skip, and the failure after it finds
        // nothing to run.
        launcher.onVideoAdsClosed(false);
        runPosted();
        launcher.onVideoAdsFailed();
        runPosted();
        assertArrayEquals(new int[]{0, 1, 0}, runs);

        // In the reversed order the failure runs failed and the later close runs nothing, and
        // hints never change because no video completed.
        game.showAdsVideo(0, success, skip, failed);
        launcher.onVideoAdsFailed();
        runPosted();
        launcher.onVideoAdsClosed(false);
        runPosted();
        assertArrayEquals(new int[]{0, 1, 1}, runs);
        assertEquals(hints, ArtPuzzlePreferece.getInstance().hintNum());

        // A request that never ended leaves none of its callbacks to a later one with fewer.
        game.showAdsVideo(0, success, skip, failed);
        // This request has no skip, and the close runs nothing, so the earlier request's skip must
        // not carry over to it.
        game.showAdsVideo(0, success);
        launcher.onVideoAdsClosed(false);
        runPosted();
        assertArrayEquals(new int[]{0, 1, 1}, runs);
    }

    @Test
    public void interstitialCountsShowsAndReportsMilestones() {
        int start = ArtPuzzlePreferece.getInstance().getInterstitialShow();
        // Level 4 is below the 5 that showIntiAble needs, so the count must not move.
        ArtPuzzlePreferece.getInstance().focusUpdateLevel(4);
        game.showInterstitial(20000L);
        assertEquals(start, ArtPuzzlePreferece.getInstance().getInterstitialShow());

        ArtPuzzlePreferece.getInstance().focusUpdateLevel(5);
        for (int i = 0; i < 10; i++) {
            game.showInterstitial(20000L);
        }
        // The closes arrive through the main looper, so the ten adClosed events appear only after
        // it idles.
        runAdCallbacks();
        assertEquals(start + 10, ArtPuzzlePreferece.getInstance().getInterstitialShow());
        assertEquals(10, Collections.frequency(events, "firebase adClosed"));
        // For each new count, a milestone event is expected exactly when the count is in its
        // LevelConfig table, bare for the appfly table and prefixed for the other, so a count
        // found only in interstitialShowDict yields only the prefixed event.
        for (int count = start + 1; count <= start + 10; count++) {
            assertEquals(contains(LevelConfig.appflyInterstitialShowDict, count), events.contains("interstitial_show_" + count));
            assertEquals(contains(LevelConfig.interstitialShowDict, count), events.contains("firebase interstitial_show_" + count));
        }
    }

    /**
     * A linear search, and an empty table gives false.
     */
    private static boolean contains(int[] values, int value) {
        for (int v : values) if (v == value) return true;
        return false;
    }

    @Test
    public void rateAndHomeStartTheirActivities() {
        game.rate();
        // getNextStartedActivity removes the intent it returns, so the next call sees the home
        // intent.
        Intent store = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + launcher.getPackageName(), store.getDataString());
        game.home();
        assertTrue(shadowOf(launcher).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void vibrateOnlyWithHaptics() {
        Vibrator vibrator = (Vibrator) launcher.getSystemService(Context.VIBRATOR_SERVICE);
        // isHaptic is set directly, as saveHaptic would set it, and with it off no vibration may
        // start.
        Constant.isHaptic = false;
        game.vibrate1();
        assertFalse(shadowOf(vibrator).isVibrating());
        Constant.isHaptic = true;
        game.vibrate1();
        assertTrue(shadowOf(vibrator).isVibrating());
        // vibrate1 takes no duration, and the test expects 100 ms.
        assertEquals(100L, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void padAndNetworkFromTheDevice() {
        assertFalse(game.isPad());
        // The new qualifiers apply for the rest of the test, and an 800 dp wide screen is expected
        // to count as a pad.
        RuntimeEnvironment.setQualifiers("w800dp-h1280dp-mdpi");
        assertTrue(game.isPad());

        assertTrue(game.isNetConnect());
        ConnectivityManager connectivity = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network reported, isNetConnect must turn false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(game.isNetConnect());
    }
}
