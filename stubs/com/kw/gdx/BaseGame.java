// Replacement of the maker's framework class com.kw.gdx.BaseGame (the application root).
package com.kw.gdx;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.constant.Constant;

public class BaseGame extends Game {

    /** Sets the world size (the 720x1280 design extended to the screen) and the asset managers. */
    @Override
    public void create() {
        ExtendViewport viewport = new ExtendViewport(Constant.WIDTH, Constant.HIGHT);
        viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Constant.GAMEWIDTH = viewport.getWorldWidth();
        Constant.GAMEHIGHT = viewport.getWorldHeight();
        Asset.getAsset();
    }

    /** A debug status line (download steps); logged, callable from any thread. */
    public static void setText(String text) {
        Gdx.app.log("BaseGame", text);
    }
}
