package kw.artpuzzle.screen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.kw.gdx.BaseGame;
import com.kw.gdx.screen.BaseScreen;

import kw.artpuzzle.constant.GameStaticInstance;

/**
 * Base of the main screens: the loading overlay and the daily/right-page entries that the groups
 * call through this type. The defaults do nothing.
 */
abstract public class UserBaseScreen extends BaseScreen {

    protected Group loadingImage;

    public UserBaseScreen(BaseGame game) {
        super(game);
        GameStaticInstance.baseScreen = this;
    }

    protected void removeLoading() {
    }

    //切换到右侧（每日）页面
    public void rightListener() {
    }

    //进入今天的每日关卡
    public void dailyEnterGame() {
    }

    //继续今天玩到一半的每日关卡
    public void dailyEnterGame1() {
    }

    public void showAni() {
    }
}
