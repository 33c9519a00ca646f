// Replacement of the maker's framework class com.kw.gdx.utils.log.NLog (error/info log).
package com.kw.gdx.utils.log;

import com.badlogic.gdx.Gdx;

public class NLog {
    private static final String TAG = "NLog";

    public static void e(String msg, Object... args) {
        String text = format(msg, args);
        if (Gdx.app != null) Gdx.app.error(TAG, text);
        else System.err.println(TAG + ": " + text);
    }

    public static void i(String msg, Object... args) {
        String text = format(msg, args);
        if (Gdx.app != null) Gdx.app.log(TAG, text);
        else System.out.println(TAG + ": " + text);
    }

    private static String format(String msg, Object... args) {
        return args.length > 0 ? String.format(msg, args) : msg;
    }
}
