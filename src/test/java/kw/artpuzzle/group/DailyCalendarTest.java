package kw.artpuzzle.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.kw.gdx.resource.cocosload.CocosResource;
import com.kw.gdx.screen.BaseScreen;

import org.junit.Test;

import kw.artpuzzle.HeadlessTest;
import kw.artpuzzle.artUtils.DailyUtils;
import kw.artpuzzle.asset.FontResource;
import kw.artpuzzle.bean.DateBean;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.constant.LevelConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DailyCalendarTest extends HeadlessTest {

    @Test
    public void monthsGoBackToTheStartMonthAndNotPastTheCurrentOne() {
        MainViews.platform();
        FontResource.getInstance().loadRes();
        BaseScreen screen = new BaseScreen(null);
        GameStaticInstance.baseScreen = screen;
        DateBean today = DailyUtils.currentDateBean();
        DateBean start = DailyUtils.jisuanDate(today.getYear(), today.getMonth(), -1);
        LevelConfig.dailyStartYear = start.getYear();
        LevelConfig.dailyStartMonth = start.getMonth();
        LevelConfig.model = 0;
        int[] rebuilt = new int[1];

        // The daily page builds its calendar on the mainView2 layout and shows the month view.
        Group rootView = CocosResource.loadFile("cocos/mainView2.json");
        screen.getStage().addActor(rootView);
        CalenderGroup calender = new CalenderGroup(rootView, () -> rebuilt[0]++, data -> {
        }, () -> {
        });
        rootView.addActor(calender);
        calender.setType(0);
        calender.jiantou();
        Label yearMonth = rootView.findActor("year_month");
        assertEquals(DailyUtils.momthEng[today.getMonth()] + " " + today.getYear(), yearMonth.getText().toString());
        assertEquals(Touchable.disabled, rootView.findActor("title_arrow_right").getTouchable());

        MainViews.tap(rootView.findActor("title_arrow_left"));
        act(screen, 1f);
        assertEquals(start.getMonth(), calender.getMonth());
        assertEquals(1, rebuilt[0]);
        assertFalse(calender.leftBtn());
        assertEquals(Touchable.disabled, rootView.findActor("title_arrow_left").getTouchable());

        // A tap on the faded arrow, or a swipe past the start month, is refused.
        MainViews.tap(rootView.findActor("title_arrow_left"));
        act(screen, 1f);
        assertEquals(start.getMonth(), calender.getMonth());
        assertTrue(calender.rightBtn());

        MainViews.tap(rootView.findActor("title_arrow_right"));
        act(screen, 1f);
        assertEquals(today.getMonth(), calender.getMonth());
        assertFalse(calender.rightBtn());
        assertEquals(DailyUtils.momthEng[today.getMonth()] + " " + today.getYear(), yearMonth.getText().toString());
    }

    private static void act(BaseScreen screen, float seconds) {
        for (float t = 0; t < seconds; t += 0.05f) {
            screen.getStage().act(0.05f);
        }
    }
}
