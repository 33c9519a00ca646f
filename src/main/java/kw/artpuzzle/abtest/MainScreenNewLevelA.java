/*
 * Builds the main screen, which has two pages side by side in one horizontal ScrollPane: a gallery
 * on the left and a daily calendar on the right. Two bottom buttons with spine animations switch
 * between them. initView fades the screen in, builds the scroll pane and the bottom buttons, and
 * adds a floating collection button. It then shows the new-collection tip at once, or defers it to
 * render() while the guide is active. currentPageIndex (0 gallery, 1 daily) stops a page from
 * being re-entered, and touchDisable/touchEnable pairs driven by delayed stage actions block input
 * during transitions. The signListener, shared with both page groups, slides the floating button
 * in and out as the user scrolls, and back, pause and resume hand off to overlay groups found on
 * the stage by name.
 */
package kw.artpuzzle.abtest;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.loader.SpineActor;
import com.kw.gdx.BaseGame;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.constant.Configuration;
import com.kw.gdx.constant.Constant;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.resource.cocosload.CocosResource;
import com.kw.gdx.sound.AudioProcess;
import com.kw.gdx.utils.ads.BannerManager;
import com.kw.gdx.view.dialog.DialogManager;
import com.kw.gdx.view.dialog.base.BaseDialog;

import kw.artpuzzle.ArtPuzzle;
import kw.artpuzzle.artUtils.DailyUtils;
import kw.artpuzzle.bean.DateBean;
import kw.artpuzzle.bean.PackBean;
import kw.artpuzzle.bean.SignBean;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.csv.InitCsvData;
import kw.artpuzzle.dialog.CoinMayDialog;
import kw.artpuzzle.dialog.NewCollectDialog;
import kw.artpuzzle.downLoad.DownUtils;
import kw.artpuzzle.group.CollectFloatGroup;
import kw.artpuzzle.group.CollectionListGroup;
import kw.artpuzzle.group.CollectionsGroup;
import kw.artpuzzle.group.GameGroup;
import kw.artpuzzle.group.LeftViewGroupNewLevelB;
import kw.artpuzzle.group.RightViewGroupNewLevelB;
import kw.artpuzzle.group.ShadowImageUtils;
import kw.artpuzzle.pref.ArtPuzzlePreferece;
import kw.artpuzzle.screen.UserBaseScreen;
import kw.artpuzzle.scroll.ScrollPane;
import kw.artpuzzle.signlistener.SignListener;
import kw.artpuzzle.theme.GameTheme;

/**
 * 主画面
 */
@ScreenResource(value = "cocos/MainScene.json")
public class MainScreenNewLevelA extends UserBaseScreen {
    /**
     * Holds a table with the left and right panels side by side; a scrollX of 0 shows the gallery
     * and a scrollX of GAMEWIDTH shows the daily page.
     */
    private ScrollPane scrollPane;
    /**
     * Both button spines load the same "spine/jmqh" skeleton and are created in
     * rightBtnViewAndListener; the right one plays the daily* animations and the left one the
     * gallery* animations.
     */
    private SpineActor rightBtnSpine;
    private SpineActor leftBtnSpine;
    /**
     * Cocos groups named "leftbtn" and "rightbtn", found in mainBottomView; each has
     * "bottom_select" and "book_icon" children that the page switches show and hide.
     */
    private Group leftbtnPrent;
    private Group rightbtnParent;
    /**
     * 左侧界面
     */
    private LeftViewGroupNewLevelB leftViewGroup;
    /**
     * 右侧界面
     */
    RightViewGroupNewLevelB rightViewGroup;
    /**
     * 0 means the gallery page and 1 means the daily page; clicks copy this value into
     * LevelConfig.mainActive.
     */
    private int currentPageIndex = 0;
    /**
     * Starts hidden and untouchable in floatBtn, and is also registered in
     * GameStaticInstance.collectFloatGroupArray; signListener slides it in and out.
     */
    private CollectFloatGroup floatImage;

    /**
     * 悬浮按钮是否正在进行中
     */
    private boolean floatBusy;

    /**
     * Set when LevelConfig.guide is true during initView, so that render() shows the collect tip
     * later, once LevelConfig.exitGame turns true.
     */
    private boolean needShowTip;

    public MainScreenNewLevelA(BaseGame game) {
        super(game);
        GameStaticInstance.gameListener.hideBanner();
    }

