/*
 * Builds the home screen as three side-by-side panels inside one horizontal ScrollPane, with a
 * bottom bar of three tab buttons that switch between them. Each tap scrolls to the page, swaps
 * the Spine idle loops and the bottom_select markers, and locks touch for a short time.
 * currentPageIndex (0 left, 1 right, 2 Phb) is the shared state every tab handler reads before
 * changing it; most of them copy it into LevelConfig.mainActive. initView has to build the scroll
 * pane and panel groups before the bottom buttons and the float button, because their setup and
 * listeners use those groups. Start-up popups, the loading overlay, back-key routing and
 * pause/resume forwarding also live here, driven by flags that render and delayed stage actions
 * check later.
 */
package kw.artpuzzle.screen;

import com.badlogic.gdx.Gdx;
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
import com.kw.gdx.utils.basier.BseInterpolation;
import com.kw.gdx.view.dialog.DialogManager;
import com.kw.gdx.view.dialog.base.BaseDialog;

import java.util.Calendar;

import kw.artpuzzle.ArtPuzzle;
import kw.artpuzzle.artUtils.DailyUtils;
import kw.artpuzzle.bean.DateBean;
import kw.artpuzzle.bean.LastWeekBean;
import kw.artpuzzle.bean.PackBean;
import kw.artpuzzle.bean.SignBean;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.csv.InitCsvData;
import kw.artpuzzle.dialog.CoinMayDialog;
import kw.artpuzzle.dialog.FinishDialog;
import kw.artpuzzle.dialog.FinshMcDialog;
import kw.artpuzzle.dialog.NewCollectDialog;
import kw.artpuzzle.dialog.NoInterNetDialog;
import kw.artpuzzle.downLoad.DownLoadAllMonth;
import kw.artpuzzle.downLoad.DownUtils;
import kw.artpuzzle.flurry.FirebaseUtils;
import kw.artpuzzle.group.CollectFloatGroup;
import kw.artpuzzle.group.CollectionListGroup;
import kw.artpuzzle.group.CollectionsGroup;
import kw.artpuzzle.group.GameGroup;
import kw.artpuzzle.group.LeftViewGroupNewLevelB;
import kw.artpuzzle.group.PhbViewGroup;
import kw.artpuzzle.group.RightViewGroupNewLevelB;
import kw.artpuzzle.group.ShadowImageUtils;
import kw.artpuzzle.pref.ArtPuzzlePreferece;
import kw.artpuzzle.pref.TempPrefer;
import kw.artpuzzle.scroll.ScrollPane;
import kw.artpuzzle.signlistener.SignListener;
import kw.artpuzzle.theme.GameTheme;
import kw.artpuzzle.utils.PhbUtils;

/**
 * mainBottomView looks up main_bottom, leftbtn, middlebtn, rightbtn, bottom_bg, bottom_shadow and
 * each button's bottom_select by name in rootView, so these names must match the layout's actor
 * names or the lookups return null.
 */
@ScreenResource("cocos/newMainScene.json")
public class MainScreenNewLevelB extends UserBaseScreen {
    private LeftViewGroupNewLevelB leftViewGroup;
    private Group leftbtnPrent;
    private RightViewGroupNewLevelB rightViewGroup;
    private Group rightbtnParent;
    private Group phbBtnParent;
    private PhbViewGroup phbViewGroup;
    private ScrollPane scrollPane;
    /**
     * Page index is 0, 1 or 2, and it matches the scroll position: the tab handlers set scroll X
     * to index times Constant.GAMEWIDTH. Each handler returns early when the index already equals
     * its own page, so a repeat tap does nothing.
     */
    private int currentPageIndex = 0;
    /**
     * The three button actors load the same spine/jmqh skeleton; only the animation names they
     * play tell them apart.
     */
    private SpineActor leftBtnSpine;
    private SpineActor rightBtnSpine;
    private SpineActor phbBtnSpine;
    /**
     * Starts hidden and untouchable; signListener later slides it between the visible and hidden
     * positions.
     */
    private CollectFloatGroup floatImage;
    /**
     * Set instead of showing popups when LevelConfig.guide is on; render then runs showNewCollect
     * once, after LevelConfig.exitGame becomes true.
     */
    private boolean needShowTip;
    /**
     * Set when showNewCollect has scheduled its popup; every exit of that popup path checks it and
     * then shows the weekly reward, so the two dialogs never open together.
     */
    private boolean needShowWeekReward;
    /**
     * Created on first use by unlockImgTip and reused afterwards.
     */
    private Image unlockImg;


    /**
     * The banner is hidden as soon as the screen is built, before initView runs.
     */
    public MainScreenNewLevelB(BaseGame game) {
        super(game);
        //首页进来 隐藏掉 bannner;
        GameStaticInstance.gameListener.hideBanner();
    }

    /**
     * The order of the calls matters. initMainView creates leftViewGroup, rightViewGroup and
     * scrollPane, which floatBtn and every button listener use. Popups are chosen last, once the
     * views they sit over exist.
     */
    @Override
    public void initView() {
        super.initView();
        // Runs first, so the fade overlay is added before the panels and ends up below them in
        // draw order.
        alphaEnterMainView();
        initMainView();
        // Must follow initMainView, because the float button's height is taken from
        // leftViewGroup.middleHeight().
        floatBtn();
        ArtPuzzle.checkLevelAndDownLoad.checkLevel();

        // During the guide, neither popup is shown here; render shows them later through
        // needShowTip.
        if (!LevelConfig.guide) {
            // When showNewCollect returns true, a collect popup is already queued one second out,
            // so the weekly reward is only flagged and shown when that popup path finishes.
            if (!showNewCollect()) {
                showWeekReWardDialog();
            } else {
                needShowWeekReward = true;
            }
        } else {
            needShowTip = true;
        }

        // Only under forcusB does the screen report the first daily play and start the download of
        // every month.
        if (LevelConfig.forcusB) {
            checkFristPlayMonth();
            DownLoadAllMonth.getDownLoadAllMonth().downAllMonth();
        }
    }

