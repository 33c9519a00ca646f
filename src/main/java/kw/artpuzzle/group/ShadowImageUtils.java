/*
 * Builds one full-screen image from the shared white texture, tinted with the theme background
 * colour. It is optionally added to a parent group and given a starting action, and callers reach
 * it through the getter.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.constant.Constant;

import kw.artpuzzle.theme.GameTheme;

public class ShadowImageUtils {

    private Image screenShadow;

    public ShadowImageUtils(Action action, Group parentGroup) {
        screenShadow = new Image(Asset.getAsset().getTexture("common/white_bg.png"));
        screenShadow.setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT);
        // A null parent leaves the image detached, so the caller must add it to the stage; a null
        // action just skips adding one.
        if (parentGroup != null) {
            parentGroup.addActor(screenShadow);
        }
        screenShadow.setColor(GameTheme.bgColor);
        if (action != null) {
            screenShadow.addAction(action);
        }
    }

    public Image getScreenShadow() {
        return screenShadow;
    }
}
