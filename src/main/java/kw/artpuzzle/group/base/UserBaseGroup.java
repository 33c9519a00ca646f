/*
 * Abstract screen group with app-wide bookkeeping. pause records a timestamp, render adds elapsed
 * time to LevelConfig.countInterstitialTime, and clearData also wipes the stored preferences.
 * Subclasses must decide on a loading animation and on how history is saved.
 */
package kw.artpuzzle.group.base;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.kw.gdx.screen.BaseScreen;

import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.pref.ArtPuzzlePreferece;

abstract public class UserBaseGroup extends BaseScreenGroup {

	protected Group loadingImage;
    //记录暂停的时间
    private Long outTime = 0l;
	// 激活Screen时是否需要loading
	protected boolean resumeLoading;

    public UserBaseGroup(BaseScreen game) {
        super(game);
    }

    @Override
    public void pause() {
        super.pause();
        if (!LevelConfig.showVideo && !LevelConfig.showInit) {
            // A millisecond timestamp is recorded only when neither the video flag nor the init
            // flag is set; otherwise outTime becomes -1.
            outTime = System.currentTimeMillis();
        } else {
            outTime = -1L;
        }
        LevelConfig.enterGame = false;
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        LevelConfig.countInterstitialTime += delta;
    }

    @Override
    public abstract boolean loadingAnimation();

    public abstract void saveHistory();

    protected void removeLoading() {
    }

    @Override
    protected void clearData() {
        super.clearData();
        ArtPuzzlePreferece.getInstance().clear();
    }

    protected boolean isResumeLoading1 = false;

}