    /**
     * Runs its body only while isFristDaily() is true and calls saveFristDaily() at the end, so
     * the event goes out once. It looks for the earliest month folder holding playedLevel.txt and
     * sends its year and month as one string.
     */
    private void checkFristPlayMonth() {
        if (ArtPuzzlePreferece.getInstance().isFristDaily()) {
            //day 埋点
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            // ym stays empty until a played month is found. The empty checks below use it as the
            // "not found yet" marker.
            String ym = "";
            // The first loop checks month folders 4 to 11 of the fixed first year. The string is
            // the year followed by i + 1 with no padding: index 4 gives the year then 5, and index
            // 9 gives the year then 10.
            for (int i = 4; i < 12; i++) {
                String monthfile = "daily/" + 2023 + "/" + i + "/" + "playedLevel.txt";
                if (Gdx.files.local(monthfile).exists()) {
                    ym = "" + 2023 + (i + 1);
                    break;
                }
            }
            if (ym.equals("")) {
                // Years run from 2024 up to, but not including, the current year. If the current
                // year is 2024, this loop runs zero times and the fallback below decides.
                for (int i = 2024; i < year; i++) {
                    for (int j = 0; j < 12; j++) {
                        String monthfile = "daily/" + i + "/" + j + "/" + "playedLevel.txt";
                        if (Gdx.files.local(monthfile).exists()) {
                            ym = "" + i + (j + 1);
                            break;
                        }
                    }
                }
            }
            if (ym.equals("")) {
                // With no played-month file anywhere, the current year and month are used, the
                // zero-based month + 1 as in the scans above.
                ym = ym + year + (month + 1);
            }
            // Report comes before saveFristDaily, so if the report call throws, the flag is not
            // stored and the method tries again on the next start.
            FirebaseUtils.fristDaily(ym);
            ArtPuzzlePreferece.getInstance().saveFristDaily();
        }
    }

    /**
     * Returns true only when a weekly result dialog was actually shown. Callers use the return
     * value to decide whether anything else may still pop up.
     */
    public boolean showWeekReWardDialog() {
        // For this one exact appVersion string the weekly dialog is always skipped. lastWeekBean
        // is left in place.
        if (LevelConfig.appVersion != null && LevelConfig.appVersion.equals("1.5.5")) {
            return false;
        }
        // Below level 3 the temporary preferences are cleared and nothing is shown. lastWeekBean
        // is not cleared, so a later call can still show it.
        if (ArtPuzzlePreferece.getInstance().getCurrentLevel() < 3) {
            TempPrefer.getPreferences().clear();
            return false;
        }
        // The bean is used once: it is set to null right after its dialog opens, so a second call
        // returns false.
        LastWeekBean weekBean = LevelConfig.lastWeekBean;
        if (weekBean != null) {
            showPhbDialog(weekBean);
            LevelConfig.lastWeekBean = null;
            return true;
        }
        return false;
    }

    /**
     * A mingci of -1 picks FinshMcDialog; any other value picks FinishDialog. TempPrefer is
     * cleared in both cases, after the dialog is queued.
     */
    private void showPhbDialog(LastWeekBean weekBean) {
        if (weekBean.getMingci() == -1) {
            dialogManager.showDialog(new FinshMcDialog(weekBean));

        } else {
            dialogManager.showDialog(new FinishDialog(weekBean));
        }
        TempPrefer.getPreferences().clear();
    }

    /**
     * Returns isInside: true only when the stored show-tip flag is set and the current collected
     * id maps to a PackBean. Touch is always locked for a while, and a dialog may be scheduled one
     * second later.
     */
    public boolean showNewCollect() {
        boolean isInside = ArtPuzzlePreferece.getInstance().isShowTip();
        int currentCollect = ArtPuzzlePreferece.getInstance().currentCollectedId();
        // The pack map is read before the lookup, so versionPackBeanHashMap holds the entry for
        // currentCollect.
        InitCsvData.readPackBeanMap1();
        PackBean packBean = InitCsvData.versionPackBeanHashMap.get(currentCollect);
        // An id with no pack turns the tip off. Without this, the delayed action would have
        // nothing to show while the caller still deferred the weekly reward.
        if (packBean == null) {
            isInside = false;
        }
        // touchDisable here is always paired with the delayed touchEnable below, so the lock
        // always ends: after 2.5 s when the daily animation runs or a popup is coming, and after
        // 0.6 s otherwise.
        touchDisable();
        float delay = 2.5F;
        if (LevelConfig.dailyAnimation || isInside) {
            delay = 2.5F;
        } else {
            delay = 0.6F;
        }
        stage.addAction(Actions.delay(delay, Actions.run(() -> {
            touchEnable();
        })));
        // The popup action runs at 1 s, while the touch lock lasts 2.5 s in this case, so input
        // stays off until the dialog is up.
        if (isInside) {
            stage.addAction(Actions.delay(1f, Actions.run(() -> {
                //弹框，并且将true转换false
                ArtPuzzlePreferece.getInstance().showTip(false);
                if (packBean != null) {
                    // With no popup, a weekly reward that waited for it shows at once.
                    if (ArtPuzzlePreferece.getInstance().isEnterCollectList(packBean.getCollectID())) {
                        if (needShowWeekReward) {
                            showWeekReWardDialog();
                            needShowWeekReward = false;
                        }
                        return;
                    }
                    // The version is turned into text and only its first character is tested: 512
                    // gives "512" and opens the dialog, while 412 returns early.
                    String version = packBean.getVersion() + "";
                    if (!version.startsWith("5")) {
                        if (needShowWeekReward) {
                            showWeekReWardDialog();
                            needShowWeekReward = false;
                        }
                        return;
                    }
                    // The callback reads LevelConfig.collectID when it runs, not packBean. An
                    // unknown id falls back to a blank PackBean with collect id 0, so a list
                    // always opens.
                    NewCollectDialog newCollectDialog = new NewCollectDialog(packBean.getCollectID(), new Runnable() {
                        @Override
                        public void run() {
                            // 打开集列表
                            PackBean v = InitCsvData.versionPackBeanHashMap.get(LevelConfig.collectID);
                            if (v == null) {
                                v = new PackBean();
                                v.setCollectID(0);
                            }
                            CollectionListGroup collectionListGroup = new CollectionListGroup(v.getCollectID());
                            getStage().addActor(collectionListGroup);
                        }
                    });
                    // The dialog calls this hook to release the weekly reward that waited for it.
                    // needShowWeekReward is reset after use, so the reward appears once.
                    newCollectDialog.setShowWeekReward(new Runnable() {
                        @Override
                        public void run() {
                            if (needShowWeekReward) {
                                showWeekReWardDialog();
                                needShowWeekReward = false;
                            }
                        }
                    });
                    showDialog(newCollectDialog);

                }
            })));
        }
        return isInside;
    }

