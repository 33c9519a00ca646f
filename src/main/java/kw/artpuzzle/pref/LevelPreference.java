/*
 * Counts starts and completions per level in the "DailyMap" preferences store, which DailyLevelMap
 * also uses. Each counter lives under the level name with "start" or "complete" appended, so names
 * must not collide with DailyLevelMap's table keys.
 */
package kw.artpuzzle.pref;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class LevelPreference {
    private static LevelPreference preferece;
    private Preferences preferences;

    private LevelPreference() {
        preferences = Gdx.app.getPreferences("DailyMap");
    }

    public static LevelPreference getInstance(){
        if (preferece == null)
            preferece = new LevelPreference();

        return preferece;
    }

    /**
     * Read, add one, write and flush: level "a" with no entry stores 1 under "astart". Calls are
     * not atomic, so concurrent callers could lose a count.
     */
    public void countLevelStartPlayNum(String levelName) {
        int startNum = getLevelStartPlayNum(levelName);
        startNum ++;
        preferences.putInteger(levelName + "start", startNum);
        preferences.flush();
    }

    public int getLevelStartPlayNum(String levelName) {
        return preferences.getInteger(levelName + "start", 0);
    }

    public void countLevelCompletePlayNum(String levelName) {
        int completeNum = getLevelCompletePlayNum(levelName);
        completeNum ++;
        preferences.putInteger(levelName + "complete", completeNum);
        preferences.flush();
    }

    /**
     * Returns 0 for a level that has never been completed.
     */
    public int getLevelCompletePlayNum(String levelName) {
        return preferences.getInteger(levelName + "complete", 0);
    }
}
