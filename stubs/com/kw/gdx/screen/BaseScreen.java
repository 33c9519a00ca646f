// Replacement of the maker's framework class com.kw.gdx.screen.BaseScreen (a screen with a stage in the 720x1280 design frame).
package com.kw.gdx.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.kw.gdx.BaseGame;
import com.kw.gdx.constant.Constant;
import com.kw.gdx.resource.annotation.AnnotationInfo;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.resource.cocosload.CocosResource;
import com.kw.gdx.utils.ads.BannerManager;
import com.kw.gdx.view.dialog.DialogManager;
import com.kw.gdx.view.dialog.base.BaseDialog;

/**
 * The stage's world is the 720x1280 design extended to the screen's aspect (Constant.GAMEWIDTH x
 * GAMEHIGHT); offsetX/offsetY are half of the extra width/height. rootView, the class's
 * @ScreenResource layout (an empty 720x1280 group without one), is centred on the stage. show()
 * builds it and calls initView(); the back key calls back().
 */
public class BaseScreen implements Screen {
    protected BaseGame game;
    protected Stage stage;
    protected Group rootView;
    protected float offsetX;
    protected float offsetY;
    /** Unload the layout when the screen is hidden. */
    protected boolean dispose;
    //当前Screen是否处于活动状态
    protected boolean activeScreen = true;
    protected DialogManager dialogManager;
    protected BannerManager bannerManager = new BannerManager();
    private String viewpath;
    /** One batch serves every screen's stage (a stage given a batch does not dispose it). */
    private static PolygonSpriteBatch batch;

    public BaseScreen(BaseGame game) {
        this.game = game;
        if (batch == null) batch = new PolygonSpriteBatch();
        stage = new Stage(new ExtendViewport(Constant.WIDTH, Constant.HIGHT), batch);
        updateViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        dialogManager = new DialogManager(stage);
        stage.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                    back();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void show() {
        Constant.currentScreen = this;
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        ScreenResource resource = (ScreenResource) AnnotationInfo.checkClassAnnotation(this, ScreenResource.class);
        if (resource != null) {
            viewpath = resource.value();
            rootView = CocosResource.loadFile(viewpath);
        } else {
            rootView = new Group();
            rootView.setSize(Constant.WIDTH, Constant.HIGHT);
        }
        stage.addActor(rootView);
        rootView.setPosition(Constant.GAMEWIDTH / 2, Constant.GAMEHIGHT / 2, Align.center);
        initView();
    }

    public void initView() {
    }

    @Override
    public void render(float delta) {
        ScreenUtils.clear(0, 0, 0, 1);
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        updateViewport(width, height);
    }

    private void updateViewport(int width, int height) {
        stage.getViewport().update(width, height, true);
        Constant.GAMEWIDTH = stage.getViewport().getWorldWidth();
        Constant.GAMEHIGHT = stage.getViewport().getWorldHeight();
        offsetX = (Constant.GAMEWIDTH - Constant.WIDTH) / 2;
        offsetY = (Constant.GAMEHIGHT - Constant.HIGHT) / 2;
        if (rootView != null) {
            rootView.setPosition(Constant.GAMEWIDTH / 2, Constant.GAMEHIGHT / 2, Align.center);
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        if (dispose) {
            Gdx.app.postRunnable(() -> {
                if (dispose && viewpath != null) {
                    CocosResource.unLoadFile(viewpath);
                }
            });
        }
    }

    @Override
    public void dispose() {
        if (viewpath != null) {
            CocosResource.unLoadFile(viewpath);
        }
        stage.dispose();
    }

    public Stage getStage() {
        return stage;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public DialogManager getDialogManager() {
        return dialogManager;
    }

    public void showDialog(BaseDialog dialog) {
        getDialogManager().showDialog(dialog);
    }

    /** Adds to the stage, in stage coordinates. */
    public void addActor(Actor actor) {
        stage.addActor(actor);
    }

    public void touchDisable() {
        stage.getRoot().setTouchable(Touchable.disabled);
    }

    public void touchEnable() {
        stage.getRoot().setTouchable(Touchable.enabled);
    }

    /** The back key: the dialog manager closes its top dialog; that dialog, or null if none is open. */
    protected BaseDialog back() {
        return dialogManager.back();
    }

    public void backStatus(boolean back) {
    }

    public void userPause() {
    }

    public void userResume() {
    }

    //是否需要loading动画
    public boolean loadingAnimation() {
        return false;
    }

    //返回loading，没有返回null
    public Group getLoadingImage() {
        return null;
    }

    public void animationRemoveLoad() {
    }

    /** Moves the actor's centre out by the offset toward one edge (Align.left/right/bottom/top only). */
    public void actorOffset(Actor actor, int dr) {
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
}
