// Stand-in for the maker's framework class com.kw.gdx.utils.ads.BannerManager (banner ads are not rebuilt).
package com.kw.gdx.utils.ads;

/**
 * Remembers whether the banner area is wanted; the banner itself is shown by the platform's
 * GameListener.
 */
public class BannerManager {
    private static boolean visible = true;

    public static void setVisible(boolean visible) {
        BannerManager.visible = visible;
    }
}
