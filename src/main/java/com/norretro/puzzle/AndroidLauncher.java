package com.norretro.puzzle;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.doodlemobile.helper.DoodleAds;

import kw.artpuzzle.ArtPuzzle;
import kw.artpuzzle.flurry.FlurryConvertFireBaseUtils;

/**
 * The Android start: registers the analytics listeners, creates the game with its AndroidListener and
 * hands the ad SDK's ends of an ad to that listener.
 */
public class AndroidLauncher extends AndroidApplication implements DoodleAds.AdsListener {
    private AndroidListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AndroidFireBaseAndAppflyUtils(this);
        listener = new AndroidListener(this);
        DoodleAds.onCreate(this, this);
        initialize(new ArtPuzzle(listener), new AndroidApplicationConfiguration());
    }

    public boolean checkNet() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void onInterstitialAdClosed() {
        FlurryConvertFireBaseUtils.adClosedInsert();
    }

    @Override
    public void onVideoAdsClosed(boolean rewarded) {
        FlurryConvertFireBaseUtils.adClosedVideo();
        if (rewarded) {
            FlurryConvertFireBaseUtils.rewarded_closed();
            listener.videoClosed();
        } else {
            listener.skip();
        }
    }

    @Override
    public void onVideoAdsFailed() {
        // The game's failed callbacks touch its views, so they run on the render thread like the others.
        postRunnable(new Runnable() {
            @Override
            public void run() {
                listener.videoFailed();
            }
        });
    }
}
