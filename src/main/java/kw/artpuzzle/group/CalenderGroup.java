/*
 * Renders a daily calendar as six week rows of seven day cells inside a vertical scroll pane, with
 * a weekday header and a month title in the outer view. showView fills the main grid from
 * DailyUtils dates and LevelHistoryUtils play records and writes the chosen day into LevelConfig,
 * while showView1 fills an off-screen copy used for slide transitions. Swipes and the title arrows
 * call leftMoveCalent or rightMoveCalent, which lock input, slide the grids and update year, month
 * and the week row currentPointIndex. Week view scrolls 64 units per row and leaves only that row
 * opaque.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ArrayMap;
import com.kw.gdx.constant.Constant;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.utils.basier.BseInterpolation;

import kw.artpuzzle.animation.ValueTool;
import kw.artpuzzle.artUtils.DailyUtils;
import kw.artpuzzle.asset.FontResource;
import kw.artpuzzle.bean.DateBean;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.history.LevelHistoryUtils;
import kw.artpuzzle.scroll.ScrollPane;
import kw.artpuzzle.signlistener.SignListener;

/**
 * Fixed 720 by 448 group holding the weekday header, the scroll pane with the main grid, the
 * off-screen month grid tempGroup and the seven-cell strip senvenGroup; the owner passes in the
 * root that holds the year_month label and the two title arrows.
 */
public class CalenderGroup extends Group {

    /**
     * Outer view searched by actor name for year_month, title_arrow_left and title_arrow_right;
     * those actors must already exist there when initAllPanel runs.
     */
    private Group rootView;
    // 显示的年份
    private int year;
    // 显示的月份
    private int month;
    /**
     * Hidden copy of the year_month label, built in initToolMan with the same font, scale, colour
     * and position, that fades in with the incoming month's text during yearMonthMoveAnimation.
     */
    private Label topYearMonthToolMan;
    // 显示日期的面板
    private Table gameTable;
    // DailyItemGroup[][] 用于保存日期节点，方便后续使用
    private DailyItemGroup[][] dailyItemGroups;
    /**
     * Receives whatever object a grid cell reports through its first listener; this class only
     * forwards it.
     */
    private SignListener signListener;
    // 1为周视图 0为月视图
    private int type = 1;
    /**
     * Seven cells of the strip senvenGroup; in week view each step copies one row of
     * dailyItemGroupsTemp into these before the strip slides in.
     */
    public DailyItemGroup[] sevenItemGroup;
    /**
     * Name of a main-grid cell (day_N) that getFlayTargetActor and flaySelect look up; set by
     * setFlayTargetActorName and by showView under resetPosition.
     */
    private String flayTargetActorName;
    // 获取当前的日期节点的Index
    private int currentDayIndex = 0;
    /**
     * Row (0 to 5) shown in week view; -1 scrolls to the top and, through hideOtherHang, leaves no
     * row opaque. Cells set it through their second listener, and the move methods step it between
     * 0 and maxDayIndex.
     */
    private int currentPointIndex = -1;
    // 底部 7天视图
    private Group senvenGroup;
    // 更新levelGroupx回调
    private Runnable updateLevelGroup;
    // 放置，切换月份使用的桌面
    private Group tempGroup;
    /**
     * Second 6 by 7 grid inside tempGroup, filled by showView1; in month view it shows the
     * incoming month, in week view it holds the month being stepped through and is the source of
     * the rows copied into sevenItemGroup.
     */
    private DailyItemGroup[][] dailyItemGroupsTemp;
    // 1为下一个月，-1为上一个月
    int dailyType = 0;
    /**
     * Owner callback run whenever a step crosses into another month, in either view.
     */
    private Runnable updatePosition;
    /**
     * Target row of the last setScrollYAnimation call, kept in a field so the run action at the
     * end of the tween can read it.
     */
    private int tepI = 0;
    /**
     * Scroll pane wrapping the main grid; its vertical scroll is always set in steps of 64 per
     * row.
     */
    private ScrollPane pane;
    /**
     * Row of the last numbered day of the most recently filled month; written by both showView and
     * showView1, so whichever ran last decides it. Example: a 31-day month with five leading
     * blanks ends at cell 40, which is row 5.
     */
    private int maxDayIndex;

    /**
     * Order matters: initScrollPanel creates gameTable, dailyItemGroups and pane before
     * initAllPanel fills and reads them. When rightRorrowStatus is 0 the first scroll to
     * currentPointIndex waits 0.02 s of actions and then one more frame through postRunnable, by
     * which time initAllPanel has set the row.
     */
    public CalenderGroup(Group root, Runnable runnable, SignListener signListener, Runnable updatePosition) {
        this.signListener = signListener;
        this.updateLevelGroup = runnable;
        this.updatePosition = updatePosition;
        setSize(720, 448);
        initScrollPanel();
        initAllPanel(root);
        if (LevelConfig.rightRorrowStatus == 0) {
            addAction(Actions.delay(0.02f, Actions.run(() -> {
                Gdx.app.postRunnable(() -> {
                    setScrollY(true);
                });
            })));
        }
    }

