// Stand-in for the maker's framework class com.kw.gdx.utils.ads.BannerManager (banner ads are not rebuilt).
package com.kw.gdx.utils.ads;

/** The banner itself is shown by the platform's GameListener. */
public class BannerManager {

    public static void setVisible(boolean visible) {
    }
}
