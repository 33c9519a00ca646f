/*
 * Checks the daily-level calendar view. The first test sets the start month one month before
 * today. It checks that the month arrows stop at the start month and the current month, where they
 * are disabled and a tap does nothing. It also checks that the arrow above the level list unfolds
 * the list and folds it again. The second test shows a past February with its last day played and
 * checks that the selection moves to day 28. After each test the changed LevelConfig fields are
 * restored and the 2024 daily folder is deleted.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.kw.gdx.screen.BaseScreen;

import org.junit.After;
import org.junit.Test;

import kw.artpuzzle.HeadlessTest;
import kw.artpuzzle.artUtils.DailyUtils;
import kw.artpuzzle.asset.FontResource;
import kw.artpuzzle.bean.DateBean;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.csv.InitCsvData;
import kw.artpuzzle.history.LevelHistoryUtils;
import kw.artpuzzle.scroll.ScrollPane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DailyCalendarTest extends HeadlessTest {
    /**
     * The daily start month as it was before the test, put back in restoreStart because the tests
     * change it.
     */
    private final int startYear = LevelConfig.dailyStartYear, startMonth = LevelConfig.dailyStartMonth;

    @After
    public void restoreStart() {
        LevelConfig.dailyStartYear = startYear;
        LevelConfig.dailyStartMonth = startMonth;
        LevelConfig.rightRorrowStatus = 0;
        LevelConfig.resetPosition = false;
        Gdx.files.local("daily/2024").deleteDirectory();
    }

    @Test
    public void monthsGoBackToTheStartMonthAndNotPastTheCurrentOneAndTheListFolds() {
        MainViews.platform();
        FontResource.getInstance().loadRes();
        BaseScreen screen = new BaseScreen(null);
        GameStaticInstance.baseScreen = screen;
        DateBean today = DailyUtils.currentDateBean();
        // jisuanDate with -1 steps one month back, crossing the year end when today is in January.
        DateBean start = DailyUtils.jisuanDate(today.getYear(), today.getMonth(), -1);
        LevelConfig.dailyStartYear = start.getYear();
        LevelConfig.dailyStartMonth = start.getMonth();
        LevelConfig.model = 0;
        // Status 1 is the folded list; the unfolding tap below sets it to 0.
        LevelConfig.rightRorrowStatus = 1;
        new InitCsvData();

        RightViewGroupNewLevelB daily = new RightViewGroupNewLevelB(screen, null, null);
        screen.getStage().addActor(daily);
        Group rootView = daily.rootView;
        CalenderGroup calender = daily.calenderGroup;
        MainViews.act(screen.getStage(), 1);
        Label yearMonth = rootView.findActor("year_month");
        assertEquals(DailyUtils.momthEng[today.getMonth()] + " " + today.getYear(), yearMonth.getText().toString());
        assertEquals(Touchable.disabled, rootView.findActor("title_arrow_right").getTouchable());
        // Today heads the list as the big tile.
        assertTrue(((LevelItemGroup) daily.findActor("levelItem" + today.getDay())).isBig());

        // One tap from the current month reaches the start month.
        MainViews.tap(rootView.findActor("title_arrow_left"));
        MainViews.act(screen.getStage(), 1f);
        assertEquals(start.getMonth(), calender.getMonth());
        // leftBtn is false at the start month, where the left arrow can go no further.
        assertFalse(calender.leftBtn());
        assertEquals(Touchable.disabled, rootView.findActor("title_arrow_left").getTouchable());

        // A tap on the faded arrow is refused.
        MainViews.tap(rootView.findActor("title_arrow_left"));
        MainViews.act(screen.getStage(), 1f);
        assertEquals(start.getMonth(), calender.getMonth());
        assertTrue(calender.rightBtn());

        MainViews.tap(rootView.findActor("title_arrow_right"));
        MainViews.act(screen.getStage(), 1f);
        assertEquals(today.getMonth(), calender.getMonth());
        assertFalse(calender.rightBtn());
        assertEquals(DailyUtils.momthEng[today.getMonth()] + " " + today.getYear(), yearMonth.getText().toString());

        // The arrow above the list unfolds it (the calendar shows one week) and folds it back.
        ScrollPane list = null;
        Actor arrow = null;
        // Looks in the child group other than rootView: its ScrollPane child is the list, and its
        // other Group child is the arrow.
        for (Actor actor : daily.getChildren()) {
            if (actor instanceof Group && !(actor == rootView)) {
                for (Actor child : ((Group) actor).getChildren()) {
                    if (child instanceof ScrollPane) list = (ScrollPane) child;
                    else if (child instanceof Group) arrow = child;
                }
            }
        }
        float folded = list.getHeight();
        MainViews.tap(arrow);
        MainViews.act(screen.getStage(), 1);
        assertEquals(0, LevelConfig.rightRorrowStatus);
        // Unfolding adds 525 - 222 = 303 px to the list height, within 1 px; folding restores it.
        assertEquals(folded + 525 - 222, list.getHeight(), 1);
        MainViews.tap(arrow);
        MainViews.act(screen.getStage(), 1);
        assertEquals(1, LevelConfig.rightRorrowStatus);
        assertEquals(folded, list.getHeight(), 1);
    }

    @Test
    public void backFromAPastMonthsDailyTheSelectionGoesToItsLatestUnplayedDay() {
        MainViews.platform();
        FontResource.getInstance().loadRes();
        BaseScreen screen = new BaseScreen(null);
        GameStaticInstance.baseScreen = screen;
        new InitCsvData();
        RightViewGroupNewLevelB daily = new RightViewGroupNewLevelB(screen, null, null);
        screen.getStage().addActor(daily);

        // February 2024 (29 days) with its last day played.
        LevelHistoryUtils.saveDaily(2024, 1, 29);
        // With resetPosition set and day 29 played, showView should select day 28 and keep month
        // 1.
        LevelConfig.resetPosition = true;
        LevelConfig.levelNum = 29;
        daily.calenderGroup.showView(2024, 1);
        assertEquals(28, LevelConfig.day);
        assertEquals(1, LevelConfig.month);
    }
}