    /**
     * Only stores the mode; arrows and row visibility change the next time jiantou, hideOtherHang
     * or a move method reads it.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds the header, the main 6 by 7 grid inside a scroll pane, and the swipe listener that
     * turns a horizontal drag into a month or week step.
     */
    private void initScrollPanel() {
        dailyItemGroups = new DailyItemGroup[6][7];
        titileGroup();
        Group group = new Group();
        group.addActor(gameTable = new Table() {{
            row();
            pack();
            // Horizontal gap per column: the width left after a 40-unit margin and seven 72-wide
            // cells, split into seven, with half on each side of a cell. With a width of 720 this
            // is 176 / 7 ≈ 25.14, about 12.57 per side.
            float padleft = (Constant.GAMEWIDTH - 40 - 72 * 7) / (7.0f);
            for (int i = 0; i < 6; i++) {
                for (int k = 0; k < 7; k++) {
                    DailyItemGroup itemGroup = new DailyItemGroup();
                    // The row is stored so updateCurrentPointIndex can read back which week a day
                    // belongs to.
                    itemGroup.setRow(i);
                    dailyItemGroups[i][k] = itemGroup;
                    itemGroup.tofontStar();
                    // The first listener passes the cell's payload up to signListener; the second
                    // must pass an Integer row, which becomes currentPointIndex.
                    itemGroup.setAddListener(new SignListener() {
                        @Override
                        public void sign(Object o) {
                            signListener.sign(o);
                        }
                    }, new SignListener() {
                        @Override
                        public void sign(Object o) {
                            currentPointIndex = (int) o;
                        }
                    });
                    Cell c = add(itemGroup.getRootGroup());
                    c.padLeft(padleft / (2f));
                    c.padRight(padleft / (2f));
                    c.padTop(0);
                    c.padBottom(0);

                }
                row();
            }
            // Six more invisible rows add height below the real grid so the pane has scroll range
            // for the later rows; their cells are never referenced again.
            for (int i = 0; i < 6; i++) {
                for (int k = 0; k < 7; k++) {
                    DailyItemGroup itemGroup = new DailyItemGroup();
                    itemGroup.getRootGroup().setVisible(false);
                    add(itemGroup.getRootGroup()).padLeft(10 + 4).padRight(10).padTop(0).padBottom(0);
                }
                row();
            }
            pack();
        }});
        addActor(group);
        // The wrapper takes the table's height but the full game width, and the table is centred
        // in it; the move methods later snap gameTable back with moveToAligned(GAMEWIDTH / 2, y,
        // Align.bottom).
        group.setSize(gameTable.getWidth(), gameTable.getHeight());
        group.setSize(Constant.GAMEWIDTH, group.getHeight());
        gameTable.setX(Constant.GAMEWIDTH / (2f), Align.center);

        // Viewport of game width by 385, centred in this group; the scroll offset is set elsewhere
        // as 64 per row.
        pane = new ScrollPane(group, new ScrollPane.ScrollPaneStyle());
        pane.adjSetScrollSpeed(10f);
        pane.setRectangle(0, 0, 0, 0);
        addActor(pane);
        pane.setSize(Constant.GAMEWIDTH, 385);
        pane.layout();
        pane.setX(getWidth() / (2f), Align.center);
        // Swipe detection on the whole group: a drag to the right steps back through
        // leftMoveCalent, a drag to the left steps forward through rightMoveCalent.
        addListener(new ClickListener() {
            //0 无反应 1右 -1  左
            private int status;
            private float startX;
            private float startY;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Each press starts from status 0, so a plain tap never triggers a step.
                startX = x;
                startY = y;
                status = 0;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                float absX = x - startX;
                float absY = y - startY;
                // Drags whose summed x and y distance is under 60 are ignored and keep any status
                // already set. Example: a drag of (50, 20) sums to 70, is mostly horizontal and
                // positive, so status becomes 1.
                if (Math.abs(absX) + Math.abs(absY) < 60) {
                    return;
                }
                // A mainly vertical drag clears status, so only horizontal drags reach the step
                // methods on release.
                if (Math.abs(absX) > Math.abs(absY)) {
                    if (absX - 0 > 0) {
                        status = 1;
                    } else {
                        status = -1;
                    }
                } else {
                    status = 0;
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // The step is chosen on release from the last status; the move methods check
                // leftBtn or rightBtn themselves, so swipes past the allowed range only cause the
                // input lock.
                if (status == 1) {
                    leftMoveCalent();
                } else if (status == -1) {
                    rightMoveCalent();
                }
            }
        });
    }


    /**
     * Weekday header from Sunday to Saturday, using the same 72-wide cells and padding as the grid
     * so the columns line up, anchored at the top centre of this group; it reads getWidth and
     * getHeight, so setSize must have run first.
     */
    private Table titileGroup() {
        Table table = new Table() {{

            String[] strings = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

            float padleft = (Constant.GAMEWIDTH - 40 - 72 * 7) / (7.0f);
            for (int i = 0; i < 7; i++) {
                Label label = new Label(strings[i], new Label.LabelStyle() {{
                    this.font = FontResource.getInstance().inter;
                }});

                label.setColor(Color.valueOf("#78353e"));
                Group group = new Group();
                group.addActor(label);
                group.setSize(72, 64);
                label.setPosition(group.getWidth() / (2f), group.getHeight() / (2f), Align.center);
                Cell c = add(group);
                c.padLeft(padleft / (2f));
                c.padRight(padleft / (2f));
                c.padTop(0);
                c.padBottom(0);
            }
            pack();
        }};
        addActor(table);
        table.setPosition(getWidth() / (2f), getHeight(), Align.top);
        return table;
    }

    /**
     * Builds the off-screen copy of the grid inside tempGroup and fills it with the current year
     * and month; tempGroup is created before showView1 runs because showView1 searches it for the
     * selected day.
     */
    public void tempViewGroup() {
        dailyItemGroupsTemp = new DailyItemGroup[6][7];
        tempGroup = new Group();
        Table table = new Table() {{
            row();
            pack();
            float padleft = (Constant.GAMEWIDTH - 40 - 72 * 7) / (7.0f);
            for (int i = 0; i < 6; i++) {
                for (int k = 0; k < 7; k++) {
                    DailyItemGroup itemGroup = new DailyItemGroup();
                    dailyItemGroupsTemp[i][k] = itemGroup;
                    Cell c = add(itemGroup.getRootGroup());
                    c.padLeft(padleft / (2f));
                    c.padRight(padleft / (2f));
                    c.padTop(0);
                    c.padBottom(0);
                    itemGroup.tofontStar();
                }
                row();
            }
            for (int i = 0; i < 6; i++) {
                for (int k = 0; k < 7; k++) {
                    DailyItemGroup itemGroup = new DailyItemGroup();
                    itemGroup.getRootGroup().setVisible(false);
                    add(itemGroup.getRootGroup()).padLeft(10 + 4).padRight(10).padTop(0).padBottom(0);
                }
                row();
            }
            pack();
            setPosition(360, 0, Align.bottom);
        }};
        tempGroup.addActor(table);
        tempGroup.setSize(table.getWidth(), table.getHeight());
        DateBean dd = new DateBean();
        dd.setYear(year);
        dd.setMonth(month);
        showView1(dd.getYear(), dd.getMonth(), dailyItemGroupsTemp);
        addActor(tempGroup);
        // Parked below and to the right of the visible area; month steps slide it horizontally
        // from plus or minus GAMEWIDTH to x 0 while keeping this y.
        tempGroup.setY(-383);
        tempGroup.setX(Constant.GAMEWIDTH);
    }

    // 初始化面板
    private void initAllPanel(Group root) {
        rootView = root;
        DateBean date = DailyUtils.currentDateBean();
        // model 1 reopens the calendar on the month saved in LevelConfig, which setTouch stores;
        // otherwise it starts on today's month.
        if (LevelConfig.model == 1) {
            year = LevelConfig.year;
            month = LevelConfig.month;
        } else {
            year = date.getYear();
            month = date.getMonth();
        }
        // showView must run before initToolMan, which copies the title text it writes, and before
        // setUpdatePositionIndex, which reads the currentDayIndex it computes.
        showView(year, month);
        initToolMan();
        if (currentDayIndex == -1) {
            currentDayIndex = 0;
        }
        setUpdatePositionIndex();
        // tempViewGroup fills the temp grid, addBtnListener calls jiantou, which reads maxDayIndex
        // and currentPointIndex, and singgle creates senvenGroup, which the week steps animate.
        tempViewGroup();
        addBtnListener();
        select();
        singgle();
    }

