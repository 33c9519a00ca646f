/*
 * Reads the collected level numbers of any collection id straight from its local file. It uses
 * neither the cache nor LevelConfig that CollectLevel relies on, so it can inspect collections
 * other than the current one.
 */
package kw.artpuzzle.history;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ArrayMap;
import com.kw.gdx.resource.csvanddata.ConvertUtil;

/**
 * 按指定收藏编号读取收藏的关卡
 *
 */
public class CollectLevelPoint {

    private static String nomalFileName = "playlevel/collectLevel.txt";

    private static FileHandle getLocalPlayLevelFileHandle(int index) {
        if (index == 1 ){
            nomalFileName = "playlevel/collectLevel.txt";
        }else{
            nomalFileName = "playlevel/collectLevel"+ index +".txt";
        }
        return Gdx.files.local(nomalFileName);
    }

    /**
     * Each call builds a fresh map from disk. A missing file gives an empty map, and entries that
     * convert to the -1 fallback are skipped.
     */
    public static ArrayMap<Integer, Integer> readFile(int index) {
        ArrayMap<Integer, Integer>  oldNewLevel = new ArrayMap<Integer, Integer>();
        FileHandle fh = getLocalPlayLevelFileHandle(index);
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
}
