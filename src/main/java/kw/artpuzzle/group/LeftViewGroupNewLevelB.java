/*
 * Builds the main gallery view: a vertically scrolling table of level thumbnails under a floating
 * banner, with a top bar that holds the settings, collection and coin buttons. Rows of level items
 * are appended a row at a time, first around the saved level and then whenever the pane is
 * scrolled past 90%. When scrolling stops, the entries near the visible rows are copied from the
 * full preload maps into prePicTask. Tapping an item plays it, or opens a bottom panel to restart,
 * delete or view it, after an offline check. Each entry goes through openLevelGroup, then
 * enterGroup1, which adds a GameGroup and pauses this screen. The constructor's call order
 * matters, because the table layout reads the banner height and the entry animation reads the
 * items built in initTopView.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.constant.Constant;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.screen.BaseScreen;
import com.kw.gdx.utils.basier.BseInterpolation;
import com.kw.gdx.utils.log.NLog;
import com.kw.gdx.utils.log.StringUtils;
import com.kw.gdx.zip.PackZip;

import kw.artpuzzle.artUtils.CalUtils;
import kw.artpuzzle.bean.SignBean;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.csv.InitCsvData;
import kw.artpuzzle.csv.LevelOrder;
import kw.artpuzzle.dialog.MainCoinDialog;
import kw.artpuzzle.dialog.NoInterNetDialog;
import kw.artpuzzle.dialog.SettingDialog;
import kw.artpuzzle.flurry.FlurryConvertFireBaseUtils;
import kw.artpuzzle.listener.EnterGameListener;
import kw.artpuzzle.pref.ArtPuzzlePreferece;
import kw.artpuzzle.scroll.ScrollPane;
import kw.artpuzzle.signlistener.SignListener;
import kw.artpuzzle.theme.GameTheme;

/**
 * Every name looked up with findActor below (mainbg, top_bg, main_top, top_setting, line) must
 * exist in this layout, because findActor returns null for a missing name and the next call on it
 * would throw.
 */
@ScreenResource("cocos/mainView.json")
public class LeftViewGroupNewLevelB extends BaseGroup {

    /**
     * Content of the scroll pane: one row of empty spacer cells of height topEmptyH, then rows of
     * LevelItemGroup; enterGroup1 finds items in it by the name "levelItem" plus the level number.
     */
    private Table scrollPanelTable;
    /**
     * Scroll Y of the current level's row, recomputed by scrollPanelScrollY.
     */
    private float basePositionY = 0;
    /**
     * Still 0 when initTopView first centres the line, so the line starts centred at x 0; it is
     * set to the centre only after the line is moved into this group.
     */
    private float baseLinePositionX = 0;
    private Image taskIcon;
    private ScrollPane middleScrollPanel;
    private MainBannerGroup mainBannerGroup;
    /**
     * Top Y of the banner at rest; the banner is moved relative to this value.
     */
    private float baseFloatY;//初始y
    /**
     * The scroll amount at which the banner offset is zero; it moves with the scroll whenever the
     * banner hits either end of its range.
     */
    private float baseFloatUpdateY;//基准y
    /**
     * How far the banner may slide up, equal to its own height.
     */
    private float scrollDistance;
    /**
     * Makes the preload window be rebuilt only once per stop instead of every frame while the pane
     * is still.
     */
    private boolean isUpdate = false;
    /**
     * startY and endY bound the item Y range for lazy loading: from the top of the visible area to
     * one and a half screen heights below it.
     */
    private float startY = 0;
    private float endY = 0;
    /**
     * Items created during the first build near the current level; loadingEnterAnamtion animates
     * only these.
     */
    private Array<Actor> animationArrayActor;
    /**
     * Height of the spacer row, so the first level row starts below the banner.
     */
    private float topEmptyH = 0;
    /**
     * Set just before addPanel runs from the scroll pane and cleared at its end.
     */
    private boolean adding;// 防止多次添加
    private Image noPlayTip;
    /**
     * tiping is true while the tip animation runs; forcesclear is true while hidePlayTip's
     * fade-out runs, and lets a new tip override that fade.
     */
    private boolean tiping;
    private boolean forcesclear = false;
    /**
     * True only during the first loop of addPanel calls in initTopView, so only those items can
     * join animationArrayActor.
     */
    private boolean addActorTemp;
    /**
     * When false, the scroll pane stops sending its speed and touch state to signListener.
     */
    private boolean active = true;
    private SignListener signListener;
    private SignBean signBean;