    /**
     * Makes the week row follow the row found for the selected day by the last showView or
     * showView1.
     */
    public void setUpdatePositionIndex() {
        currentPointIndex = currentDayIndex;
    }

    /**
     * Clones the title label as topYearMonthToolMan in the same parent and writes the month name
     * from momthEng plus the year; the clone starts hidden.
     */
    private void initToolMan() {
        Label yearmonth = rootView.findActor("year_month");
        topYearMonthToolMan = new Label("", new Label.LabelStyle() {{
            this.font = yearmonth.getStyle().font;
        }});
        yearmonth.getParent().addActor(topYearMonthToolMan);
        yearmonth.setText(DailyUtils.momthEng[month] + " " + year);
        topYearMonthToolMan.setPosition(yearmonth.getX(Align.center), yearmonth.getY(Align.center), Align.center);
        topYearMonthToolMan.setAlignment(Align.center);
        topYearMonthToolMan.setFontScale(yearmonth.getFontScaleX(), yearmonth.getFontScaleY());
        topYearMonthToolMan.setColor(yearmonth.getColor());
        topYearMonthToolMan.setText(yearmonth.getText());
        topYearMonthToolMan.layout();
        topYearMonthToolMan.setVisible(false);
    }

    private void select() {
        Actor actor = gameTable.findActor("day_" + month);
        if (actor != null) {
            actor.getUserObject();
        }
    }

