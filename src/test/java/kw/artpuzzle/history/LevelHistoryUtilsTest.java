package kw.artpuzzle.history;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import org.junit.After;
import org.junit.Test;

import kw.artpuzzle.HeadlessTest;
import kw.artpuzzle.history.bean.HistoryNum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LevelHistoryUtilsTest extends HeadlessTest {
    private static final int LEVEL = 900001;

    @After
    public void deleteWritten() {
        LevelHistoryUtils.deleteFile(LEVEL);
        Gdx.files.local("daily/1999").deleteDirectory();
        for (String dir : new String[]{"daily", "playlevel/history", "playlevel"}) {
            FileHandle fh = Gdx.files.local(dir);
            if (fh.list().length == 0) fh.delete();
        }
    }

    @Test
    public void progressIsSavedReadAndDeleted() {
        assertFalse(LevelHistoryUtils.historyPercent(0));
        assertTrue(LevelHistoryUtils.historyPercent(40));
        assertFalse(LevelHistoryUtils.historyPercent(100));
        assertNull(LevelHistoryUtils.readPercent(LEVEL));

        LevelHistoryUtils.saveHistory(new HistoryNum(LEVEL, 7, 40));
        LevelHistoryUtils.saveHistory(new HistoryNum(LEVEL, 9, 60));
        HistoryNum read = LevelHistoryUtils.readPercent(LEVEL);
        assertEquals(60, read.getPerent());
        assertEquals(9, read.getNum());

        LevelHistoryUtils.deleteFile(LEVEL);
        assertNull(LevelHistoryUtils.readPercent(LEVEL));
    }

    @Test
    public void completedDailyDaysAreKeptPerMonth() {
        assertEquals(0, LevelHistoryUtils.readDaily(1999, 11).size);
        LevelHistoryUtils.saveDaily(1999, 11, 31);
        LevelHistoryUtils.saveDaily(1999, 11, 3);
        LevelHistoryUtils.saveDaily(1999, 11, 31);
        LevelHistoryUtils.saveDaily(1999, 10, 5);

        assertEquals(2, LevelHistoryUtils.readDaily(1999, 11).size);
        assertTrue(LevelHistoryUtils.readDaily(1999, 11).containsKey(31));
        assertTrue(LevelHistoryUtils.readDaily(1999, 11).containsKey(3));
        assertFalse(LevelHistoryUtils.readDaily(1999, 11).containsKey(5));
        assertTrue(LevelHistoryUtils.readDaily(1999, 10).containsKey(5));
    }
}
