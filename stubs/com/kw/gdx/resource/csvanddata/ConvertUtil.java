// Replacement of the maker's framework class com.kw.gdx.resource.csvanddata.ConvertUtil.
package com.kw.gdx.resource.csvanddata;

public class ConvertUtil {

    /** The trimmed string as an int, or def when it is null or no int. */
    public static int convertToInt(String s, int def) {
        if (s == null) return def;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
