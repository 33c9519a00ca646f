/*
 * Exercises the level history stores in local files. These are daily completions saved per year
 * and month, the first daily month DownLoadAllMonth derives from them, the month list it builds,
 * and the collected and liked level lists with their delete. Files go under the local daily and
 * playlevel folders. Teardown removes the year folders the tests use, then any of those parent
 * folders left empty. The month test also changes GameStaticInstance.serverTime, the stored first
 * year and month, and a private static cache in DownLoadAllMonth, and puts each back before
 * asserting.
 */
package kw.artpuzzle.history;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Calendar;

import kw.artpuzzle.HeadlessTest;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.downLoad.DownLoadAllMonth;
import kw.artpuzzle.downLoad.YmBean;
import kw.artpuzzle.pref.ArtPuzzlePreferece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LevelHistoryUtilsTest extends HeadlessTest {
    @After
    public void deleteWritten() {
        // These are the years the tests write daily entries for.
        for (String year : new String[]{"1999", "2023", "2024", "2025"}) {
            Gdx.files.local("daily/" + year).deleteDirectory();
        }
        // Order matters here: playlevel/history is removed first when empty, so playlevel can then
        // be found empty and removed too.
        for (String dir : new String[]{"daily", "playlevel/history", "playlevel"}) {
            FileHandle fh = Gdx.files.local(dir);
            if (fh.list().length == 0) fh.delete();
        }
    }

    @Test
    public void completedDailyDaysAreKeptPerMonth() {
        // A month with nothing saved reads as an empty map.
        assertEquals(0, LevelHistoryUtils.readDaily(1999, 11).size);
        LevelHistoryUtils.saveDaily(1999, 11, 31);
        LevelHistoryUtils.saveDaily(1999, 11, 3);
        // Saving day 31 a second time adds no entry, so month 11 ends with two days, while day 5
        // goes to month 10 only.
        LevelHistoryUtils.saveDaily(1999, 11, 31);
        LevelHistoryUtils.saveDaily(1999, 10, 5);

        assertEquals(2, LevelHistoryUtils.readDaily(1999, 11).size);
        assertTrue(LevelHistoryUtils.readDaily(1999, 11).containsKey(31));
        assertTrue(LevelHistoryUtils.readDaily(1999, 11).containsKey(3));
        assertFalse(LevelHistoryUtils.readDaily(1999, 11).containsKey(5));
        assertTrue(LevelHistoryUtils.readDaily(1999, 10).containsKey(5));
    }

    @Test
    public void theFirstMonthWithACompletedDailyStartsTheDailyMonths() throws Exception {
        long serverTime = GameStaticInstance.serverTime;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2026, Calendar.JUNE, 15);
        // saveLastYMonth runs at this fixed time, and the saved value is put back before the month
        // list is built.
        GameStaticInstance.serverTime = calendar.getTimeInMillis();
        LevelHistoryUtils.saveDaily(2025, 1, 3);
        LevelHistoryUtils.saveDaily(2024, 10, 3);
        ArtPuzzlePreferece pref = ArtPuzzlePreferece.getInstance();
        // -1, -1 clears the stored first month, so saveLastYMonth derives it again from the saved
        // daily months, taking the earlier one.
        pref.saveFristYearMonth(-1, -1);
        DownLoadAllMonth.getDownLoadAllMonth().saveLastYMonth();
        assertEquals(2024, pref.fristYear());
        assertEquals(10, pref.fristMonth());

        // A month of 2023 lists the months of 2023 from the first daily one (4) up to it, once each.
        LevelHistoryUtils.saveDaily(2023, 6, 3);
        pref.saveFristYearMonth(-1, -1);
        DownLoadAllMonth.getDownLoadAllMonth().saveLastYMonth();
        GameStaticInstance.serverTime = serverTime;
        // ymBeans is a private static cache. Nulling it by reflection makes ymBeanArray rebuild
        // from the current state, and nulling it again keeps this result out of other tests.
        Field cache = DownLoadAllMonth.class.getDeclaredField("ymBeans");
        cache.setAccessible(true);
        cache.set(null, null);
        Array<YmBean> months = DownLoadAllMonth.ymBeanArray();
        cache.set(null, null);
        pref.saveFristYearMonth(-1, -1);
        assertEquals(3, months.size);
        assertEquals(6, months.peek().getMonth());
    }

    @Test
    public void deletedCollectedAndLikedLevelsStayDeleted() {
        // Each list is deleted before the next update, so it then holds only the new level: 208
        // alone, then 6 alone.
        CollectLevel.updateLevel(207);
        CollectLevel.delete();
        CollectLevel.updateLevel(208);
        assertEquals(1, CollectLevel.readFile().size);
        // Deleting at the end leaves no list behind for later tests.
        CollectLevel.delete();
        DianzanLevel.updateLevel(5);
        DianzanLevel.delete();
        DianzanLevel.updateLevel(6);
        assertEquals(1, DianzanLevel.readFile().size);
        DianzanLevel.delete();
    }
}
