/*
 * Holds a static map from resource names to MD5 hex strings, filled once when the class loads.
 */
package kw.artpuzzle.constant;

import com.badlogic.gdx.utils.ArrayMap;

public class MD5Constant {
    public static ArrayMap<String,String> md5Map = new ArrayMap<String, String>();
    static {
        md5Map.put("levelOrderAI29","6cfc52bd7dd9b1731a0db67c83fbe94f");
        md5Map.put("levelPreOrderAI29", "48e4ba715166f90cc08a75cbfc9e9540");
    }
}