    /**
     * Builds the collect float button, registers it in GameStaticInstance.collectFloatGroupArray,
     * and attaches a click handler that opens the collection list or one of two unlock dialogs.
     */
    private void floatBtn() {
        floatImage = new CollectFloatGroup();
        addActor(floatImage);
        floatImage.setVisible(false);
        floatImage.setTouchable(Touchable.disabled);
        float height = leftViewGroup.middleHeight();
        // With Align.left the left edge sits at x = 0 and the centre sits at 100 + middleHeight /
        // 4: a middle height of 800 puts the centre at y = 300.
        floatImage.setPosition(0, 100+height/4, Align.left);
        GameStaticInstance.collectFloatGroupArray.add(floatImage);
        // Origin is the centre so scale actions on the button grow from its middle.
        floatImage.setOrigin(Align.center);
        floatImage.addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Touch stays off for the 0.13 s delay. A second tap in that window cannot queue a
                // second dialog or list.
                touchDisable();
                rootView.addAction(Actions.delay(0.13F, Actions.run(()->{
                    touchEnable();
                    // Same fallback as elsewhere: a collectID missing from the map becomes a blank
                    // PackBean with id 0.
                    PackBean v = InitCsvData.versionPackBeanHashMap.get(LevelConfig.collectID);
                    if (v == null) {
                        v= new PackBean();
                        v.setCollectID(0);
                    }
                    // An already entered list opens directly. Otherwise the first digit of the
                    // version picks the dialog: any version not starting with 5 gets
                    // CoinMayDialog, and one starting with 5 gets NewCollectDialog. Both get a
                    // callback that opens the list.
                    if (ArtPuzzlePreferece.getInstance().isEnterCollectList(v.getCollectID())) {
                        // 打开集列表
                        CollectionListGroup collectionListGroup = new CollectionListGroup(v.getCollectID());
                        MainScreenNewLevelB.this.getStage().addActor(collectionListGroup);
                    } else {
                        String version = v.getVersion() + "";
                        if (!version.startsWith("5")) {
                            GameStaticInstance.baseScreen.showDialog(new CoinMayDialog(v.getCollectID(), new Runnable() {
                                @Override
                                public void run() {
                                    // 打开集列表
                                    PackBean v = InitCsvData.versionPackBeanHashMap.get(LevelConfig.collectID);
                                    if (v == null) {
                                        v = new PackBean();
                                        v.setCollectID(0);
                                    }
                                    CollectionListGroup collectionListGroup = new CollectionListGroup(v.getCollectID());
                                    MainScreenNewLevelB.this.getStage().addActor(collectionListGroup);
                                }
                            }));
                        }else {
                            GameStaticInstance.baseScreen.showDialog(new NewCollectDialog(v.getCollectID(), new Runnable() {
                                @Override
                                public void run() {
                                    // 打开集列表
                                    PackBean v = InitCsvData.versionPackBeanHashMap.get(LevelConfig.collectID);
                                    if (v == null) {
                                        v = new PackBean();
                                        v.setCollectID(0);
                                    }
                                    CollectionListGroup collectionListGroup = new CollectionListGroup(v.getCollectID());
                                    MainScreenNewLevelB.this.getStage().addActor(collectionListGroup);
                                }
                            }));
                        }
                    }
                })));

            }
        });
    }

    /**
     * Only when the screen was entered with the LoadingEnterMain mode does a full-screen panel in
     * the theme background colour cover the stage and fade out over 0.8 s, then remove itself. The
     * banner manager is hidden on every entry.
     */
    private void alphaEnterMainView() {
        if (LevelConfig.mainNeedLoadingAnmation == LevelConfig.LoadingEnterMain) {
            Image image = new Image(new NinePatch(Asset.getAsset().getTexture("common/white_bg.png"), 5, 5, 5, 5));
            image.setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT);
            stage.addActor(image);
            image.setColor(GameTheme.bgColor);
            // Alpha is forced to 1 after setColor, so the fade always starts fully opaque whatever
            // alpha GameTheme.bgColor carries.
            image.getColor().a = 1;
            image.addAction(Actions.sequence(Actions.fadeOut(0.8F), Actions.removeActor()));
        }
        bannerManager.setVisible(false);
    }

    /**
     * The scroll pane comes first, because initLRView's listeners call scrollPane and the panel
     * groups created here.
     */
    private void initMainView() {
        mainScrollPanelView();
        initLRView();
    }


    /**
     * Shows the "locked" tip above the Phb button. alreadyShowunlockImg keeps a second tap from
     * restarting the tip while one is still playing.
     */
    public void unlockImgTip() {
        if (unlockImg == null) {
            unlockImg = new Image(Asset.getAsset().getTexture("common/unlocktip.png"));
            rootView.addActor(unlockImg);
            unlockImg.setTouchable(Touchable.disabled);
        }
        if (alreadyShowunlockImg) {
            return;
        }
        alreadyShowunlockImg = true;
        unlockImg.clearActions();
        // Height is measured from the bottom bar, which mainBottomView also moved down by offsetY.
        // Subtracting offsetY keeps the tip at the same place relative to the bar.
        float y = 140 - offsetY;
        float x = phbBtnParent.getX(Align.center);
        unlockImg.setPosition(x - 50, y, Align.center);
        // Scaling pivots on local point (211, 0), so the pop-in grows from there and not from the
        // image's corner.
        unlockImg.setOrigin(211, 0);
        //动画啦
        unlockImg.setScale(0.4f);
        // The scale track lasts 0.1333 + 0.2333 + 1.5 + 0.2333 + 0.1333 = 2.2332 s, and the fade
        // track 0.16667 + 1.93329 + 0.16667 = 2.26663 s. The flag is reset at the end of the
        // longer fade track, after the image has shrunk and faded.
        unlockImg.addAction(Actions.parallel(
                Actions.sequence(
                        Actions.scaleTo(1.1F, 1.1F, 0.1333F, new BseInterpolation(0f, 0f, 0.75f, 1)),
                        Actions.scaleTo(1f, 1f, 0.2333F, new BseInterpolation(0.25f, 0f, 0.75f, 1)),
                        Actions.delay(1.5f),
                        Actions.scaleTo(1.1F, 1.1F, 0.2333F, new BseInterpolation(0.25f, 0f, 0.75f, 1)),
                        Actions.scaleTo(0.1F, 0.1F, 0.1333F, new BseInterpolation(0f, 0f, 0.75f, 1))

                ),
                Actions.sequence(
                        Actions.fadeIn(0.16667f),
                        Actions.delay(1.93329f),
                        Actions.fadeOut(0.16667f),
                        Actions.run(() -> {
                            alreadyShowunlockImg = false;
                        })
                )

        ));

    }

    /**
     * True from the start of a tip animation until its fade sequence ends; it keeps unlockImgTip
     * from running twice at once.
     */
    boolean alreadyShowunlockImg = false;

    /**
     * When LevelConfig.model is 1, jumps straight to page 1 and plays a star that flies into the
     * right panel. LevelConfig.enterArtGame is cleared whatever the model.
     */
    private void enterDailyPage() {
        if (LevelConfig.model == 1) {
            LevelConfig.resetPosition = false;
            // validate() lays out the content first so that scroll X 1 × GAMEWIDTH is in range.
            // updateVisualScroll() then moves the view at once instead of easing.
            scrollPane.validate();
            scrollPane.setScrollX(Constant.GAMEWIDTH);
            scrollPane.updateVisualScroll();

            // Sets the same looping idles the tab handlers leave behind: daily2 for the selected
            // right tab and gallery1 for the unselected left one.
            rightBtnSpine.setAnimation("daily2", true);
            leftBtnSpine.setAnimation("gallery1", true);
            leftbtnPrent.findActor("bottom_select").setVisible(false);
            rightbtnParent.findActor("bottom_select").setVisible(true);
            phbBtnParent.findActor("bottom_select").setVisible(false);
            currentPageIndex = 1;
            // Cleared so that showNewCollect, when it runs again, uses the short 0.6 s touch lock
            // unless a tip is pending.
            LevelConfig.dailyAnimation = false;

            //滑动完成弹出小星星动画
            stage.addAction(Actions.delay(1f, Actions.run(() -> {
                SpineActor star = new SpineActor("spine/star");
                addActor(star);
                star.setAnimation("star1", false);
                star.setPosition(Constant.GAMEWIDTH / 2f, Constant.GAMEHIGHT / 2f, Align.center);
                // When star1 ends, the first star flies to the right panel's stage point while a
                // second star waits there. The listener is cleared at once so this runs only once.
                star.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
                    @Override
                    public void complete(AnimationState.TrackEntry entry) {
                        super.complete(entry);
                        SpineActor star2 = new SpineActor("spine/star");
                        MainScreenNewLevelB.this.addActor(star2);
                        star2.setVisible(false);
                        star.getAnimaState().clearListeners();
                        // convertStage() supplies the target in stage coordinates; both star2's
                        // position and the fly-to move use it.
                        Vector2 vector2 = rightViewGroup.convertStage();
                        star2.setPosition(vector2.x, vector2.y, Align.center);
                        // Scale, rotation and move run in parallel. The move takes 0.3333 + 0.3 =
                        // 0.6333 s and ends by calling setPassItem() and removing the star.
                        star.addAction(Actions.parallel(
                                Actions.sequence(
                                        Actions.scaleTo(1, 1, 0.333f),
                                        Actions.scaleTo(0.2f, 0.2f, 0.3f)
                                ),
                                Actions.sequence(
                                        Actions.rotateTo(-130.68f, 0.333f),
                                        Actions.rotateTo(-216.37f, 0.3f)
                                ),
                                Actions.sequence(
                                        Actions.moveToAligned(Constant.GAMEWIDTH / 2f - 98, Constant.GAMEHIGHT / 2f - 98, Align.center, 0.3333f, Interpolation.sineOut),
                                        Actions.moveToAligned(vector2.x, vector2.y, Align.center, 0.3f, Interpolation.sine),
                                        Actions.run(() -> {
                                            rightViewGroup.setPassItem();
                                            star.remove();
                                        })
                                )
                        ));
                        // star2 becomes visible at 0.55 s, just before the flying star arrives at
                        // 0.6333 s. When star3 completes, star2 is removed and touch is enabled
                        // again.
                        star2.addAction(
                                Actions.delay(0.55f, Actions.run(() -> {
                                    star2.setVisible(true);
                                    star2.setAnimation("star3", false);
                                    star2.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
                                        @Override
                                        public void complete(AnimationState.TrackEntry entry) {
                                            super.complete(entry);
                                            star2.remove();
                                            touchEnable();
                                        }
                                    });
                                }))
                        );

                    }
                });

            })));
        }
        LevelConfig.enterArtGame = false;
    }

    /**
     * Moves an actor's centre by the screen margin on the given side. Left and right use offsetX;
     * bottom and top use offsetY, reduced by dailyoffset. Example: bottom with offsetY 40 and
     * dailyoffset 10 moves the centre down 30. The test is exact equality, so a combined value
     * such as Align.bottomLeft changes nothing.
     */
    public void actorOffset(Actor actor, int radio, float dailyoffset) {
        if (radio == Align.left) {//左
            actor.setX(actor.getX(Align.center) - offsetX, Align.center);
        } else if (radio == Align.right) {//右
            actor.setX(actor.getX(Align.center) + offsetX, Align.center);
        } else if (radio == Align.bottom) {//下
            actor.setY(actor.getY(Align.center) - offsetY + dailyoffset, Align.center);
        } else if (radio == Align.top) {//上
            actor.setY(actor.getY(Align.center) + offsetY - dailyoffset, Align.center);
        }
    }

    /**
     * mainBottomView must run first, because the three button methods add their actors to the
     * parent groups it looks up and resizes.
     */
    private void initLRView() {
        mainBottomView();
        rightBtnViewAndListener();
        leftBtnViewAndListener();
        phbBtnViewAndListener();
    }

    /**
     * Sets up the Phb tab. A tap below the level threshold only shows the unlock tip. With a
     * network connection and LevelConfig.phbIsNetTime it scrolls to page 2; otherwise it shows
     * NoInterNetDialog.
     */
    private void phbBtnViewAndListener() {
        phbBtnSpine = new SpineActor("spine/jmqh");
        phbBtnParent.addActor(phbBtnSpine);
        phbBtnSpine.setX(phbBtnParent.getWidth() / 2, Align.center);
        phbBtnSpine.setY(2, Align.bottom);
        // On poor devices with a scale below 0.8 the button art sits 5 units lower: bottom at y =
        // -3 instead of 2. The same rule is used for the other two buttons.
        if (Configuration.device_state == Configuration.DeviceState.poor && Configuration.scale < 0.8) {
            phbBtnSpine.setY(2 - 5, Align.bottom);
        }
        phbBtnSpine.setAnimation("Leaderboard1", true);
        phbBtnParent.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The check uses <=, so a player exactly at showPhbMinLevel is still locked out.
                if (ArtPuzzlePreferece.getInstance().getCurrentLevel() <= LevelConfig.showPhbMinLevel) {
                    unlockImgTip();
                    return;
                }
                if (currentPageIndex == 2) return;
                if (GameStaticInstance.gameListener.isNetConnect() && LevelConfig.phbIsNetTime) {
                    leftbtnPrent.findActor("bottom_select").setVisible(false);
                    rightbtnParent.findActor("bottom_select").setVisible(false);
                    phbBtnParent.findActor("bottom_select").setVisible(true);

                    super.clicked(event, x, y);
                    // Page 2 starts at 2 × GAMEWIDTH: with a width of 720 the scroll X becomes
                    // 1440.
                    scrollPane.setScrollX(Constant.GAMEWIDTH * 2);
                    scrollPane.updateVisualScroll();
                    AudioProcess.playSound("audio/artpuzzle_click.ogg");
                    // The previous index picks which tab plays its "out" animation: 0 sends the
                    // left button back to gallery1, and 1 sends the right button back to daily1.
                    int temp = currentPageIndex;
                    currentPageIndex = 2;
                    LevelConfig.mainActive = currentPageIndex;
                    rightViewGroup.setActive(false);
                    leftViewGroup.setActive(false);
                    // Locks touch for 0.3 s so another tab tap cannot arrive while the page jump
                    // and the group refresh are running.
                    leftRightChangeTouchManager();
                    phbViewGroup.update();
                    phbViewGroup.initTable();
                    phbViewGroup.userPaimingAnimation();
                    if (temp == 0) {
                        // Clearing listeners before adding one leaves only this completion
                        // handler. An older handler from an earlier tap would otherwise switch the
                        // idle loop to the wrong animation when this out-animation ends.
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
                    }
                    if (temp == 1) {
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
                    }
                    // The selected Phb button plays Leaderboard_in once and then loops
                    // Leaderboard2, the pattern each tab uses for "selected".
                    phbBtnSpine.getAnimaState().clearListeners();
                    phbBtnSpine.setAnimation("Leaderboard_in", false);
                    phbBtnSpine.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
                        @Override
                        public void complete(AnimationState.TrackEntry entry) {
                            super.complete(entry);
                            phbBtnSpine.getAnimaState().clearListeners();
                            phbBtnSpine.setAnimation("Leaderboard2", true);
                        }
                    });

                } else {
                    dialogManager.showDialog(new NoInterNetDialog());
                }

            }
        });
    }

    /**
     * The left tab is the one selected at start: its gallery2 loop plays and the other two markers
     * are hidden here, while its own marker is left as the layout has it.
     */
    private void leftBtnViewAndListener() {
        phbBtnParent.findActor("bottom_select").setVisible(false);
        rightbtnParent.findActor("bottom_select").setVisible(false);
        leftBtnSpine = new SpineActor("spine/jmqh");
        leftbtnPrent.addActor(leftBtnSpine);
        leftBtnSpine.setX(leftbtnPrent.getWidth() / 2, Align.center);
        leftBtnSpine.setY(2, Align.bottom);
        if (Configuration.device_state == Configuration.DeviceState.poor && Configuration.scale < 0.8) {
            leftBtnSpine.setY(2 - 5, Align.bottom);
        }
        leftBtnSpine.setAnimation("gallery2", true);
        leftbtnPrent.setOrigin(Align.center);
        leftbtnPrent.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // super.clicked runs before this check, so a tap on the current page still reaches
                // ClickListener but changes nothing.
                if (currentPageIndex == 0) return;
                leftViewGroup.updateDailyFloat();
                leftViewGroup.userResume();
                // The panel becomes active after 0.3 s, matching the touch lock from
                // leftRightChangeTouchManager. The null check protects the delayed action.
                leftViewGroup.addAction(Actions.delay(0.3f, Actions.run(() -> {
                    if (leftViewGroup != null) {
                        leftViewGroup.setActive(true);
                    }
                })));
                rightViewGroup.setActive(false);
                leftViewGroup.scrollPanelScrollY(true);
                AudioProcess.playSound("audio/artpuzzle_click.ogg");
                int temp = currentPageIndex;
                currentPageIndex = 0;
                LevelConfig.mainActive = currentPageIndex;
                leftRightChangeTouchManager();
                leftViewGroup.enterAnimation();
                // Daily data for the current year and month is reloaded on every switch to page 0.
                DateBean dateBean = DailyUtils.currentDateBean();
                InitCsvData.readDailyData(dateBean.getYear(), dateBean.getMonth());
                scrollPane.setScrollX(0);
                scrollPane.updateVisualScroll();
                // removeCaiDai() runs on every real switch to the left page, whichever page was
                // shown before.
                if (phbViewGroup != null) {
                    phbViewGroup.removeCaiDai();
                }
                if (temp == 1) {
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
                }
                if (temp == 2) {
                    phbBtnSpine.getAnimaState().clearListeners();
                    phbBtnSpine.setAnimation("Leaderboard_out", false);
                    phbBtnSpine.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
                        @Override
                        public void complete(AnimationState.TrackEntry entry) {
                            super.complete(entry);
                            phbBtnSpine.getAnimaState().clearListeners();
                            phbBtnSpine.setAnimation("Leaderboard1", true);
                        }
                    });
                }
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

                // The three markers are set together, so exactly one of them is visible after
                // every switch.
                leftbtnPrent.findActor("bottom_select").setVisible(true);
                rightbtnParent.findActor("bottom_select").setVisible(false);
                phbBtnParent.findActor("bottom_select").setVisible(false);
            }
        });
    }

    /**
     * Turns touch off and back on 0.3 s later through a stage action. Calling it twice in a row
     * simply queues two enables.
     */
    public void leftRightChangeTouchManager() {
        touchDisable();
        stage.addAction(Actions.delay(0.3f, Actions.run(() -> {
            touchEnable();
        })));
    }

    //设置右边按钮以及监听
    private void rightBtnViewAndListener() {
        rightBtnSpine = new SpineActor("spine/jmqh");
        rightbtnParent.addActor(rightBtnSpine);
        rightBtnSpine.setX(rightbtnParent.getWidth() / 2, Align.center);
        rightBtnSpine.setY(2, Align.bottom);
        if (Configuration.device_state == Configuration.DeviceState.poor && Configuration.scale < 0.8) {
            rightBtnSpine.setY(2 - 5, Align.bottom);
        }
        rightBtnSpine.setAnimation("daily_in", true);
        rightbtnParent.setOrigin(Align.center);
        // The daily1 call replaces the daily_in set just above, so at start the button loops
        // daily1, its unselected idle.
        rightBtnSpine.setAnimation("daily1", true);
        rightbtnParent.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Cleared before rightListener, so the right panel does not reset its position on
                // a tab tap.
                LevelConfig.resetPosition = false;
                AudioProcess.playSound("audio/artpuzzle_click.ogg");
                if (phbViewGroup != null) {
                    phbViewGroup.removeCaiDai();
                }
                rightListener();
                // Runs after rightListener has set the index to 1, or left it at 1 when already
                // there, so mainActive is 1 in both cases.
                LevelConfig.mainActive = currentPageIndex;
            }
        });


    }

    /**
     * Interface entry point: the switch runs without the star option and does not touch
     * LevelConfig.mainActive.
     */
    @Override
    public void rightListener() {
        rightListener(false);
    }

    /**
     * Switches to page 1 unless it is already shown, locking touch for 0.3 s and replaying the
     * right panel's entry.
     */
    public void rightListener(boolean addStar) {
        if (currentPageIndex == 1) return;
        leftRightChangeTouchManager();

        int temp = currentPageIndex;
        currentPageIndex = 1;
        leftViewGroup.scrollPanelScrollY(true);
        // The panel's isUpdatePosition flag is saved, forced true while updateData() runs, and
        // restored at the end of the method, so only this refresh sees the forced value.
        boolean isUpdata = rightViewGroup.isUpdatePosition();
        rightViewGroup.isUpdatePosition(true);
        rightViewGroup.updateData();
        // The right panel becomes active after 0.2 s, inside the 0.3 s touch lock; the left panel
        // is made inactive at once.
        rightViewGroup.addAction(Actions.delay(0.2f, Actions.run(() -> {
            if (rightViewGroup != null) {
                rightViewGroup.setActive(true);
            }
        })));
        leftViewGroup.setActive(false);
        rightViewGroup.enterAnimation();
        scrollPane.setScrollX(Constant.GAMEWIDTH);
        scrollPane.updateVisualScroll();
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
        // Only the tab that was selected before plays its out animation: left for index 0 and Phb
        // for index 2.
        if (temp == 0) {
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
        }
        if (temp == 2) {
            phbBtnSpine.getAnimaState().clearListeners();
            phbBtnSpine.setAnimation("Leaderboard_out", false);
            phbBtnSpine.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    super.complete(entry);
                    phbBtnSpine.getAnimaState().clearListeners();
                    phbBtnSpine.setAnimation("Leaderboard1", true);
                }
            });
        }

        leftbtnPrent.findActor("bottom_select").setVisible(false);
        rightbtnParent.findActor("bottom_select").setVisible(true);
        phbBtnParent.findActor("bottom_select").setVisible(false);
        rightViewGroup.isUpdatePosition(isUpdata);


    }

    /**
     * Lays out the bottom bar as three equal columns, each one third of GAMEWIDTH wide. With a
     * width of 720, each column is 240 wide: the middle one is centred at 360 and so spans 240 to
     * 480, and the Phb column starts at its right edge, 480.
     */
    private void mainBottomView() {
        Group Main_bottom = rootView.findActor("main_bottom");
        leftbtnPrent = rootView.findActor("leftbtn");
        leftbtnPrent.setWidth(Constant.GAMEWIDTH / 3f);
        // Only the left column is shifted by offsetX; the middle and Phb columns are placed by
        // absolute x values.
        leftbtnPrent.setX(leftbtnPrent.getX() - offsetX);

        rightbtnParent = rootView.findActor("middlebtn");
        rightbtnParent.setWidth(Constant.GAMEWIDTH / 3f);
        rightbtnParent.setX(360f, Align.center);

        phbBtnParent = Main_bottom.findActor("rightbtn");
        phbBtnParent.setWidth(Constant.GAMEWIDTH / 3f);
        phbBtnParent.setX(rightbtnParent.getX(Align.right));

        Main_bottom.toFront();
        // The bar's centre moves down by offsetY plus 2 so that it sits on the screen's bottom
        // edge.
        Main_bottom.setY(Main_bottom.getY(Align.center) - offsetY-2, Align.center);

        Actor bottom_bg = rootView.findActor("bottom_bg");
        // The background keeps its original centre while it is widened to the full width, because
        // the centre is read before setWidth.
        float middle = bottom_bg.getX(Align.center);
        bottom_bg.setWidth(Constant.GAMEWIDTH);
        bottom_bg.setX(middle, Align.center);
        bottom_bg.setHeight(99f);

        Actor bottom_shadow = rootView.findActor("bottom_shadow");
        bottom_shadow.setHeight(133f);
        bottom_shadow.toBack();

        // All three markers are centred on the left column's half width. The columns share one
        // width, so each marker lands in the middle of its own column.
        Actor middle_select = rightbtnParent.findActor("bottom_select");
        float v = leftbtnPrent.getWidth() / 2f;
        middle_select.setWidth(Constant.GAMEWIDTH / 3f);
        middle_select.setX(v, Align.center);
        middle_select.setY(2);
        Actor left_select = leftbtnPrent.findActor("bottom_select");
        float leftf = leftbtnPrent.getWidth() / 2f;
        left_select.setWidth(Constant.GAMEWIDTH / 3f);
        left_select.setX(leftf, Align.center);
        left_select.setY(2);
        Actor right_select = phbBtnParent.findActor("bottom_select");
        float rightf = leftbtnPrent.getWidth() / 2f;
        right_select.setWidth(Constant.GAMEWIDTH / 3f);
        right_select.setX(rightf, Align.center);
        right_select.setY(2);


    }


    /**
     * The panels are built with LevelConfig.initLevelView false and the flag is set true once all
     * three exist. Their add order in the Table fixes the pages: left is 0, right is 1, Phb is 2.
     */
    private void mainScrollPanelView() {
        LevelConfig.initLevelView = false;
        this.currentPageIndex = 0;
        Group l = leftPanel();
        Group r = rightPanel();
        Group p = phbPanel();

        LevelConfig.initLevelView = true;
        LevelConfig.LOCKANIMATION = false;
        Table content = new Table() {
            {
                add(l);
                add(r);
                add(p);
                pack();
            }
        };
        scrollPane = new ScrollPane(content, new ScrollPane.ScrollPaneStyle());
        // The pane is 96 units shorter than the screen, leaving room for the bottom bar.
        scrollPane.setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT - 96);
        // The top edge is placed at the root view height plus offsetY.
        scrollPane.setY(rootView.getHeight() + offsetY, Align.top);
        scrollPane.setRectangle(0, 0, 0, 0);
        scrollPane.setX(360f, Align.center);
        rootView.addActor(scrollPane);
    }

    /**
     * The Phb panel's callback goes back to page 0: it sets LevelConfig.model to 0, plays the last
     * level and restores the left tab's selected animation and marker.
     */
    private Group phbPanel() {
        phbViewGroup = new PhbViewGroup(new Runnable() {
            @Override
            public void run() {
                LevelConfig.model = 0;
                leftViewGroup.playLastLevel();
                scrollPane.setScrollX(0);
                scrollPane.updateVisualScroll();
                // The previous index chooses the out animation, as in the tab handlers. The
                // callback does not update LevelConfig.mainActive.
                int temp = currentPageIndex;
                currentPageIndex = 0;
                if (temp == 1) {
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
                }
                if (temp == 2) {
                    phbBtnSpine.getAnimaState().clearListeners();
                    phbBtnSpine.setAnimation("Leaderboard_out", false);
                    phbBtnSpine.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
                        @Override
                        public void complete(AnimationState.TrackEntry entry) {
                            super.complete(entry);
                            phbBtnSpine.getAnimaState().clearListeners();
                            phbBtnSpine.setAnimation("Leaderboard1", true);
                        }
                    });
                }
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
                phbBtnParent.findActor("bottom_select").setVisible(false);
            }
        }, true);
        return phbViewGroup;
    }

    /**
     * The runnable passed in is how the right panel asks this screen to run enterDailyPage().
     */
    private Group rightPanel() {
        rightViewGroup = new RightViewGroupNewLevelB(this, new Runnable() {
            @Override
            public void run() {
                enterDailyPage();
            }
        }, signListener);
        return rightViewGroup;
    }

    private Group leftPanel() {
        // The left and right panels get the same signListener, so scrolling in either of them
        // moves the float button.
        leftViewGroup = new LeftViewGroupNewLevelB(this, signListener);
        return leftViewGroup;
    }

    @Override
    public Group getLoadingImage() {
        return loadingImage;
    }

    /**
     * Replaces any old overlay with a new one loaded from cocos/gameloading.json, with a looping
     * spinner, and always returns true. The old overlay fades for 0.2 s before its removal.
     */
    @Override
    public boolean loadingAnimation() {
        try {
            if (loadingImage != null) {
                loadingImage.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.removeActor()));
                loadingImage = null;
            }
        } catch (Exception e) {
        }
        GameStaticInstance.gameListener.hideBanner();
        loadingImage = CocosResource.loadFile("cocos/gameloading.json");
        addActor(loadingImage);
        // act() returns false, so this action never finishes. On each frame it keeps the overlay
        // in front of actors added after it, until the overlay leaves the stage.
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
        Actor loading_bg = loadingImage.findActor("gloading_bg");
        loading_bg.setColor(GameTheme.bgColor);
        loading_bg.setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT);
        // The background is sized to the whole screen and centred inside the overlay, and then the
        // overlay itself is centred on the screen.
        loading_bg.setPosition(loadingImage.getWidth() / 2, loadingImage.getHeight() / 2, Align.center);
        loadingImage.setPosition(Constant.GAMEWIDTH / 2f, Constant.GAMEHIGHT / 2f, Align.center);
        Actor gloading_line = loadingImage.findActor("gloading_line");
        SpineActor loading = new SpineActor("spine/2_0_loading");
        loadingImage.addActor(loading);
        loading.setAnimation("loading", true);
        loading.setName("loading");
        // The spinner takes the line's horizontal centre minus 15 at y = 712. The line is removed
        // afterwards, after its position has been read.
        loading.setPosition(gloading_line.getX(Align.center) - 15f, 712, Align.center);
        gloading_line.remove();
        return true;

    }

    @Override
    protected void removeLoading() {
        if (loadingImage != null) {
            loadingImage.remove();
        }

    }

    /**
     * The spinner fades out between 0.8 and 1.1 s, and the whole overlay fades between 1.0 and 1.4
     * s. The overlay is not removed here; removeLoading() does that.
     */
    @Override
    public void animationRemoveLoad() {
        if (loadingImage != null) {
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
     * Mirrors the value given to backStatus(boolean); while it is false, back() does only what the
     * base class does.
     */
    private boolean backStatus = true;

    @Override
    protected BaseDialog back() {


        BaseDialog back = super.back();
        if (!backStatus) return back;

        if (back == null) {

            CollectionListGroup collectionListGroup = stage.getRoot().findActor("CollectionListGroup");
            GameGroup gameGroup = stage.getRoot().findActor("gamegroup");
            if (collectionListGroup != null && gameGroup == null) {
                collectionListGroup.back();
            } else {

                CollectionsGroup collectionsGroup = stage.getRoot().findActor("collectionsGroup");
                if (collectionsGroup != null && gameGroup == null) {
                    collectionsGroup.back();
                } else {
                    Actor roomActor = stage.getRoot().findActor("RoomGroup");
                    if (roomActor != null) {
                        roomActor.remove();
                    } else {
                        Actor phbActor = stage.getRoot().findActor("phbViewGroup");
                        if (phbActor != null) {
                            phbActor.remove();
                        } else {
                            if (gameGroup == null) {
                                GameStaticInstance.gameListener.home();
                            } else {
                                gameGroup.enterMainScreen();
                            }


                        }
                    }


                }
            }
        }
        return back;
    }

    @Override
    public void render(float delta) {
        // The Phb utility is updated before drawing, and asset loading and collect downloads are
        // advanced after it, every frame.
        PhbUtils.getUtils().update(delta);
        super.render(delta);
        Asset.getAsset().assetManagerUpdate();
        DownUtils.downCollectResourceAll();
        // The showAl flag makes the deferred showNewCollect run once, on the first frame where
        // both the guide-deferral flag and LevelConfig.exitGame are true.
        if (needShowTip && LevelConfig.exitGame) {
            if (showAl) {
                return;
            }
            showAl = true;
            showNewCollect();
        }
    }

    private boolean showAl = false;

    /**
     * True while the float button is in its visible spot (left edge at x = 0).
     */
    private boolean floatOut;
    /**
     * True while a slide is running; new signals are ignored until the slide's run action clears
     * it, so slides never overlap.
     */
    private boolean floatBusy;

    /**
     * Moves the float button from scroll signals that are SignBean objects; anything else is
     * ignored. A positive speed hides it by putting its right edge at x = 0. A touch-down with
     * speed 0 or less brings it back with its left edge at 0. Both slides take 0.2 s.
     */
    public SignListener signListener = new SignListener() {
        @Override
        public void sign(Object object) {
            SignBean signBean = null;
            if (object instanceof SignBean) {
                signBean = (SignBean) object;
            }
            if (signBean == null) return;
            // 滑动时收起悬浮按钮，按下静止时弹出
            if (!floatBusy) {
                if (signBean.getSpeed() > 0 && floatOut) {
                    floatBusy = true;
                    // The button's current y is kept, so only x changes during the slide.
                    floatImage.addAction(Actions.sequence(Actions.moveToAligned(0, floatImage.getY(Align.center), Align.right, 0.2f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            floatBusy = false;
                            floatOut = false;
                        }
                    })));
                }
                if (signBean.isTouchDown() && signBean.getSpeed() <= 0) {
                    if (!floatOut) {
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
        }
    };

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void showAni() {
        // The 0.3 s fade-then-remove action is passed with the stage root to ShadowImageUtils.
        Action action = Actions.sequence(Actions.fadeOut(0.3f), Actions.removeActor());
        new ShadowImageUtils(action, getStage().getRoot());
    }

    @Override
    public void dailyEnterGame() {
        // Forwards to the right panel with false as the argument.
        rightViewGroup.entermaingame(false);
    }

    @Override
    public void dailyEnterGame1() {
        rightViewGroup.entermaingame1(false);
    }

    /**
     * Asks an open game for saveHistory() when the app pauses, so its progress is stored before
     * pausing the dialogs.
     */
    @Override
    public void pause() {
        super.pause();
        GameGroup gameGroup = stage.getRoot().findActor("gamegroup");
        if (gameGroup != null) {
            gameGroup.saveHistory();
        }
        if (dialogManager != null) {
            dialogManager.pause();
        }
    }

    /**
     * The base class is resumed first, then each panel is resumed.
     */
    @Override
    public void userResume() {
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

    /**
     * Returns early while a game group is open, so date checks and refreshes wait until the player
     * is back on the home panels.
     */
    @Override
    public void resume() {
        super.resume();
        GameGroup gameGroup = stage.getRoot().findActor("gamegroup");
        if (gameGroup != null) return;
        // When DailyUtils.setDate() returns true, the stored date is updated first, then the right
        // panel's calendar and the left panel's float group are refreshed.
        if (DailyUtils.setDate()) {
            //日期切换，这里更新气泡的逻辑
            ArtPuzzlePreferece.getInstance().updateDate();
            rightViewGroup.updateCalent();
            leftViewGroup.updateFloatGroup();
        }
        if (dialogManager != null) {
            dialogManager.resume();
        }
        // The Phb panel is refreshed on every resume that reaches this point, whichever page is
        // showing.
        if (phbViewGroup != null) {
            phbViewGroup.update();
        }
    }

    /**
     * Passes the value to the base class and keeps a copy here, so back() can use it to skip its
     * own routing.
     */
    @Override
    public void backStatus(boolean backStatus) {
        super.backStatus(backStatus);
        this.backStatus = backStatus;
    }

    private void touchManager() {
    }

}
