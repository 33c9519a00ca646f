/*
 * Stores one week's leaderboard data (player names and scores, star total, sort position and
 * refresh settings) in a preferences store named after the current server week. The constructor
 * derives "phbpreference" + year + "-" + week from PhbUtils.serverTime and records that name in
 * LevelConfig.currentTable. getPreferences drops the cached instance when LevelConfig.currentTable
 * no longer matches, so a new week opens a new store. Star changes are mirrored into
 * LevelConfig.userScore.
 */
package kw.artpuzzle.pref;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import kw.artpuzzle.artUtils.DailyUtils;
import kw.artpuzzle.bean.NumWeekBean;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.utils.PhbUtils;

public class PhbPreference {

    //每周存储一个数据
    private static PhbPreference phbPreference;
    private Preferences preferences;
    private String currentTable;
    private PhbPreference() {
        NumWeekBean numWeekBean = DailyUtils.numWeek(PhbUtils.serverTime);
        // Sets the shared LevelConfig.currentTable as a side effect, which getPreferences later
        // compares against.
        LevelConfig.currentTable = "phbpreference" + numWeekBean.getYear() + "-" + numWeekBean.getNumWeek();
        currentTable = LevelConfig.currentTable;
        preferences = Gdx.app.getPreferences(currentTable);
        preferences.flush();
        // On a store not yet marked, setFrist runs once and also sets isInitPhb to true for the
        // new week.
        if(isFrist()){
            setFrist();
        }
    }

    public static PhbPreference getPreferences() {
        // The cached instance is discarded when another part of the code has changed
        // LevelConfig.currentTable since it was built.
        if (phbPreference != null && !LevelConfig.currentTable.equals(phbPreference.currentTable)){
            phbPreference = null;
        }
        if (phbPreference == null)
            phbPreference = new PhbPreference();

        return phbPreference;
    }

    public boolean isFrist(){
        return preferences.getBoolean("isfrist",true);
    }
    public void setFrist(){
        preferences.putBoolean("isfrist",false);
        preferences.putBoolean("isInitPhb", true);
        preferences.flush();
    }

    public boolean isInitPhb(){
        // Defaults to true, so a store that has not been set up reports that it needs
        // initialization.
        return preferences.getBoolean("isInitPhb",true);
    }
    public void setInitPhb(){
        preferences.putBoolean("isInitPhb",false);
        preferences.flush();
    }

    public void addUserName(String key, String name) {
        preferences.putString(key, name);
        preferences.flush();
    }

    public void addUserScore(String key, String score) {
        preferences.putString(key, score);
        preferences.flush();
    }

    public String getUserName(String key) {
        // Returns null when absent, while getUserScore returns an empty string, so callers can
        // tell a missing name apart.
        return preferences.getString(key, null);
    }

    public String getUserScore(String key) {
        return preferences.getString(key);
    }

    /**
     * Adds the delta to the stored total: with 3 stored, saveStar(2) stores 5 and sets
     * LevelConfig.userScore to 5.
     */
    public void saveStar(int star) {
        int currentStar = getStar();
        currentStar += star;
        preferences.putInteger("phbStar", currentStar);
        preferences.flush();
        LevelConfig.userScore = getStar();
    }

    public int getStar() {
        // -1 marks a missing total; the first read stores 0, and the recursive getStar call then
        // reads 0, not -1, so it stops after one level.
        int star = preferences.getInteger("phbStar", -1);
        if (star == -1) {
            preferences.putInteger("phbStar", 0);
            preferences.flush();
            LevelConfig.userScore = getStar();
            return 0;
        }
        return star;
    }

    /**
     * After this the instance has no store and must not be used; the next getPreferences call
     * builds a fresh one.
     */
    public void clear(){
        preferences.clear();
        preferences.flush();
        preferences = null;
        phbPreference = null;
    }

    public int getXingQi(){
        // Defaults to 1 for the refresh value, and getHour defaults to 0.
        return preferences.getInteger("sxxingqi",1);
    }

    public void saveXingQi(int save){
        preferences.putInteger("sxxingqi",save);
        preferences.flush();

    }

    public int getHour(){
        return preferences.getInteger("sxHour",0);
    }

    public void saveHour(int save){
        preferences.putInteger("sxHour",save);
        preferences.flush();

    }

    public void addPlayCount() {
        int playCount = getAddPlayCount();
        playCount += 1;
        preferences.putInteger("savePlayCount", playCount);
        preferences.flush();
    }

    public int getAddPlayCount() {
        return preferences.getInteger("savePlayCount", 0);
    }

    public void savePhBSort(int sort){
        preferences.putInteger("PhBSort", sort);
        preferences.flush();
    }

    public int getPhBSort(){
        // -1 means no sort position has been saved this week.
        return preferences.getInteger("PhBSort", -1);
    }
    public void sortUpdate(boolean sortupdate){
        preferences.putBoolean("sortupdate", sortupdate);
        preferences.flush();
    }

    public boolean isUpdateSort(){
        return preferences.getBoolean("sortupdate", false);
    }
}
