/*
 * Keeps the liked level numbers as an ordered set, cached in memory and stored comma-separated in
 * playlevel/dianzan.txt. getPlaylevel and updateLevel load the cache lazily via readFile.
 * updateLevel ignores a number already present; otherwise it appends it and rewrites the file
 * through savePlaylevel. delete removes the file and clears the cache, so with the file gone the
 * next access starts from an empty set.
 */
package kw.artpuzzle.history;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ArrayMap;
import com.kw.gdx.resource.csvanddata.ConvertUtil;

/**
 * 点赞的关卡，以逗号分隔保存在本地文件中
 *
 */
public class DianzanLevel {

    private static final String nomalFileName = "playlevel/dianzan.txt";


    private static ArrayMap<Integer, Integer> oldNewLevel;

    private static FileHandle getLocalPlayLevelFileHandle() {
        return Gdx.files.local(nomalFileName);
    }

    public static ArrayMap<Integer, Integer> readFile() {
        oldNewLevel = new ArrayMap<Integer, Integer>();
        FileHandle fh = getLocalPlayLevelFileHandle();
        if (fh.exists()) {
            String data = fh.readString();
            String[] keys = data.split(",");
            for (String key : keys) {
                int k = ConvertUtil.convertToInt(key, -1);
                if (k != -1)
                    oldNewLevel.put(k, k);
            }
        }
        return oldNewLevel;
    }


    public static boolean exist() {
        return getLocalPlayLevelFileHandle().exists();
    }

    public static void updateLevel(int level) {
        if (oldNewLevel == null) {
            readFile();
        }
        if (oldNewLevel.containsKey(level))
            return;
        oldNewLevel.put(level, level);
        savePlaylevel();
    }

    public static void savePlaylevel() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, len = oldNewLevel.size; i < len; i++) {
            Object obj = oldNewLevel.getKeyAt(i);
            if (obj instanceof Integer) {
                sb.append(obj).append(",");
            }
        }
        // The loop leaves a comma after every number, and this trims the last one. Liked levels 2
        // and 9 build "2,9," and are saved as "2,9"; an empty set saves an empty string.
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) == ',') {
            sb.delete(sb.length() - 1, sb.length());
        }
        getLocalPlayLevelFileHandle().writeString(sb.toString(), false);
    }

    public static ArrayMap<Integer, Integer> getPlaylevel() {
        if (oldNewLevel == null) {
            readFile();
        }
        return oldNewLevel;
    }

    public static void delete() {
        getLocalPlayLevelFileHandle().delete();
        oldNewLevel = null;
    }
}
