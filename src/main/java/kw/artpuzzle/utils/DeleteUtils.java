package kw.artpuzzle.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ArrayMap;

import kw.artpuzzle.csv.InitCsvData;
import kw.artpuzzle.csv.LevelOrder;
import kw.artpuzzle.history.DeleteQueue;

/**
 * Keeps the downloaded normal levels few: the folders of all but the newest KEEP levels of the
 * delete queue are removed, and so are their queue entries.
 */
public class DeleteUtils {
    private static final int KEEP = 30;

    public static void deleteNomalFile() {
        ArrayMap<String, String> queue = DeleteQueue.readFile();
        if (queue.size <= KEEP) {
            return;
        }
        while (queue.size > KEEP) {
            String levelId = queue.getKeyAt(0);
            queue.removeIndex(0);
            for (LevelOrder order : InitCsvData.orderHashMap.values()) {
                if (levelId.equals(String.valueOf(order.getLevel_num()))) {
                    Gdx.files.local(order.getVersion() + "/level/level" + levelId).deleteDirectory();
                }
            }
        }
        DeleteQueue.savePlaylevel();
    }
}
