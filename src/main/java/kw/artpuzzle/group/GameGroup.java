/*
 * Runs one puzzle level screen. It finds the level's data file, downloading it when it is missing
 * or fails its check, then builds a LevelViewNew inside the "middle" group and wires up the back,
 * hint and skip buttons, a fly-in reward panel and a full-screen loading overlay. initView calls
 * loadingLevel, which calls showView, either at once, after a one-second delay, or when the
 * download finishes. enterMainScreen is the exit path: it saves history, stores progress and
 * removes the level view. The code shares state with the rest of the game through static
 * LevelConfig fields, ArtPuzzlePreferece counters and the EnterGameListener, which must be set
 * before the player leaves.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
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
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.loader.SpineActor;
import com.kw.gdx.BaseGame;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.constant.Configuration;
import com.kw.gdx.constant.Constant;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.resource.cocosload.CocosResource;
import com.kw.gdx.screen.BaseScreen;
import com.kw.gdx.utils.ads.BannerView;
import com.kw.gdx.utils.basier.BseInterpolation;
import com.kw.gdx.utils.log.NLog;
import com.kw.gdx.zip.PackZip;
import com.ui.plist.PlistAtlas;

import kw.artpuzzle.abtest.TestBug;
import kw.artpuzzle.artUtils.DailyUtils;
import kw.artpuzzle.bean.DateBean;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.csv.InitCsvData;
import kw.artpuzzle.csv.LevelOrder;
import kw.artpuzzle.dialog.FristDialog;
import kw.artpuzzle.dialog.NoInterNetDialog;
import kw.artpuzzle.dialog.SeconedSkip;
import kw.artpuzzle.downLoad.DownLoadLevelUtils;
import kw.artpuzzle.flurry.FirebaseUtils;
import kw.artpuzzle.flurry.FlurryConvertFireBaseUtils;
import kw.artpuzzle.group.base.UserBaseGroup;
import kw.artpuzzle.history.GamePlayLevel;
import kw.artpuzzle.history.LevelHistoryUtils;
import kw.artpuzzle.level.LevelViewNew;
import kw.artpuzzle.listener.EnterGameListener;
import kw.artpuzzle.pref.ArtPuzzlePreferece;
import kw.artpuzzle.pref.LevelPreference;
import kw.artpuzzle.screen.UserBaseScreen;
import kw.artpuzzle.signlistener.SignListener;
import kw.artpuzzle.theme.GameTheme;

@ScreenResource("cocos/gameView.json")
public class GameGroup extends UserBaseGroup {
    /**
     * Hint button animation. showView creates it inside the "ad" group; act() plays "2" on it and
     * flyHintAnimation plays "fankui".
     */
    SpineActor tipAnimation;

    /**
     * Set to true in enterMainScreen just before the level view is disposed. showView returns at
     * once while it is true, so a download that finishes after the player has left builds no view.
     */
    private boolean leave = false;//如果离开就不显示加载动画了

    /**
     * Gates leaving and the loading overlay. The back button sets it to true, and enterMainScreen
     * sets it to false once the exit has started, so later calls return early. The no-argument
     * loadingAnimation also refuses while it is false, and showView shows the banner only while it
     * is true.
     */
    private boolean isValue = true;
    private SpineActor skipAnimation;
    private Actor hintLabel;
    private Actor skipLabel;
    private Image noAds;
    /**
     * Makes noAdsTip ignore calls while its toast is still animating. The toast's final action
     * clears it again.
     */
    private boolean alreadyShowAds;//已经显示广告了
    /**
     * Lets the success branch of enterMainScreen call gameView.backMain only once. A later back
     * press falls through to the normal exit.
     */
    private boolean backMain = false;
    /**
     * Set at the start of enterMainScreen. showView reads it so it does not disable screen touch
     * while the group is leaving.
     */
    private boolean gameGroupBack = false;

    private LevelViewNew gameView;
    /**
     * Layout y of "middle", read once in initView. showView places the group at middleY - offsetY.
     */
    private float middleY;
    private Group skipBtn;
    /**
     * Centre x of the back button, read from the layout. loadingLevel puts the button back there
     * on each reload.
     */
    private float backX;
    /**
     * Empty actor whose only job is to carry the delayed touchEnable action. showView clears that
     * action.
     */
    private Actor beiTai;

    private BaseGame game;
    private BaseScreen mainScreenNewLevel;
    private Runnable runnable;
    private EnterGameListener enterGameListener;

    /**
     * When isResumeLoading1 is set, the fly listener adds an entry here instead of opening a
     * FlyPanel.
     */
    private Array Task = new Array();

    /**
     * Order matters here: show() runs before the two LevelConfig flags below are set. Touch on the
     * main screen comes back after 4.5 s unless showView clears beiTai's actions first and
     * disables touch itself.
     */
    public GameGroup(BaseGame game, BaseScreen mainScreenNewLevel, Runnable runnable) {
        super(mainScreenNewLevel);
        LevelConfig.bigPic = false;
        this.runnable = runnable;
        this.game = game;
        this.mainScreenNewLevel = mainScreenNewLevel;
        setName("gamegroup");
        beiTai = new Actor();
        addActor(beiTai);
        beiTai.addAction(Actions.delay(4.5f, Actions.run(() -> mainScreenNewLevel.touchEnable())));

        show();
        // The back button sets exitGame to true again, so it reads false for the whole time the
        // level is open.
        LevelConfig.mainNeedLoadingAnmation = LevelConfig.LoadingEnterMain;
        LevelConfig.exitGame = false;
    }

    /**
     * 重置尺寸和锚点
     */
    public void resetSize() {

        // The background is tinted with a fixed colour in exclusive mode and with the theme colour
        // otherwise. It is stretched to the full game size, centred at (360, 640) and made
        // touchable, so taps on empty space hit it rather than whatever lies beneath.
        Actor actor = rootView.findActor("game_bg");

        if (Constant.exclusive) {
            actor.setColor(Color.valueOf("#f5e4f0"));
        } else {
            actor.setColor(GameTheme.bgColor);
        }
        actor.setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT);
        actor.setPosition(360.0f, 640.0f, Align.center);
        actor.setTouchable(Touchable.enabled);

        Group bottom = rootView.findActor("game_bottom");

        // The bottom bar's y is the banner height converted by pxToDp plus 24, which keeps the bar
        // above the banner. actorOffset then adjusts it for bottom alignment.
        bottom.setY(BannerView.pxToDp(Configuration.bannerHeight) + 24);
        actorOffset(bottom, Align.bottom);
        // loadingLevel applies the same -offsetX x value again before each reload.
        bottom.findActor("bottom_num").setX(-offsetX);


        Actor bottomBg = bottom.findActor("bottom_bg");
        // The bottom background is widened to the full game width and recentred on the bottom
        // group's midpoint, so it spans the screen whatever the group's own width is.
        bottomBg.setWidth(Constant.GAMEWIDTH);
        bottomBg.setX(bottom.getWidth() / 2, Align.center);

        Group top = rootView.findActor("game_top");
        // The top bar is aligned to the top edge, the hint group to the right edge and the back
        // button to the left edge.
        actorOffset(top, Align.top);
        actorOffset(top.findActor("ad"), Align.right);
        actorOffset(top.findActor("top_back"), Align.left);
    }


    @Override
    public void initView() {
        super.initView();


        // Only daily mode (model 1) sets resetPosition; every other model clears it.
        if (LevelConfig.model == 1) {
            LevelConfig.resetPosition = true;
        } else {
            LevelConfig.resetPosition = false;
        }

        // middleY and backX are read here from the loaded layout, before resetSize and showView
        // move those actors.
        middleY = findActor("middle").getY();

        Group top = rootView.findActor("game_top");

        backX = top.findActor("top_back").getX(Align.center);//中心点位置

        //加载关卡
        loadingLevel();

        //重置尺寸和位置
        resetSize();


        // The progress bar stays hidden. The bottom background and number start transparent, and
        // enterAnimation fades them in once the level is shown.
        top.findActor("top_progress").setVisible(false);
        Group bottom = rootView.findActor("game_bottom");

        bottom.findActor("bottom_bg").getColor().a = 0;
        bottom.findActor("bottom_num").getColor().a = 0;

    }

    @Override
    protected void initBtnListener() {
        super.initBtnListener();

        backBtn();
    }

    /**
     * Shows a short "no ads" toast. The image is created on the first call and reused after that.
     * A call that arrives while a toast is still running returns without doing anything.
     */
    public void noAdsTip() {
        if (noAds == null) {
            noAds = new Image(Asset.getAsset().getTexture("common/NoAdsAv.png"));
            rootView.addActor(noAds);
            noAds.setTouchable(Touchable.disabled);
        }
        if (alreadyShowAds) return;
        alreadyShowAds = true;
        noAds.clearActions();

        // Example: with GAMEHIGHT 1280, Y is 720. The toast starts at 570, rises to 720 in 0.5 s,
        // waits 0.5 s, then rises to 870.
        final float Y = Constant.GAMEHIGHT / 2.0f + 80;


        noAds.setPosition(360.0f, Y - 150, Align.center);
        noAds.getColor().a = 0;

        // The fade track runs 0.3 + 0.85 + 0.3 = 1.45 s, slightly shorter than the 1.5 s move
        // track. After it ends the image is parked at (-1000, -1000) and the guard flag is
        // cleared, so the next call can start fresh.
        noAds.addAction(Actions.parallel(
                Actions.sequence(
                        Actions.moveToAligned(360.0f, Y, Align.center, 0.5f, new BseInterpolation(0.0f, 0.0f, 0.75f, 1.0f)),
                        Actions.delay(0.5f),
                        Actions.moveToAligned(360.0f, Y + 150, Align.center, 0.5f, new BseInterpolation(0.25f, 0.0f, 1.0f, 1.0f))
                ),
                Actions.sequence(
                        Actions.fadeIn(0.3f),
                        Actions.delay(0.85f),
                        Actions.fadeOut(0.3f),
                        Actions.moveToAligned(-1000, -1000, Align.top | Align.right, 0),
                        Actions.run(() -> {
                            alreadyShowAds = false;
                        })
                )
        ));
    }


    /**
     * Resets the bottom background, the bottom number and the top bar to alpha 0 and fades them
     * in: the bottom parts over 1 s and the top over 0.6 s. showView calls it last.
     */
    private void enterAnimation() {
        Group bottom = findActor("game_bottom");
        Actor actor = bottom.findActor("bottom_bg");
        actor.getColor().a = 0;
        actor.addAction(Actions.fadeIn(1));
        Group bottom_num = bottom.findActor("bottom_num");
        bottom_num.getColor().a = 0;
        bottom_num.addAction(Actions.fadeIn(1));
        Group top = rootView.findActor("game_top");
        top.getColor().a = 0;
        top.addAction(Actions.fadeIn(0.6f));

    }


    /**
     * Runs only outside daily mode, only while the guide flag is set, and only on level 1 when the
     * status is ENTERGAME. In that case gameView.tip runs after 5 s. showView calls it only for
     * level 1.
     */
    public void guide() {
        if (LevelConfig.model == 1) {
            return;
        }
        if (!LevelConfig.guide) return;


        if (LevelConfig.levelNum == 1 && LevelConfig.gameStatus == LevelConfig.ENTERGAME) {
            gameView.addAction(Actions.delay(5, Actions.run(() -> gameView.tip())));
        }

    }


    /**
     * Wires the top back button. On a tap it sets isValue to true so enterMainScreen can go ahead,
     * and disables the button so a second tap cannot start the exit twice.
     */
    private void backBtn() {
        Actor back = findActor("top_back");
        back.setTouchable(Touchable.enabled);
        back.setOrigin(Align.center);
        back.addListener(new OrdinaryButtonListener(0.87f) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                isValue = true;
                back.clearActions();
                back.setTouchable(Touchable.disabled);
                //关卡列表点击返回按钮。
                if (LevelConfig.countInterstitialTime >= LevelConfig.interstitial) {
                    //显示插屏广告。
                    GameStaticInstance.gameListener.showInterstitial(20000L);
                }

                // In normal mode the current step count of the level view is logged before
                // leaving. exitGame is set only after enterMainScreen returns.
                if (LevelConfig.model == 0 && gameView != null) {
                    //记录关卡进行到第几步之后返回了
                    FlurryConvertFireBaseUtils.guideStepNum(gameView.getCurrentCount());
                }

                enterMainScreen();
                LevelConfig.exitGame = true;
            }
        });
    }


    /**
     * Returns early in order: while the enlarged picture is open, it only closes it; while the
     * level view says it cannot go back, it stops; while isValue is false, it stops. Note that
     * isSuccess is cleared before the canBack check, so it is cleared even when the method stops
     * there.
     */
    public void enterMainScreen() {
        gameGroupBack = true;
        //还原截图的大图
        if (LevelConfig.bigPic) {
            gameView.closeBigPic();
            return;
        }
        LevelConfig.isSuccess = false;
        if (gameView != null && !gameView.isCanBack()) {
            return;
        }

        if (!isValue) return;

        if (gameView != null) {

            // When the level is solved, the first back press calls gameView.backMain and the
            // runnable, then returns without saving history or removing the view. Once backMain is
            // true, later presses take the fade-out path instead.
            if (gameView.isSuccess() && !backMain) {
                //成功的时候返回主页
                backMain = true;
                gameView.backMain();
                if (runnable != null) {
                    runnable.run();
                }
                return;
            } else {
                // animationShadow fades out this group and removes it, which triggers the remove
                // override below.
                animationShadow();
            }
        } else {
            animationShadow();
        }

        // Clearing isValue makes repeated calls return at the isValue check above, so history is
        // saved and the listener is notified once per exit.
        isValue = false;

        saveHistory();


        if (runnable != null) {
            runnable.run();
        }



        if (LevelConfig.item != null) {
            if (LevelConfig.model == 1) {
                LevelConfig.item.setProcess();//每日关卡要存关卡状态
            } else {
                LevelConfig.item.setProcess();
            }
        } else {
            TestBug.bengkui();
        }

        //需要重新设置
        enterGameListener.viewDwPosition();//重新设置位置
        enterGameListener.showLoadingAnimation();

        // The view is removed and disposed only after saveHistory has read its data. leave is set
        // first, so a showView still waiting in a delay or a download does nothing.
        if (gameView != null) {
            leave = true;
            gameView.remove();
            gameView.dispose();
        }

    }


    /**
     * 执行动画
     */
    private void animationShadow() {
        addAction(
                Actions.sequence(
                        Actions.delay(0.3f),
                        Actions.fadeOut(0.2f),
                        Actions.run(() -> mainScreenNewLevel.touchEnable()),
                        Actions.removeActor())
        );

    }


    /**
     * 此处负责进入游戏的时候加载关卡数据
     */
    private void loadingLevel() {
        // A previous level view is detached: its fly listener is cleared and its actions stopped,
        // so none of its callbacks reach this group after the reload.
        if (gameView != null) {
            gameView.setFlyListener(null);
            gameView.clearActions();
            gameView.remove();
            gameView = null;
        }

        ((Group) rootView.findActor("game_bottom")).findActor("bottom_num").setX(-offsetX);

        ((Group) rootView.findActor("game_top")).findActor("top_back").setX(backX, Align.center);
        // The top and bottom bars stay hidden until showView calls showUIView for a level that is
        // being entered. The overlay is shown without a fade-in (false).
        hideView();

        loadingAnimation(false);

        NLog.i("loding level info !");


        //读取关卡数据，更新。关卡数据，读取关卡图片文件。没有，走下载流程。

        FileHandle fh = null;
        // The level's version comes from the CSV map for the current model: daily for 1, normal
        // for 0, collection for anything else. updateLevel then records the level's level_num for
        // that model.
        GamePlayLevel.readFile(LevelConfig.model);
        String version = null;
        if (LevelConfig.model == 1) {
            //每日关卡
            version = InitCsvData.dailyOrderHashMap.get(LevelConfig.levelNum).getVersion();
            // If the daily entry has no version yet, that year and month's daily data is read
            // again and the lookup is repeated.
            if (version == null) {
                InitCsvData.readDailyData(LevelConfig.year, LevelConfig.month);
                version = InitCsvData.dailyOrderHashMap.get(LevelConfig.levelNum).getVersion();
            }


            GamePlayLevel.updateLevel(InitCsvData.dailyOrderHashMap.get(LevelConfig.levelNum).getLevel_num(), LevelConfig.model);
        } else if (LevelConfig.model == 0) {
            //正常关卡
            LevelOrder metaData = InitCsvData.orderHashMap.get(LevelConfig.levelNum);
            version = metaData.getVersion();
            GamePlayLevel.updateLevel(metaData.getLevel_num(), LevelConfig.model);
            ArtPuzzlePreferece.getInstance().saveUserPlayLevel(metaData.getLevel_num());
        } else {
            //收集关卡
            LevelOrder metaData = InitCsvData.collectOrderHashMap.get(LevelConfig.levelNum);
            version = metaData.getVersion();
            GamePlayLevel.updateLevel(metaData.getLevel_num(), LevelConfig.model);
        }


        // The file path is version/level/level<levelNumIndex><mdFileName>. Daily levels stored
        // locally add year/month after the version. The file comes from internal assets when
        // useInocal is set and from local storage otherwise.
        if (LevelConfig.useInocal) {
            fh = Gdx.files.internal(version + "/level/level" + LevelConfig.levelNumIndex + LevelConfig.mdFileName);
        } else if (LevelConfig.model == 1) {
            fh = Gdx.files.local(version + "/" + LevelConfig.year + "/" + LevelConfig.month + "/level/level" + LevelConfig.levelNumIndex + LevelConfig.mdFileName);
        } else {
            fh = Gdx.files.local(version + "/level/level" + LevelConfig.levelNumIndex + LevelConfig.mdFileName);
        }

        //正常关卡第一关从内部文件读取。
        if (LevelConfig.model == 0 && LevelConfig.levelNum == 1) {
            fh = Gdx.files.internal(version + "/level/level" + LevelConfig.levelNumIndex + LevelConfig.mdFileName);
        }


        // A missing file with useInocal set only shows a text message and stops; the loading
        // overlay stays on screen. The next condition reads as "missing, or failed PackZip.check
        // while not useInocal", because && binds tighter than ||. Either case starts a download.
        if (!fh.exists() && LevelConfig.useInocal) {
            //说明本地无此文件。
            BaseGame.setText("file not exist!");
            return;
        } else if (!fh.exists() || !PackZip.check(fh.parent()) && !LevelConfig.useInocal) {
            download();
        } else {
            // With showDialog set, the overlay is removed here and showView runs at once.
            // Otherwise showView runs after a one-second delay on rootView, and its own fade
            // removes the overlay.
            if (LevelConfig.showDialog) {
                if (loadingImage != null) {
                    loadingImage.remove();
                    loadingImage = null;
                }
                showView();
            } else {
                rootView.addAction(Actions.delay(1, Actions.run(() -> showView())));
            }
        }
    }

    @Override
    protected void removeLoading() {
        super.removeLoading();
        // Beyond the base behaviour, the game loading overlay is dropped as well while
        // resumeLoading is set.
        if (resumeLoading) {
            if (loadingImage != null) {
                loadingImage.remove();
                loadingImage = null;
            }
        }
    }

    @Override
    public boolean loadingAnimation() {
        GameStaticInstance.gameListener.hideBanner();
        //如果当前已经有加载动画了，返回false
        if (loadingImage != null) {
            return false;
        }

        //显示加载动画时需要移除手指。
        if (LevelConfig.enterGame) {
            LevelConfig.enterGame = false;
            if (gameView != null && gameView.getHandImage() != null) {
                gameView.removeHand();
            }

        }


        if (!isValue) return false;


        try {
            if (loadingImage != null) {
                loadingImage.addAction(
                        Actions.sequence(
                                Actions.fadeOut(0.3f), Actions.removeActor()));
                loadingImage = null;
            }
        } catch (Exception e) {
            //防止删除错误问题
        }

        //进关后的加载中
        loadingImage = CocosResource.loadFile("cocos/gameloading.json");
        addActor(loadingImage);

        // This action returns false, so it never finishes. On every frame it brings the overlay
        // back to the front while the overlay is attached.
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
        // The background takes the theme colour and the full game size, and it is touchable, so it
        // catches taps meant for the level underneath.
        Actor gloading_bg = loadingImage.findActor("gloading_bg");
        gloading_bg.setTouchable(Touchable.enabled);
        gloading_bg.setColor(GameTheme.bgColor);
        gloading_bg.setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT);
        gloading_bg.setPosition(loadingImage.getWidth() / 2, loadingImage.getHeight() / 2, Align.center);
        loadingImage.setPosition(Constant.GAMEWIDTH / 2.0f, Constant.GAMEHIGHT / 2.0f, Align.center);

        Actor gloading_line = loadingImage.findActor("gloading_line");
        SpineActor loadingAnimation = new SpineActor("spine/2_0_loading");
        loadingImage.addActor(loadingAnimation);
        loadingAnimation.setName("loadingnimation");
        loadingAnimation.setAnimation("loading", true);
        // The Spine spinner is placed 15 to the left of the layout's line centre, at y 712. It
        // then takes the place of that line, which is removed.
        loadingAnimation.setPosition(gloading_line.getX(Align.center) - 15, 712, Align.center);
        loadingAnimation.getColor().a = 0;
        loadingAnimation.addAction(Actions.fadeIn(0.2f));
        gloading_line.remove();

        return true;
    }

    /**
     * Same overlay as the no-argument version, with two differences. It does not check isValue, so
     * it can run during an exit. The spinner fades in only when isEnter is true; loadingLevel
     * passes false, so there the spinner appears at full opacity.
     */
    public boolean loadingAnimation(boolean isEnter) {
        GameStaticInstance.gameListener.hideBanner();
        //如果当前已经有加载动画了，返回false
        if (loadingImage != null) {
            return false;
        }

        //显示加载动画时需要移除手指。
        if (LevelConfig.enterGame) {
            LevelConfig.enterGame = false;
            if (gameView != null && gameView.getHandImage() != null) {
                gameView.removeHand();
            }

        }

        try {
            if (loadingImage != null) {
                loadingImage.addAction(
                        Actions.sequence(
                                Actions.fadeOut(0.2f), Actions.removeActor()));
                loadingImage = null;
            }
        } catch (Exception e) {
            //防止删除错误问题
        }

        //进关后的加载中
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
        Actor gloading_bg = loadingImage.findActor("gloading_bg");
        gloading_bg.setTouchable(Touchable.enabled);
        gloading_bg.setColor(GameTheme.bgColor);
        gloading_bg.setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT);
        gloading_bg.setPosition(loadingImage.getWidth() / 2, loadingImage.getHeight() / 2, Align.center);
        loadingImage.setPosition(Constant.GAMEWIDTH / 2.0f, Constant.GAMEHIGHT / 2.0f, Align.center);

        Actor gloading_line = loadingImage.findActor("gloading_line");
        SpineActor loadingAnimation = new SpineActor("spine/2_0_loading");
        loadingImage.addActor(loadingAnimation);
        loadingAnimation.setName("loadingnimation");
        loadingAnimation.setAnimation("loading", true);
        loadingAnimation.setPosition(gloading_line.getX(Align.center) - 15, 712, Align.center);
        if (isEnter) {
            loadingAnimation.getColor().a = 0;
            loadingAnimation.addAction(Actions.fadeIn(0.2f));
        }

        gloading_line.remove();
        return true;
    }

    /**
     * 重新下载逻辑
     */
    private void download() {
        NLog.e("Level %s is not found or md5check error!", LevelConfig.levelNumIndex);
        String version = null;
        if (LevelConfig.model == 1) {
            //每日关卡
            version = InitCsvData.dailyOrderHashMap.get(LevelConfig.levelNum).getVersion();
        } else if (LevelConfig.model == 0) {
            //正常关卡
            version = InitCsvData.orderHashMap.get(LevelConfig.levelNum).getVersion();
        } else {
            //收集关卡
            version = InitCsvData.collectOrderHashMap.get(LevelConfig.levelNum).getVersion();
        }


        if (LevelConfig.model == 1) {
            version += "/" + LevelConfig.year + "/" + LevelConfig.month;
        }
        LevelHistoryUtils.deleteFile(LevelConfig.levelNumIndex);
        // When the download finishes, showView runs. The second runnable is empty.
        DownLoadLevelUtils downLoadLevelUtils = new DownLoadLevelUtils(game, LevelConfig.levelNumIndex, version, new Runnable() {


            public void run() {
                NLog.i("download finish!");
                showView();
            }
        }, new Runnable() {
            @Override
            public void run() {
            }
        });
        downLoadLevelUtils.downLoad();

    }


    /**
     * Builds the level view. It does nothing once leave is set.
     */
    private void showView() {
        if (leave) {
            return;
        }

        // Progress is stored only while the network is connected. Model 0 saves the normal current
        // level; every other model, collection included, saves the daily current level.
        if (GameStaticInstance.gameListener.isNetConnect()) {
            if (LevelConfig.model == 0) {
                //正常关卡模式，记录游戏开始的位置，
                ArtPuzzlePreferece.getInstance().saveCurrentPlayLevel(LevelConfig.levelNum);
            } else {
                ArtPuzzlePreferece.getInstance().saveDailyCurrentPlayLevel(LevelConfig.levelNum);
            }
        }

        // Clearing beiTai's actions cancels the constructor's delayed touchEnable. Touch is
        // disabled unless the group is already going back.
        if (beiTai != null) {
            beiTai.clearActions();
            if (!gameGroupBack) {
                mainScreenNewLevel.touchDisable();
            }
        }

        NLog.i("enter level:%s ", LevelConfig.levelNum);

        // The existing overlay fades out over 0.1 s, and only then is the field cleared, so until
        // then loadingAnimation still sees an overlay and refuses to build a new one.
        if (loadingImage != null) {
            loadingImage.addAction(
                    Actions.sequence(
                            Actions.fadeOut(0.1f),
                            Actions.run(() -> {
                                loadingImage.remove();
                                loadingImage = null;
                            }))
            );

        }
        Group middle = findActor("middle");


        // The level view calls this runnable to bring the overlay back. If an overlay already
        // exists, loadingAnimation returns false and the existing one is reused. Either way the
        // background fades in from alpha 0 over 0.2 s, the spinner fades in after a 0.2 s delay
        // and is made visible after 0.4 s.
        gameView = new LevelViewNew(rootView, new Runnable() {

            public void run() {
                loadingAnimation();
                if (loadingImage != null) {
                    Actor gloading_bg = loadingImage.findActor("gloading_bg");

                    Actor loadingnimation = loadingImage.findActor("loadingnimation");
                    loadingnimation.clearActions();
                    loadingnimation.addAction(Actions.delay(0.2f, Actions.fadeIn(0.2f)));

                    gloading_bg.getColor().a = 0;

                    gloading_bg.addAction(Actions.parallel(
                            Actions.fadeIn(0.2f),
                            Actions.delay(0.4f, Actions.run(() -> {
                                ((SpineActor) loadingImage.findActor("loadingnimation")).setVisible(true);
                            }))

                    ));

                }
            }
        }, (UserBaseScreen) mainScreenNewLevel, runnable);
        gameView.setGameGroup(this);
        gameView.setEnterGameListener(enterGameListener);
        middle.addActor(gameView);

        // The fly panel grows from scale 0 to 1 over 0.2 s at x -offsetX + 8, y 1010.
        // gameView.setEnter is true from the end of that scale until the panel is removed. While
        // isResumeLoading1 is set, the request is only recorded in Task.
        gameView.setFlyListener(new Runnable() {
            @Override
            public void run() {
                if (isResumeLoading1) {
                    Task.add(1);
                    return;
                }
                FlyPanel flyPanel = new FlyPanel(rewardRunable()) {
                    @Override
                    public boolean remove() {
                        gameView.setEnter(false);
                        return super.remove();
                    }
                };
                rootView.addActor(flyPanel);
                flyPanel.setOrigin(Align.center);
                flyPanel.setPosition(-offsetX + 8, 1010, Align.left);
                flyPanel.setScale(0);

                flyPanel.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f, Interpolation.slowFast), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        gameView.setEnter(true);
                        // A null signal is ignored. An Integer signal moves the level view to fly
                        // step 3; any other object changes nothing here.
                        flyPanel.startProcess(new SignListener() {
                            @Override
                            public void sign(Object obj) {
                                if (obj == null) return;

                                if (obj instanceof Integer) {
                                    gameView.setFlyStep(3);
                                }
                            }
                        });
                    }
                })));
            }
        });


        middle.setY(middleY - offsetY);

        // On entry, each model increments that level's start counter first and then logs the start
        // together with the new count. The order matters: the count that is logged includes this
        // start.
        if (LevelConfig.gameStatus == LevelConfig.ENTERGAME) {
            //开始关卡 firebase
            if (LevelConfig.model == 0) {
                LevelOrder levelOrder = InitCsvData.orderHashMap.get(LevelConfig.levelNum);
                if (levelOrder != null) {
                    //内存计数器累计。
                    LevelPreference.getInstance().countLevelStartPlayNum(levelOrder.getLevel_id());
                    FlurryConvertFireBaseUtils.newLevelStart(levelOrder.getGame_sort(), levelOrder.getLevel_id(), LevelPreference.getInstance().getLevelStartPlayNum(levelOrder.getLevel_id()));
                }
            } else if (LevelConfig.model == 1) {
                LevelOrder levelOrder = InitCsvData.dailyOrderHashMap.get(LevelConfig.levelNum);
                if (levelOrder != null) {
                    //内存计数器累积。
                    LevelPreference.getInstance().countLevelStartPlayNum(levelOrder.getLevel_id());
                    int year = LevelConfig.year;
                    int month = LevelConfig.month;
                    int dayK = LevelConfig.levelNum;
                    DateBean currentTime = DailyUtils.currentDateBean();
                    // levelNum is compared with today's day. For example, level 5 opened in the
                    // current year and month on day 5 logs todayFlag 1, while any other day logs
                    // 0.
                    boolean todayFlag = currentTime.getYear() == year && currentTime.getMonth() == month && currentTime.getDay() == dayK;
                    FlurryConvertFireBaseUtils.newDailyLevelStart(levelOrder.getLevel_id(), LevelPreference.getInstance().getLevelStartPlayNum(levelOrder.getLevel_id()), todayFlag ? 1 : 0);
                }
            } else if (LevelConfig.model == 2) {
                LevelOrder levelOrder = InitCsvData.collectOrderHashMap.get(LevelConfig.levelNum);
                if (levelOrder != null) {
                    //内存计数器累积。关卡开始计数
                    LevelPreference.getInstance().countLevelStartPlayNum(levelOrder.getLevel_id());
                    FlurryConvertFireBaseUtils.eventLevelStart(levelOrder.getLevel_id(), LevelPreference.getInstance().getLevelStartPlayNum(levelOrder.getLevel_id()));
                }
            }


            // Level data is built before the bars are shown. The banner is shown only while
            // isValue is still true.
            gameView.initView();//构建数据
            showUIView();
            if (isValue) {
                GameStaticInstance.gameListener.showBanner();//显示广告
            }
        } else {

            // Any status other than ENTERGAME calls successDisplay instead of initView. The level
            // id comes from the daily map in mode 1, the collection map in mode 2, else the normal map.
            LevelOrder metaData = InitCsvData.orderHashMap.get(LevelConfig.levelNum);
            if (LevelConfig.model == 1) {
                metaData = InitCsvData.dailyOrderHashMap.get(LevelConfig.levelNum);


            } else if (LevelConfig.model == 2) {
                metaData = InitCsvData.collectOrderHashMap.get(LevelConfig.levelNum);
            }
            FlurryConvertFireBaseUtils.uiView(metaData.getLevel_id());

            // The border is hidden and the finished picture is shown through successDisplay(false,
            // levelNum) instead of a playable level.
            rootView.findActor("img_border").setVisible(false);
            gameView.successDisplay(false, LevelConfig.levelNum);
            gameView.setSpineAnimationVisible();
        }

        gameView.setX(middle.getWidth() / 2, Align.center);

        // Hint button setup. The hint animation goes into the "ad" group behind its other
        // children, and the group is moved 5 to the left.
        tipAnimation = new SpineActor("spine/hint");
        findActor("top_back").toFront();
        Group ad = rootView.findActor("ad");

        ad.toFront();

        ad.setX(ad.getX() - 5);
        ad.addActor(tipAnimation);
        Group top_ad_g = ad.findActor("top_ad_g");
        Group top_tp_g = ad.findActor("top_tp_g");
        top_ad_g.setX(-20);

        Actor ad_actor = top_ad_g.findActor("AD_6");


        // The layout's AD_6 actor is replaced by an atlas image under the same name, so
        // setTipShow's findActor("AD_6") finds the new image.
        TextureAtlas.AtlasRegion aad = Asset.getAsset().getPlist("cocos/gameplist.plist").findRegion("gameasset/aad");
        Actor buttonAd = new Image(aad);
        ad_actor.getParent().addActor(buttonAd);
        buttonAd.setName("AD_6");
        ad_actor.remove();

        setTipShow(top_ad_g);
        tipAnimation.setPosition(top_tp_g.getX(Align.center), top_tp_g.getY(Align.center), Align.center);
        tipAnimation.toBack();
        top_tp_g.setVisible(false);
        // Taps do nothing while the level view is not able or its tip is disabled. In realseDebug
        // builds a tap always uses one hint and shows the tip, skipping every check below. In
        // normal mode the guide blocks hints.
        ad.addListener(new OrdinaryButtonListener(0.87f) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                //关卡不可操作或提示不可用时点击无效。
                if (!gameView.isAble()) return;
                if (!gameView.isTipEnable()) return;
                if (Constant.realseDebug) {
                    ArtPuzzlePreferece.getInstance().updateHintNum(-1);//大于0点击一次就-1 播放提示
                    setTipShow(top_ad_g);

                    gameView.tip();
                    return;
                }

                if (LevelConfig.model == 0 && LevelConfig.guide) {
                    return;
                }

                // With no hints left, a ready rewarded video is offered and the display is
                // refreshed after the reward. If no video is ready, the no-ads toast appears.
                if (!ArtPuzzlePreferece.getInstance().isHintStatus()) {

                    //无提示次数显示广告
                    if (GameStaticInstance.gameListener.isVideoAlready()) {
                        GameStaticInstance.gameListener.showAdsVideo(1, new Runnable() {
                            @Override
                            public void run() {
                                setTipShow(top_ad_g);
                            }
                        });
                        return;
                    }

                    noAdsTip();

                } else {

                    //进入播放状态
                    ArtPuzzlePreferece.getInstance().updateHintNum(-1);//大于0点击一次就-1 播放提示

                    setTipShow(top_ad_g);

                    Group top_ad_g = ad.findActor("top_ad_g");
                    setTipShow(top_ad_g);
                    gameView.setDelay(0);
                    FlurryConvertFireBaseUtils.toolName("hint");
                    gameView.tip(true);
                }
            }
        });

        //还原显示问题。
        if (LevelConfig.guide && LevelConfig.levelNum == 1 && LevelConfig.model == 0) {
            ad.setVisible(false);
        } else {
            ad.setVisible(true);
        }


        // The skip button is a 100 by 100 group with its background centred at (50, 50).
        skipBtn = new Group();

        ad.getParent().addActor(skipBtn);
        skipBtn.setSize(100, 100);
        skipBtn.setName("skipBtn");

        PlistAtlas plist = Asset.getAsset().getPlist("cocos/gameplist.plist");
        TextureAtlas.AtlasRegion bg = plist.findRegion("gameasset/hintbg");
        Image img_skipbg = new Image(bg);
        img_skipbg.setPosition(50, 50, Align.center);


        skipBtn.addActor(img_skipbg);


        Group skipNumGroup = new Group();
        skipNumGroup.setName("skipNumGroup");


        // The nine-patch keeps 8, 8, 12 and 10 pixel borders on the left, right, top and bottom,
        // so widening it to fit the label does not stretch its corners.
        NinePatch patch = new NinePatch(plist.findRegion("gameasset/hint_numbg"), 8, 8, 12, 10);
        Image hintNumBg = new Image(patch);

        skipNumGroup.addActor(hintNumBg);

        Label.LabelStyle style = new Label.LabelStyle() {
            {
                font = Asset.getAsset().loadBitFont("cocos/font/inter-medium-28.fnt");
            }
        };

        // "1" is the label's first text; updateStatus writes the real skip count when the player
        // has any skips.
        Label label = new Label("1", style);
        label.setAlignment(Align.center);
        skipNumGroup.addActor(label);
        label.setName("skipNumLabel");
        skipNumGroup.setSize(hintNumBg.getWidth(), hintNumBg.getHeight());
        label.pack();
        label.setFontScale(0.7f);
        label.setPosition(skipNumGroup.getWidth() / 2, skipNumGroup.getHeight() / 2, Align.center);

        // The counter background becomes the label width plus 20 and is recentred. The width comes
        // from pack(), which runs before the 0.7 font scale is applied.
        hintNumBg.setWidth(label.getWidth() + 20);
        hintNumBg.setX(skipNumGroup.getWidth() / 2, Align.center);
        // Kept so act() can check whether the skip counter is visible when it picks which
        // attention animation to play.
        skipLabel = skipNumGroup;


        Texture addTexture = Asset.getAsset().getTexture("common/add.png");

        Actor coinSkip = new Image(addTexture);
        coinSkip.setName("skipCoinSkip");

        skipAnimation = new SpineActor("spine/tiaoguo");
        skipBtn.addActor(skipAnimation);
        skipAnimation.setPosition(img_skipbg.getX(Align.center) - 10, img_skipbg.getY(Align.center));
        // "jingzhi" plays once, without looping, until act() switches to "animation4".
        skipAnimation.setAnimation("jingzhi", false);

        skipBtn.addActor(skipNumGroup);

        // The counter is right-aligned at x 40 (100 / 2 - 10) and y 74. The "add" image is
        // right-aligned at x 35 at the same height.
        skipNumGroup.setPosition(skipBtn.getWidth() / 2 - 10, 74, Align.right);

        skipBtn.addActor(coinSkip);
        coinSkip.setPosition(skipBtn.getWidth() / 2 - 15, 74, Align.right);

        ad.getParent().addActor(skipBtn);

        //还原显示问题。
        if (LevelConfig.guide && LevelConfig.levelNum == 1 && LevelConfig.model == 0) {
            ad.setVisible(false);
            skipBtn.setVisible(false);
        } else {
            ad.setVisible(true);
            skipBtn.setVisible(true);
        }


        // The skip button is centred at x offsetX + 564, level with the hint group's centre.
        skipBtn.setPosition(offsetX + 564, ad.getY(Align.center), Align.center);
        skipBtn.setOrigin(Align.center);

        skipBtn.addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // On the first skip, FristDialog asks for confirmation. Confirming disables touch,
                // logs the skip, moves the level on with nextCeng(true) and hides both the counter
                // and the add image.
                if (ArtPuzzlePreferece.getInstance().isFristSkip()) {
                    mainScreenNewLevel.getDialogManager().showDialog(new FristDialog(new Runnable() {
                        @Override
                        public void run() {
                            mainScreenNewLevel.touchDisable();
                            FlurryConvertFireBaseUtils.toolName("skip");
                            FirebaseUtils.getTool("skip");

                            //点击跳过到达事件
                            if (gameView != null) {
                                gameView.skipUseFlurry();
                            }

                            gameView.nextCeng(true);
                            if (coinSkip != null) {
                                coinSkip.setVisible(false);
                            }
                            if (skipNumGroup != null) {
                                skipNumGroup.setVisible(false);
                            }
                        }
                    }));
                    return;
                }

                // With stored skips, one is used straight away and the badge is refreshed. With
                // none, SeconedSkip is shown; its first runnable skips the same way, and its
                // second refreshes the hint and skip displays and calls setAdsFused.
                if (ArtPuzzlePreferece.getInstance().getSkipNum() > 0) {
                    mainScreenNewLevel.touchDisable();

                    gameView.nextCeng(true);
                    FlurryConvertFireBaseUtils.toolName("skip");
                    FirebaseUtils.getTool("skip");

                    ArtPuzzlePreferece.getInstance().saveSkipNum(-1);
                    updateStatus(skipNumGroup, coinSkip, skipAnimation);
                } else {


                    mainScreenNewLevel.getDialogManager().showDialog(new SeconedSkip(new Runnable() {
                        @Override
                        public void run() {
                            mainScreenNewLevel.touchDisable();
                            gameView.nextCeng(true);
                            FlurryConvertFireBaseUtils.toolName("skip");
                            FirebaseUtils.getTool("skip");

                            if (coinSkip != null) {
                                coinSkip.setVisible(false);
                            }
                            if (skipNumGroup != null) {
                                skipNumGroup.setVisible(false);
                            }
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            setTipShow(top_ad_g);

                            updateStatus(skipNumGroup, coinSkip, skipAnimation);
                            if (gameView != null) {
                                gameView.setAdsFused();
                            }
                        }
                    })

                    );


                }
            }
        });

        // Sets the skip badge to match the saved counters as soon as the button exists.
        updateStatus(skipNumGroup, coinSkip, skipAnimation);

        // In realseDebug builds an invisible (alpha 0) but touchable button sits at the top
        // centre. It shows the layer count and moves on with nextCeng(false).
        if (Constant.realseDebug) {
            Group group = CocosResource.loadFile("cocos/CommonButton.json");
            group.setScale(0.4f);
            group.getColor().a = 0;
            group.setTouchable(Touchable.enabled);
            Group top = findActor("game_top");
            top.addActor(group);
            group.setX(top.getWidth() / 2, Align.center);
            group.setY(20);
            Label label1 = group.findActor("buttonLabel");
            label1.setText("show ceng num " + gameView.getLevelCengNum());
            group.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    gameView.nextCeng(false);
                }
            });
        }
        enterAnimation();


        if (LevelConfig.levelNum == 1) {
            guide();
        }

    }


    public LevelViewNew getGameView() {
        return gameView;
    }


    /**
     * 1.第一位新用户
     * 2.当前的有效点数的资源剩余跳关数量
     * 3.，都没有的话。显示广告

     */
    public void updateStatus(Group skipNumGroup, Actor coinSkip, SpineActor skipAnimation) {
        if (skipNumGroup == null) return;
        skipNumGroup.setVisible(false);
        coinSkip.setVisible(false);
        if (ArtPuzzlePreferece.getInstance().isFristSkip()) {
            skipNumGroup.setVisible(true);
        } else if (ArtPuzzlePreferece.getInstance().getSkipNum() > 0) {
            skipNumGroup.setVisible(true);
            Label skipNumLabel = skipNumGroup.findActor("skipNumLabel");
            skipNumLabel.setText(ArtPuzzlePreferece.getInstance().getSkipNum());
        } else {
            skipNumGroup.setVisible(false);
            coinSkip.setVisible(true);
        }

    }


    /**
     * The signal's type defaults to 1 when it is not an Integer, null included. Type 0 opens
     * rewarded video 2. All three of its callbacks call delayShowComplete; only the first, the
     * reward, also grants hints through addTowHit. Any other type shows the no-internet dialog
     * when offline and the no-ads toast otherwise.
     */
    private SignListener rewardRunable() {
        return new SignListener() {
            @Override
            public void sign(Object obj) {
                int type = 1;
                if (obj instanceof Integer) {
                    type = (int) obj;
                }


                if (type == 0) {

                    if (gameView != null) {
                        gameView.flyCoinFlag();
                    }
                    FlurryConvertFireBaseUtils.hint_video_open();
                    GameStaticInstance.gameListener.showAdsVideo(2, new Runnable() {
                        @Override
                        public void run() {
                            addTowHit();
                            if (gameView != null) {
                                gameView.delayShowComplete();
                            }
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            if (gameView != null) {
                                gameView.delayShowComplete();
                            }
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            if (gameView != null) {
                                gameView.delayShowComplete();
                            }
                        }
                    });
                } else {
                    if (!GameStaticInstance.gameListener.isNetConnect()) {
                        mainScreenNewLevel.getDialogManager().showDialog(new NoInterNetDialog());
                        return;
                    }

                    noAdsTip();
                }
            }
        };
    }

    /**
     * When the level view has a Dizan spine actor, addTwoAnimation runs as the callback of that
     * view's animation; otherwise it runs at once.
     */
    public void addTowHit() {
        if (gameView.getDizanSpineActor() != null) {
            gameView.addTowAnimation(new Runnable() {
                @Override
                public void run() {
                    addTwoAnimation();
                }
            });
        } else {
            addTwoAnimation();
        }
    }

    /**
     * Posted so it runs on the render thread. Touch stays disabled until flyHintAnimation's panel
     * closes. If scheduling throws, touch is re-enabled so the screen is not left locked.
     */
    public void addTwoAnimation() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    mainScreenNewLevel.touchDisable();
                    Action sequence = Actions.sequence(Actions.delay(0.4f), Actions.run(() -> {
                        flyHintAnimation();
                    }));
                    addAction(sequence);

                } catch (Exception e) {
                    e.printStackTrace();
                    mainScreenNewLevel.touchEnable();
                }
            }
        });
    }

    /**
     * Same as flyHintAnimation(step), only after a 0.2 s delay.
     */
    public void flyHintAnimation1(int step) {
        Action sequence = Actions.sequence(Actions.delay(0.2f), Actions.run(() -> {
            flyHintAnimation(step);
        }));
        addAction(sequence);
    }

    public void flyHintAnimation() {
        flyHintAnimation(2);
    }

    /**
     * The hint group's centre is converted from its parent's local coordinates to stage
     * coordinates, so RewardPanel can aim at the hint button whatever the nesting. When the panel
     * finishes, it refreshes the hint display, plays "fankui", gives touch back and sets fly step
     * 3.
     */
    public void flyHintAnimation(int step) {
        Group ad = rootView.findActor("ad");


        float coinX = ad.getX(Align.center);
        float coinY = ad.getY(Align.center);
        Vector2 vector = new Vector2(coinX, coinY);

        ad.getParent().localToStageCoordinates(vector);

        mainScreenNewLevel.getDialogManager().showDialog(new RewardPanel(vector, new Runnable() {
            @Override
            public void run() {
                Group top_ad_g = ad.findActor("top_ad_g");
                setTipShow(top_ad_g);
                tipAnimation.setAnimation("fankui", false);

                mainScreenNewLevel.touchEnable();
                gameView.setFlyStep(3);
            }
        }, step));
    }

    /**
     * With hints available, the AD_6 image and top_ad are hidden and the counter pill shows the
     * stored hint count. Without hints, the AD_6 image shows and the counter is set to 0 and
     * hidden. The first label seen is cached in hintLabel for act().
     */
    public void setTipShow(Group top_ad_g) {
        if (ArtPuzzlePreferece.getInstance().isHintStatus()) {
            //显示提示次数。
            top_ad_g.setVisible(true);
            top_ad_g.findActor("top_ad").setVisible(false);
            top_ad_g.findActor("AD_6").setVisible(false);
            top_ad_g.findActor("top_lv").setVisible(true);
            Actor top_lv = top_ad_g.findActor("top_lv");
            float x = top_lv.getX(Align.center);

            Label hintNum = top_ad_g.findActor("hintNum");
            hintNum.setVisible(true);

            hintNum.setText(ArtPuzzlePreferece.getInstance().hintNum());
            // The pill is resized around its old centre. For example, a label with a preferred
            // width of 30 gives a pill 50 wide, centred where the old pill was.
            top_lv.setWidth(hintNum.getPrefWidth() + 20);
            top_lv.setX(x, Align.center);

            if (hintLabel == null) {
                this.hintLabel = hintNum;
            }
        } else {
            //显示广告
            top_ad_g.setVisible(true);
            top_ad_g.findActor("top_ad").setVisible(false);
            top_ad_g.findActor("AD_6").setVisible(true);
            top_ad_g.findActor("top_lv").setVisible(false);

            Label hintNum = top_ad_g.findActor("hintNum");
            hintNum.setText(0);
            hintNum.setVisible(false);
            if (hintLabel == null) {
                this.hintLabel = hintNum;
            }

        }

    }


    /**
     * Shows the top and bottom bars. showView calls it for a level that is being entered.
     */
    private void showUIView() {
        rootView.findActor("game_top").setVisible(true);
        rootView.findActor("game_bottom").setVisible(true);
    }

    public void hideView() {
        rootView.findActor("game_top").setVisible(false);
        rootView.findActor("game_bottom").setVisible(false);
    }


    @Override
    public void pause() {
        super.pause();
        // Saves the same data under the same percent check as saveHistory.
        if (gameView != null && LevelHistoryUtils.historyPercent(gameView.getPercent())) {
            LevelHistoryUtils.saveHistory(gameView.getHistoryData());
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // The timer lives in static LevelConfig fields, so it carries over between groups. It
        // fires on the frame that crosses hintTime. For example, with hintTime 10, a step from
        // 9.98 to 10.01 fires and resets the count to 0. The early return skips the check whenever
        // the old count was already above hintTime.
        float old = LevelConfig.hintTimeCount;
        LevelConfig.hintTimeCount += delta;
        if (old > LevelConfig.hintTime) return;
        if (LevelConfig.hintTimeCount >= LevelConfig.hintTime) {
            // The hint animation takes priority when the hint counter is visible, then the skip
            // animation when the skip counter is visible; otherwise the hint animation plays.
            // While the guide runs nothing plays, but the timer still resets.
            if (!LevelConfig.guide) {
                //显示提示的红点。会出现更改提示的显示。
                if (hintLabel != null && hintLabel.isVisible()) {
                    if (tipAnimation != null) {
                        tipAnimation.setAnimation("2", false);
                    }
                } else if (skipLabel != null && skipLabel.isVisible()) {
                    if (skipAnimation != null) {
                        skipAnimation.setAnimation("animation4", false);
                    }
                } else {
                    if (tipAnimation != null) {
                        tipAnimation.setAnimation("2", false);
                    }
                }
            }
            LevelConfig.hintTime = 10;
            LevelConfig.hintTimeCount = 0;
        }
    }

    public void removeActions(Actor actor) {
    }

    @Override
    public void saveHistory() {
        // History is written only when historyPercent accepts the level view's current percent.
        // enterMainScreen calls this before it disposes the view.
        if (gameView != null && LevelHistoryUtils.historyPercent(gameView.getPercent())) {
            LevelHistoryUtils.saveHistory(gameView.getHistoryData());
        }
    }

    /**
     * Forwards the listener to a level view that already exists. showView also passes it to any
     * view it creates later, so this can be called before or after the view is built.
     */
    public void setEnterGameListener(EnterGameListener listener) {
        this.enterGameListener = listener;
        if (gameView != null) {
            gameView.setEnterGameListener(enterGameListener);
        }
    }

    /**
     * animationShadow reaches this through its removeActor action. It assigns LevelConfig.PLAY to
     * ENTERGAME, clears isSuccess, tells the listener the game has exited, hides the banner and
     * stops pending actions, including the overlay's keep-on-top action, before the usual removal.
     */
    @Override
    public boolean remove() {
        LevelConfig.ENTERGAME = LevelConfig.PLAY;
        LevelConfig.isSuccess = false;
        //单独处理主界面需要的回归问题。
        enterGameListener.exitGame();
        GameStaticInstance.gameListener.hideBanner();
        if (loadingImage != null) {
            loadingImage.clearActions();
        }
        clearActions();
        Stage stage = getStage();
        if (stage != null) {
            removeActions(stage.getRoot());
        }

        return super.remove();
    }

}
