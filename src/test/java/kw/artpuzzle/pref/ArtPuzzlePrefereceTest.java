/*
 * Checks the shared ArtPuzzlePreferece under the headless backend: pending versus credited coins,
 * a banner gate opened by the current level, a daily ad quota renewed when the stored date is not
 * today, and the level cap once all levels are finished.
 */
package kw.artpuzzle.pref;

import com.badlogic.gdx.Gdx;

import org.junit.Before;
import org.junit.Test;

import kw.artpuzzle.HeadlessTest;
import kw.artpuzzle.constant.LevelConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ArtPuzzlePrefereceTest extends HeadlessTest {
    private ArtPuzzlePreferece pref;

    @Before
    public void clearPref() {
        // One instance serves every test, so clearing it and the static finish flag keeps saved
        // state from leaking between tests.
        pref = ArtPuzzlePreferece.getInstance();
        pref.clear();
        LevelConfig.isFinshAll = false;
    }

    @Test
    public void rewardCoinsArePendingUntilCredited() {
        pref.saveCoin(200);
        // a reward dialog appears: its coins are pending, not yet in the balance
        pref.saveCoin(150, false);
        assertEquals(200, pref.getCoin());
        assertEquals(150, pref.getCoinTempNum());
        // Crediting adds only the 50 passed: 200 + 50 = 250, and the pending 150 stays out of the
        // balance.
        pref.saveCoin(50, true);
        assertEquals(250, pref.getCoin());
    }

    @Test
    public void adGatesOpenWithTheLevelsAndAdUsesRenewEachDay() {
        assertFalse(pref.showBannerAble());
        pref.focusUpdateLevel(2);
        assertTrue(pref.showBannerAble());

        pref.updateDate();
        int quota = pref.adTime();
        pref.saveAdTime(quota - 1);
        pref.updateDate();
        assertEquals(quota - 1, pref.adTime());
        // a stored day other than today gives the full quota again
        Gdx.app.getPreferences("ArtPuzzlePreferece").putString("date", "2000-0-1").flush();
        pref.updateDate();
        assertEquals(quota, pref.adTime());
    }

    @Test
    public void finishingAllLevelsReachesTheLevelListAndCapsTheCurrentLevel() {
        LevelConfig.maxLevelNum = 100;
        pref.focusUpdateLevel(101);
        pref.upFinish(true);
        // Cleared here so the assertion below shows that isFinsh() itself sets the flag.
        LevelConfig.isFinshAll = false;
        assertTrue(pref.isFinsh());
        assertTrue(LevelConfig.isFinshAll);
        // The stored 101 is capped to maxLevelNum 100, while the no-limit getter keeps 101.
        assertEquals(100, pref.getCurrentLevel());
        assertEquals(101, pref.getCurrentLevelNoLimit());
        pref.upFinish(false);
    }
}
