/*
 * Holds static URL strings that start empty and can be reassigned at runtime.
 */
package kw.artpuzzle.constant;

public abstract  class NetContant {
    public static  String url = "";
    public static String levelConfigUrl = "";
}
