/*
 * Holds the game's bitmap fonts behind one lazily created instance: getInstance builds it on the
 * first call and returns that same object afterwards. loadRes then builds inter from the size-26
 * .fnt and .png files. Both font fields also carry an @FtResource path.
 */
package kw.artpuzzle.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.kw.gdx.resource.annotation.FtResource;

public class FontResource {

    public static FontResource getInstance() {
        if (instance == null) {
            instance = new FontResource();
        }
        return instance;
    }
    private static FontResource instance;

    @FtResource("cocos/font/inter-medium-26.fnt")
    public BitmapFont inter;

    @FtResource("cocos/font/inter-ssemi-60.fnt")
    public BitmapFont inter60;

    public void loadRes() {

        inter = new BitmapFont(Gdx.files.internal("cocos/font/inter-medium-26.fnt"),
                Gdx.files.internal("cocos/font/inter-medium-26.png"), false);



    }

}
