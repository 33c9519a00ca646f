// Replacement of the maker's framework class com.kw.gdx.utils.ads.BannerView.
package com.kw.gdx.utils.ads;

import com.badlogic.gdx.Gdx;
import com.kw.gdx.constant.Constant;

public class BannerView {

    /** Device pixels (a banner height) as world units of the stage. */
    public static float pxToDp(float px) {
        return px * Constant.GAMEHIGHT / Gdx.graphics.getHeight();
    }
}
