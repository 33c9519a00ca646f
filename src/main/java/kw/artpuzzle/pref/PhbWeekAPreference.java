/*
 * Keeps cross-week leaderboard records in one fixed store, "PhbWeekAPreference". Per-week indexes
 * live under "year<Y>week<W>" and "useyear<Y>week<W>" and read as -1 when absent. Each year has a
 * set of integers kept as a space-separated string under "year<Y>". Temp year and week slots also
 * read as -1 when unset.
 */
package kw.artpuzzle.pref;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.kw.gdx.resource.csvanddata.ConvertUtil;

import java.util.HashSet;
import java.util.Iterator;

public class PhbWeekAPreference {

    //每周存储一个数据
    private static PhbWeekAPreference phbWeekAPreference;
    private Preferences preferences;
    private PhbWeekAPreference() {
        preferences = Gdx.app.getPreferences("PhbWeekAPreference");
    }

    public static PhbWeekAPreference getPreferences() {
        if (phbWeekAPreference == null)
            phbWeekAPreference = new PhbWeekAPreference();

        return phbWeekAPreference;
    }

    public void saveData(int years, int week, int onlyIndex){
        preferences.putInteger("year" + years + "week" + week, onlyIndex);
        preferences.flush();
    }

    public void saveData1(int years, int week, int onlyIndex){
        preferences.putInteger("useyear" + years + "week" + week, onlyIndex);
        preferences.flush();
    }
    public int userSortIndex1(int years, int week){
        return preferences.getInteger("useyear" + years + "week" + week, -1);
    }
    public int userSortIndex(int years, int week){
        return preferences.getInteger("year" + years + "week" + week, -1);
    }

    /**
     * Appends to the current set and rewrites the whole string. Adding a value already present
     * writes it twice, e.g. "3 5 5 ", and the next getValue drops the repeat.
     */
    public void saveValue(int years, int ganci){
        Array arrayDays = getValue(years);
        arrayDays.add(ganci);
        StringBuilder str = new StringBuilder();
        for (Object integer : arrayDays)
            str.append((int)integer + " ");
        preferences.putString("year" + years, str.toString());
        preferences.flush();
    }

    public Array<Integer> getValue(int years){
        // A missing key gives "", which splits to a single empty token; the blank check below
        // skips it, so the result is an empty Array.
        String[] gans = preferences.getString("year" + years, "").split(" ");
        // a set drops repeated entries
        HashSet hashSet = new HashSet();
        for (String level : gans) {
            if (!level.trim().equals(""))
                hashSet.add(ConvertUtil.convertToInt(level, -1));
        }
        Array<Integer> arrayDays = new Array<Integer>();
        // Copies in HashSet iteration order, so the returned order need not match the order of
        // insertion.
        Iterator<Integer> iterator = hashSet.iterator();
        while (iterator.hasNext())
            arrayDays.add(iterator.next());
        return arrayDays;

    }

    public void lastWeekEnterTour(boolean lastWeekEnterTour) {
        preferences.putBoolean("lastWeekEnterTour", lastWeekEnterTour);
        preferences.flush();
    }

    public boolean isLastWeekEnterTour() {
        return preferences.getBoolean("lastWeekEnterTour", false);
    }

    public void saveStarCount(int starCount){
        preferences.putInteger("saveStarNum", starCount);
        preferences.flush();
    }

    public int getAddPlayCount() {
        // Reads the count written by saveStarCount, returning 0 if none was saved.
        return preferences.getInteger("saveStarNum", 0);
    }

    public void saveTempYear(int year){
        preferences.putInteger("tempYear", year);
        preferences.flush();
    }
    public int getTempYear(){
        return preferences.getInteger("tempYear", -1);
    }

    public void saveTemoWeek(int week){
        preferences.putInteger("tempWeek", week);
        preferences.flush();
    }

    public int getTmepWeek(){
        return preferences.getInteger("tempWeek", -1);
    }
}