    @Override
    public void initView() {
        // initMainView must run before floatBtn, because floatBtn places the float button using
        // leftViewGroup.middleHeight() and leftViewGroup is created inside initMainView.
        super.initView();

        //动画显示
        alphaEnterMainView();

        //最核心的主画面
        initMainView();

        //悬浮点击
        floatBtn();

        ArtPuzzle.checkLevelAndDownLoad.checkLevel();
        // While the guide is active the tip is only flagged here; render() then calls
        // showNewCollect once, guarded by showAl.
        if (!LevelConfig.guide) {
            showNewCollect();
        } else {
            needShowTip = true;
        }
    }

    /**
     * Locks input and unlocks it after a delay: 2.5 s when dailyAnimation is set or a tip is
     * pending, otherwise 0.6 s. When the stored tip flag is on and the current collected id maps
     * to a pack, a NewCollectDialog opens after 1 s, but only if that collection list was never
     * entered and the pack version starts with "5".
     */
    public void showNewCollect() {
        boolean showTip = ArtPuzzlePreferece.getInstance().isShowTip();
        int currentCollectedId = ArtPuzzlePreferece.getInstance().currentCollectedId();
        InitCsvData.readPackBeanMap1();
        PackBean bean = InitCsvData.versionPackBeanHashMap.get(currentCollectedId);
        // A collected id with no mapped pack cancels the tip; this also shortens the input lock to
        // 0.6 s unless dailyAnimation is set.
        if (bean == null) {
            showTip = false;
        }
        touchDisable();
        // Example: dailyAnimation false and showTip true gives 2.5 s; both false gives 0.6 s.
        float delay = LevelConfig.dailyAnimation || showTip ? 2.5f : 0.6f;
        stage.addAction(Actions.delay(delay, Actions.run(() -> touchEnable())));
        if (showTip) {
            stage.addAction(Actions.delay(1, Actions.run(() -> {
                // The stored flag is cleared before any check, so the early returns below still
                // use up the tip and it is offered at most once.
                ArtPuzzlePreferece.getInstance().showTip(false);
                if (bean != null) {
                    int collectedId = ArtPuzzlePreferece.getInstance().currentCollectedId();
                    PackBean collectBean = InitCsvData.versionPackBeanHashMap.get(collectedId);
                    // The pack is looked up again when the delayed action runs, one second after
                    // showNewCollect, using the collected id stored at that moment.
                    String versionText = "" + collectBean.getVersion();
                    if (ArtPuzzlePreferece.getInstance().isEnterCollectList(bean.getCollectID())) {
                        return;
                    }
                    // Example: version 512 becomes "512" and passes; version 48 becomes "48" and
                    // no dialog opens.
                    if (!versionText.startsWith("5")) {
                        return;
                    }
                    // The dialog's callback opens a CollectionListGroup for LevelConfig.collectID;
                    // when that id has no pack it falls back to collect id 0.
                    showDialog(new NewCollectDialog(collectBean.getCollectID(), new Runnable() {
                        @Override
                        public void run() {
                            PackBean bean = InitCsvData.versionPackBeanHashMap.get(LevelConfig.collectID);
                            if (bean == null) {
                                bean = new PackBean();
                                bean.setCollectID(0);
                            }
                            CollectionListGroup group = new CollectionListGroup(bean.getCollectID());
                            getStage().addActor(group);
                        }
                    }));
                }
            })));
        }
    }

