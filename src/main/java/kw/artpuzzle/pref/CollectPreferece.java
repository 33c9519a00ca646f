/*
 * Holds a Preferences store and a static slot for one instance of itself.
 */
package kw.artpuzzle.pref;

import com.badlogic.gdx.Preferences;

public class CollectPreferece {
    private Preferences preferences;
    private static CollectPreferece preferece;
}
