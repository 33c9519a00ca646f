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
        pref = ArtPuzzlePreferece.getInstance();
        pref.clear();
        LevelConfig.isFinshAll = false;
    }

    /** What LoadingScreen.initView does with the pending coins at start. */
    private void settleAtStart() {
        int temp = pref.getCoinTempNum();
        if (temp > 0) {
            pref.saveCoin(temp);
        }
        pref.saveCoinLiji(0);
    }

    @Test
    public void rewardCoinsArePendingUntilCreditedOrSettledOnce() {
        pref.saveCoin(300);
        pref.saveCoin(-100);
        assertEquals(200, pref.getCoin());

        // a reward dialog appears: its coins are pending, not yet in the balance
        pref.saveCoin(150, false);
        assertEquals(200, pref.getCoin());
        assertEquals(150, pref.getCoinTempNum());
        // claimed normally: pending taken back, balance credited; a restart adds nothing
        pref.saveCoin(-150, false);
        pref.saveCoin(150);
        settleAtStart();
        assertEquals(350, pref.getCoin());

        // the app dies while the dialog shows: the next start credits the pending coins once
        pref.saveCoin(100, false);
        settleAtStart();
        settleAtStart();
        assertEquals(450, pref.getCoin());
        assertEquals(0, pref.getCoinTempNum());

        pref.saveCoin(50, true);
        assertEquals(500, pref.getCoin());
    }

    @Test
    public void hintsAndSkipsAreCounted() {
        assertFalse(pref.isHintStatus());
        pref.updateHintNum(3);
        pref.updateHintNum(-1);
        assertEquals(2, pref.hintNum());
        assertTrue(pref.isHintStatus());
        pref.updateHintNum(-2);
        assertFalse(pref.isHintStatus());

        pref.saveSkipNum(1);
        pref.saveSkipNum(1);
        pref.saveSkipNum(-1);
        assertEquals(1, pref.getSkipNum());

        assertTrue(pref.isFristSkip());
        pref.saveFristSkip();
        assertFalse(pref.isFristSkip());
    }

    @Test
    public void adGatesOpenWithTheLevelsAndAdUsesRenewEachDay() {
        assertFalse(pref.showBannerAble());
        assertFalse(pref.showIntiAble());
        pref.focusUpdateLevel(2);
        assertTrue(pref.showBannerAble());
        assertFalse(pref.showIntiAble());
        pref.focusUpdateLevel(5);
        assertTrue(pref.showIntiAble());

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
        LevelConfig.isFinshAll = false;
        assertTrue(pref.isFinsh());
        assertTrue(LevelConfig.isFinshAll);
        assertEquals(100, pref.getCurrentLevel());
        assertEquals(101, pref.getCurrentLevelNoLimit());

        pref.upFinish(false);
        assertFalse(LevelConfig.isFinshAll);
    }
}
