/*
 * Base scene2d group holding a screen's content. The constructor works out the margins between the
 * game-world size and the design size. show() then builds the view in a fixed order. When a
 * subclass has a ScreenResource annotation, initRootView loads that layout into rootView and
 * centers it. findActor searches only that layout, so lookups work only after it has loaded.
 * viewpath and the dispose flag link loading to unloading in hide() and dispose().
 */
package kw.artpuzzle.group.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.kw.gdx.constant.Configuration;
import com.kw.gdx.constant.Constant;
import com.kw.gdx.resource.annotation.AnnotationInfo;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.resource.cocosload.CocosResource;
import com.kw.gdx.screen.BaseScreen;
import com.kw.gdx.utils.ads.BannerView;

public class BaseScreenGroup extends Group {

    /**
     * Starts false, so hide() unloads nothing unless a subclass sets it.
     */
    protected boolean dispose;

    //当前Screen是否处于活动状态
    protected boolean activeScreen = true;
    /**
     * Stays null when the class has no ScreenResource annotation, and findActor needs it set.
     */
    protected Group rootView;

	protected BaseScreen game;
	/**
	 * Half the extra height of the world over the design height; e.g. a world 100 units taller
	 * gives 50 per edge.
	 */
	protected float offsetY ;
	protected float offsetX ;
	
	protected float centerY; //整个游戏画面的中点
	protected float centerX;
	
	protected float bannerHight; //banner高度
	protected boolean back;

	/**
	 * Kept so dispose() unloads the same file that was loaded.
	 */
	protected String viewpath;

    public BaseScreenGroup(BaseScreen game) {

        this.game = game;
        offsetY = (Constant.GAMEHIGHT - Constant.HIGHT) / 2.0F;
	    offsetX = (Constant.GAMEWIDTH - Constant.WIDTH) / 2.0F;
	    centerX = Constant.GAMEWIDTH / 2.0F;
	    centerY = Constant.GAMEHIGHT / 2.0F;

	    bannerHight = BannerView.pxToDp(Configuration.bannerHeight);
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getOffsetX() {
        return offsetX;
    }

    /**
     * 激活使用
     */
    public void show() {
        // The root view must load before initView and initBtnListener so their findActor calls can
        // resolve names inside it.
        initTouch();
        initRootView();
        initAnnotation();
        initView();
        initBtnListener();
    }

    public void pause() {
    }

    public void render(float delta) {
    }

    public void resume() {
    }

    public void hide() {
	    if (dispose) {
		    // The unload is posted to run on the render thread before the next frame instead of
		    // midway through the current one.
		    Gdx.app.postRunnable(new Runnable() {
			    @Override
			    public void run() {
				    hideRootView();
			    }
		    });
	    }
    }

    public void dispose() {
    	if (viewpath != null) {
		    CocosResource.unLoadFile(viewpath);
	    }
    }

    public void resize(int width, int height) {
    }

    protected void clearData() {
    }

    @Override
    public <T extends Actor> T findActor(String actorName) {
        return rootView.findActor(actorName);
    }

    //返回loading，没有返回null
    public Group getLoadingImage() {
        return null;
    }

    //是否需要loading动画
    public boolean loadingAnimation() {
        return false;
    }

    private void initRootView() {
        ScreenResource screenResourceAnno = (ScreenResource) AnnotationInfo.checkClassAnnotation(this, ScreenResource.class);
        if (screenResourceAnno != null) {
            //加载动画资源
            viewpath = screenResourceAnno.value();
            rootView = CocosResource.loadFile(viewpath);
            addActor(rootView);
            rootView.setPosition(Constant.GAMEWIDTH / 2.0F, Constant.GAMEHIGHT / 2.0F, Align.center);
        }
    }

    private void initTouch() {
    }

    //初始化annotation 内的内容
    protected void initAnnotation() {
    }

    //加载页面中Actor
    public void initView() {
    }

    //加载event
    protected void initBtnListener() {
    }

    private void hideRootView() {
	    if (dispose) {
		    final ScreenResource screenResource = (ScreenResource) AnnotationInfo.checkClassAnnotation(this,
				    ScreenResource.class);
		    if (screenResource != null) {
			    viewpath = screenResource.value();
			    CocosResource.unLoadFile(viewpath);
		    }
	    }
    }

	/**
	 * 根据游戏Offset值做位置移动
	 */
	public void actorOffset(Actor actor, int dr) {
		// Moves the actor's center outward by the margin; e.g. with offsetX 40 and Align.left, a
		// center at x 100 becomes 60. Any dr other than the four single edges leaves the actor
		// unchanged.
		if (dr == Align.left) {
			actor.setX(actor.getX(Align.center) - offsetX, Align.center);
		} else if (dr == Align.right) {
			actor.setX(actor.getX(Align.center) + offsetX, Align.center);
		} else if (dr == Align.bottom) {
			actor.setY(actor.getY(Align.center) - offsetY, Align.center);
		} else if (dr == Align.top) {
			actor.setY(actor.getY(Align.center) + offsetY, Align.center);
		}
	}

	public void actorOffset(Actor actor, float base, int dr) {
		if (dr == Align.left) {
			// Measures from base instead of the current position, so repeated calls do not add the
			// margin twice.
			actor.setX(base - offsetX, Align.center);
		} else if (dr == Align.right) {
			actor.setX(base + offsetX, Align.center);
		} else if (dr == Align.bottom) {
			actor.setY(base - offsetY, Align.center);
		} else if (dr == Align.top) {
			actor.setY(base + offsetY, Align.center);
		}
	}
}
