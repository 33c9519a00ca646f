/*
 * Builds the daily-puzzle section of the screen. A calendar group sits at the top, and under it a
 * resizable paper panel holds a scrolling table of level items for the calendar's year and month,
 * newest day first. The constructor order matters: initDay creates the calendar and sets
 * maxLevelScrollPanelIndex, scrollPanel reads that value to fill the table, and initEnterStatus
 * and dingwei need both the calendar and the table. Items are made by counting
 * levelScrollPanelIndex down to zero through addPanel and createItemGroup. Tapping an item runs
 * openLevel, which after a network check calls entermaingame to put a GameGroup on the stage.
 * Static LevelConfig fields (levelNum, item, ENTERGAME, model, rightRorrowStatus) carry the chosen
 * level and the panel state between these paths.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.NinePatch;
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
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.loader.SpineActor;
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
import kw.artpuzzle.artUtils.DailyUtils;
import kw.artpuzzle.bean.DateBean;
import kw.artpuzzle.bean.SignBean;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.csv.InitCsvData;
import kw.artpuzzle.csv.LevelOrder;
import kw.artpuzzle.dialog.NoInterNetDialog;
import kw.artpuzzle.dialog.UnloadLevelDialog;
import kw.artpuzzle.downLoad.DownUtils;
import kw.artpuzzle.flurry.FlurryConvertFireBaseUtils;
import kw.artpuzzle.listener.EnterGameListener;
import kw.artpuzzle.pref.ArtPuzzlePreferece;
import kw.artpuzzle.screen.UserBaseScreen;
import kw.artpuzzle.scroll.ScrollPane;
import kw.artpuzzle.signlistener.SignListener;

@ScreenResource("cocos/mainView2.json")
public class RightViewGroupNewLevelB extends BaseGroup {
    /**
     * Created in initDay. Its callbacks rebuild the table when the shown month changes, scroll the
     * table to a chosen day, and reset the list scroll to the top.
     */
    CalenderGroup calenderGroup;

    Table scrollPanelTable;
    /**
     * Day number of the next item to create. createItemGroup decrements it after each item, so a
     * value of zero or less means every day to show already has an item.
     */
    private int levelScrollPanelIndex = 1;
    /**
     * Items per table row, from CalUtils.gameRowNum(). The big-picture band gives two of these
     * columns per row to the enlarged item.
     */
    private int rowNum;
    private ScrollPane middleScrollPanel;
    /**
     * Reset to 1 at the start of each addPanel call and incremented per item, so it numbers items
     * only within the rows that one call adds.
     */
    private int indexLevelOrder = 1;
    private Group arrowGroup;
    private SpineActor rowSpine;
    /**
     * When true, the scroll pane sends its speed and touch-up state to signListener on every
     * frame.
     */
    private boolean active;
    private Image scrollBg;
    /**
     * Set on the first frame the pane is released with its fling timer at or below 0.01, and
     * cleared as soon as it is touched or flinging again.
     */
    private boolean isUpdate = false;
    private Runnable startRunnable;
    private SignListener signListener;
    private Group scrollGroup;
    /**
     * Set when a press starts on the arrow group and consumed by the panel's touchDown, so only
     * drags that begin on the arrow can resize the panel.
     */
    private boolean isValueTouch;
    private SignBean signBean;
    /**
     * Half the game height above a 1280 design height: with GAMEHIGHT 1400 it is 60. Panel_1 and
     * the calendar are shifted by it.
     */
    private float offsetY;
    /**
     * Becomes true once the day counter runs out and the spacer row is added. It makes later
     * addPanel calls return at once and ends the rebuild loop in the calendar callback.
     */
    private boolean nullFill;
    public static Actor newAnimationTarget;
    /**
     * Latch so one press toggles the panel at most once, even if both the drag handler and the
     * click reach arrowClick. It is cleared on each arrow touchDown.
     */
    private boolean scrollpaneRuned = false;

    /**
     * Stores the star-fly runnable and the scroll listener. The group is sized 96 units shorter
     * than the game height before the scroll group is built, because all scroll group heights are
     * derived from getHeight().
     */
    public RightViewGroupNewLevelB(BaseScreen screen, Runnable runnable, SignListener signListener) {
        super(screen);
        setName("RightViewGroupNewLevelB");
        this.startRunnable = runnable;
        this.signListener = signListener;
        isActive = true;
        tempDir = "right";
        offsetY = (Constant.GAMEHIGHT - 1280) / 2f;
        setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT - 96);
        // The override keeps the paper background, arrow strip and scroll pane following the
        // scroll group's height. The sizeTo actions in arrowClick and the drag handler therefore
        // resize all three every frame.
        scrollGroup = new Group() {
            @Override
            protected void sizeChanged() {
                super.sizeChanged();
                if (scrollBg != null) {
                    // Background stays 26 units taller than the group so its top edge shows above
                    // the list.
                    scrollBg.setSize(scrollGroup.getWidth(), scrollGroup.getHeight() + 26f);
                }
                if (arrowGroup != null) {
                    // arrowGroup is only created after scrollBg in scrollPanel, so scrollBg exists
                    // whenever this branch runs. The arrow is kept 35 units below the background
                    // top.
                    arrowGroup.setY(scrollBg.getHeight() - 35f, Align.top);
                }
                if (middleScrollPanel != null && scrollBg != null) {
                    // The pane stays 88 units shorter than the background, leaving room for the
                    // arrow strip at the top.
                    middleScrollPanel.setHeight(scrollBg.getHeight() - 88f);
                }
            }
        };
        // Each step here reads what the earlier steps created. The order is background, scroll
        // group, calendar, table, initial panel state, scroll position, then title layout.
        initBgPos();
        addActor(scrollGroup);
        initDay();
        scrollPanel();
        initEnterStatus();
        dingwei();
        initPosition();
    }


    /**
     * Spreads the title arrows by the width beyond 720 (144 + 576). With GAMEWIDTH 800, deltaWidth
     * is 80 and each arrow moves 40 outward from its own center. The divider line is widened to
     * GAMEWIDTH - 64 and re-centered on its old center.
     */
    private void initPosition() {
        Actor title_arrow_left = rootView.findActor("title_arrow_left");
        Actor title_Arrow_right = rootView.findActor("title_arrow_right");
        Actor calen_line_1 = rootView.findActor("calen_line_1");
        float deltaWidth = Constant.GAMEWIDTH - 144 - 576f;
        float centerX = title_arrow_left.getX(Align.center);
        title_arrow_left.setX(centerX - (deltaWidth / 2), Align.center);
        centerX = title_Arrow_right.getX(Align.center);
        title_Arrow_right.setX(centerX + (deltaWidth / 2), Align.center);

        centerX = calen_line_1.getX(Align.center);
        calen_line_1.setWidth(Constant.GAMEWIDTH - 64);
        calen_line_1.setX(centerX, Align.center);
    }

    public void initEnterStatus() {
        // Applies the stored arrow state. Status 1 starts with the panel collapsed to getHeight()
        // - 525 and the calendar at type 0. Otherwise the calendar hides its other rows and uses
        // type 1, and the panel keeps the height scrollPanel gave it. jiantou is called in both
        // cases.
        if (LevelConfig.rightRorrowStatus == 1) {
            rowSpine.setAnimation("heng1", false);
            scrollGroup.setSize(Constant.GAMEWIDTH, getHeight() - 525);
            calenderGroup.setType(0);
        } else {
            calenderGroup.hideOtherHang();
            calenderGroup.setType(1);
        }
        calenderGroup.jiantou();
    }

    private void initBgPos() {
        // Adds the daily background as the back-most child of Panel_1 and moves the panel by
        // offsetY - 48. The image is top-aligned at the panel's height so it hangs down from the
        // panel's top.
        final Image bg = new Image(Asset.getAsset().getTexture("cocos/daily/dailybg.png"));
        Group panel_1 = rootView.findActor("Panel_1");
        bg.setWidth(Constant.GAMEWIDTH);
        panel_1.addActor(bg);
        panel_1.setY(panel_1.getY() + offsetY - 48);
        bg.setX(panel_1.getX(Align.center), Align.center);
        bg.setY(panel_1.getHeight(), Align.top);
        bg.toBack();
    }

    @Override
    protected void initBg() {
        super.initBg();
    }

    private void initDay() {
        // Creates the calendar with three callbacks, then computes how many days to show. On the
        // current month this is today's day number (day 17 gives 17 items); on any other month it
        // is that month's day count. The counter starts from this value, so the newest day is
        // created first.
        calenderGroup = new CalenderGroup(rootView, new Runnable() {
            @Override
            public void run() {
                // Month-change rebuild: clearing the table and nullFill lets addPanel run again
                // from the new month's last day.
                scrollPanelTable.clear();
                nullFill = false;
                DateBean today = DailyUtils.currentDateBean();
                // Only the current month gets the enlarged item for its newest day.
                if (calenderGroup.getYear() == today.getYear()
                        && calenderGroup.getMonth() == today.getMonth()) {
                    bigPic = true;
                } else {
                    bigPic = false;
                }
                InitCsvData.readDailyData(calenderGroup.getYear(), calenderGroup.getMonth());
                if (DailyUtils.isCurrentMonth(calenderGroup.getYear(), calenderGroup.getMonth())) {
                    maxLevelScrollPanelIndex = DailyUtils.currentDateBean().getDay();
                } else {
                    maxLevelScrollPanelIndex = DailyUtils.currentMonthDay(calenderGroup.getYear(), calenderGroup.getMonth());
                }
                levelScrollPanelIndex = maxLevelScrollPanelIndex;
                rightAddEmpty();
                // Each addPanel call uses up one band of days. The loop stops when addPanel sets
                // nullFill after the counter reaches zero.
                while (true) {
                    addPanel(scrollPanelTable, rowNum);
                    if (nullFill) {
                        break;
                    }
                }
            }
        }, new SignListener() {
            @Override
            public void sign(Object data) {
                // Day callback: finds the item named for that day, calls tip on it, and scrolls so
                // the item sits near the top of the pane.
                if (data instanceof Integer) {
                    int index = (int) data;
                    Actor target = scrollPanelTable.findActor("levelItem" + index);
                    if (target == null) {
                        return;
                    }
                    boolean isItem = target instanceof LevelItemGroup;
                    if (isItem) {
                        ((LevelItemGroup) target).tip();
                    }
                    float y = target.getY(Align.center);
                    if (isItem) {
                        LevelItemGroup group = (LevelItemGroup) target;
                        if (group.isBig()) {
                            // An enlarged item sits inside a placeholder cell, so its position is
                            // taken from that cell's center, raised by one scaled item height plus
                            // 20.
                            target = target.getParent();
                            y = target.getY(Align.center) + 324 * LevelConfig.levelItemScale + 20;
                        }
                    }
                    // Scroll Y counts down from the table top while actor Y counts up from the
                    // bottom. With table height 3000, y 2500 and scale 1, the result is 3000 -
                    // 2500 - 180 = 320.
                    middleScrollPanel.setScrollY(scrollPanelTable.getHeight() - y - (324 / 2 + 18) * LevelConfig.levelItemScale);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Third callback puts the list back at its top.
                middleScrollPanel.setScrollY(0);
            }
        });
        rootView.addActor(calenderGroup);
        calenderGroup.setX(rootView.getWidth() / 2, Align.center);
        // Places the calendar 128 units below the root top after the offsetY shift.
        calenderGroup.setY(rootView.getHeight() + offsetY - 48 - 80, Align.top);
        if (DailyUtils.isCurrentMonth(calenderGroup.getYear(), calenderGroup.getMonth())) {
            maxLevelScrollPanelIndex = DailyUtils.currentDateBean().getDay();
        } else {
            maxLevelScrollPanelIndex = DailyUtils.currentMonthDay(calenderGroup.getYear(), calenderGroup.getMonth());
        }
        // Loads the shown month's order data so createItemGroup can look up each day's level.
        InitCsvData.readDailyData(calenderGroup.getYear(), calenderGroup.getMonth());
        levelScrollPanelIndex = maxLevelScrollPanelIndex;
    }

    /**
     * When true, the next addPanel call builds the two-row band with the enlarged item. addPanel
     * clears it once used.
     */
    private boolean bigPic;

    /**
     * 添加一行关卡（大图时为两行）
     */
    private void addPanel(Table levelScrollPanelTable, int rowNum) {
        // Returns once the spacer row exists, so no rows follow the last day. Normal mode adds up
        // to rowNum items in one row. Big mode adds two rows, each starting with two empty square
        // cells followed by rowNum - 2 items. With rowNum 4, one big call uses 1 + 2 + 2 = 5 days.
        if (nullFill) {
            return;
        }
        indexLevelOrder = 1;
        if (!bigPic) {
            for (int i = 0; i < rowNum; i++) {
                // Ends the row early once day 1 has been created.
                if (levelScrollPanelIndex <= 0) {
                    break; //防止出现空的关卡
                }
                final LevelItemGroup item = createItemGroup();
                item.initView();
                item.setIndexLevelOrder(indexLevelOrder++);
                levelScrollPanelTable.add(item).padLeft(9).padRight(9).padTop(0).padBottom(18);
            }
            levelScrollPanelTable.row();
            levelScrollPanelTable.pack();
        } else {
            if (levelScrollPanelIndex <= 0) {
                return; //防止出现空的关卡
            }
            final LevelItemGroup item = createItemGroup();
            item.initView(true);
            item.setIndexLevelOrder(indexLevelOrder++);
            item.setOrigin(Align.center);
            // Cleared here so only the first band of a fill uses the enlarged layout.
            bigPic = false;
            Group goup = null;
            for (int j = 0; j < 2; j++) {
                for (int i = 0; i < 2; i++) {
                    // Placeholder cell: one item square that passes touches only to its children,
                    // so only the enlarged item placed inside reacts.
                    Group actor = new Group();
                    actor.setTouchable(Touchable.childrenOnly);
                    levelScrollPanelTable.add(actor).padLeft(9).padRight(9).padTop(0).padBottom(18);
                    actor.setSize(324 * LevelConfig.levelItemScale, 324 * LevelConfig.levelItemScale);
                    // goup ends as the second placeholder of the second row, the cell whose
                    // top-left corner touches the other three placeholders.
                    if (i == 1) {
                        goup = actor;
                    }
                }
                for (int i = 0; i < rowNum - 2; i++) {
                    if (levelScrollPanelIndex <= 0) {
                        break; //防止出现空的关卡
                    }
                    final LevelItemGroup group = createItemGroup();
                    group.initView();
                    group.setIndexLevelOrder(indexLevelOrder++);
                    levelScrollPanelTable.add(group).padLeft(9).padRight(9).padTop(0).padBottom(18);
                }
                levelScrollPanelTable.row();
                levelScrollPanelTable.pack();
            }
            goup.addActor(item);
            // Scale is the placeholder height over one item size, so the item follows the size the
            // table gave the cell.
            item.setScale(goup.getHeight() / (324 * LevelConfig.levelItemScale));
            // Centers the item at the shared corner of the 2x2 placeholder block. y is the cell
            // middle plus half an item plus half the 18 bottom padding. x sits just left of the
            // cell's left edge, in the gap between columns.
            item.setPosition(-12, goup.getHeight() / 2 + 324 * LevelConfig.levelItemScale / 2 + 9, Align.center);
        }
        // After the last day, a row of rowNum empty cells 30 units high pads the bottom of the
        // list, and nullFill marks the table as complete.
        if (levelScrollPanelIndex <= 0) {
            nullFill = true;
            for (int i = 0; i < rowNum; i++) {
                final Group group = new Group();
                group.setSize(324 * LevelConfig.levelItemScale, 30);
                levelScrollPanelTable.add(group).padLeft(9).padRight(9);
            }
            levelScrollPanelTable.row();
            levelScrollPanelTable.pack();
        }
    }

    public void setPassItem() {
        // Delegates to the calendar.
        calenderGroup.flaySelect();
    }

    public void setFlyItem() {
        // If the current level's item is not in the table, updateData switches the calendar to the
        // current month before the lookup is repeated. LevelConfig.item can still end up null when
        // no item has that name.
        LevelItemGroup item = scrollPanelTable.findActor("levelItem" + LevelConfig.levelNum);
        if (item == null) {
            updateData();
        }
        LevelConfig.item = scrollPanelTable.findActor("levelItem" + LevelConfig.levelNum);
    }

    public void updateCalent() {
        // Public alias of updateData.
        updateData();
    }

    //进入游戏关卡
    public void entermaingame1(boolean b) {
        // Opens the game immediately, without the fade sequence used by entermaingame. Year and
        // month are read first so the calendar can be restored to the level's month. With b false,
        // LevelConfig.item is always refreshed; with b true, only when it is null.
        int year = LevelConfig.year;
        int month = LevelConfig.month;
        mainScreen.touchDisable();
        // rightListener runs on the next frame with NOUPDATEDAILYLEVEL set to true around it, and
        // the flag is reset afterwards.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                LevelConfig.NOUPDATEDAILYLEVEL = true;
                ((UserBaseScreen)mainScreen).rightListener();
                LevelConfig.NOUPDATEDAILYLEVEL = false;
            }
        });
        // Screen updates are paused while the game group is open and resumed by the runnable
        // passed to GameGroup.
        mainScreen.userPause();
        GameGroup gameGroup = new GameGroup(game, mainScreen, new Runnable() {
            @Override
            public void run() {
                mainScreen.userResume();
            }
        });
        if (!b) {
            setFlyItem();
        } else if (LevelConfig.item == null) {
            setFlyItem();
        }
        mainScreen.getStage().addActor(gameGroup);
        calenderGroup.showView(year, month);
        calenderGroup.updateCurrentPointIndex();
        calenderGroup.setFlayTargetActorName();
        calenderGroup.enterGameUpdateScrollY();
        // Outside LOOK mode, the item's number badge and progress label are hidden. This needs
        // LevelConfig.item to be set and its cocos group to hold both actors.
        if (LevelConfig.ENTERGAME != LevelConfig.LOOK) {
            Image num_bg = LevelConfig.item.getCocosGroup().findActor("item_num_bg");
            Label process = LevelConfig.item.getCocosGroup().findActor("item_process");
            num_bg.setVisible(false);
            process.setVisible(false);
        }
        // model 1 enables dingwei, which scrolls the list to the entered level now and again
        // whenever the game group calls viewDwPosition.
        LevelConfig.model = 1;
        dingwei();
        gameGroup.setEnterGameListener(new EnterGameListener() {
            @Override
            public void viewDwPosition() {
                dingwei();

            }

            @Override
            public void showLoadingAnimation() {
                mainScreen.loadingAnimation();
                mainScreen.animationRemoveLoad();
            }

            @Override
            public void passLevelBackMainScreen() {
                // After a passed level, the calendar is shown again on the captured month and
                // scrolled to the entered day.
                calenderGroup.showView(year, month);
                calenderGroup.updateCurrentPointIndex();
                calenderGroup.setFlayTargetActorName();
                calenderGroup.enterGameUpdateScrollY();
            }

            @Override
            public void exitGame() {

            }

            @Override
            public void hideNextGroup() {

            }

            @Override
            public void flyStar() {
                // flyStar runs the runnable given to the constructor.
                startRunnable.run();
            }

            @Override
            public void playNextLevel() {

            }
        });
    }

    private LevelItemGroup createItemGroup() {
        // Looks up the day's LevelOrder. When it is missing, the day number itself is used as the
        // level number and the gap is logged.
        LevelOrder levelOrder = InitCsvData.dailypreOrderHashMap.get(levelScrollPanelIndex);
        int level_num = levelScrollPanelIndex;
        if (levelOrder != null) {
            level_num = levelOrder.getLevel_num();
        } else {
            NLog.e(levelScrollPanelIndex + ":level order is null");
            System.out.println("xilaile" + levelScrollPanelIndex + ":level order is null" + LevelConfig.year + "    " + LevelConfig.month);
        }
        // bean records the month whose items are being created and its jiashuju flag, so act can
        // notice when that month's download finishes.
        bean.jiashuju = LevelConfig.jiashuju;
        bean.year = calenderGroup.getYear();
        bean.month = calenderGroup.getMonth();
        final LevelItemGroup item = new LevelItemGroup(1, calenderGroup.getYear(), calenderGroup.getMonth(), InitCsvData.dailypreOrderHashMap, levelScrollPanelIndex, level_num, new LevelItemGroup.ItemListener() {
            @Override
            public void openLevel(final int levelId, final int index, int status, int levelOrder) {
                // A negative level id shows UnloadLevelDialog instead of opening anything.
                if (levelId < 0) {
                    mainScreen.showDialog(new UnloadLevelDialog());
                    return;
                }
                // NOLOCK status goes straight to play mode after the network check. Other statuses
                // first show BottomPanel and act on the choice it returns.
                if (status == LevelConfig.NOLOCK) {
                    if (interNetDialog(index)) {
                        return;
                    }

                    LevelConfig.levelNum = index;
                    LevelConfig.levelNumIndex = levelId;
                    LevelConfig.ENTERGAME = LevelConfig.PLAY;
                    calenderGroup.setTouch();
                    // Stores the tapped item for the fly animation and for hiding its badges once
                    // the game opens.
                    LevelConfig.item = scrollPanelTable.findActor("levelItem" + LevelConfig.levelNum);
                    entermaingame();
                } else {
                    mainScreen.showDialog(new BottomPanel(levelId, new SignListener() {
                        @Override
                        public void sign(Object data) {
                            if (interNetDialog(index)) {
                                return;
                            }

                            LevelConfig.levelNum = index;
                            LevelConfig.levelNumIndex = levelId;
                            calenderGroup.setTouch();
                            LevelConfig.item = scrollPanelTable.findActor("levelItem" + LevelConfig.levelNum);
                            // The choice comes from the dialog's Integer. Any other data becomes
                            // -1, which only leaves the level fields set.
                            int choice;
                            if (data instanceof Integer) {
                                choice = (int) data;
                            } else {
                                choice = -1;
                            }
                            // Choice 0 restarts in play mode and reports the restart with the
                            // level id. Choice 1 deletes the files of the level's local folder,
                            // and then the folder, unless useInocal is set. Choice 2 opens in LOOK
                            // mode.
                            if (choice == 0) {
                                LevelConfig.ENTERGAME = LevelConfig.PLAY;
                                FlurryConvertFireBaseUtils.uiRestart(InitCsvData.dailyOrderHashMap.get(LevelConfig.levelNum).getLevel_id());
                                entermaingame();
                            } else if (choice == 1) {
                                if (!LevelConfig.useInocal) {
                                    // Folder path is version/year/month/level/level followed by
                                    // the level id.
                                    FileHandle local = Gdx.files.local(InitCsvData.dailyOrderHashMap.get(index).getVersion() + "/" + LevelConfig.year + "/" + LevelConfig.month + "/level/level" + levelId);
                                    FileHandle[] list = local.list();
                                    for (FileHandle fileHandle : list) {
                                        fileHandle.delete();
                                    }
                                    local.delete();
                                }
                            } else if (choice == 2) {
                                LevelConfig.ENTERGAME = LevelConfig.LOOK;
                                entermaingame();
                            }
                        }
                    }));
                }
            }

            @Override
            public void addTask(int index, LevelItemGroup levelItemGroup) {
                // Registers the item by day index in prePicAllTask and prePicTask, and maps its
                // level number back to the day index. Null items are ignored.
                if (levelItemGroup != null) {
                    prePicAllTask.put(index, levelItemGroup);
                    prePicAllTaskIndex.put(levelItemGroup.getLevelNum(), index);
                    prePicTask.put(index, levelItemGroup);
                }
            }
        }) {
            @Override
            public void act(float delta) {
                // Each item also calls load on every frame after its normal act.
                super.act(delta);
                load();
            }
        };
        // Decremented after construction, so each item consumes one day and the next item gets the
        // previous day.
        levelScrollPanelIndex--;
        return item;
    }

    //进入游戏关卡
    public void entermaingame() {
        // Default entry keeps an already chosen LevelConfig.item.
        entermaingame(true);
    }

    //进入游戏关卡
    public void entermaingame(boolean b) {
        // Touch is disabled at once. The sequence sets its actor to alpha 0, waits 0.333 s, fades
        // in over 0.4 s, builds and shows the game group, then removes the actor. The game appears
        // about 0.733 s after the tap. Unlike entermaingame1, this path does not set model or call
        // dingwei before showing the game.
        int year = LevelConfig.year;
        int month = LevelConfig.month;
        mainScreen.touchDisable();
        SequenceAction showGameGroup = Actions.sequence(
                Actions.alpha(0),
                Actions.delay(0.333f),
                Actions.fadeIn(0.4f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ((UserBaseScreen)mainScreen).rightListener();
                        mainScreen.userPause();
                        GameGroup gameGroup = new GameGroup(game, mainScreen, new Runnable() {
                            @Override
                            public void run() {
                                mainScreen.userResume();
                            }
                        });
                        // Same rule as entermaingame1 for refreshing LevelConfig.item.
                        if (!b) {
                            setFlyItem();
                        } else if (LevelConfig.item == null) {
                            setFlyItem();
                        }
                        mainScreen.getStage().addActor(gameGroup);
                        calenderGroup.showView(year, month);
                        calenderGroup.updateCurrentPointIndex();
                        calenderGroup.setFlayTargetActorName();
                        calenderGroup.enterGameUpdateScrollY();
                        if (LevelConfig.ENTERGAME != LevelConfig.LOOK) {
                            Image num_bg = LevelConfig.item.getCocosGroup().findActor("item_num_bg");
                            Label process = LevelConfig.item.getCocosGroup().findActor("item_process");
                            num_bg.setVisible(false);
                            process.setVisible(false);
                        }
                        gameGroup.setEnterGameListener(new EnterGameListener() {
                            @Override
                            public void viewDwPosition() {
                                dingwei();
                            }

                            @Override
                            public void showLoadingAnimation() {
                                mainScreen.loadingAnimation();
                                mainScreen.animationRemoveLoad();
                            }

                            @Override
                            public void passLevelBackMainScreen() {
                                calenderGroup.showView(year, month);
                                calenderGroup.updateCurrentPointIndex();
                                calenderGroup.setFlayTargetActorName();
                                calenderGroup.enterGameUpdateScrollY();
                            }

                            @Override
                            public void exitGame() {
                            }

                            @Override
                            public void hideNextGroup() {

                            }

                            @Override
                            public void flyStar() {
                                startRunnable.run();
                            }

                            @Override
                            public void playNextLevel() {

                            }
                        });
                    }
                }),
                Actions.removeActor()
        );
        // ShadowImageUtils receives the sequence and the stage root. The game group is only
        // created when the sequence reaches its run step.
        new ShadowImageUtils(showGameGroup, mainScreen.getStage().getRoot());
    }


    //创建走动的scrollpanel
    private void scrollPanel() {
        // Builds the list table and scroll pane, the paper background and arrow strip, and the two
        // resize listeners, then fills the table for the calendar's month. It must run after
        // initDay, which creates calenderGroup and sets maxLevelScrollPanelIndex.
        scrollPanelTable = new Table();
        scrollPanelTable.align(Align.top);
        signBean = new SignBean();
        rowNum = CalUtils.gameRowNum();
        middleScrollPanel = new ScrollPane(scrollPanelTable, new ScrollPane.ScrollPaneStyle()) {
            @Override
            public void act(float delta) {
                // Speed and touch-up state are sent before the pane's own act on each frame.
                if (active && signListener != null) {
                    signBean.setSpeed(this.getSpeed());
                    signBean.setTouchDown(isFlickScrollTouchUp());
                    signListener.sign(signBean);
                }
                super.act(delta);
                if (isFlickScrollTouchUp() && this.getFlingTimer() <= 0.01f) {
                    if (isUpdate) {
                        return;
                    }
                    isUpdate = true;
                } else {
                    isUpdate = false;
                }
            }
        };
        // Overscroll is allowed only vertically.
        middleScrollPanel.setOverscroll(false, true);
        middleScrollPanel.setupOverscroll(200, 100, 2000);
        // Initial height leaves 245 units above the panel. The background starts 50 units taller
        // than the group, and sizeChanged later keeps it 26 taller.
        scrollGroup.setSize(Constant.GAMEWIDTH, getHeight() - 245);
        final NinePatch ninePatch = new NinePatch(Asset.getAsset().getTexture("cocos/daily/paper.png"), 20, 20, 20, 20);
        scrollBg = new Image(ninePatch);
        scrollBg.setTouchable(Touchable.disabled);
        scrollBg.setHeight(scrollGroup.getHeight() + 50);
        scrollBg.setWidth(Constant.GAMEWIDTH);
        scrollGroup.addActor(scrollBg);
        arrowGroup = new Group();
        arrowGroup.setWidth(Constant.GAMEWIDTH);
        arrowGroup.setHeight(50);
        final Image arrow = new Image(Asset.getAsset().getTexture("cocos/daily/arrow.png"));
        // The arrow strip's top starts 36 units below the background top; sizeChanged later uses
        // 35.
        arrowGroup.setPosition(scrollGroup.getWidth() / 2, scrollBg.getHeight() - 36, Align.top);
        scrollGroup.addActor(arrowGroup);
        rowSpine = new SpineActor("spine/heng");
        arrowGroup.addActor(rowSpine);
        arrowGroup.setOrigin(Align.center);
        arrow.setPosition(Constant.GAMEWIDTH / 2, 25, Align.center);
        rowSpine.setPosition(arrow.getX(Align.center), arrow.getY(Align.center) - 5);
        scrollGroup.addActor(middleScrollPanel);
        scrollGroup.setY(0, Align.bottom);
        // Drag-to-resize on the whole group. touchDown keeps the distance from the touch to the
        // scroll group's top in reduceWidth, and drags only count when the press began on the
        // arrow.
        addListener(new ClickListener() {
            private boolean dragAble;
            private float reduceWidth;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                touchY = y;
                // scrollGroup sits at y 0, so its height is the y of its top edge in this group.
                reduceWidth = scrollGroup.getHeight() - touchY;
                if (isValueTouch) {
                    isValueTouch = false;
                    dragAble = true;
                } else {
                    dragAble = false;
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            public float touchY;

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                if (!dragAble) {
                    return;
                }
                // height keeps the grab point at the same distance below the panel top. A touch at
                // 700 on a 750-high panel gives reduceWidth 50, so dragging to 600 sets height
                // 650.
                float height = y + reduceWidth;
                // Only heights strictly between the collapsed (getHeight() - 525) and expanded
                // (getHeight() - 222) sizes are applied. After more than 20 units of movement,
                // arrowClick animates to the other state and the drag ends.
                if (height < getHeight() - 222 && height > getHeight() - 525) {
                    scrollGroup.setHeight(height);
                    if (Math.abs(y - touchY) > 20) {
                        arrowClick();
                        dragAble = false;
                    }
                }
            }
        });
        arrowGroup.addListener(new OrdinaryButtonListener(1) {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Arms the drag and clears the toggle latch for this new press.
                isValueTouch = true;
                scrollpaneRuned = false;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // A plain tap toggles the panel. If the drag already toggled it, scrollpaneRuned
                // makes this call return.
                arrowClick();
            }
        });
        // Integer division happens before Math.ceil, so 17 days with rowNum 4 gives row 4. The
        // loop then calls addPanel row + 2 times, and calls after the counter reaches zero return
        // through nullFill.
        double row = Math.ceil(maxLevelScrollPanelIndex / rowNum);
        levelScrollPanelIndex = maxLevelScrollPanelIndex;
        InitCsvData.readDailyData(calenderGroup.getYear(), calenderGroup.getMonth());
        // Spacer row added above the level rows.
        rightAddEmpty();
        final DateBean today = DailyUtils.currentDateBean();
        if (calenderGroup.getYear() == today.getYear()
                && calenderGroup.getMonth() == today.getMonth()) {
            bigPic = true;
        } else {
            bigPic = false;
        }
        for (int i = 0; i <= (1 + row); i++) {
            addPanel(scrollPanelTable, rowNum);
        }
        // The pane is sized after the fill, so validate lays out the filled table.
        middleScrollPanel.setSize(Constant.GAMEWIDTH, scrollBg.getHeight() - 88);
        middleScrollPanel.validate();
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    private void dingwei() {
        // Runs only when model is 1. It scrolls the pane so the item for LevelConfig.levelNum sits
        // near the top, using the same offset as the calendar day callback.
        if (1 == LevelConfig.model) {
            final Actor levelItemActor = scrollPanelTable.findActor("levelItem" + LevelConfig.levelNum);
            //防止出现空的关卡
            if (levelItemActor == null) {
                return;
            }
            float flyEndY = levelItemActor.getY(Align.center);
            if (levelItemActor instanceof LevelItemGroup) {
                final LevelItemGroup levelItemGroup = (LevelItemGroup) levelItemActor;
                if (levelItemGroup.isBig()) {
                    final Group parent = levelItemActor.getParent();
                    // For an enlarged item, the target is the placeholder cell's center raised by
                    // its height plus 180, scaled, plus 54.
                    flyEndY = parent.getY(Align.center) + (parent.getHeight() + 90 * 2) * LevelConfig.levelItemScale + 18 * 3;
                }
            }
            // validate comes first so the table height and actor positions are laid out.
            // updateVisualScroll makes the jump immediate rather than animated.
            middleScrollPanel.validate();
            middleScrollPanel.setScrollY(scrollPanelTable.getHeight() - flyEndY - (324 / 2 + 18) * LevelConfig.levelItemScale);
            middleScrollPanel.updateVisualScroll();
            middleScrollPanel.validate();
        }
    }

    private void rightAddEmpty() {
        // An empty 100 by 10 row placed above the level rows.
        Group group = new Group();
        scrollPanelTable.add(group);
        group.setSize(100, 10);
        scrollPanelTable.row();
    }

    private void arrowClick() {
        // Toggles rightRorrowStatus between 0 and 1. Status 1 collapses the panel to getHeight() -
        // 525 in 0.26667 s with heng1 and calendar type 0. Status 0 expands it to getHeight() -
        // 222 in 0.3 s with heng2 and type 1. The size actions fire sizeChanged on every frame, so
        // the background, arrow and pane follow.
        if (scrollpaneRuned) {
            return;
        }
        scrollpaneRuned = true;
        LevelConfig.rightRorrowStatus++;
        if (LevelConfig.rightRorrowStatus > 1) {
            LevelConfig.rightRorrowStatus = 0;
        }
        if (LevelConfig.rightRorrowStatus == 1) {
            rowSpine.setAnimation("heng1", false);
            scrollGroup.addAction(Actions.sequence(Actions.sizeTo(scrollGroup.getWidth(), getHeight() - 525, 0.26667f, new BseInterpolation(0, 0, 0.75f, 1))));
            calenderGroup.setScrollYAnimation(0);
            calenderGroup.setType(0);
        } else {
            rowSpine.setAnimation("heng2", false);
            scrollGroup.addAction(Actions.sequence(Actions.sizeTo(scrollGroup.getWidth(), getHeight() - 222, 0.3f, new BseInterpolation(0, 0, 0.75f, 1))));
            calenderGroup.setScrollYAnimation();
            calenderGroup.setType(1);
        }
        calenderGroup.jiantou();
    }

    private void touchManager() {
        // Blocks screen touches for 0.6 s, then re-enables them through a delayed action on this
        // group.
        GameStaticInstance.baseScreen.touchDisable();
        addAction(Actions.delay(0.6f, Actions.run(() -> {
            GameStaticInstance.baseScreen.touchEnable();
        })));
    }

    public void hidedDate() {
        calenderGroup.hideOtherHang();
    }

    private boolean interNetDialog(int level) {
        // Returns true when entry is blocked and NoInterNetDialog is shown. Online, it resets
        // noInternetLevel to -1 and allows entry. Offline, a level passes only if it is above
        // current - 4 and below current + 5 (current 10 admits 7 to 14), its local level file
        // exists, and PackZip.check passes. A check that throws counts as a failure.
        if (!GameStaticInstance.gameListener.isNetConnect()) {
            int dailyCurrentPlayLevel = ArtPuzzlePreferece.getInstance().getDailyCurrentPlayLevel();
            if (level > dailyCurrentPlayLevel - 4) {
                dailyCurrentPlayLevel += 5;
                if (dailyCurrentPlayLevel > level) {
                    LevelOrder levelOrder = InitCsvData.dailyOrderHashMap.get(level);
                    String absolutePath = StringUtils.append(levelOrder.getVersion() + "/", LevelConfig.year + "/" + LevelConfig.month + "/level/level", levelOrder.getLevel_num());
                    FileHandle local = Gdx.files.local(absolutePath);
                    if (local.exists()) {
                        try {
                            if (PackZip.check(local)) {
                                return false;
                            }
                        } catch (Exception e) {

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

    public void reset() {
        // Stops any running resize animation and sets the arrow spine to heng2 without changing
        // rightRorrowStatus.
        scrollGroup.clearActions();
        rowSpine.setAnimation("heng2", false);
    }

    public void updateData() {
        // Clears dailyItemGroup and loads the current month's data. It then shows that month in
        // the calendar, calls updatePanel and updatePoint, and scrolls both the calendar and the
        // list back to their tops.
        LevelConfig.dailyItemGroup = null;
        DateBean currentDateBean = DailyUtils.currentDateBean();
        InitCsvData.readDailyData(currentDateBean.getYear(), currentDateBean.getMonth());

        calenderGroup.showView(currentDateBean.getYear(), currentDateBean.getMonth());
        calenderGroup.updatePanel();
        calenderGroup.updatePoint();

        calenderGroup.setScrollY1();
        middleScrollPanel.setScrollY(0);
        middleScrollPanel.updateVisualScroll();
        calenderGroup.jiantou();
    }

    /**
     * Month that was last filled. toString joins year, month + 1 and "levelpre" with no separator,
     * so month 2 contributes "3". act looks for this key in DownUtils.successSet.
     */
    class Bean {
        private int year;
        private int month;
        private boolean jiashuju;

        @Override
        public String toString() {
            return "" + year + (month + 1) + "levelpre";
        }
    }

    private Bean bean = new Bean();

    public Vector2 convertStage() {
        // Returns the stage position of the center of the calendar's fly-target root group. As a
        // side effect, it scrolls the calendar to that target's row.
        DailyItemGroup flayTargetActor = calenderGroup.getFlayTargetActor();
        Group rootGroup = flayTargetActor.getRootGroup();
        float x = rootGroup.getX(Align.center);
        float y = rootGroup.getY(Align.center);
        Vector2 vector2 = new Vector2(x, y);
        calenderGroup.setScrollYf(flayTargetActor.getRow());
        return rootGroup.getParent().localToStageCoordinates(vector2);
    }

    public void enterAnimation() {
        // Drops the pane 27.24 units instantly, then eases it to +5.45, to -5.45 and back to its
        // start, over 0.1333 + 0.2 + 0.1667 = 0.5 s.
        float y = middleScrollPanel.getY();
        middleScrollPanel.addAction(Actions.sequence(
                Actions.moveTo(middleScrollPanel.getX(), y - 27.24f, 0),
                Actions.moveTo(middleScrollPanel.getX(), y + 5.45f, 0.1333f, new BseInterpolation(0, 0.01f, 0.75f, 1)),
                Actions.moveTo(middleScrollPanel.getX(), y - 5.45f, 0.2f, new BseInterpolation(0.25f, 0, 0.75f, 1)),
                Actions.moveTo(middleScrollPanel.getX(), y, 0.166667f, new BseInterpolation(0.25f, 0, 0.75f, 1))
        ));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // While the filled month is marked jiashuju, this checks each frame whether its download
        // key is in DownUtils.successSet. Once it is, the flag is cleared, the CSV is reread, and
        // direct table children with index -1 are flagged for update.
        if (bean.jiashuju) {
            if (DownUtils.successSet.contains(bean.toString())) {
                bean.jiashuju = false;
                InitCsvData.readDailyData(bean.year, bean.month);
                for (Actor actor : scrollPanelTable.getChildren()) {
                    if (actor instanceof LevelItemGroup) {
                        LevelItemGroup levelItemGroup = (LevelItemGroup) actor;
                        if (levelItemGroup.getIndex() == -1) {
                            levelItemGroup.setUpdate(true);
                        }
                    }
                }
            }
        }
    }

    private boolean isUpdatePosition = false;

    public void isUpdatePosition(boolean isUpdatePosition) {
        // Forwards the flag to the calendar and keeps a copy for the getter.
        calenderGroup.isUpdatePosition(isUpdatePosition);
        this.isUpdatePosition = isUpdatePosition;
    }

    public boolean isUpdatePosition() {
        return isUpdatePosition;
    }
}
