// Replacement of the maker's framework class com.kw.gdx.BaseGame (the application root).
package com.kw.gdx;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.kw.gdx.asset.Asset;

public class BaseGame extends Game {

    /** Sets up the asset managers; each screen's stage sets the world size (Constant.GAMEWIDTH/GAMEHIGHT). */
    @Override
    public void create() {
        Asset.getAsset();
    }

    /** A debug status line (download steps); logged, callable from any thread. */
    public static void setText(String text) {
        Gdx.app.log("BaseGame", text);
    }
}
