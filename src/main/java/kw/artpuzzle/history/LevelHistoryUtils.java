package kw.artpuzzle.history;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ArrayMap;
import com.kw.gdx.resource.csvanddata.ConvertUtil;

import kw.artpuzzle.history.bean.HistoryNum;

/**
 * 关卡进度: the saved progress of a level ("placed pieces,percent" in one local file per level id)
 * and the completed daily days of a month (comma separated, month 0-based).
 */
public class LevelHistoryUtils {

    private static FileHandle getLevelFileHandle(int levelId) {
        return Gdx.files.local("playlevel/history/level" + levelId + ".txt");
    }

    private static FileHandle getDailyFileHandle(int year, int month) {
        return Gdx.files.local("daily/" + year + "/" + month + "/playedLevel.txt");
    }

    /**
     * Null when the level has no saved progress.
     */
    public static HistoryNum readPercent(int levelId) {
        FileHandle fh = getLevelFileHandle(levelId);
        if (!fh.exists()) {
            return null;
        }
        String[] data = fh.readString().split(",");
        return new HistoryNum(levelId, ConvertUtil.convertToInt(data[0], 0), ConvertUtil.convertToInt(data[1], 0));
    }

    /**
     * Only a level begun and not finished is worth saving.
     */
    public static boolean historyPercent(int percent) {
        return percent > 0 && percent < 100;
    }

    public static void saveHistory(HistoryNum historyNum) {
        getLevelFileHandle(historyNum.getLevelId()).writeString(historyNum.getNum() + "," + historyNum.getPerent(), false);
    }

    public static void deleteFile(int levelId) {
        getLevelFileHandle(levelId).delete();
    }

    /**
     * The days of that month whose daily puzzle is completed; key equals value.
     */
    public static ArrayMap<Integer, Integer> readDaily(int year, int month) {
        ArrayMap<Integer, Integer> days = new ArrayMap<Integer, Integer>();
        FileHandle fh = getDailyFileHandle(year, month);
        if (fh.exists()) {
            for (String key : fh.readString().split(",")) {
                int day = ConvertUtil.convertToInt(key, -1);
                if (day != -1)
                    days.put(day, day);
            }
        }
        return days;
    }

    /**
     * Records the daily puzzle of that day as completed; false when it already was.
     */
    public static boolean saveDaily(int year, int month, int day) {
        ArrayMap<Integer, Integer> days = readDaily(year, month);
        if (days.containsKey(day))
            return false;
        days.put(day, day);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < days.size; i++) {
            if (i > 0)
                sb.append(",");
            sb.append(days.getKeyAt(i));
        }
        getDailyFileHandle(year, month).writeString(sb.toString(), false);
        return true;
    }
}
