package kw.artpuzzle.artUtils;

import org.junit.Test;

import java.util.Calendar;

import kw.artpuzzle.bean.DateBean;
import kw.artpuzzle.bean.NumWeekBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DailyUtilsTest {

    private static long time(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, 0, 0);
        return calendar.getTimeInMillis();
    }

    private static void assertWeek(int year, int week, long millis) {
        NumWeekBean bean = DailyUtils.numWeek(millis);
        assertEquals(year, bean.getYear());
        assertEquals(week, bean.getNumWeek());
    }

    @Test
    public void monthsAreZeroBasedAndStepAcrossTheYearEnd() {
        assertEquals(29, DailyUtils.currentMonthDay(2024, Calendar.FEBRUARY));
        assertEquals(28, DailyUtils.currentMonthDay(2023, Calendar.FEBRUARY));
        assertEquals(31, DailyUtils.currentMonthDay(2024, Calendar.DECEMBER));
        // 1 Sep 2024 is a Sunday, 1 May 2024 a Wednesday (Sunday-first grid)
        assertEquals(0, DailyUtils.initData(2024, Calendar.SEPTEMBER));
        assertEquals(3, DailyUtils.initData(2024, Calendar.MAY));

        DateBean next = DailyUtils.jisuanDate(2024, Calendar.DECEMBER, 1);
        assertEquals(2025, next.getYear());
        assertEquals(Calendar.JANUARY, next.getMonth());
        DateBean back = DailyUtils.jisuanDate(2025, Calendar.JANUARY, -1);
        assertEquals(2024, back.getYear());
        assertEquals(Calendar.DECEMBER, back.getMonth());

        assertEquals(1, DailyUtils.compareYearMonth(2024, Calendar.DECEMBER, 2025, Calendar.JANUARY));
        assertTrue(DailyUtils.compareYearMonth(2025, Calendar.JANUARY, 2024, Calendar.MAY) < 0);
        assertEquals(0, DailyUtils.compareYearMonth(2024, 5, 2024, 5));
    }

    @Test
    public void todayIsRememberedAndComparedByMonth() {
        DateBean today = DailyUtils.currentDateBean();
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.MONTH), today.getMonth());
        assertEquals(today.getDay(), DailyUtils.currentDateDay());
        assertTrue(DailyUtils.isCurrentMonth(today.getYear(), today.getMonth()));
        assertEquals(1, DailyUtils.compareYearMonth(today.getYear(), today.getMonth() + 1));
        // same day again: no change reported
        DailyUtils.setDate();
        assertEquals(false, DailyUtils.setDate());
    }

    @Test
    public void weeksRunMondayToSundayAcrossMonthAndYearEnds() {
        // Friday 31 Jan and Sunday 2 Feb 2025 share a week; Monday 3 Feb starts the next
        assertWeek(2025, 5, time(2025, Calendar.JANUARY, 31, 12));
        assertWeek(2025, 5, time(2025, Calendar.FEBRUARY, 2, 23));
        assertWeek(2025, 6, time(2025, Calendar.FEBRUARY, 3, 0));
        // Sunday 29 Dec 2024 ends week 52; Monday 30 Dec 2024 is already week 1 of 2025
        assertWeek(2024, 52, time(2024, Calendar.DECEMBER, 29, 12));
        assertWeek(2025, 1, time(2024, Calendar.DECEMBER, 30, 12));
        // Friday 1 Jan 2027 still belongs to week 53 of 2026
        assertWeek(2026, 53, time(2027, Calendar.JANUARY, 1, 12));
    }

    @Test
    public void serverDateHeaderIsParsed() {
        assertEquals(1715076000000L, DailyUtils.converServerTime("Tue, 07 May 2024 10:00:00 GMT"));
    }
}