    /**
     * The button's left edge is placed at x 0, with its vertical center at middleHeight / 4 + 100;
     * for example, a middleHeight of 800 puts the center at y 300.
     */
    private void floatBtn() {
        addActor(floatImage = new CollectFloatGroup());
        floatImage.setVisible(false);
        floatImage.setTouchable(Touchable.disabled);
        float middleHeight = leftViewGroup.middleHeight();
        floatImage.setPosition(0, middleHeight / 4.0f + 100, Align.left);
        GameStaticInstance.collectFloatGroupArray.add(floatImage);
        floatImage.setOrigin(Align.center);
        floatImage.addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Input is locked for 0.13 s, then the click is routed. A collection list that was
                // already entered opens directly. Otherwise a pack version starting with "5" opens
                // a NewCollectDialog, and any other version opens a CoinMayDialog. Each dialog's
                // callback opens the list, falling back to collect id 0 when LevelConfig.collectID
                // has no pack.
                touchDisable();
                rootView.addAction(Actions.delay(0.13f, Actions.run(() -> {
                    touchEnable();
                    PackBean bean = InitCsvData.versionPackBeanHashMap.get(LevelConfig.collectID);
                    if (bean == null) {
                        bean = new PackBean();
                        bean.setCollectID(0);
                    }
                    if (!ArtPuzzlePreferece.getInstance().isEnterCollectList(bean.getCollectID())) {
                        if (!("" + bean.getVersion()).startsWith("5")) {
                            GameStaticInstance.baseScreen.showDialog(new CoinMayDialog(bean.getCollectID(), new Runnable() {
                                @Override
                                public void run() {
                                    PackBean bean = InitCsvData.versionPackBeanHashMap.get(LevelConfig.collectID);
                                    if (bean == null) {
                                        bean = new PackBean();
                                        bean.setCollectID(0);
                                    }
                                    CollectionListGroup group = new CollectionListGroup(bean.getCollectID());
                                    getStage().addActor(group);
                                }
                            }));
                        } else {
                            GameStaticInstance.baseScreen.showDialog(new NewCollectDialog(bean.getCollectID(), new Runnable() {
                                @Override
                                public void run() {
                                    PackBean bean = InitCsvData.versionPackBeanHashMap.get(LevelConfig.collectID);
                                    if (bean == null) {
                                        bean = new PackBean();
                                        bean.setCollectID(0);
                                    }
                                    CollectionListGroup group = new CollectionListGroup(bean.getCollectID());
                                    getStage().addActor(group);
                                }
                            }));
                        }
                    } else {
                        CollectionListGroup group = new CollectionListGroup(bean.getCollectID());
                        getStage().addActor(group);
                    }
                })));
            }
        });
    }

    /**
     * 动画效果
     */
    private void alphaEnterMainView() {
        // Only when the loading mode equals LoadingEnterMain, a full-screen nine-patch in the
        // theme background color covers the stage, fades out over 0.8 s and then removes itself.
        if (LevelConfig.mainNeedLoadingAnmation == LevelConfig.LoadingEnterMain) {
            Image image = new Image(new NinePatch(Asset.getAsset().getTexture("common/white_bg.png"), 5, 5, 5, 5));
            image.setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT);
            stage.addActor(image);
            image.setColor(GameTheme.bgColor);
            // Alpha is forced to 1 after setColor, so the fade always starts fully opaque whatever
            // alpha the theme color carries.
            image.getColor().a = 1.0f;
            image.addAction(Actions.sequence(Actions.fadeOut(0.8f), Actions.removeActor()));
        }

        // The banner is hidden in every case, not only when the fade overlay is used.
        BannerManager.setVisible(false);
    }

    /*
    主画面核心视图
     */
    private void initMainView() {
        //主库中心视图
        mainScrollPanelView();
        //左右按钮视图初始化
        initLRView();
    }

    /*
    日历入口
     */
    private void enterDailyPage() {
        // Only in model 1: jumps straight to the daily page without the button transition
        // animations, marks the daily button as selected, and one second later plays a star effect
        // that flies into the right view group.
        if (LevelConfig.model == 1) {
            LevelConfig.resetPosition = false;
            // The pane is validated so its layout is current before scrolling, and
            // updateVisualScroll makes the view jump to the new position instead of easing toward
            // it.
            scrollPane.validate();
            scrollPane.setScrollX(Constant.GAMEWIDTH);
            scrollPane.updateVisualScroll();

            //设置动画
            rightBtnSpine.setAnimation("daily2", true);
            leftBtnSpine.setAnimation("gallery1", true);
            leftbtnPrent.findActor("bottom_select").setVisible(false);
            rightbtnParent.findActor("bottom_select").setVisible(true);
            currentPageIndex = 1;
            LevelConfig.dailyAnimation = false;
            // After 1 s "star1" plays at the screen center. When it completes, a second star is
            // placed, hidden, at rightViewGroup.convertStage(). The first star then flies there,
            // calls setPassItem and removes itself, while the second star shows "star3" and
            // finally re-enables touch.
            stage.addAction(Actions.delay(1, Actions.run(() -> {
                SpineActor spineActor = new SpineActor("spine/star");
                addActor(spineActor);
                spineActor.setAnimation("star1", false);
                spineActor.setPosition(Constant.GAMEWIDTH / 2f, Constant.GAMEHIGHT / 2f, Align.center);
                spineActor.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
                    @Override
                    public void complete(AnimationState.TrackEntry entry) {
                        super.complete(entry);
                        SpineActor actor = new SpineActor("spine/star");
                        addActor(actor);
                        actor.setVisible(false);
                        // Listeners are cleared inside the complete handler so that the flight and
                        // the second star are set up only once.
                        spineActor.getAnimaState().clearListeners();
                        Vector2 vector = rightViewGroup.convertStage();
                        actor.setPosition(vector.x, vector.y, Align.center);
                        // Two stages that total 0.633 s. The first stage (0.333 s) scales to 1,
                        // rotates to -130.68 and moves to 98 px left of and below the center. The
                        // second stage (0.3 s) shrinks to 0.2, rotates to -216.37 and moves to the
                        // target.
                        spineActor.addAction(Actions.parallel(Actions.sequence(Actions.scaleTo(1, 1, 0.333f), Actions.scaleTo(0.2f, 0.2f, 0.3f)),
                                Actions.sequence(Actions.rotateTo(-130.68f, 0.333f), Actions.rotateTo(-216.37f, 0.3f)),
                                Actions.sequence(Actions.moveToAligned(Constant.GAMEWIDTH / 2f - 98f, Constant.GAMEHIGHT / 2f - 98f, Align.center, 0.3333f, Interpolation.sineOut), Actions.moveToAligned(vector.x, vector.y, Align.center, 0.3f, Interpolation.sine), Actions.run(() -> {
                                    rightViewGroup.setPassItem();
                                    spineActor.remove();
                                }))));
                        // The 0.55 s delay starts "star3" about 0.08 s before the 0.633 s flight
                        // reaches the target.
                        actor.addAction(Actions.delay(0.55f, Actions.run(() -> {
                            actor.setVisible(true);
                            actor.setAnimation("star3", false);
                            actor.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
                                @Override
                                public void complete(AnimationState.TrackEntry entry) {
                                    super.complete(entry);
                                    actor.remove();
                                    touchEnable();
                                }
                            });
                        })));
                    }
                });
            })));
        }
        // Cleared whether or not model is 1.
        LevelConfig.enterArtGame = false;
    }

    /**
     * Moves the actor's center by the screen offsets in the given Align direction. offset is used
     * only for bottom and top, where it reduces the offsetY shift; for example, bottom with
     * offsetY 40 and offset 10 moves the center down 30. Any other direction leaves the actor
     * unchanged.
     */
    public void actorOffset(Actor actor, int direction, float offset) {
        if (direction == Align.left) {
            actor.setX(actor.getX(Align.center) - offsetX, Align.center);
        } else if (direction == Align.right) {
            actor.setX(actor.getX(Align.center) + offsetX, Align.center);
        } else if (direction == Align.bottom) {
            actor.setY(actor.getY(Align.center) - offsetY + offset, Align.center);
        } else if (direction == Align.top) {
            actor.setY(actor.getY(Align.center) + offsetY - offset, Align.center);
        }
    }

    /**
     * 左右按钮视图与监听
     */
    private void initLRView() {
        // The order matters. mainBottomView finds both button parents, rightBtnViewAndListener
        // creates both spines, and leftBtnViewAndListener then adds leftBtnSpine to the left
        // parent. Swapping the last two leaves leftBtnSpine null.
        mainBottomView();
        rightBtnViewAndListener();
        leftBtnViewAndListener();
    }

    /**
     * 左边按钮视图与监听
     */
    private void leftBtnViewAndListener() {
        //先隐藏右边的按钮
        rightbtnParent.findActor("bottom_select").setVisible(false);

        // leftBtnSpine was created in rightBtnViewAndListener; here it is attached to the left
        // parent, centered horizontally, with its bottom 2 px above the parent's bottom.
        Group spinePrent = leftbtnPrent;
        spinePrent.addActor(leftBtnSpine);
        leftBtnSpine.setX(spinePrent.getWidth() / 2.0f, Align.center);
        leftBtnSpine.setY(2, Align.bottom);

        // On poor devices with a scale below 0.8 the spine sits lower, at -3.
        if (Configuration.device_state == Configuration.DeviceState.poor && Configuration.scale < 0.8f) {
            leftBtnSpine.setY(-3, Align.bottom);
        }


        // The book icon is hidden because the spine takes its place, and "gallery2" marks the
        // gallery as selected, since the screen starts on page 0.
        leftbtnPrent.findActor("book_icon").setVisible(false);
        leftBtnSpine.setAnimation("gallery2", true);
        //左边 画廊 的视图
        leftbtnPrent.setX(leftbtnPrent.getX(Align.center) - offsetX / 2.0f, Align.center);
        leftbtnPrent.setOrigin(Align.center);
        // Does the reverse of rightListener: it activates the gallery, rescrolls to x 0, plays
        // "daily_out" and "gallery_in", and moves the bottom_select highlight to the left button.
        leftbtnPrent.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                //已在画廊页，直接返回
                if (currentPageIndex == 0) return;
                leftViewGroup.updateDailyFloat();
                leftViewGroup.userResume();
                // The gallery becomes active after 0.3 s, the same length as the input lock from
                // leftRightChangeTouchManager, while the daily view is turned off at once.
                leftViewGroup.addAction(Actions.delay(0.3f, Actions.run(() -> {
                    if (leftViewGroup != null) {
                        leftViewGroup.setActive(true);
                    }
                })));
                rightViewGroup.setActive(false);
                leftViewGroup.scrollPanelScrollY(true);
                AudioProcess.playSound("audio/artpuzzle_click.ogg");

                currentPageIndex = 0;
                LevelConfig.mainActive = currentPageIndex;
                leftRightChangeTouchManager();
                //画廊刷新
                leftViewGroup.enterAnimation();
                // Daily data for the current year and month is read again every time the user
                // returns to the gallery.
                DateBean bean = DailyUtils.currentDateBean();
                InitCsvData.readDailyData(bean.getYear(), bean.getMonth());

                scrollPane.setScrollX(0);
                scrollPane.updateVisualScroll();

                // "daily_out" plays once; its complete handler clears itself and loops "daily1".
                // Listeners are cleared first so that handlers from earlier clicks do not stack
                // up.
                rightBtnSpine.setAnimation("daily_out", false);
                rightBtnSpine.getAnimaState().clearListeners();
                rightBtnSpine.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
                    @Override
                    public void complete(AnimationState.TrackEntry entry) {
                        super.complete(entry);
                        rightBtnSpine.getAnimaState().clearListeners();
                        rightBtnSpine.setAnimation("daily1", true);
                    }
                });

                // Clears listeners, plays "gallery_in" once, then a complete handler switches to
                // looping "gallery2".
                leftBtnSpine.getAnimaState().clearListeners();
                leftBtnSpine.setAnimation("gallery_in", false);
                leftBtnSpine.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
                    @Override
                    public void complete(AnimationState.TrackEntry entry) {
                        super.complete(entry);
                        leftBtnSpine.getAnimaState().clearListeners();
                        leftBtnSpine.setAnimation("gallery2", true);
                    }
                });

                leftbtnPrent.findActor("bottom_select").setVisible(true);
                rightbtnParent.findActor("bottom_select").setVisible(false);
            }
        });
    }


    /**
     * Blocks input for 0.3 s, which covers a page switch.
     */
    public void leftRightChangeTouchManager() {
        touchDisable();
        stage.addAction(Actions.delay(0.3f, Actions.run(() -> touchEnable())));
    }


    /**
     * 右边按钮视图与监听
     */
    private void rightBtnViewAndListener() {
        //先隐藏右边的图标
        rightbtnParent.findActor("book_icon").setVisible(false);

        // The right button's spine replaces its hidden book icon and uses the same placement as
        // the left spine: centered, bottom at 2, or at -3 on poor low-scale devices.
        rightBtnSpine = new SpineActor("spine/jmqh");
        rightbtnParent.addActor(rightBtnSpine);
        rightBtnSpine.setX(rightbtnParent.getWidth() / 2.0f, Align.center);
        rightBtnSpine.setY(2, Align.bottom);
        if (Configuration.device_state == Configuration.DeviceState.poor && Configuration.scale < 0.8f) {
            rightBtnSpine.setY(-3, Align.bottom);
        }
        rightBtnSpine.setAnimation("daily_in", true);
        //右边 日历 的视图
        rightbtnParent.setOrigin(Align.center);

        // Created here but only attached to the left parent in leftBtnViewAndListener.
        leftBtnSpine = new SpineActor("spine/jmqh");
        // This replaces the "daily_in" set above, so the right button starts on its looping
        // "daily1" idle state while the gallery is shown.
        rightBtnSpine.setAnimation("daily1", true);

        //右边 日历 的视图
        rightbtnParent.setX(rightbtnParent.getX(Align.center) + offsetX / 2.0f, Align.center);
        // mainActive is set after rightListener runs, so it stores 1 once the switch has happened.
        rightbtnParent.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                LevelConfig.resetPosition = false;
                AudioProcess.playSound("audio/artpuzzle_click.ogg");
                rightListener();
                LevelConfig.mainActive = currentPageIndex;
            }
        });
    }

    @Override
    public void rightListener() {
        // The base screen's hook for switching to the daily page.
        rightListener(false);
    }

    public void rightListener(boolean flag) {
        // Returns at once when already on the daily page, so nothing replays and input is not
        // locked again.
        if (currentPageIndex == 1) return;
        leftRightChangeTouchManager();
        currentPageIndex = 1;
        leftViewGroup.scrollPanelScrollY(true);

        // The view's updatePosition flag is forced on while updateData and enterAnimation run, and
        // its earlier value is put back at the end of this method.
        boolean updatePosition = rightViewGroup.isUpdatePosition();
        rightViewGroup.isUpdatePosition(true);
        rightViewGroup.updateData();
        // The daily view becomes active after 0.2 s, while the gallery is deactivated at once.
        rightViewGroup.addAction(Actions.delay(0.2f, Actions.run(() -> {
            if (rightViewGroup != null) {
                rightViewGroup.setActive(true);
            }
        })));
        leftViewGroup.setActive(false);
        rightViewGroup.enterAnimation();
        scrollPane.setScrollX(Constant.GAMEWIDTH);
        scrollPane.updateVisualScroll();

        // Mirrors the gallery click: "daily_in" plays once and then loops "daily2", and
        // "gallery_out" plays once and then loops "gallery1". Each complete handler clears itself.
        rightBtnSpine.getAnimaState().clearListeners();
        rightBtnSpine.setAnimation("daily_in", false);
        rightBtnSpine.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                rightBtnSpine.getAnimaState().clearListeners();
                rightBtnSpine.setAnimation("daily2", true);
            }
        });

        leftBtnSpine.getAnimaState().clearListeners();
        leftBtnSpine.setAnimation("gallery_out", false);
        leftBtnSpine.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                leftBtnSpine.getAnimaState().clearListeners();
                leftBtnSpine.setAnimation("gallery1", true);
            }
        });
        //左右滑动出底按钮统一
        leftbtnPrent.findActor("bottom_select").setVisible(false);
        rightbtnParent.findActor("bottom_select").setVisible(true);
        rightViewGroup.isUpdatePosition(updatePosition);
    }

    /**
     * 底部界面视图,包括左右2个按钮的视图
     */
    private void mainBottomView() {
        // Moves the bottom bar down by offsetY + 2 and brings it to the front. It then stretches
        // the background to the full game width and 99 px high, keeping its center. Each
        // bottom_select is widened to half the width, keeping its center, and set at y 2; in a
        // 720-wide game each one becomes 360 wide.
        Group bottomGroup = rootView.findActor("main_bottom");
        leftbtnPrent = rootView.findActor("leftbtn");
        rightbtnParent = rootView.findActor("rightbtn");
        bottomGroup.toFront();
        bottomGroup.setY(bottomGroup.getY(Align.center) - offsetY - 2, Align.center);
        Actor bottomBg = rootView.findActor("bottom_bg");
        float x = bottomBg.getX(Align.center);
        bottomBg.setWidth(Constant.GAMEWIDTH);
        bottomBg.setX(x, Align.center);
        bottomBg.setHeight(99);

        Actor bottomShadow = rootView.findActor("bottom_shadow");
        bottomShadow.setHeight(133);
        // The shadow is sent to the back so it draws behind the bar background.
        bottomShadow.toBack();

        Actor rightSelect = rightbtnParent.findActor("bottom_select");
        float rightSelectX = rightSelect.getX(Align.center);
        rightSelect.setWidth(Constant.GAMEWIDTH / 2.0f);
        rightSelect.setX(rightSelectX, Align.center);
        rightSelect.setY(2);

        Actor leftSelect = leftbtnPrent.findActor("bottom_select");
        float leftSelectX = leftSelect.getX(Align.center);
        leftSelect.setWidth(Constant.GAMEWIDTH / 2.0f);
        leftSelect.setX(leftSelectX, Align.center);
        leftSelect.setY(2);
    }

    /**
     * 画廊,日历整个视图
     */
    private void mainScrollPanelView() {
        //数据初始化
        LevelConfig.initLevelView = false;
        // initLevelView stays false while the two panels are built and turns true afterward.
        currentPageIndex = 0;

        //左右两侧视图
        Group leftPanel = leftPanel();
        Group rightPanel = rightPanel();
        LevelConfig.initLevelView = true;
        LevelConfig.LOCKANIMATION = false;

        //左侧视图和右侧视图
        Table table = new Table() {
            {
                // The gallery is added first, so the daily page is reached by scrolling GAMEWIDTH
                // to the right.
                this.add(leftPanel);
                this.add(rightPanel);
                this.pack();
            }
        };

        //scrollPanel
        scrollPane = new ScrollPane(table, new ScrollPane.ScrollPaneStyle());
        // The pane is 96 px shorter than the game height and its top is aligned at rootView's
        // height plus offsetY.
        scrollPane.setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT - 96);
        scrollPane.setY(rootView.getHeight() + offsetY, Align.top);
        scrollPane.setRectangle(0, 0, 0, 0);
        scrollPane.setX(360, Align.center);

        rootView.addActor(scrollPane);
    }

    /**
     * 返回右侧画面的group
     *
     * @return 日历视图
     */
    private Group rightPanel() {
        // The runnable lets the daily view call enterDailyPage; both panels report scroll changes
        // through the shared signListener.
        return rightViewGroup = new RightViewGroupNewLevelB(this, new Runnable() {
            @Override
            public void run() {
                enterDailyPage();
            }
        }, signListener);
    }

    /**
     * 画廊group集合
     *
     * @return 画廊视图
     */
    private Group leftPanel() {
        return leftViewGroup = new LeftViewGroupNewLevelB(this, signListener);
    }

    @Override
    protected void removeLoading() {
        if (loadingImage != null) {
            loadingImage.remove();
        }
    }

    @Override
    public Group getLoadingImage() {
        return loadingImage;
    }

    @Override
    public boolean loadingAnimation() {
        GameStaticInstance.gameListener.hideBanner();
        loadingImage = CocosResource.loadFile("cocos/gameloading.json");
        addActor(loadingImage);
        loadingImage.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                if (loadingImage != null) {
                    loadingImage.toFront();
                }
                return false;
            }
        });

        loadingImage.setName("loadingpage");
        loadingImage.setOrigin(Align.center);
        Actor bgActor = loadingImage.findActor("gloading_bg");
        bgActor.setColor(GameTheme.bgColor);
        bgActor.setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT);
        // The background is recolored to the theme and stretched to full screen around the page's
        // center.
        bgActor.setPosition(loadingImage.getWidth() / 2.0f, loadingImage.getHeight() / 2.0f, Align.center);


        loadingImage.setPosition(Constant.GAMEWIDTH / 2.0f, Constant.GAMEHIGHT / 2.0f, Align.center);
        Actor lineActor = loadingImage.findActor("gloading_line");

        SpineActor loadingSpine = new SpineActor("spine/2_0_loading");
        loadingImage.addActor(loadingSpine);
        loadingSpine.setAnimation("loading", true);
        loadingSpine.setName("loading");
        // The loading spine takes the line actor's center x minus 15, at y 712. The line is
        // removed only after its position has been read.
        loadingSpine.setPosition(lineActor.getX(Align.center) - 15, 712, Align.center);
        lineActor.remove();
        return true;
    }

    @Override
    public void animationRemoveLoad() {
        if (loadingImage != null) {
            // The spine fades from 0.8 s to 1.1 s and the whole page from 1.0 s to 1.4 s; removal
            // is left to removeLoading.
            loadingImage.findActor("loading").addAction(Actions.delay(0.8f, Actions.fadeOut(0.3f)));
            loadingImage.addAction(Actions.delay(1f, Actions.fadeOut(0.4f)));
        }
    }

    @Override
    public Stage getStage() {
        return stage;
    }

    @Override
    public float getOffsetY() {
        return offsetY;
    }

    @Override
    public float getOffsetX() {
        return offsetX;
    }

    @Override
    public DialogManager getDialogManager() {
        return super.getDialogManager();
    }

    /**
     * Updated through backStatus(boolean); when false, back() returns the base result without
     * routing.
     */
    private boolean backStatus = true;

    @Override
    protected BaseDialog back() {
        BaseDialog dialog = super.back();
        if (!backStatus) return dialog;
        if (dialog == null) {
            CollectionListGroup listGroup = stage.getRoot().findActor("CollectionListGroup");
            GameGroup gameGroup = stage.getRoot().findActor("gamegroup");
            if (listGroup != null && gameGroup == null) {
                listGroup.back();
            } else {
                CollectionsGroup collectionsGroup = stage.getRoot().findActor("collectionsGroup");
                if (collectionsGroup != null && gameGroup == null) {
                    collectionsGroup.back();
                } else {
                    if (gameGroup == null) {
                        GameStaticInstance.gameListener.home();
                    } else {
                        gameGroup.enterMainScreen();
                    }
                }
            }
        }
        return dialog;
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // Each frame advances the asset manager and the collection downloads.
        Asset.getAsset().assetManagerUpdate();
        DownUtils.downCollectResourceAll();
        // showAl makes the deferred tip run only once after the guide sets needShowTip and
        // exitGame turns true.
        if (needShowTip && LevelConfig.exitGame) {
            if (showAl) return;
            showAl = true;
            showNewCollect();
        }
    }

    /**
     * Inputs that are not a SignBean are ignored, and while floatBusy is set no new slide starts.
     * A positive speed with the button out moves its right edge to x 0 in 0.2 s, which hides it. A
     * touch-down with a speed of zero or less while hidden moves its left edge to x 0, which shows
     * it.
     */
    public SignListener signListener = new SignListener() {
        @Override
        public void sign(Object obj) {
            SignBean bean = null;
            if (obj instanceof SignBean) {
                bean = (SignBean) obj;
            }
            if (bean == null) return;
            //滑动引起的变化
            if (!floatBusy) {
                if (bean.getSpeed() > 0 && floatOut) {
                    floatBusy = true;
                    floatImage.addAction(Actions.sequence(Actions.moveToAligned(0, floatImage.getY(Align.center), Align.right, 0.2f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            floatBusy = false;
                            floatOut = false;
                        }
                    })));
                }
                if (bean.isTouchDown() && bean.getSpeed() <= 0 && !floatOut) {
                    floatBusy = true;
                    floatImage.addAction(Actions.sequence(Actions.moveToAligned(0, floatImage.getY(Align.center), Align.left, 0.2f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            floatBusy = false;
                            floatOut = true;
                        }
                    })));
                }
            }
        }
    };
    /**
     * Guards render() so that the deferred showNewCollect runs a single time.
     */
    private boolean showAl = false;

    /**
     * True while the float button's left edge is at x 0, so it is on screen.
     */
    private boolean floatOut;

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void showAni() {
        new ShadowImageUtils(Actions.sequence(Actions.fadeOut(0.3f), Actions.removeActor()), getStage().getRoot());
    }

    @Override
    public void dailyEnterGame() {
        rightViewGroup.entermaingame(false);
    }

    private void touchManager() {

    }

    @Override
    public void pause() {
        super.pause();
        // An open game group saves its history before the dialogs pause.
        GameGroup gameGroup = stage.getRoot().findActor("gamegroup");
        if (gameGroup != null) {
            gameGroup.saveHistory();
        }
        if (dialogManager != null) {
            dialogManager.pause();
        }
    }

    @Override
    public void userResume() {
        // Resume and pause are forwarded to both pages so their own timers and animations follow
        // the screen.
        super.userResume();
        leftViewGroup.userResume();
        rightViewGroup.userResume();

    }

    @Override
    public void userPause() {
        super.userPause();
        leftViewGroup.userPause();
        rightViewGroup.userPause();

    }

    @Override
    public void resume() {
        super.resume();
        // While a game group is open, resume stops here and skips the date refresh and the dialog
        // resume.
        GameGroup gameGroup = stage.getRoot().findActor("gamegroup");
        if (gameGroup != null) {
            return;
        }
        // When DailyUtils.setDate() reports a change, the stored date is updated and the calendar
        // and the gallery's float group are refreshed.
        if (DailyUtils.setDate()) {
            ArtPuzzlePreferece.getInstance().updateDate();
            rightViewGroup.updateCalent();
            leftViewGroup.updateFloatGroup();
        }
        if (dialogManager != null) {
            dialogManager.resume();
        }
    }

    @Override
    public void backStatus(boolean backStatus) {
        super.backStatus(backStatus);
        // Kept locally because back() reads it to decide whether to route the back action.
        this.backStatus = backStatus;
    }
}