    // 初始化左右滑动
    private void addBtnListener() {
        // Sets each arrow's touchability and fade from leftBtn and rightBtn before the click
        // listeners are attached.
        jiantou();
        rootView.findActor("title_arrow_left").setTouchable(Touchable.enabled);
        rootView.findActor("title_arrow_left").addListener(new OrdinaryButtonListener(0.85f) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                leftMoveCalent();
            }
        });

        rootView.findActor("title_arrow_right").addListener(new OrdinaryButtonListener(0.85f) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                rightMoveCalent();
            }
        });
    }

    /**
     * Shows and enables an arrow when leftBtn or rightBtn allows a step, otherwise fades it out
     * over 0.1 s and disables it; the move methods call it once year and month have changed.
     */
    public void jiantou() {
        Actor rightactor = rootView.findActor("title_arrow_right");
        Actor leftactor = rootView.findActor("title_arrow_left");
        if (leftBtn()) {
            leftactor.setTouchable(Touchable.enabled);
            leftactor.addAction(Actions.fadeIn(0.1f));
        } else {
            leftactor.setTouchable(Touchable.disabled);
            leftactor.addAction(Actions.fadeOut(0.1f));
        }
        if (rightBtn()) {
            rightactor.setTouchable(Touchable.enabled);
            rightactor.addAction(Actions.fadeIn(0.1f));
        } else {
            rightactor.setTouchable(Touchable.disabled);
            rightactor.addAction(Actions.fadeOut(0.1f));
        }
    }

    /**
     * Month view allows a backward step only while compareYearMonth(dailyStartYear,
     * dailyStartMonth, year, month) is positive; week view also allows it when the result is zero
     * and the current row is above row 0, so the first week of the start month is the stop.
     */
    public boolean leftBtn() {
        if (type == 0) {
            int index = DailyUtils.compareYearMonth(LevelConfig.dailyStartYear, LevelConfig.dailyStartMonth, getYear(), getMonth());
            if (index > 0) {
                return true;
            }
            return false;
        } else {
            int index = DailyUtils.compareYearMonth(LevelConfig.dailyStartYear, LevelConfig.dailyStartMonth, getYear(), getMonth());
            if (index > 0) {
                return true;
            } else if (index < 0) {
                return false;
            }
            if (currentPointIndex <= 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * Forward steps are allowed while compareYearMonth(year, month) is negative; after that month
     * view stops, while week view still steps down to maxDayIndex. Example: currentPointIndex 3
     * with maxDayIndex 4 in that last month allows one more week step.
     */
    public boolean rightBtn() {
        if (type == 0) {
            int index = DailyUtils.compareYearMonth(getYear(), getMonth());
            if (index < 0) {
                return true;
            }
            return false;
        } else {
            int index = DailyUtils.compareYearMonth(getYear(), getMonth());
            if (index < 0) {
                return true;
            }
            if (currentPointIndex >= maxDayIndex) {
                return false;
            }
            return true;
        }
    }

    // 向右滑动
    private void rightMoveCalent() {
        touchManager();
        if (!rightBtn()) {
            return;
        }
        dailyType = 0;
        if (type == 0) {
            // dailyType 1 is the offset passed to jisuanDate. yearMonthMoveAnimation starts while
            // year and month still hold the old month, because it derives the incoming title from
            // them.
            dailyType = 1;
            yearMonthMoveAnimation(1);
            DateBean date = DailyUtils.jisuanDate(year, month, dailyType);
            showView1(date.getYear(), date.getMonth(), dailyItemGroupsTemp);
            float y = gameTable.getY();
            float tempY = tempGroup.getY();
            tempGroup.setX(Constant.GAMEWIDTH);
            tempGroup.setVisible(true);
            // tempGroup slides from x GAMEWIDTH to 0 while gameTable slides out to -GAMEWIDTH,
            // both over 0.433 s; gameTable then jumps back to centre and tempGroup is hidden.
            tempGroup.addAction(Actions.sequence(
                    Actions.moveTo(0, tempY, 0.433f, new BseInterpolation(0, 0, 0.75f, 1)))
            );
            gameTable.addAction(Actions.sequence(
                    Actions.moveTo(-Constant.GAMEWIDTH, y, 0.433f, new BseInterpolation(0, 0, 0.75f, 1)),
                    Actions.parallel(Actions.run(() -> {
                                tempGroup.setVisible(false);
                            }),
                            Actions.moveToAligned(Constant.GAMEWIDTH / 2f, y, Align.bottom, 0f)
                    )
            ));
            // At 0.4299 s, just before the slide ends, the owner refreshes and showView redraws
            // the main grid with the new month, so the jump back shows the month the temp grid was
            // displaying.
            senvenGroup.addAction(Actions.sequence(Actions.delay(0.4299f),
                    Actions.run(() -> {
                        updateLevelGroup.run();
                        showView(date.getYear(), date.getMonth());
                        updatePosition.run();
                    })
            ));
            // year and month change halfway, at 0.233 s, so jiantou evaluates the arrows against
            // the new month.
            gameTable.addAction(Actions.delay(0.233f, Actions.run(() -> {
                year = date.getYear();
                month = date.getMonth();
                jiantou();
            })));

        } else if (type == 1) {
            // Within the month: advance the row and copy that row of dailyItemGroupsTemp, which
            // still holds the displayed month, into the strip cells.
            if (currentPointIndex < maxDayIndex) {
                currentPointIndex++;
                for (int i = 0; i < 7; i++) {
                    DailyItemGroup group1 = dailyItemGroupsTemp[currentPointIndex][i];
                    DailyItemGroup mao = sevenItemGroup[i];
                    Group senvengroup = mao.getRootGroup();
                    // Each strip cell copies visibility, star, number text and colour from its
                    // source cell; the number uses passColor for cells flagged isOld and weiColor
                    // otherwise.
                    senvengroup.setVisible(group1.getRootGroup().isVisible());
                    Actor star1 = group1.getRootGroup().findActor("daily_star");
                    Label numlabel1 = group1.getRootGroup().findActor("daily_num");
                    Actor zhonggong = senvengroup.findActor("daily_circle");
                    Actor star = senvengroup.findActor("daily_star");
                    Label tianshu = senvengroup.findActor("daily_num");
                    star.setVisible(star1.isVisible());
                    tianshu.setVisible(numlabel1.isVisible());
                    tianshu.setText(numlabel1.getText());
                    if (group1.isOld) {
                        tianshu.setColor(group1.passColor());
                    } else {
                        tianshu.setColor(group1.weiColor());
                    }
                    // The daily_circle ring and selectColor mark only the cell named
                    // day_<LevelConfig.day>, and only when the shown month is LevelConfig's month.
                    if (year == LevelConfig.year && month == LevelConfig.month) {
                        if (group1.getRootGroup().getName().equals("day_" + LevelConfig.day)) {
                            tianshu.setColor(group1.selectColor());
                            zhonggong.setVisible(true);
                        } else {
                            zhonggong.setVisible(false);
                        }
                    } else {
                        zhonggong.setVisible(false);
                    }
                }
            } else {
                // Past the last row: move to the next month, fill the temp grid with it, which
                // also sets maxDayIndex for that month, and copy its row 0.
                dailyType = 1;
                yearMonthMoveAnimation(1);
                DateBean date = DailyUtils.jisuanDate(year, month, dailyType);
                showView1(date.getYear(), date.getMonth(), dailyItemGroupsTemp);
                currentPointIndex = 0;
                for (int i = 0; i < 7; i++) {
                    DailyItemGroup group1 = dailyItemGroupsTemp[currentPointIndex][i];
                    DailyItemGroup mao = sevenItemGroup[i];
                    Group senvengroup = mao.getRootGroup();
                    senvengroup.setVisible(group1.getRootGroup().isVisible());
                    Actor star1 = group1.getRootGroup().findActor("daily_star");
                    Label numlabel1 = group1.getRootGroup().findActor("daily_num");
                    Actor zhonggong = senvengroup.findActor("daily_circle");
                    Actor star = senvengroup.findActor("daily_star");
                    Label tianshu = senvengroup.findActor("daily_num");
                    star.setVisible(star1.isVisible());
                    tianshu.setVisible(numlabel1.isVisible());
                    tianshu.setText(numlabel1.getText());
                    if (group1.isOld) {
                        tianshu.setColor(group1.passColor());
                    } else {
                        tianshu.setColor(group1.weiColor());
                    }
                    if (date.getYear() == LevelConfig.year && date.getMonth() == LevelConfig.month) {
                        if (group1.getRootGroup().getName().equals("day_" + LevelConfig.day)) {
                            tianshu.setColor(group1.selectColor());
                            zhonggong.setVisible(true);
                        } else {
                            zhonggong.setVisible(false);
                        }

                    } else {
                        zhonggong.setVisible(false);
                    }
                }
            }
            //周切成月
            if (dailyType != 0) {
                updatePosition.run();
            }
            // Refills the temp grid for jisuanDate(year, month, dailyType), the month this step
            // lands in, so the next week step copies rows from the month on screen.
            DateBean date = DailyUtils.jisuanDate(year, month, dailyType);
            showView1(date.getYear(), date.getMonth(), dailyItemGroupsTemp);

            float y = gameTable.getY();
            // The strip enters from the right edge to the centre over 0.433 s while gameTable
            // slides out to the left.
            float tempY = senvenGroup.getY(Align.center);
            senvenGroup.setVisible(true);
            senvenGroup.setX(Constant.GAMEWIDTH, Align.left);
            senvenGroup.addAction(Actions.moveToAligned(getWidth() / 2f, tempY, Align.center, 0.433f, new BseInterpolation(0, 0, 0.75f, 1)));
            // At 0.2299 s year and month take the landed month and the arrows are re-evaluated.
            senvenGroup.addAction(Actions.sequence(Actions.delay(0.2299f),
                    Actions.run(() -> {
                        year = date.getYear();
                        month = date.getMonth();
                        jiantou();
                    })
            ));
            // At 0.4299 s the main grid is redrawn only if the month changed, and hideOtherHang
            // leaves only the new row opaque.
            senvenGroup.addAction(Actions.sequence(Actions.delay(0.4299f),
                    Actions.run(() -> {
                        if (dailyType != 0) {
                            updateLevelGroup.run();
                            showView(date.getYear(), date.getMonth());
                        }
                        hideOtherHang(currentPointIndex);
                    })
            ));
            // After the slide-out finishes, gameTable is scrolled to the already advanced
            // currentPointIndex while off screen, then jumps back under the strip, which is
            // hidden.
            gameTable.addAction(Actions.sequence(
                    Actions.moveTo(-Constant.GAMEWIDTH, y, 0.433f, new BseInterpolation(0, 0, 0.75f, 1)),
                    Actions.run(() -> {
                        setScrollY();
                        pane.updateVisualScroll();
                        pane.validate();
                    }),
                    Actions.parallel(Actions.run(() -> {
                        senvenGroup.setVisible(false);
                    }), Actions.moveToAligned(Constant.GAMEWIDTH / 2f, y, Align.bottom, 0f))
            ));
        }

    }

    // 向左滑动
    private void leftMoveCalent() {
        touchManager();
        if (!leftBtn()) {
            return;
        }
        dailyType = 0;
        if (type == 0) {
            // Here the temp grid is filled before yearMonthMoveAnimation; both only read year and
            // month, which stay unchanged until the 0.2333 s action.
            dailyType = -1;
            DateBean date = DailyUtils.jisuanDate(year, month, -1);
            showView1(date.getYear(), date.getMonth(), dailyItemGroupsTemp);
            yearMonthMoveAnimation(dailyType);
            float y = gameTable.getY();
            float tempY = tempGroup.getY();
            tempGroup.setX(-Constant.GAMEWIDTH);
            tempGroup.setVisible(true);
            tempGroup.addAction(Actions.sequence(
                    Actions.moveTo(0, tempY, 0.433f, new BseInterpolation(0, 0, 0.75f, 1)))
            );
            gameTable.addAction(Actions.sequence(
                    Actions.moveTo(Constant.GAMEWIDTH, y, 0.433f, new BseInterpolation(0, 0, 0.75f, 1)),
                    Actions.parallel(Actions.run(() -> {
                                tempGroup.setVisible(false);
                            }),
                            Actions.moveToAligned(Constant.GAMEWIDTH / 2f, y, Align.bottom, 0f)
                    )
            ));
            // Redraw at 0.4333 s, just after the 0.433 s slide has ended.
            gameTable.addAction(Actions.delay(0.4333f,
                    Actions.run(() -> {
                        updateLevelGroup.run();
                        showView(date.getYear(), date.getMonth());
                        updatePosition.run();
                    })
            ));
            gameTable.addAction(Actions.delay(0.2333f, Actions.run(() -> {
                year = date.getYear();
                month = date.getMonth();
                jiantou();
            })));

        } else if (type == 1) {
            // Within the month the previous row is copied, using the unchanged year and month for
            // the selection ring.
            if (currentPointIndex > 0) {
                currentPointIndex--;
                for (int i = 0; i < 7; i++) {
                    DailyItemGroup group1 = dailyItemGroupsTemp[currentPointIndex][i];
                    DailyItemGroup mao = sevenItemGroup[i];
                    Group senvengroup = mao.getRootGroup();
                    senvengroup.setVisible(group1.getRootGroup().isVisible());
                    Actor star1 = group1.getRootGroup().findActor("daily_star");
                    Label numlabel1 = group1.getRootGroup().findActor("daily_num");
                    Actor zhonggong = senvengroup.findActor("daily_circle");
                    Actor star = senvengroup.findActor("daily_star");
                    Label tianshu = senvengroup.findActor("daily_num");
                    star.setVisible(star1.isVisible());
                    tianshu.setVisible(numlabel1.isVisible());
                    tianshu.setText(numlabel1.getText());
                    if (group1.isOld) {
                        tianshu.setColor(group1.passColor());
                    } else {
                        tianshu.setColor(group1.weiColor());
                    }
                    if (year == LevelConfig.year && month == LevelConfig.month) {
                        if (group1.getRootGroup().getName().equals("day_" + LevelConfig.day)) {
                            zhonggong.setVisible(true);
                            tianshu.setColor(group1.selectColor());
                        } else {
                            zhonggong.setVisible(false);
                        }
                    } else {
                        zhonggong.setVisible(false);
                    }
                }
            } else {
                dailyType = -1;
                yearMonthMoveAnimation(-1);
                DateBean date = DailyUtils.jisuanDate(year, month, dailyType);
                showView1(date.getYear(), date.getMonth(), dailyItemGroupsTemp);
                // showView1 for the previous month has just set maxDayIndex, so the row lands on
                // that month's last week. Example: a previous month whose last day falls in row 4
                // gives currentPointIndex 4.
                currentPointIndex = maxDayIndex;
                for (int i = 0; i < 7; i++) {
                    DailyItemGroup group1 = dailyItemGroupsTemp[currentPointIndex][i];
                    DailyItemGroup mao = sevenItemGroup[i];
                    Group senvengroup = mao.getRootGroup();
                    senvengroup.setVisible(group1.getRootGroup().isVisible());
                    Actor star1 = group1.getRootGroup().findActor("daily_star");
                    Label numlabel1 = group1.getRootGroup().findActor("daily_num");
                    Actor zhonggong = senvengroup.findActor("daily_circle");
                    Actor star = senvengroup.findActor("daily_star");
                    Label tianshu = senvengroup.findActor("daily_num");
                    star.setVisible(star1.isVisible());
                    tianshu.setVisible(numlabel1.isVisible());
                    tianshu.setText(numlabel1.getText());
                    if (group1.isOld) {
                        tianshu.setColor(group1.passColor());
                    } else {
                        tianshu.setColor(group1.weiColor());
                    }
                    if (date.getYear() == LevelConfig.year && date.getMonth() == LevelConfig.month) {
                        if (group1.getRootGroup().getName().equals("day_" + LevelConfig.day)) {
                            zhonggong.setVisible(true);
                            tianshu.setColor(group1.selectColor());
                        } else {
                            zhonggong.setVisible(false);
                        }

                    } else {
                        zhonggong.setVisible(false);
                    }
                }
            }
            //周切成月
            if (dailyType != 0) {
                updatePosition.run();
            }
            DateBean date = DailyUtils.jisuanDate(year, month, dailyType);
            showView1(date.getYear(), date.getMonth(), dailyItemGroupsTemp);

            float y = gameTable.getY();
            float tempY = senvenGroup.getY(Align.center);
            senvenGroup.setVisible(true);
            senvenGroup.setX(-Constant.GAMEWIDTH, Align.left);
            senvenGroup.addAction(Actions.moveToAligned(360, tempY, Align.center, 0.433f, new BseInterpolation(0, 0, 0.75f, 1)));
            year = date.getYear();
            month = date.getMonth();
            senvenGroup.addAction(Actions.sequence(Actions.delay(0.2299f),
                    Actions.run(() -> {
                        year = date.getYear();
                        month = date.getMonth();
                        jiantou();
                    })
            ));
            senvenGroup.addAction(Actions.sequence(Actions.delay(0.4299f),
                    Actions.run(() -> {
                        // Here hideOtherHang runs before the month redraw, the reverse of the
                        // forward step's order.
                        hideOtherHang(currentPointIndex);
                        if (dailyType != 0) {
                            updateLevelGroup.run();
                            showView(date.getYear(), date.getMonth());
                        }
                    })
            ));

            gameTable.addAction(Actions.sequence(
                    Actions.moveTo(Constant.GAMEWIDTH, y, 0.433f, new BseInterpolation(0, 0, 0.75f, 1)),
                    Actions.run(() -> {
                        setScrollY();
                        pane.updateVisualScroll();
                        pane.validate();
                    }),
                    Actions.parallel(Actions.run(() -> {
                        senvenGroup.setVisible(false);
                    }), Actions.moveToAligned(Constant.GAMEWIDTH / 2f, y, Align.bottom, 0f))
            ));
        }
    }

    /**
     * Cross-slides the title: the real label moves by dis and fades out over 0.333 s, then jumps
     * back with the clone's text at full alpha, while the clone starts offset the other way with
     * the incoming text and slides and fades in. For type 1, dis is -186.74, so the old title
     * moves left and the clone starts 186.74 to the right.
     */
    private void yearMonthMoveAnimation(int type) {
        int index = type * -1;
        Label label = rootView.findActor("year_month");
        float x = label.getX(Align.center);
        float duration = 0.333f;
        float dis = 186.74f * index;
        label.addAction(Actions.parallel(
                Actions.sequence(
                        Actions.moveToAligned(x + dis, label.getY(Align.center), Align.center, duration, new BseInterpolation(0.25f, 0, 1, 1)),
                        Actions.moveToAligned(x, label.getY(Align.center), 0)
                ),
                Actions.sequence(
                        Actions.alpha(0, duration, new BseInterpolation(0.25f, 0, 1, 1)),
                        Actions.run(() -> {
                            label.setText(topYearMonthToolMan.getText());
                        }),
                        Actions.alpha(1)
                )
        ));

        // -1 * index equals type, so this is the month being stepped to, computed from year and
        // month before they change.
        DateBean date = DailyUtils.jisuanDate(year, month, -1 * index);
        topYearMonthToolMan.setText(DailyUtils.momthEng[date.getMonth()] + " " + date.getYear());
        topYearMonthToolMan.setVisible(true);
        topYearMonthToolMan.getColor().a = 0;
        topYearMonthToolMan.layout();
        topYearMonthToolMan.setX(label.getX(Align.center) - dis, Align.center);
        // The clone finishes at alpha 0 once the real label has taken over its text.
        topYearMonthToolMan.addAction(Actions.parallel(
                Actions.sequence(
                        Actions.moveToAligned(x, topYearMonthToolMan.getY(Align.center), Align.center, duration, new BseInterpolation(0.25f, 0, 1, 1))
                ),
                Actions.sequence(
                        Actions.alpha(1, duration, new BseInterpolation(0.25f, 0, 1, 1)),
                        Actions.run(() -> {
                        }),
                        Actions.alpha(0)
                )
        ));
    }

    /**
     * Disables input on the shared base screen and re-enables it after 0.6 s, longer than the
     * 0.433 s slides and the 0.4299 or 0.4333 s callbacks, so no second step starts mid-animation.
     */
    private void touchManager() {
        GameStaticInstance.baseScreen.touchDisable();
        addAction(Actions.delay(0.6f, Actions.run(() -> {
            GameStaticInstance.baseScreen.touchEnable();
        })));
    }

    /**
     * Fills the given grid for year y and month m without touching the title or LevelConfig:
     * initData gives the number of leading blank cells, compareYearMonth(y, m) marks all days
     * oldDay or weiLaiDay or compares each with today, and days in the play history get passPlay.
     * Example: with offset 3, cells [0][0] to [0][2] are named noUse and day 1 sits at [0][3].
     */
    public void showView1(int y, int m, DailyItemGroup[][] dailyItemGroups) {
        int dayCount = DailyUtils.currentMonthDay(y, m);
        int dayValue = 1;
        int offset = DailyUtils.initData(y, m);
        int type = DailyUtils.compareYearMonth(y, m);
        int day = DailyUtils.currentDateBean().getDay();
        ArrayMap<Integer, Integer> data = LevelHistoryUtils.readDaily(y, m);
        for (int i = 0; i < 6; i++) {
            for (int k = 0; k < 7; k++) {
                DailyItemGroup group = dailyItemGroups[i][k];
                group.reset();
                if (offset > 0) {
                    offset--;
                    group.noUse();
                    group.setName("noUse");
                } else {
                    group.setNumColor("#fff7e0");
                    if (type > 0) {
                        group.weiLaiDay();
                    } else if (type < 0) {
                        group.oldDay();
                    } else {
                        // Only in today's month, and only when resetPosition is off, does today's
                        // row become currentDayIndex.
                        if (day >= dayValue) {
                            group.oldDay();
                            if (!LevelConfig.resetPosition) {
                                if (day == dayValue) {
                                    currentDayIndex = i;
                                }
                            }
                        } else {
                            group.weiLaiDay();
                        }
                    }
                    if (data.containsKey(dayValue)) {
                        group.passPlay();
                    }
                    // Cells after the month's last day get noUse; maxDayIndex ends as the row of
                    // the last real day.
                    if (dayValue > dayCount) {
                        group.noUse();
                    } else {
                        group.setName("day_" + dayValue);
                        group.setNumData(y, m, dayValue);
                        dayValue++;
                        maxDayIndex = i;
                    }
                }
            }
        }
        // The selected day is looked up in tempGroup whichever grid was passed in, and its
        // DailyItemGroup is reached through the actor's user object.
        if (y == LevelConfig.year && m == LevelConfig.month) {
            Actor actor = tempGroup.findActor("day_" + LevelConfig.day);
            if (actor != null) {
                Object object = actor.getUserObject();
                if (object instanceof DailyItemGroup) {
                    DailyItemGroup g = (DailyItemGroup) object;
                    g.select();
                }
            }
        }

    }

    /**
     * Builds the seven-cell strip used during week steps, with the grid's cell padding, placed at
     * y 321 and parked off screen with its left edge at GAMEWIDTH.
     */
    public void singgle() {
        sevenItemGroup = new DailyItemGroup[7];
        Table table = new Table() {{
            float padleft = (Constant.GAMEWIDTH - 40 - 72 * 7) / (7.0f);
            for (int i = 0; i < 7; i++) {
                DailyItemGroup itemGroup = new DailyItemGroup();
                sevenItemGroup[i] = itemGroup;
                Cell c = add(itemGroup.getRootGroup());
                c.padLeft(padleft / (2f));
                c.padRight(padleft / (2f));
                c.padTop(0);
                c.padBottom(0);
            }
            pack();
        }};
        senvenGroup = new Group();
        senvenGroup.addActor(table);
        senvenGroup.setSize(table.getWidth(), table.getHeight());
        addActor(senvenGroup);
        senvenGroup.setY(321);
        senvenGroup.setX(Constant.GAMEWIDTH, Align.left);
    }

    /**
     * Lighter fill of a grid: same layout and oldDay or weiLaiDay marking as showView1, using
     * currentDateDay for today, but without play history, selection, currentDayIndex or
     * maxDayIndex.
     */
    public void showView2(int y, int m, DailyItemGroup[][] dailyItemGroups) {
        int dayCount = DailyUtils.currentMonthDay(y, m);
        int dayValue = 1;
        int offset = DailyUtils.initData(y, m);
        int type = DailyUtils.compareYearMonth(y, m);
        int day = DailyUtils.currentDateDay();
        for (int i = 0; i < 6; i++) {
            for (int k = 0; k < 7; k++) {
                DailyItemGroup group = dailyItemGroups[i][k];
                group.reset();
                if (offset > 0) {
                    offset--;
                    group.noUse();
                    group.setName("noUse");
                } else {
                    group.setNumColor("#fff7e0");
                    if (type > 0) {
                        group.weiLaiDay();
                    } else if (type < 0) {
                        group.oldDay();
                    } else {
                        if (day >= dayValue) {
                            group.oldDay();
                        } else {
                            group.weiLaiDay();
                        }
                    }
                    if (dayValue > dayCount) {
                        group.noUse();
                    } else {
                        group.setName("day_" + dayValue);
                        group.setNumData(y, m, dayValue);
                        dayValue++;
                    }
                }
            }
        }
    }

    /**
     * Records the name of the main-grid cell for day levelNum; if the shown month has no such
     * cell, the previous name stays.
     */
    public void setFlayTargetActorName() {
        Actor actor = gameTable.findActor("day_" + LevelConfig.levelNum);
        if (actor != null) {
            flayTargetActorName = actor.getName();
        }
    }

    /**
     * Resolves flayTargetActorName in the main grid to its DailyItemGroup through the actor's user
     * object; returns null when no such actor or object exists.
     */
    public DailyItemGroup getFlayTargetActor() {
        Actor actor = gameTable.findActor(flayTargetActorName);
        if (actor != null) {
            Object object = actor.getUserObject();
            if (object instanceof DailyItemGroup) {
                DailyItemGroup g = (DailyItemGroup) object;
                return g;
            }
        }
        return null;
    }

    /**
     * Applies passPlay to the target cell; under dailyAnimation showView leaves the levelNum day
     * unmarked, and this call can mark it afterwards.
     */
    public void flaySelect() {
        Actor actor = gameTable.findActor(flayTargetActorName);
        if (actor != null) {
            Object object = actor.getUserObject();
            if (object instanceof DailyItemGroup) {
                DailyItemGroup g = (DailyItemGroup) object;
                g.passPlay();
            }
        }
    }

    /**
     * Redraws the main grid and title for year y and month m, then chooses the selected day.
     * selectDay starts at today; with initLevelView or resetPosition it becomes the latest day not
     * in the play history, searched back from today or from levelNum in today's month, or from the
     * last day in an earlier month. Example: today 10 with days 10 and 9 played gives selectDay 8.
     */
    public void showView(int y, int m) {
        this.year = y;
        this.month = m;
        Label yearmonth = rootView.findActor("year_month");
        yearmonth.setText(DailyUtils.momthEng[month] + " " + year);
        int dayCount = DailyUtils.currentMonthDay(y, m);
        int dayValue = 1;
        int offset = DailyUtils.initData(y, m);
        int type = DailyUtils.compareYearMonth(y, m);
        int day = DailyUtils.currentDateBean().getDay();
        // Reset so a month without a matching day leaves the week row at 0.
        currentDayIndex = 0;
        ArrayMap<Integer, Integer> data = LevelHistoryUtils.readDaily(y, m);
        // 需要选中的日期
        int selectDay = day;
        if (LevelConfig.resetPosition || LevelConfig.initLevelView) {
            if (!LevelConfig.resetPosition) {
                if (LevelConfig.initLevelView) {
                    if (type >= 0) {
                        if (type == 0) {
                            // levelNum is clamped to today's day number so the search and later
                            // lookups never start past today.
                            if (LevelConfig.levelNum > day) {
                                LevelConfig.levelNum = day;
                            }
                            for (int i = day; i > 0; i--) {
                                if (!data.containsKey(i)) {
                                    selectDay = i;
                                    break;
                                }
                            }
                        }
                    } else {
                        // Earlier month: if every day is in the history, no break happens and
                        // selectDay stays dayCount.
                        selectDay = dayCount;
                        for (int i = dayCount; i > 0; i--) {
                            if (!data.containsKey(i)) {
                                selectDay = i;
                                break;
                            }
                        }
                    }
                }
            } else {
                if (type >= 0) {
                    if (type == 0) {
                        if (LevelConfig.levelNum > day) {
                            LevelConfig.levelNum = day;
                        }
                        for (int i = LevelConfig.levelNum; i > 0; i--) {
                            if (!data.containsKey(i)) {
                                selectDay = i;
                                break;
                            }
                        }
                    }
                } else {
                    selectDay = dayCount;
                    for (int i = dayCount; i > 0; i--) {
                        if (!data.containsKey(i)) {
                            selectDay = i;
                            break;
                        }
                    }
                }
            }

        }
        for (int i = 0; i < 6; i++) {
            for (int k = 0; k < 7; k++) {
                DailyItemGroup group = dailyItemGroups[i][k];
                group.reset();
                if (offset > 0) {
                    offset--;
                    group.noUse();
                    group.setName("noUse");
                } else {
                    group.setNumColor("#fff7e0");
                    if (type > 0) {
                        group.weiLaiDay();
                    } else if (type < 0) {
                        group.oldDay();
                    } else {
                        if (day >= dayValue) {
                            group.oldDay();
                            // Without resetPosition the selected day in today's month sets the
                            // week row, and it is written into LevelConfig only when no cell is
                            // stored yet or isUpdatePosition is true, so a stored choice otherwise
                            // survives redraws.
                            if (!LevelConfig.resetPosition) {
                                if (selectDay == dayValue) {
                                    currentDayIndex = i;
                                    if (LevelConfig.dailyItemGroup == null || isUpdatePosition) {
                                        LevelConfig.year = year;
                                        LevelConfig.month = month;
                                        LevelConfig.day = dayValue;
                                        LevelConfig.dailyItemGroup = group;
                                    }
                                }
                            }
                        } else {
                            group.weiLaiDay();
                        }

                    }
                    // With resetPosition the selected day is highlighted and saved; the previously
                    // stored cell's name goes into flayTargetActorName before the stored cell is
                    // replaced. The week row follows levelNum rather than selectDay.
                    if (LevelConfig.resetPosition) {
                        if (selectDay == dayValue) {
                            group.select();
                            LevelConfig.year = year;
                            LevelConfig.month = month;
                            LevelConfig.day = dayValue;
                            if (LevelConfig.dailyItemGroup != null) {
                                flayTargetActorName = LevelConfig.dailyItemGroup.getRootGroup().getName();
                            }
                            LevelConfig.dailyItemGroup = group;
                        }
                        if (LevelConfig.levelNum == dayValue) {
                            currentDayIndex = i;
                        }
                    }
                    // Under dailyAnimation the levelNum day skips passPlay here so flaySelect can
                    // mark it later.
                    if (LevelConfig.dailyAnimation) {
                        if (dayValue != LevelConfig.levelNum) {
                            if (data.containsKey(dayValue)) {
                                group.passPlay();
                            }
                        }
                    } else {
                        if (data.containsKey(dayValue)) {
                            group.passPlay();
                        }
                    }
                    if (dayValue > dayCount) {
                        group.noUse();
                    } else {
                        group.setName("day_" + dayValue);
                        group.setNumData(y, m, dayValue);
                        dayValue++;
                        maxDayIndex = i;
                    }
                }
            }
        }
        // Re-selects the stored cell after the loop whenever LevelConfig's month is the one drawn.
        if (LevelConfig.dailyItemGroup != null && LevelConfig.year == y && LevelConfig.month == m) {
            LevelConfig.dailyItemGroup.select();
        }
    }
    // 更新
    public void updateCurrentPointIndex() {
        // Requires day levelNum to be in the shown month, since getDailyItemGroup returns null
        // when it is not.
        DailyItemGroup itemGroup = getDailyItemGroup(LevelConfig.levelNum);
        currentDayIndex = itemGroup.getRow();
        currentPointIndex = currentDayIndex;
        hideOtherHang();
    }
    // 按当前行设置滚动位置
    public void setScrollY() {
        setScrollY(false);
    }

    /**
     * Row -1 scrolls to 0 and any other row to 64 per row, so row 2 goes to 128. With up true
     * updateVisualScroll is also called; the constructor and enterGameUpdateScrollY pass true.
     */
    public void setScrollY(boolean up) {
        if (currentPointIndex == -1) {
            pane.setScrollY(0);
        } else {
            pane.setScrollY(64 * currentPointIndex);
        }
        if (up) {
            pane.updateVisualScroll();
        }
    }

    /**
     * Scrolls to the given row only when rightRorrowStatus is 0, the same condition the
     * constructor uses for its first scroll.
     */
    public void setScrollYf(int row) {
        if (LevelConfig.rightRorrowStatus == 0) {
            pane.setScrollY(64 * row);
            pane.updateVisualScroll();
        }
    }

    /**
     * Tweens the pane from its current scroll to the week row over 0.2667 s, first clamping
     * currentPointIndex to maxDayIndex; when the tween ends only that row stays opaque. Example:
     * row 3 ends at 192.
     */
    public void setScrollYAnimation() {
        ValueTool valueTool = new ValueTool(pane);
        valueTool.setV(true);
        valueTool.setStart(pane.getScrollY());
        if (currentPointIndex > maxDayIndex) {
            currentPointIndex = maxDayIndex;
        }
        if (currentPointIndex == -1) {
            valueTool.setEnd(0);
            tepI = 0;
        } else {
            valueTool.setEnd(currentPointIndex * 64);
            tepI = currentPointIndex;
        }
        valueTool.setDuration(0.2667f);
        valueTool.setInterpolation(new BseInterpolation(0, 0, 0.75f, 1));
        pane.addAction(Actions.sequence(valueTool, Actions.run(() -> {
            hideOtherHang(tepI);
        })));
    }

    public int getYear() {
        return year;
    }

    /**
     * Month view leaves every row's alpha as it is.
     */
    public void hideOtherHang() {
        if (type == 0) {
            return;
        }
        hideOtherHang(currentPointIndex);
    }

    /**
     * Makes row idx fully opaque and every other row transparent; an idx outside 0 to 5, such as
     * -1, leaves all rows transparent.
     */
    public void hideOtherHang(int idx) {
        for (int i = 0; i < 6; i++) {
            for (int k = 0; k < 7; k++) {
                if (i == idx) {
                    dailyItemGroups[i][k].getRootGroup().getColor().a = 1f;
                } else {
                    dailyItemGroups[i][k].getRootGroup().getColor().a = 0f;
                }
            }
        }
    }

    /**
     * Restores full alpha to every row, which month view relies on.
     */
    public void showOtherHang() {
        for (int i = 0; i < 6; i++) {
            for (int k = 0; k < 7; k++) {
                dailyItemGroups[i][k].getRootGroup().getColor().a = 1f;
            }
        }
    }


    /**
     * Tweens to an explicit row; the zero-delay run action fires on the pane's next act, so all
     * rows turn opaque as the tween starts.
     */
    public void setScrollYAnimation(float row) {
        ValueTool valueTool = new ValueTool(pane);
        valueTool.setV(true);
        valueTool.setStart(pane.getScrollY());
        valueTool.setEnd(row * 64);
        valueTool.setDuration(0.2667f);
        valueTool.setInterpolation(new BseInterpolation(0, 0, 0.75f, 1));
        pane.addAction(valueTool);
        pane.addAction(Actions.delay(0, Actions.run(() -> {
            showOtherHang();
        })));
    }

    /**
     * Jumps to the row without updateVisualScroll and without changing currentPointIndex.
     */
    public void setScrollY(float row) {
        pane.setScrollY(row * 64);
    }

    public int getMonth() {
        return month;
    }

    /**
     * Returns to today's month in week view: redraws, scrolls to currentPointIndex, then
     * re-evaluates the arrows, which needs type set to 1 before jiantou runs.
     */
    public void reset() {
        DateBean date = DailyUtils.currentDateBean();
        year = date.getYear();
        month = date.getMonth();
        showView(year, month);
        setScrollY();
        setType(1);
        jiantou();
    }

    /**
     * Same effect as setUpdatePositionIndex.
     */
    public void updatePoint() {
        currentPointIndex = currentDayIndex;
    }

    /**
     * In week view only, jumps to the current row and hides the other rows.
     */
    public void setScrollY1() {
        if (type == 1) {
            setScrollY(true);
            hideOtherHang();
        }
    }

    /**
     * Skips the owner's refresh while NOUPDATEDAILYLEVEL is set.
     */
    public void updatePanel() {
        if (LevelConfig.NOUPDATEDAILYLEVEL) {
            return;
        }
        updateLevelGroup.run();
    }

    /**
     * Finds the main-grid cell named day_<day> and returns its DailyItemGroup from the user
     * object, or null.
     */
    public DailyItemGroup getDailyItemGroup(int day) {
        Actor actor = gameTable.findActor("day_" + day);
        if (actor != null) {
            Object object = actor.getUserObject();
            if (object instanceof DailyItemGroup) {
                DailyItemGroup g = (DailyItemGroup) object;
                return g;
            }
        }
        return null;
    }

    /**
     * Saves the shown month and the levelNum cell into LevelConfig and sets model 1, which makes
     * initAllPanel open on this month when a calendar is next built.
     */
    public void setTouch() {
        LevelConfig.year = getYear();
        LevelConfig.month = getMonth();
        LevelConfig.dailyItemGroup = getDailyItemGroup(LevelConfig.levelNum);
        LevelConfig.model = 1;
    }

    /**
     * Month view ignores this; week view jumps to the current row.
     */
    public void enterGameUpdateScrollY() {
        if (type == 0) {
            return;
        }
        setScrollY(true);
    }

    /**
     * Controls whether showView may overwrite LevelConfig's stored day when one is already set.
     */
    public void isUpdatePosition(boolean isUpdatePosition) {
        this.isUpdatePosition = isUpdatePosition;
    }

    public boolean isUpdatePosition() {
        return isUpdatePosition;
    }

    /**
     * Read by showView; false by default, so a stored LevelConfig day is kept across redraws.
     */
    private boolean isUpdatePosition = false;
}
