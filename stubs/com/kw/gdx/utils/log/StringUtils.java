// Replacement of the maker's framework class com.kw.gdx.utils.log.StringUtils.
package com.kw.gdx.utils.log;

public class StringUtils {

    /** The parts joined as text: append("level", 7, ".zip") gives "level7.zip". */
    public static String append(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
