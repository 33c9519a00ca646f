package kw.artpuzzle.artUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import kw.artpuzzle.bean.DateBean;
import kw.artpuzzle.bean.NumWeekBean;

/**
 * Date helpers of the daily puzzle and the leaderboard, on the device clock and time zone. Months
 * are 0-based (Calendar). "Today" is remembered until setDate() sees another day.
 */
public class DailyUtils {
    public static String[] momthEng = {"January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"};

    private static DateBean today;

    /** The remembered today. */
    public static DateBean currentDateBean() {
        return currentDateBean(true);
    }

    /** remembered false gives the clock's date now, without updating the remembered today. */
    public static DateBean currentDateBean(boolean remembered) {
        if (!remembered) {
            return dateBean(Calendar.getInstance());
        }
        if (today == null) {
            setDate();
        }
        DateBean bean = new DateBean();
        bean.setYear(today.getYear());
        bean.setMonth(today.getMonth());
        bean.setDay(today.getDay());
        return bean;
    }

    /** Remembers the clock's date as today; true when it differs from the one remembered before. */
    public static boolean setDate() {
        DateBean now = currentDateBean(false);
        boolean changed = today == null || today.getYear() != now.getYear()
                || today.getMonth() != now.getMonth() || today.getDay() != now.getDay();
        today = now;
        return changed;
    }

    public static int currentDateDay() {
        return currentDateBean().getDay();
    }

    /** Number of days in that month. */
    public static int currentMonthDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Weekday of the 1st of that month, Sunday 0 to Saturday 6: the blank cells before it. */
    public static int initData(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    /** Months from today's month to the given one: above 0 future, 0 this month, below 0 past. */
    public static int compareYearMonth(int year, int month) {
        DateBean bean = currentDateBean();
        return compareYearMonth(bean.getYear(), bean.getMonth(), year, month);
    }

    /** Months from (year1, month1) to (year2, month2); above 0 when the second is later. */
    public static int compareYearMonth(int year1, int month1, int year2, int month2) {
        return (year2 * 12 + month2) - (year1 * 12 + month1);
    }

    public static boolean isCurrentMonth(int year, int month) {
        return compareYearMonth(year, month) == 0;
    }

    /** The month offset months away from (year, month); the day is 1. */
    public static DateBean jisuanDate(int year, int month, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        calendar.add(Calendar.MONTH, offset);
        return dateBean(calendar);
    }

    /**
     * The leaderboard week of that instant: weeks run Monday to Sunday and are numbered as ISO
     * 8601, so the days around New Year belong to the year of their week.
     */
    public static NumWeekBean numWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(4);
        calendar.setTimeInMillis(millis);
        return new NumWeekBean(calendar.getWeekYear(), calendar.get(Calendar.WEEK_OF_YEAR));
    }

    /** The device time zone's offset from UTC in whole hours. */
    public static int offSet() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
    }

    /** An HTTP Date header ("Tue, 07 May 2024 10:00:00 GMT") in ms; the device time if unreadable. */
    public static long converServerTime(String date) {
        try {
            return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return System.currentTimeMillis();
        }
    }

    /** The start (00:00) of that instant's day. */
    public static long dayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static DateBean dateBean(Calendar calendar) {
        DateBean bean = new DateBean();
        bean.setYear(calendar.get(Calendar.YEAR));
        bean.setMonth(calendar.get(Calendar.MONTH));
        bean.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        return bean;
    }

    /** Time left in the leaderboard week. */
    public static class PhbDateBean {
        private int day;
        private int hour;
        private int fen;
        private int miao;

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getFen() {
            return fen;
        }

        public void setFen(int fen) {
            this.fen = fen;
        }

        public int getMiao() {
            return miao;
        }

        public void setMiao(int miao) {
            this.miao = miao;
        }
    }
}
