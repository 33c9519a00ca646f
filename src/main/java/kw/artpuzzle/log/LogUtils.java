package kw.artpuzzle.log;

import com.kw.gdx.utils.log.NLog;

/**
 * Info log of the game's network and config code.
 */
public class LogUtils {
    public static void i(String msg) {
        NLog.i(msg);
    }
}
