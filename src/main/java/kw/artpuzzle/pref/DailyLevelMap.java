/*
 * Keeps version labels for each monthly daily-level table, plus downloaded level orders, checksums
 * and a download flag, in the libGDX preferences store "DailyMap". The single instance is built on
 * the first getInstance call, which needs Gdx.app to be ready, and the constructor seeds default
 * table versions. Each table has a base key (e.g. "202306") and a companion key with "pre"
 * appended, and update and updateDaily always write both together. Every writer flushes at once,
 * so values survive a restart.
 */
package kw.artpuzzle.pref;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import kw.artpuzzle.bean.ServerLevelVersionBean;
import kw.artpuzzle.bean.StdBean;

public class DailyLevelMap {
    /**
     * Lazily created singleton; LevelPreference opens the same "DailyMap" store, so the two
     * classes share one key space.
     */
    private static DailyLevelMap preferece;
    private Preferences preferences;

    private DailyLevelMap() {
        preferences = Gdx.app.getPreferences("DailyMap");
        initData();
    }

    public static DailyLevelMap getInstance(){
        if (preferece == null)
            preferece = new DailyLevelMap();

        return preferece;
    }

    /**
     * Only writes keys that are missing, so versions saved later by update or updateDaily are
     * never reset on the next launch.
     */
    public void initData() {
        String[] levelTables = new String[]{"202305", "202305pre", "202306", "202306pre", "202307", "202307pre"};
        // Paired by index with levelTables: key "202306" is seeded with "202306V1", and
        // "202306pre" with "202306preV1".
        String[] initValues = new String[]{"202305V4", "202305preV1", "202306V1", "202306preV1", "202307", "pre202307" };
        for (int i = 0; i < levelTables.length; i++) {
            if (!preferences.contains(levelTables[i]))
                preferences.putString(levelTables[i], initValues[i]);
        }
        preferences.flush();
    }

    public String getDailyTable(String key) {
        // Returns an empty string when the table was never seeded or updated.
        return preferences.getString(key);
    }

    public String getDailyPreTable(String key) {
        // Reads the companion entry: getDailyPreTable("202306") reads key "202306pre".
        return preferences.getString(key + "pre");
    }

    public boolean containTable(String key) {
        return preferences.contains(key);
    }

    /**
     * Writes the "pre" version before the main one and flushes both in one call, so the pair is
     * stored together.
     */
    public void update(String key, ServerLevelVersionBean bean) {
        preferences.putString(key + "pre", bean.getLevelPreVersion());
        preferences.putString(key, bean.getLevelVersion());
        preferences.flush();
    }
    public void updateDaily(String key, StdBean bean) {
        preferences.putString(key + "pre", bean.getDaily_levelpre_file());
        preferences.putString(key, bean.getDaily_level_file());
        preferences.flush();
    }

    public void saveDownloadLevel(String levelOrder) {
        preferences.putString("levelOrder", levelOrder);
        preferences.flush();
    }

    public void saveDownloadLevelTemp(String levelOrderTemp) {
        preferences.putString("levelOrderTemp", levelOrderTemp);
        preferences.flush();
    }

    /**
     * Each of these order getters returns an empty string when nothing has been saved.
     */
    public String getDownloadLevelPreTemp() {
        return preferences.getString("levelPreOrderTemp", "");
    }

    public String getDownloadLevelTemp() {
        return preferences.getString("levelOrderTemp", "");
    }

    public void saveDownloadLevelPreTemp(String levelPreOrderTemp) {
        preferences.putString("levelPreOrderTemp", levelPreOrderTemp);
        preferences.flush();
    }

    public void saveDownloadLevelPre(String pre) {
        preferences.putString("levelPreOrder", pre);
        preferences.flush();
    }

    public String getLevelOrder() {
        return preferences.getString("levelOrder", "");
    }

    public String getLevelPreOrder() {
        return preferences.getString("levelPreOrder", "");
    }

    public long getServerTime() {
        // -1 means no server time has been stored in this store.
        return preferences.getLong("serverTime", -1);
    }

    public void updateCsv() {
        getServerTime();
    }

    public boolean isDownService() {
        return preferences.getBoolean("downService", false);
    }

    public void updateDownService() {
        preferences.putBoolean("downService", true);
        preferences.flush();
    }
    public void saveLevelPreMd5(String order, String md5) {
        preferences.putString(order, md5);
        preferences.flush();
    }

    public void saveLevelMd5(String order, String md5) {
        preferences.putString(order, md5);
        preferences.flush();
    }

    public String getLevelPreMd5(String order) {
        return preferences.getString(order, "");
    }

    /**
     * Looks up the raw order string as the key and returns an empty string when it is absent.
     */
    public String getLevelMd5(String order) {
        return preferences.getString(order, "");
    }
}
