/*
 * Checks the time PhbUtils reports as left in the leaderboard week, which ends at Monday midnight,
 * with the server time injected through its static field.
 */
package kw.artpuzzle.utils;

import org.junit.Test;

import java.util.Calendar;

import kw.artpuzzle.artUtils.DailyUtils;

import static org.junit.Assert.assertEquals;

public class PhbUtilsTest {

    private static DailyUtils.PhbDateBean leftAt(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the milliseconds, so the injected time is exactly this local moment.
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        PhbUtils.serverTime = calendar.getTimeInMillis();
        return PhbUtils.getUtils().getPhbDateBean();
    }

    @Test
    public void leaderboardWeekEndsOnMondayMidnightAcrossTheYearEnd() {
        // Tuesday 31 Dec 2024 10:00 -> Monday 6 Jan 2025 00:00
        DailyUtils.PhbDateBean left = leftAt(2024, Calendar.DECEMBER, 31, 10, 0, 0);
        // Five days run to 5 Jan 10:00, then 14 hours reach midnight.
        assertEquals(5, left.getDay());
        assertEquals(14, left.getHour());
        assertEquals(0, left.getFen());
        // Monday 00:00 itself starts a full week
        assertEquals(7, leftAt(2025, Calendar.JANUARY, 6, 0, 0, 0).getDay());
    }
}
