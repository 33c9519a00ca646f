/*
 * Holds the active test variant and checks a name against it, ignoring case.
 */
package kw.artpuzzle.abtest;

public class ABTest {

    public static String currentV = "B";

    public static boolean isVersion(String s) {
        if (s == null) return false;
        // An empty current variant counts as A.
        if (s.equals("A") && currentV.equals("")) return true;
        if (currentV.equalsIgnoreCase(s)) return true;
        return false;
    }

}
