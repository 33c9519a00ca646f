package kw.artpuzzle.history;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import org.junit.After;
import org.junit.Test;

import kw.artpuzzle.HeadlessTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LevelHistoryUtilsTest extends HeadlessTest {
    @After
    public void deleteWritten() {
        Gdx.files.local("daily/1999").deleteDirectory();
        for (String dir : new String[]{"daily", "playlevel/history", "playlevel"}) {
            FileHandle fh = Gdx.files.local(dir);
            if (fh.list().length == 0) fh.delete();
        }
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
