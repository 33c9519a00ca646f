/*
 * Keeps the level numbers of the current collection as an ordered set, cached in memory and
 * mirrored to a local comma-separated file. getPlaylevel and updateLevel load the cache lazily
 * through readFile. updateLevel appends a new number and rewrites the whole file through
 * savePlaylevel. delete removes the file and drops the cache, so the next access rereads. The file
 * is picked from LevelConfig.currentCollectedId on every call, but the cache is not, so after the
 * id changes, readFile or delete must run before updating.
 */
package kw.artpuzzle.history;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ArrayMap;
import com.kw.gdx.resource.csvanddata.ConvertUtil;

import kw.artpuzzle.constant.LevelConfig;

/**
 * 收藏的关卡，按当前收藏编号保存在不同的本地文件中，以逗号分隔
 *
 */
public class CollectLevel {

    private static String nomalFileName = "playlevel/collectLevel.txt";


    private static ArrayMap<Integer, Integer> oldNewLevel;

    /**
     * Id 1 maps to the unsuffixed name and any other id is added as a suffix, e.g. id 4 gives
     * playlevel/collectLevel4.txt. The static name field is overwritten on each call.
     */
    private static FileHandle getLocalPlayLevelFileHandle() {
        if (LevelConfig.currentCollectedId == 1 ){
            nomalFileName = "playlevel/collectLevel.txt";
        }else{
            nomalFileName = "playlevel/collectLevel"+ LevelConfig.currentCollectedId +".txt";
        }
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
