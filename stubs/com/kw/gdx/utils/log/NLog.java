// Replacement of the maker's framework class com.kw.gdx.utils.log.NLog (error/info log).
package com.kw.gdx.utils.log;

import com.badlogic.gdx.Gdx;

public class NLog {
    private static final String TAG = "NLog";

    public static void e(String msg, Object... args) {
        Gdx.app.error(TAG, format(msg, args));
    }

    public static void i(String msg, Object... args) {
        Gdx.app.log(TAG, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        return args.length > 0 ? String.format(msg, args) : msg;
    }
}
