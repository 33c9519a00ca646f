package kw.artpuzzle.utils;

import com.badlogic.gdx.utils.Array;

import java.util.Calendar;

import kw.artpuzzle.artUtils.DailyUtils;
import kw.artpuzzle.group.PhbViewGroup;

/**
 * The leaderboard clock. serverTime (ms) runs on with the frames; when it enters a new week the
 * open leaderboard views update.
 */
public class PhbUtils {
    public static long serverTime;
    private static PhbUtils utils;
    private final Array<PhbViewGroup> phbViewGroups = new Array<>();
    private float millis;
    /** The week of the last update, Monday 00:00 to the next; an empty range when not taken yet. */
    private long weekStart;
    private long weekEnd;

    public static PhbUtils getUtils() {
        if (utils == null) {
            utils = new PhbUtils();
        }
        return utils;
    }

    /** Starts the clock afresh: the week is taken again from the next serverTime. */
    public void phbTime() {
        millis = 0;
        weekStart = weekEnd = 0;
    }

    public void add(PhbViewGroup phbViewGroup) {
        phbViewGroups.add(phbViewGroup);
    }

    public void remove(PhbViewGroup phbViewGroup) {
        phbViewGroups.removeValue(phbViewGroup, true);
    }

    /** Time left from serverTime to the end of its week, Monday 00:00. */
    public DailyUtils.PhbDateBean getPhbDateBean() {
        long left = (nextMonday(serverTime) - serverTime) / 1000;
        DailyUtils.PhbDateBean bean = new DailyUtils.PhbDateBean();
        bean.setDay((int) (left / 86400));
        bean.setHour((int) (left / 3600 % 24));
        bean.setFen((int) (left / 60 % 60));
        bean.setMiao((int) (left % 60));
        return bean;
    }

    /** Each frame: advances serverTime and the collection clock; a new week updates the views. */
    public void update(float delta) {
        millis += delta * 1000;
        long step = (long) millis;
        millis -= step;
        serverTime += step;
        CollectUtils.update(step);
        if (!inWeek()) {
            boolean known = weekEnd > 0;
            weekEnd = nextMonday(serverTime);
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(weekEnd);
            start.add(Calendar.DAY_OF_MONTH, -7);
            weekStart = start.getTimeInMillis();
            if (known) {
                for (int i = 0; i < phbViewGroups.size; i++) {
                    phbViewGroups.get(i).update();
                }
            }
        }
    }

    private boolean inWeek() {
        return serverTime >= weekStart && serverTime < weekEnd;
    }

    /** The Monday 00:00 after time's day; the last update's week end while time is in that week. */
    private long nextMonday(long time) {
        if (time >= weekStart && time < weekEnd) return weekEnd;
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(DailyUtils.dayStart(time));
        do {
            end.add(Calendar.DAY_OF_MONTH, 1);
        } while (end.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);
        return end.getTimeInMillis();
    }
}
