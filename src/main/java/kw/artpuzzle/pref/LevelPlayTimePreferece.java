/*
 * Counts how often each level has been started, in the libGDX preferences store "levelplaytime",
 * through a lazily created singleton.
 */
package kw.artpuzzle.pref;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class LevelPlayTimePreferece {
    private static LevelPlayTimePreferece preferece;
    private Preferences preferences;

    private LevelPlayTimePreferece() {
        preferences = Gdx.app.getPreferences("levelplaytime");
    }

    public static LevelPlayTimePreferece getInstance(){
        if (preferece == null)
            preferece = new LevelPlayTimePreferece();

        return preferece;
    }

    /**
     * Reads the current count, adds one and writes it back under levelName + "startTimes". A level
     * never started goes from 0 to 1.
     */
    public void savePlayTime(String levelName) {
        int playTime = getPlayTime(levelName);
        playTime++;
        preferences.putInteger(levelName + "startTimes", playTime);
        preferences.flush();
    }

    public int getPlayTime(String levelName) {
        return preferences.getInteger(levelName + "startTimes", 0);
    }
}
