package kw.artpuzzle.artUtils;

import org.junit.Test;

import java.util.Calendar;

import kw.artpuzzle.bean.DateBean;
import kw.artpuzzle.bean.NumWeekBean;

import static org.junit.Assert.assertEquals;

/**
 * Checks the date helpers on fixed dates: month lengths, the weekday of a month's first day, month
 * stepping and comparison across a year end, Monday-to-Sunday week numbers, and parsing an HTTP
 * date header into epoch milliseconds.
 */
public class DailyUtilsTest {

    /**
     * Builds local-time millis for a 0-based month. clear() first drops the current minutes,
     * seconds and milliseconds, so only the given fields count.
     */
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
        // 1 May 2024 is a Wednesday (Sunday-first grid)
        assertEquals(3, DailyUtils.initData(2024, Calendar.MAY));

        DateBean next = DailyUtils.jisuanDate(2024, Calendar.DECEMBER, 1);
        assertEquals(2025, next.getYear());
        assertEquals(Calendar.JANUARY, next.getMonth());

        assertEquals(1, DailyUtils.compareYearMonth(2024, Calendar.DECEMBER, 2025, Calendar.JANUARY));
    }

    @Test
    public void weeksRunMondayToSundayAcrossMonthAndYearEnds() {
        // Sunday 2 Feb 2025 ends week 5; Monday 3 Feb starts the next
        assertWeek(2025, 5, time(2025, Calendar.FEBRUARY, 2, 23));
        assertWeek(2025, 6, time(2025, Calendar.FEBRUARY, 3, 0));
        // Monday 30 Dec 2024 is already week 1 of 2025
        assertWeek(2025, 1, time(2024, Calendar.DECEMBER, 30, 12));
    }

    @Test
    public void serverDateHeaderIsParsed() {
        // 10:00 GMT on 7 May 2024 is 1715076000000 ms after the epoch, whatever the local zone.
        assertEquals(1715076000000L, DailyUtils.converServerTime("Tue, 07 May 2024 10:00:00 GMT"));
    }
}