    /**
     * The order below is required: initInstance sets the item limit before any row is built, and
     * initFloatPanel measures the banner before initTopView sizes the spacer row.
     * loadingEnterAnamtion then animates the items that initTopView collected.
     */
    public LeftViewGroupNewLevelB(final BaseScreen mainScreen, SignListener signListener) {
        super(mainScreen);
        this.signListener = signListener;
        isActive = true;
        this.signBean = new SignBean();
        this.tempDir = "left";
        LevelConfig.LOCKANIMATION = false;
        // The view is 96 units shorter than the game height.
        setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT - 96f);
        initInstance();
        initBg();
        setThemeColor();
        initFloatPanel();
        initTopView();
        loadingEnterAnamtion();
        // In guide mode the player is sent straight into level 1 without the fade.
        if (LevelConfig.guide) {
            enterPointIndex(1);
        }
    }

    /**
     * Enters a level at once by its order number, which must be a key of orderHashMap;
     * levelNumIndex becomes that entry's level number.
     */
    public void enterPointIndex(int enterLevelNum) {
        LevelConfig.levelNum = enterLevelNum;
        LevelConfig.levelNumIndex = InitCsvData.orderHashMap.get(enterLevelNum).getLevel_num();
        LevelConfig.ENTERGAME = LevelConfig.PLAY;
        openLevelGroup(true);
    }

    /**
     * Same as enterPointIndex, but with the current level saved in preferences.
     */
    public void playLastLevel() {
        LevelConfig.levelNum = ArtPuzzlePreferece.getInstance().getCurrentLevel();
        LevelConfig.levelNumIndex = InitCsvData.orderHashMap.get(LevelConfig.levelNum).getLevel_num();
        LevelConfig.ENTERGAME = LevelConfig.PLAY;
        openLevelGroup(true);
    }

    /**
     * Creates the banner before the table is built, because the banner's height sets both the
     * spacer row height and the banner's slide distance.
     */
    private void initFloatPanel() {
        mainBannerGroup = new MainBannerGroup(mainScreen);
        rootView.addActor(mainBannerGroup);
        mainBannerGroup.init(this);
        // The banner's top is placed 1145 above the screen's vertical offset, centred after
        // removing the horizontal offset.
        mainBannerGroup.setPosition(getWidth() / 2f - mainScreen.getOffsetX(), mainScreen.getOffsetY() + 1145f, Align.top);
        baseFloatY = mainBannerGroup.getY(Align.top);
        scrollDistance = mainBannerGroup.getHeight();
        topEmptyH = mainBannerGroup.getHeight();
    }

    public void enterDaily() {
        mainBannerGroup.enterDaily();

    }

    private void initInstance() {
        animationArrayActor = new Array<Actor>();
        // Item creation stops once levelScrollPanelIndex passes this count of preorder entries.
        this.maxLevelScrollPanelIndex = InitCsvData.preOrderHashMap.size;
        LevelConfig.maxLevelNum = maxLevelScrollPanelIndex;
    }

    /**
     * Marks the chosen item and hides its number badge and progress label, except in LOOK mode. It
     * then adds a GameGroup on the stage and pauses this screen; the GameGroup's runnable resumes
     * it.
     */
    private void enterGroup1() {
        LevelConfig.item = scrollPanelTable.findActor("levelItem" + LevelConfig.levelNum);
        LevelConfig.item.setKuangWhite();
        // Null when the chosen level is the last one built, so every callback below checks it
        // first.
        LevelConfig.itemNext = scrollPanelTable.findActor("levelItem" + (LevelConfig.levelNum + 1));
        if (LevelConfig.ENTERGAME != LevelConfig.LOOK) {
            LevelItemViewGroup cocosGroup = LevelConfig.item.getCocosGroup();
            Image item_num_bg = cocosGroup.findActor("item_num_bg");
            Label item_process = cocosGroup.findActor("item_process");
            item_num_bg.setVisible(false);
            item_process.setVisible(false);
        }
        GameGroup group = new GameGroup(game, mainScreen, new Runnable() {
            @Override
            public void run() {
                mainScreen.userResume();
            }
        });
        mainScreen.getStage().addActor(group);
        mainScreen.userPause();
        group.setEnterGameListener(new EnterGameListener() {

            @Override
            public void viewDwPosition() {
                // Scrolls back using LevelConfig.levelNum, because LEVEL is false.
                scrollPanelScrollY(false);
            }

            @Override
            public void showLoadingAnimation() {
                mainScreen.loadingAnimation();
                mainScreen.animationRemoveLoad();
            }

            @Override
            public void hideNextGroup() {
                if (LevelConfig.itemNext != null) {
                    LevelConfig.itemNext.getCocosGroup().setVisible(false);
                }
            }

            @Override
            public void passLevelBackMainScreen() {
                if (LevelConfig.itemNext != null) {
                    LevelConfig.itemNext.getCocosGroup().setVisible(false);
                    LevelConfig.itemNext.playingPic();
                    LevelConfig.itemNext.setStatus();
                }
            }

            @Override
            public void playNextLevel() {
                if (LevelConfig.itemNext != null) {
                    LevelConfig.itemNext.setStatus();
                }
                mainScreen.touchDisable();
                enterGroup1();
            }

            @Override
            public void flyStar() {
            }

            @Override
            public void exitGame() {
            }

        });

    }

    private void openLevelGroup() {
        openLevelGroup(false);
    }

    /**
     * Input is turned off first. The immediate path runs enterGroup1 at once. The other path sets
     * alpha to 0, waits 0.333 s and fades in over 0.4 s, so the game opens after about 0.733 s.
     */
    private void openLevelGroup(boolean immediately) {
        mainScreen.touchDisable();
        if (immediately) {
            SequenceAction sequenceAction = Actions.sequence(Actions.run(new Runnable() {

                @Override
                public void run() {
                    enterGroup1();

                }
            }), Actions.removeActor());
            // The sequence ends with removeActor, so the actor that runs it is removed right after
            // enterGroup1.
            new ShadowImageUtils(sequenceAction, mainScreen.getStage().getRoot());
        } else {
            SequenceAction sequenceAction = Actions.sequence(Actions.alpha(0), Actions.delay(0.333f), Actions.fadeIn(0.4f), Actions.run(new Runnable() {

                @Override
                public void run() {
                    enterGroup1();
                }
            }), Actions.removeActor());
            new ShadowImageUtils(sequenceAction, mainScreen.getStage().getRoot());
        }
    }

    /**
     * Gives the named child the theme's main colour; the child must exist.
     */
    private void setChildColor(Group parentActor, String childKey) {
        Actor child = parentActor.findActor(childKey);
        child.setColor(GameTheme.mainColor);
    }

    private void setThemeColor() {
        Group mainTop = rootView.findActor("main_top");
        setChildColor(mainTop, "top_title");
        Actor child = rootView.findActor("top_setting");
        child.setX(child.getX(Align.center), Align.center);
    }

    @Override
    protected void initBg() {
        Actor actor = rootView.findActor("mainbg");
        actor.setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT);
        actor.setPosition(360f, 590f, Align.center);
        actor.setColor(Color.valueOf("#d5d6c7"));
        Actor topBg = rootView.findActor("top_bg");
        topBg.setY(actor.getY(Align.top), Align.top);
        float x = topBg.getX(Align.center);
        topBg.setWidth(Constant.GAMEWIDTH);
        topBg.setX(x, Align.center);
        // The height grows by 4 with y unchanged, then y rises by 4, so the bar's top ends 8 above
        // the background's top and its bottom 4 higher.
        topBg.setHeight(topBg.getHeight() + 4f);
        topBg.setY(topBg.getY() + 4f);
        topBg.setColor(Color.valueOf("#e0dfd1"));

    }

    /**
     * Rebuilds prePicTask from the level numbers around the current scroll position;
     * prePicAllTaskIndex maps a level number to its task key. With gameRowNum 2 and scrollY 700:
     * begin row = 700/350*2 = 4, begin index = 4-2-1 = 1. If the screen holds ceil 4 rows,
     * visibleRowNum is 8, so levels 1 to 10 are checked.
     */
    private void updateTask() {
        int gameRowNum = CalUtils.gameRowNum();
        // Fewer than two per row is treated as two, so the window is never narrower than two
        // columns' worth.
        if (gameRowNum <= 2) {
            gameRowNum = 2;
        }
        int mailBeginRow = (int) (middleScrollPanel.getScrollY() / 350f * gameRowNum);
        int mailBeginIndex = mailBeginRow - gameRowNum - 1;
        int visibleRowNum = (int) ((float) Math.ceil(Constant.GAMEHIGHT / (350f * LevelConfig.levelItemScale)) * gameRowNum);
        prePicTask.clear();
        for (int i = 0; i < visibleRowNum + gameRowNum; i++) {
            if (prePicAllTaskIndex.containsKey(mailBeginIndex + i)) {
                if (prePicAllTask.get(prePicAllTaskIndex.get(mailBeginIndex + i)) == null) {
                    // Keys whose task is null are dropped from prePicAllTask instead of copied.
                    prePicAllTask.removeKey(prePicAllTaskIndex.get(mailBeginIndex + i));
                } else {
                    prePicTask.put(prePicAllTaskIndex.get((mailBeginIndex + i)),
                            prePicAllTask.get(prePicAllTaskIndex.get((mailBeginIndex + i))));
                }
            }
        }
    }

    public void mainUpdateTask() {
        updateTask();
    }

    /**
     * Adds one row of up to rowNum items, stopping early when the level list runs out. It returns
     * at once when every item already exists; that return skips clearing adding, so the scroll
     * pane makes no further calls.
     */
    private void addPanel(Table scrollPanelTable, int rowNum) {
        if (levelScrollPanelIndex > maxLevelScrollPanelIndex) {
            return;
        }
        for (int i = 0; i < rowNum; i++) {
            scrollPanelTable.add(createItemGroup()).padLeft(9f).padRight(9f).padTop(18f);
            // Example: max 5, rowNum 2, index 5: item 5 is added, the index becomes 6, and the row
            // ends with one item.
            if (levelScrollPanelIndex > maxLevelScrollPanelIndex) {
                break;
            }
        }
        scrollPanelTable.row();
        scrollPanelTable.pack();
        // 添加敬请期待
        if (levelScrollPanelIndex == maxLevelScrollPanelIndex + 1) {
            int j = (int) Math.floor(rowNum / 2f);
            for (int i = 0; i < rowNum; i++) {
                Group group = new Group();
                group.setSize(324f * LevelConfig.levelItemScale, 180f);
                if (i == j) {
                    Label label = new Label("More puzzles are coming soon", new Label.LabelStyle() {
                        {
                            font = Asset.getAsset().loadBitFont("cocos/font/inter-regular-30.fnt");
                        }
                    });
                    group.addActor(label);
                    label.setColor(Color.valueOf("#4c4c43"));
                    label.getColor().a = 0.7f;
                    // With an even row count the message cell is right of the centre, so the label
                    // is centred 12 to the left of that cell's edge, near the middle of the row;
                    // with an odd count it is centred in the middle cell.
                    if (rowNum % 2 == 0) {
                        label.setPosition(-12f, group.getHeight() / 2, Align.center);

                    } else {
                        label.setPosition(group.getWidth() / 2f, group.getHeight() / 2f, Align.center);
                    }
                }
                scrollPanelTable.add(group).padLeft(9f).padRight(9f);
            }
            scrollPanelTable.row();
            scrollPanelTable.pack();
        }
        adding = false;
    }

    /**
     * Builds the item for levelScrollPanelIndex and then advances the index. A missing preorder
     * entry is logged, and the index itself is used as the level number.
     */
    private LevelItemGroup createItemGroup() {
        LevelOrder levelOrder = InitCsvData.preOrderHashMap.get(levelScrollPanelIndex);
        int proLvNum = levelScrollPanelIndex;
        if (levelOrder != null) {
            proLvNum = levelOrder.getLevel_num();
        } else {
            NLog.e(levelScrollPanelIndex + ":" + "level order is null");
        }
        LevelItemGroup levelItemGroup = new LevelItemGroup(InitCsvData.preOrderHashMap, levelScrollPanelIndex, proLvNum,
                new LevelItemGroup.ItemListener() {

                    @Override
                    public void openLevel(final int levelId, final int levelScrollPanelIndex, int state, int num) {
                        if (state == LevelConfig.PLAYING) {
                            if (interNetDialog(levelScrollPanelIndex)) {
                                return;
                            }
                            LevelConfig.levelNum = levelScrollPanelIndex;
                            LevelConfig.levelNumIndex = levelId;
                            LevelConfig.ENTERGAME = LevelConfig.PLAY;
                            openLevelGroup();
                        } else {
                            BottomPanel bottomPanel = new BottomPanel(levelId, new SignListener() {
                                @Override
                                public void sign(Object message) {
                                    if (interNetDialog(levelScrollPanelIndex)) {
                                        return;
                                    }
                                    LevelConfig.levelNum = levelScrollPanelIndex;
                                    LevelConfig.levelNumIndex = levelId;
                                    int index = -1;
                                    if (message instanceof Integer) {
                                        index = (Integer) message;
                                    }
                                    if (index == 0) {
                                        LevelConfig.ENTERGAME = LevelConfig.PLAY;
                                        // Reports the restart with the level id, looked up by the
                                        // order number just stored.
                                        FlurryConvertFireBaseUtils.uiRestart(InitCsvData.orderHashMap.get(LevelConfig.levelNum).getLevel_id());
                                        openLevelGroup();
                                    } else if (index == 1) {
                                        if (!LevelConfig.useInocal) {
                                            // Deletes every file under version/level/level plus
                                            // levelId in local storage, then the folder; skipped
                                            // when useInocal is set.
                                            FileHandle deleteFileHandle = Gdx.files.local(InitCsvData.orderHashMap.get(levelScrollPanelIndex).getVersion() + "/level/level" + levelId);
                                            FileHandle[] list = deleteFileHandle.list();
                                            for (FileHandle file : list) {
                                                file.delete();
                                            }
                                            deleteFileHandle.delete();
                                        }
                                    } else if (index == 2) {
                                        LevelConfig.ENTERGAME = LevelConfig.LOOK;
                                        openLevelGroup();
                                    }
                                }
                            });
                            mainScreen.showDialog(bottomPanel);
                        }
                    }

                    @Override
                    public void addTask(int index, LevelItemGroup levelItemGroup) {
                        // Registers the item as a preload task under index and records level
                        // number to index, which updateTask and the scroll pane read.
                        prePicAllTask.put(index, levelItemGroup);
                        prePicAllTaskIndex.put(levelItemGroup.getLevelNum(), index);
                    }
                }) {
            @Override
            public void act(float delta) {
                super.act(delta);
                // An item whose picture status is 2 loads once its Y falls inside the startY to
                // endY window kept up to date by the scroll pane.
                if (getPicStatus() == 2) {
                    if (getY() < startY && getY() > endY) {
                        load();
                    }
                }
            }
        };
        levelItemGroup.setTip(new Runnable() {

            @Override
            public void run() {
                noPlayTip();
            }
        });
        levelItemGroup.initView();
        levelItemGroup.setCurrentOrder(levelScrollPanelIndex);
        levelScrollPanelIndex++;
        levelItemGroup.setGameMode(0);
        // Only during the first build. Example: levelNum 10, rowNum 2 gives (5-2)*2 = 6, so the
        // item created at index 5 (which leaves the index at 6) and every later one are collected.
        if (addActorTemp && (LevelConfig.levelNum / rowNum - 2) * rowNum <= levelScrollPanelIndex) {
            animationArrayActor.add(levelItemGroup);
        }
        return levelItemGroup;
    }

    /**
     * Creates the tip image on first use. A call is ignored while a tip is showing, unless a
     * forced hide is in progress. Otherwise the tip restarts: 0.2 s in, 1 s hold, 0.2 s out, then
     * tiping clears, for 1.4 s in all.
     */
    private void noPlayTip() {
        if (noPlayTip == null) {
            addActor(noPlayTip = new Image(Asset.getAsset().getTexture("common/cplTip.png")));
            noPlayTip.getColor().a = 0f;
            noPlayTip.setScale(0.7f);
            noPlayTip.setOrigin(Align.center);
            noPlayTip.setTouchable(Touchable.disabled);
        }
        if (!forcesclear && tiping) {
            return;
        }
        forcesclear = false;
        tiping = true;
        noPlayTip.clear();
        noPlayTip.addAction(Actions.sequence(
                Actions.parallel(Actions.fadeIn(0.2f, Interpolation.sineOut),
                        Actions.scaleTo(1f, 1f, 0.2f, Interpolation.sineOut)),
                Actions.delay(1f),
                Actions.parallel(Actions.fadeOut(0.2f, Interpolation.sineOut),
                        Actions.scaleTo(0.7f, 0.7f, 0.2f, Interpolation.sineOut)),
                Actions.run(() -> tiping = false)));
        noPlayTip.setPosition(getWidth() / 2, 100f, Align.center);
    }

    /**
     * Does nothing unless a tip is showing and no forced hide is running. Since tiping is set only
     * after the image exists, noPlayTip is non-null here.
     */
    public void hidePlayTip() {
        if (forcesclear) {
            return;
        }
        if (!tiping) {
            return;
        }
        forcesclear = true;
        noPlayTip.clear();
        noPlayTip.addAction(Actions.sequence(
                Actions.parallel(Actions.fadeOut(0.2f, Interpolation.sineOut),
                        Actions.scaleTo(0.7f, 0.7f, 0.2f, Interpolation.sineOut)),
                Actions.run(() -> {
                    tiping = false;
                    forcesclear = false;
                })));
    }

    /**
     * Moves main_top from the layout into this group and builds the top bar, then the scroll pane
     * and the initial rows. The rows are built around the level from LevelConfig when model is 0,
     * otherwise around the saved current level.
     */
    private void initTopView() {
        Group mainTopGroup = findActor("main_top");
        addActor(mainTopGroup);
        mainBannerGroup.toFloatPrePic();
        mainTopGroup.setX(Constant.GAMEWIDTH / 2f, Align.center);
        mainTopGroup.setY(getHeight(), Align.top);
        Actor title = mainTopGroup.findActor("top_title");
        Actor settingGroup = mainTopGroup.findActor("top_setting");
        mainScreen.actorOffset(settingGroup, Align.right);
        mainScreen.actorOffset(title, Align.left);
        Group taskGroup = new Group();
        taskGroup.setName("taskGroup");
        mainTopGroup.addActor(taskGroup);
        taskIcon = new Image(Asset.getAsset().getTexture("banner/collection.png"));
        taskGroup.addActor(taskIcon);
        taskGroup.setSize(68, 77);
        taskIcon.setPosition(taskGroup.getWidth() / 2f, taskGroup.getHeight() / 2 - 7f, Align.center);
        Actor setting = mainTopGroup.findActor("top_setting");
        // The collection button is placed 80 to the left of the settings button's centre.
        taskGroup.setPosition(setting.getX(Align.center) - 80f, setting.getY(Align.center), Align.center);
        taskGroup.setOrigin(Align.center);
        taskGroup.addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                getStage().addActor(new CollectionsGroup(mainScreen));
            }
        });
        settingGroup.setTouchable(Touchable.enabled);
        settingGroup.setOrigin(Align.center);
        settingGroup.addListener(new OrdinaryButtonListener(0.87f) {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mainScreen.getDialogManager().showDialog(new SettingDialog());
            }

        });
        Label labelTitle = mainTopGroup.findActor("top_title");
        labelTitle.setText("Gallery");
        labelTitle.setColor(Color.valueOf("#000000"));
        MainLeftTopCoinGroup coinGroup = new MainLeftTopCoinGroup(true);
        labelTitle.getParent().addActor(coinGroup);
        // The coin counter takes the title's left position, and the title is then removed.
        coinGroup.setPosition(labelTitle.getX(Align.left), labelTitle.getY(Align.center) - 6f, Align.left);
        coinGroup.setOrigin(Align.center);
        coinGroup.addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mainScreen.showDialog(new MainCoinDialog(null, true));
            }
        });
        labelTitle.remove();
        /** 中间的信息点panel **/
        scrollPanelTable = new Table();
        ArtPuzzlePreferece artPuzzlePreferece = ArtPuzzlePreferece.getInstance();
        int currentLevel = artPuzzlePreferece.getCurrentLevel();
        int len = ((LevelConfig.model == 0) ? LevelConfig.levelNum : currentLevel);
        // Example: level 20 gives 20/2+5 = 15 initial rows.
        int rowPageNum = len / 2 + 5;// 当前显示到第几行
        rowNum = CalUtils.gameRowNum();// 每一行的对象个数
        /** 横线 **/
        Actor line = findActor("line");
        line.setY(line.getY(Align.center) + mainScreen.getOffsetY());// 更新横线的Y值
        line.setColor(Color.valueOf("cc6256"));
        line.getColor().a = 0.6f;
        // Two per row gives 2*324 + 24 = 672 wide; the line is then hidden.
        line.setWidth(rowNum * 324 + (rowNum - 1) * 24);
        line.setX(baseLinePositionX, Align.center);
        line.setVisible(false);
        middleScrollPanel = new ScrollPane(scrollPanelTable, new ScrollPane.ScrollPaneStyle()) {
            private boolean fristEnter = true;
            private float scrollPanelCurrentScrollY;

            @Override
            public void act(float delta) {

                if (!fristEnter) {
                    scrollPanelCurrentScrollY = middleScrollPanel.getScrollY();
                    // Both branches compute the same window: startY is the table height minus the
                    // scroll, and endY is one and a half game heights lower.
                    startY = scrollPanelTable.getHeight() - scrollPanelCurrentScrollY;
                    endY = scrollPanelTable.getHeight() - scrollPanelCurrentScrollY - Constant.GAMEHIGHT * 1.5f;
                } else {
                    fristEnter = false;
                    scrollPanelCurrentScrollY = middleScrollPanel.getScrollY();
                    startY = scrollPanelTable.getHeight() - scrollPanelCurrentScrollY;
                    endY = scrollPanelTable.getHeight() - scrollPanelCurrentScrollY - Constant.GAMEHIGHT * 1.5f;
                }
                // Every frame, the current fling speed and touch-up state are sent to
                // signListener.
                if (active) {
                    if (signListener != null) {
                        signBean.setSpeed(getSpeed());
                        signBean.setTouchDown(isFlickScrollTouchUp());
                        signListener.sign(signBean);
                    }
                }

                super.act(delta);
                // The banner, paging and preload logic below run only while isUser is set.
                if (!isUser)
                    return;
                float visibleAmountY = getVisualAmountY();
                // The scroll amount is clamped to the table's scroll range before the banner
                // offset is derived.
                if (visibleAmountY < 0) {
                    visibleAmountY = 0;
                }
                if (visibleAmountY > scrollPanelTable.getPrefHeight() - middleScrollPanel.getHeight()) {
                    visibleAmountY = scrollPanelTable.getPrefHeight() - middleScrollPanel.getHeight();
                }
                if (visibleAmountY < Integer.MAX_VALUE && visibleAmountY > -Integer.MAX_VALUE) {
                    // The banner follows the content up to scrollDistance. Example: distance 200,
                    // base 1000: at 1100 the banner rises 100; at 1300 it pins at 200 and the base
                    // becomes 1100, so scrolling back to 1250 already brings it down 150.
                    float offsetY = baseFloatUpdateY - visibleAmountY;
                    mainBannerGroup.setY(baseFloatY - offsetY, Align.top);
                    mainBannerGroup.setOffsetY(offsetY);
                    // A positive offset (scrolled above the base) snaps the banner to rest and
                    // moves the base to the current scroll.
                    if (offsetY > 0) {
                        mainBannerGroup.setY(baseFloatY + 0, Align.top);
                        baseFloatUpdateY = visibleAmountY;
                        mainBannerGroup.setOffsetY(0);
                    } else if (offsetY < -scrollDistance) {
                        mainBannerGroup.setY(baseFloatY + scrollDistance, Align.top);
                        baseFloatUpdateY = visibleAmountY - scrollDistance;
                        mainBannerGroup.setOffsetY(-scrollDistance);
                    }
                }
                if (!adding) {
                    // Past 90% of the scroll range, another row is appended and the pane is
                    // validated so the new height counts.
                    if (getScrollPercentY() > 0.9f) {
                        adding = true;
                        addPanel(scrollPanelTable, rowNum);
                        middleScrollPanel.validate();
                    }
                }
                // 停止滚动时刷新预加载任务
                if (isFlickScrollTouchUp() && getFlingTimer() <= 0.01f) {
                    if (isUpdate)
                        return;
                    isUpdate = true;
                    // Example: scrollY 700 and rowNum 2 give (int)(870/350)=2, times 2 = row 4,
                    // begin index 4-2+1 = 3, then visibleRowNum+rowNum+2 level numbers are
                    // checked.
                    int mailBeginRow = (int) ((getScrollY() + 170f) / 350f) * rowNum;
                    int mailBeginIndex = mailBeginRow - rowNum + 1;
                    int visibleRowNum = (int) ((float) Math.ceil(Constant.GAMEHIGHT / (350f * LevelConfig.levelItemScale)) * rowNum);
                    prePicTask.clear();
                    for (int i = 0; i < visibleRowNum + rowNum + 2; i++) {
                        if (prePicAllTaskIndex.containsKey(mailBeginIndex + i)) {
                            if (prePicAllTask.get(prePicAllTaskIndex.get(mailBeginIndex + i)) != null) {
                                prePicTask.put(prePicAllTaskIndex.get(mailBeginIndex + i),
                                        prePicAllTask.get(prePicAllTaskIndex.get(mailBeginIndex + i)));
                            }
                        }
                    }
                } else {
                    isUpdate = false;
                    // Fast scrolling dismisses the tip.
                    if (getSpeed() > 10) {
                        hidePlayTip();
                    }
                }
            }
        };
        rootView.addActor(middleScrollPanel);
        Actor bg_top = findActor("top_bg");
        // Keeps the top background drawn over the scrolling content.
        bg_top.toFront();

        // The line's centre is converted to stage coordinates before it is reparented, and only
        // that Y is kept.
        Vector2 temp = new Vector2().set(line.getX(Align.center), line.getY(Align.center));
        line.getParent().localToStageCoordinates(temp);
        addActor(line);
        line.setPosition(Constant.GAMEWIDTH / 2f, temp.y, Align.center);
        baseLinePositionX = line.getX(Align.center);
        line.toFront();
        addActorTemp = true;
        // The spacer row is as tall as the banner, so the first level row starts below it.
        for (int j = 0; j < rowNum; j++) {
            Group group = new Group();
            group.setSize(324f * LevelConfig.levelItemScale, topEmptyH);
            scrollPanelTable.add(group).padLeft(9f).padRight(9f);
        }
        scrollPanelTable.row();
        scrollPanelTable.pack();
        for (int i = 0; i < rowPageNum; i++) {
            addPanel(scrollPanelTable, rowNum);
        }
        // Items added later by scrolling are not collected for the entry animation.
        addActorTemp = false;
        middleScrollPanel.setSize(Constant.GAMEWIDTH, getHeight() - 94f);
        middleScrollPanel.validate();
        // Scrolls to the current level before the pane is placed; basePositionY then stores the
        // resulting scroll.
        scrollPanelScrollY(false);

        middleScrollPanel.setY(-mainScreen.getOffsetY() + 48f - 3f, Align.bottom);
        middleScrollPanel.setX(360f, Align.center);
        basePositionY = middleScrollPanel.getScrollY();
        // Overscroll is allowed only vertically.
        middleScrollPanel.setOverscroll(false, true);
        middleScrollPanel.setupOverscroll(200, 100, 2000);
        baseFloatUpdateY = basePositionY;

    }

    /**
     * 改变左侧视图的滚动高度
     */
    public void scrollPanelScrollY(boolean LEVEL) {
        // The huge base makes the next frame's offset positive, so the banner snaps to rest and
        // the base is reset to the current scroll.
        baseFloatUpdateY = middleScrollPanel.getScrollY() + Integer.MAX_VALUE;
        /**Y轴距离 **/
        ArtPuzzlePreferece artPuzzlePreferece = ArtPuzzlePreferece.getInstance();
        int currentLevel = artPuzzlePreferece.getCurrentLevel();
        // Counts rows up to the level: saved level 9 with rowNum 2 gives 5; when model is 0 and
        // LEVEL is false, it is ceil(levelNum/rowNum).
        int len = (currentLevel + rowNum) / rowNum;
        if (LevelConfig.model == 0 && !LEVEL) {
            len = (LevelConfig.levelNum + rowNum - 1) / rowNum;
        }
        float rowHeight = 328f * LevelConfig.levelItemScale;
        if (LevelConfig.mainNeedLoadingAnmation == LevelConfig.LoadingEnterMain || LEVEL) {
            // With scale 1 and len 5, the loading case gives 3*328 + 2*18 + 24 = 1044 (1056 after
            // the +12), and otherwise 4*328 + 3*18 + 24 = 1390.
            basePositionY = (len - 2) * rowHeight + (len - 3) * 18 + 24;

        } else {
            basePositionY = (len - 1) * rowHeight + (len - 2) * 18 + 24;
        }
        middleScrollPanel.validate();
        middleScrollPanel.setScrollY(basePositionY + 12f);
        middleScrollPanel.updateVisualScroll();

    }

    /**
     * Returns true when the NoInterNetDialog was shown and the entry must stop. Online, it clears
     * noInternetLevel and allows entry.
     */
    private boolean interNetDialog(int levelScrollPanelIndex) {
        if (!GameStaticInstance.gameListener.isNetConnect()) {
            int currentPlayLevel = ArtPuzzlePreferece.getInstance().getCurrentPlayLevel();
            boolean sign = false;
            // Offline, only order numbers from currentPlayLevel-3 to currentPlayLevel+4 may open,
            // for example 7 to 14 for level 10. The level's package must also exist and pass
            // PackZip.check; an exception counts as a failed check.
            if (levelScrollPanelIndex > currentPlayLevel - 4) {
                currentPlayLevel = currentPlayLevel + 5;
                if (currentPlayLevel > levelScrollPanelIndex) {
                    LevelOrder order = InitCsvData.orderHashMap.get(levelScrollPanelIndex);
                    String path = StringUtils.append(order.getVersion() , "/level/level" , order.getLevel_num());
                    FileHandle fileHandle = null;
                    // Level 1 is read from internal assets, others from local storage.
                    if (levelScrollPanelIndex == 1) {
                        fileHandle = Gdx.files.internal(path);
                        if (fileHandle.exists()) {
                            try {
                                sign = PackZip.check(fileHandle);
                            } catch (Exception e) {

                            }
                            if (sign) {
                                return false;
                            }
                        }
                    } else {
                        fileHandle = Gdx.files.local(path);
                        if (fileHandle.exists()) {
                            try {
                                sign = PackZip.check(fileHandle);
                            } catch (Exception e) {

                            }
                            if (sign) {
                                return false;
                            }
                        }
                    }
                }
            }
            mainScreen.showDialog(new NoInterNetDialog());
            return true;
        }
        LevelConfig.noInternetLevel = -1;
        return false;
    }

    /**
     * After the loading screen, the flag is consumed and updateTask is scheduled after 3 s. Each
     * collected item then fades in and its "panel" child rises from 522.15 below to 6.34 above its
     * Y, then settles.
     */
    private void loadingEnterAnamtion() {
        if (mainBannerGroup != null)
            mainBannerGroup.toFront();
        if (LevelConfig.loadingEnter) {
            LevelConfig.loadingEnter = false;
            LevelConfig.mainNeedLoadingAnmation = LevelConfig.GameEnterMain;
            int gameRowNum = CalUtils.gameRowNum();
            float scale = 0.1f;
            float duration = 0.4667f;
            addAction(Actions.delay(3, Actions.run(new Runnable() {
                @Override
                public void run() {
                    mainUpdateTask();
                }
            })));
            int index = 0;
            for (Actor actor : getAnimationArrayActor()) {
                Group group = (Group) (actor);
                Actor panel = group.findActor("panel");
                float y = panel.getY();
                panel.setY(y - 522.15f);
                actor.getColor().a = 0;
                // Integer division staggers by row: with 3 per row, item 7 is in row 2 and starts
                // after 0.2 s.
                actor.addAction(Actions.sequence(Actions.delay(index / gameRowNum * scale),
                        Actions.fadeIn(0.333f, new BseInterpolation(0, 0.01f, 0.484f, 1))));
                panel.addAction(Actions.sequence(Actions.delay((index / gameRowNum * scale)),
                        Actions.moveTo(panel.getX(), y + 6.34f, duration, new BseInterpolation(0f, 0.01f, 0.484f, 1)),
                        Actions.moveTo(panel.getX(), y, 0.2333f, new BseInterpolation(0f, 0f, 0.342f, 1))));
                index++;
            }
        } else {
            // On other entries, except LoadingEnterMain, the loading screen's background fades out
            // over 0.4 s and its spinner is hidden.
            if (LevelConfig.mainNeedLoadingAnmation != LevelConfig.LoadingEnterMain) {
                mainScreen.loadingAnimation();// 播放first加载
                if (mainScreen.getLoadingImage() != null) {
                    mainScreen.getLoadingImage().findActor("gloading_bg").addAction(Actions.fadeOut(0.4f));
                    mainScreen.getLoadingImage().findActor("loading").setVisible(false);
                }
            }
        }
    }

    public Iterable<? extends Actor> getAnimationArrayActor() {
        return animationArrayActor;
    }

    /**
     * A short bounce of the pane: it jumps 10.24 down, rises to 5.45 above, drops to 5.45 below
     * and returns, taking 0.5 s in all.
     */
    public void enterAnimation() {
        {
            float scrollY = middleScrollPanel.getY();
            middleScrollPanel.addAction(Actions.sequence(
                    Actions.moveTo(middleScrollPanel.getX(), scrollY - 10.24f, 0f, null),
                    Actions.moveTo(middleScrollPanel.getX(), scrollY + 5.45f, 0.1333f, new BseInterpolation(0f, 0.01f, 0.75f, 1f)),
                    Actions.moveTo(middleScrollPanel.getX(), scrollY - 5.45f, 0.2f, new BseInterpolation(0.25f, 0f, 0.75f, 1f)),
                    Actions.moveTo(middleScrollPanel.getX(), scrollY, 0.166667f, new BseInterpolation(0.25f, 0f, 0.75f, 1f))));
        }
    }

    public void updateDailyFloat() {
        if (mainBannerGroup != null)
            mainBannerGroup.userResume();
    }

    public void updateFloatGroup() {
        mainBannerGroup.updateFloatGroup();
    }

    /**
     * Half a second after resuming, the preload window is rebuilt from the current scroll.
     */
    @Override
    public void userResume() {
        super.userResume();
        addAction(Actions.delay(0.5f, Actions.run(() -> {
            updateTask();
        })));
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * The pane height left below the banner at its current scale.
     */
    public float middleHeight() {
        return middleScrollPanel.getHeight() - mainBannerGroup.getHeight() * mainBannerGroup.getUserScale();
    }
}
