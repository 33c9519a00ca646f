package kw.artpuzzle.utils;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.group.CollectFloatGroup;

/**
 * The collection clock and its countdown floats. l is the server time in ms (below 100: not known
 * yet); the floats show the time left until the end set by showFloat, unless hidden.
 */
public class CollectUtils {
    public static long l;
    private static long endTime;
    private static boolean hide = true;

    public static void setL(long serverTime) {
        l = serverTime;
    }

    public static void setHide(boolean hide) {
        CollectUtils.hide = hide;
        update(0);
    }

    public static void showFloat(long endTime) {
        CollectUtils.endTime = endTime;
        hide = false;
        update(0);
    }

    /** Advances l by step ms once it is known and refreshes the floats (PhbUtils.update, each frame). */
    static void update(long step) {
        if (l >= 100) {
            l += step;
        }
        long left = (endTime - (l >= 100 ? l : System.currentTimeMillis())) / 1000;
        boolean show = !hide && left > 0;
        for (CollectFloatGroup floatGroup : GameStaticInstance.collectFloatGroupArray) {
            floatGroup.setVisible(show);
            floatGroup.setTouchable(show ? Touchable.enabled : Touchable.disabled);
            if (show) {
                floatGroup.setTime((int) (left / 86400), (int) (left / 3600 % 24), (int) (left / 60 % 60), (int) (left % 60));
            }
        }
    }
}
