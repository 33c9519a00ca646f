// Stand-in for the DoodleAds ad SDK, which no registry serves: no ad is fetched or drawn.
package com.doodlemobile.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Ads are ready once onCreate is called; an interstitial or a rewarded video ends at once (the video
 * completes), reported to the listener on the UI thread as the SDK would.
 */
public class DoodleAds {
    public interface AdsListener {
        void onInterstitialAdClosed();

        void onVideoAdsClosed(boolean rewarded);

        void onVideoAdsFailed();
    }

    private static AdsListener listener;
    private static Handler handler;
    private static boolean bannerShowing;

    public static void onCreate(Activity activity, AdsListener adsListener) {
        listener = adsListener;
        handler = new Handler(Looper.getMainLooper());
    }

    public static boolean isBannerShowing() {
        return bannerShowing;
    }

    public static void showBanner(boolean show) {
        bannerShowing = show;
    }

    public static boolean hasInterstitialAdsReady() {
        return listener != null;
    }

    public static void showInterstitial() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdClosed();
            }
        });
    }

    public static boolean isVideoAdsReady() {
        return listener != null;
    }

    public static void showVideoAds() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoAdsClosed(true);
            }
        });
    }
}
