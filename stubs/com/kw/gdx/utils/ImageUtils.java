// Replacement of the maker's framework class com.kw.gdx.utils.ImageUtils.
package com.kw.gdx.utils;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ImageUtils {

    /** Shows the whole texture in the image; the image keeps its layout size. */
    public static void changeImageTexture(Image image, Texture texture) {
        image.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
    }
}
