/*
 * Each test pins PhbUtils.serverTime to a chosen hour through week(), which also clears
 * LevelConfig.currentTable and resets the PhBManager singleton so the board is rebuilt for that
 * week. Board tests build PhbViewGroup directly and read ranks and labels by actor name. Last-week
 * tests first store a finished week with lastWeek() and move the clock into the next week. They
 * then open MainScreenNewLevelB through open(), find the result dialog on the stage, tap it, and
 * check the coins and the stored rank. Setup installs the stub platform from MainViews and loads
 * fonts; teardown deletes the local playlevel folder only when it did not exist before.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.kw.gdx.screen.BaseScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;

import kw.artpuzzle.ArtPuzzle;
import kw.artpuzzle.HeadlessTest;
import kw.artpuzzle.asset.FontResource;
import kw.artpuzzle.checklevel.CheckLevelAndDownLoad;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.csv.InitCsvData;
import kw.artpuzzle.dialog.FinishDialog;
import kw.artpuzzle.dialog.FinshMcDialog;
import kw.artpuzzle.phb.People;
import kw.artpuzzle.phb.PhBManager;
import kw.artpuzzle.pref.ArtPuzzlePreferece;
import kw.artpuzzle.pref.PhbPreference;
import kw.artpuzzle.pref.PhbWeekAPreference;
import kw.artpuzzle.screen.MainScreenNewLevelB;
import kw.artpuzzle.utils.PhbUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The weekly leaderboard against the simulated players, and last week's result on the main screen. */
public class LeaderboardTest extends HeadlessTest {
    /**
     * This records whether playlevel existed before the test, so teardown removes only a folder
     * the test created.
     */
    private boolean hadPlaylevel;

    @Before
    public void online() {
        hadPlaylevel = Gdx.files.local("playlevel").exists();
        MainViews.platform();
        FontResource.getInstance().loadRes();
        // These static flags are shared by the board and the main screen, and are reset so one
        // test's last-week result or guide state does not carry into the next.
        LevelConfig.phbIsNetTime = true;
        LevelConfig.guide = false;
        LevelConfig.lastWeekBean = null;
        LevelConfig.lastWeekEnterTour = false;
    }

    @After
    public void deleteWritten() {
        if (!hadPlaylevel) Gdx.files.local("playlevel").deleteDirectory();
    }

    @Test
    public void theBoardRanksThePlayerAmongTheSimulatedPlayersByStars() {
        // A Saturday evening: the simulated players have scored all week, the player has no star.
        week(2026, Calendar.NOVEMBER, 7, 20);
        // The stored year and week are set to -1 so no earlier test's week is stored as the last
        // one; lastWeek() sets real values when a last-week result is wanted.
        ArtPuzzlePreferece.getInstance().setPhbYear(-1);
        ArtPuzzlePreferece.getInstance().setPhbWeek(-1);
        BaseScreen screen = new BaseScreen(null);
        boolean[] played = {false};
        PhbViewGroup board = new PhbViewGroup(() -> played[0] = true, true);
        screen.getStage().addActor(board);
        assertEquals(20, PhBManager.getInstance().getPeopleArray().size);
        // The rank is 1-based, while the row names count from 0, so the player's row is
        // phbItemView followed by rank - 1.
        int rank = PhBManager.getInstance().getSortXuhao();
        assertTrue(rank > 3);
        Group row = board.findActor("phbItemView" + (rank - 1));
        assertEquals("ME", ((Label) row.findActor("userName")).getText().toString());
        // The time label has two-digit day and hour fields, such as 01d 03h.
        assertTrue(((Label) board.findActor("timeLabel")).getText().toString().matches("\\d\\dd \\d\\dh"));

        // Won levels add stars, as a won level does, and the next showing puts the player first.
        PhbPreference.getPreferences().saveStar(100000);
        // Both calls are needed after saving stars: setMeNum refreshes the player's entry in the
        // manager, and initTable rebuilds the rows shown.
        PhBManager.getInstance().setMeNum();
        board.initTable();
        assertEquals(1, PhBManager.getInstance().getSortXuhao());
        // First place is read from the actor named item_2, where a visible userNameMe label marks
        // the player.
        Group first = board.findActor("item_2");
        assertTrue(first.findActor("userNameMe").isVisible());
        assertEquals("100000", ((Label) first.findActor("starNum")).getText().toString());

        // The Play button at the bottom runs the screen's play action.
        Group layout = (Group) board.getChild(0);
        MainViews.tap(layout.getChildren().peek());
        assertTrue(played[0]);
    }

    @Test
    public void theSimulatedPlayersKeepTheirScoresAcrossARestartAndOnlyGainLater() {
        // Resetting the manager at the same server time must give the same names and scores, which
        // the string comparison checks entry by entry.
        week(2026, Calendar.NOVEMBER, 4, 9);
        ArtPuzzlePreferece.getInstance().setPhbYear(-1);
        String before = board();
        PhBManager.setNull();
        assertEquals(before, board());
        // This moves the clock three days on: 3 * 24 * 3600 * 1000 = 259,200,000 ms, computed as a
        // long.
        PhbUtils.serverTime += 3 * 24 * 3600 * 1000L;
        PhBManager.setNull();
        PhBManager.getInstance().shuaXin();
        Array<People> later = PhBManager.getInstance().getPeopleArray();
        int gained = 0;
        for (People people : later) {
            // Each old score is found in the serialized board by splitting on ";name=" and then on
            // ";". For example, ";a=12;b=7;" gives 7 for b.
            int old = Integer.parseInt(before.split(";" + people.getName() + "=")[1].split(";")[0]);
            assertTrue(people.getScore() >= old);
            gained += people.getScore() - old;
        }
        assertTrue(gained > 0);
    }

    /**
     * The board is serialized as name=score pairs with a leading ";", so every name is preceded by
     * ";" and one name cannot match inside the tail of another.
     */
    private static String board() {
        PhBManager.getInstance().shuaXin();
        StringBuilder text = new StringBuilder(";");
        for (People people : PhBManager.getInstance().getPeopleArray()) {
            text.append(people.getName()).append('=').append(people.getScore()).append(';');
        }
        return text.toString();
    }

    @Test
    public void aTopFiveWeekPays100CoinsOnTheNextWeekAndGoesToTheTrophyRoom() {
        // The finished week has 100000 stars, far above the simulated players, and the clock then
        // moves to a day in the following week.
        lastWeek(2026, Calendar.NOVEMBER, 14, 100000);
        week(2026, Calendar.NOVEMBER, 18, 12);
        int coins = ArtPuzzlePreferece.getInstance().getCoin();

        MainScreenNewLevelB screen = open(false);
        Actor dialog = MainViews.find(screen.getStage().getRoot(), FinishDialog.class);
        assertNotNull(dialog);
        assertEquals("Week 46 Finished", ((Label) ((Group) dialog).findActor("titleLabel")).getText().toString());
        MainViews.tap(((Group) dialog).findActor("okBtn"));
        // Five seconds of frames let the reward started by the tap be credited before the balance
        // is read; the temporary coin count is then back to 0.
        MainViews.act(screen, 5);
        assertEquals(coins + 100, ArtPuzzlePreferece.getInstance().getCoin());
        assertEquals(0, ArtPuzzlePreferece.getInstance().getCoinTempNum());
        Group pill = (Group) MainViews.find(screen.getStage().getRoot(), MainLeftTopCoinGroup.class);
        assertEquals("" + (coins + 100), ((Label) MainViews.find(pill, Label.class)).getText().toString());
        assertNull(dialog.getStage());
        // The finished week is stored with rank 1 under its year and week number.
        assertEquals(1, PhbWeekAPreference.getPreferences().userSortIndex1(2026, 46));
        // The trophy room lists the week.
        RoomGroup room = new RoomGroup(null);
        assertNotNull(MainViews.find(room, TrophyRoomGroup.class));
    }

    @Test
    public void lastWeeksResultStillShowsWhenTheCollectTipFindsItsPackAlreadyEntered() {
        lastWeek(2026, Calendar.NOVEMBER, 14, 100000);
        week(2026, Calendar.NOVEMBER, 18, 12);
        // The collect tip's pack is already entered, so the tip opens no dialog.
        ArtPuzzlePreferece.getInstance().updateEnterCollectList(1);
        MainScreenNewLevelB screen = open(true);
        // One more second of frames lets the collect tip run first; the finish dialog must still
        // appear after it.
        MainViews.act(screen, 1);
        Group dialog = (Group) MainViews.find(screen.getStage().getRoot(), FinishDialog.class);
        assertNotNull(dialog);
        MainViews.tap(dialog.findActor("okBtn"));
        MainViews.act(screen, 5);
    }

    @Test
    public void aWeekOutsideTheTopFiveShowsTheTopThreeAndPaysNothing() {
        // With zero stars for the week, the player finishes below the simulated players.
        lastWeek(2026, Calendar.OCTOBER, 24, 0);
        // LevelConfig.currentTable names the preferences of the week lastWeek just built. The top
        // entry's name is stored under name1, and its score is the first ":"-separated field of
        // the value stored under that name.
        Preferences old = Gdx.app.getPreferences(LevelConfig.currentTable);
        String star = old.getString("name1");
        int starScore = Integer.parseInt(old.getString(star).split(":")[0]);
        week(2026, Calendar.OCTOBER, 28, 12);
        LevelConfig.lastWeekEnterTour = false;
        int coins = ArtPuzzlePreferece.getInstance().getCoin();

        MainScreenNewLevelB screen = open(false);
        // The rest of that week was played out: the star scores at 7 and 19 on Sunday.
        assertTrue(Integer.parseInt(old.getString(star).split(":")[0]) >= starScore + 12);
        assertNull(MainViews.find(screen.getStage().getRoot(), FinishDialog.class));
        Group dialog = (Group) MainViews.find(screen.getStage().getRoot(), FinshMcDialog.class);
        assertNotNull(dialog);
        String first = ((Label) dialog.findActor("username1")).getText().toString();
        assertFalse(first.equalsIgnoreCase("Me"));
        assertTrue(Integer.parseInt(((Label) dialog.findActor("starNum1")).getText().toString()) > 0);
        MainViews.tap(dialog.findActor("okBtn"));
        MainViews.act(screen, 2);
        assertNull(dialog.getStage());
        assertEquals(coins, ArtPuzzlePreferece.getInstance().getCoin());
        // Unlike the top-five week, this week is stored with -1 in place of a rank.
        assertEquals(-1, PhbWeekAPreference.getPreferences().userSortIndex1(2026, 43));
    }

    /** Sets the server time and starts the board of that week afresh. */
    private static void week(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the fields that set() leaves alone, such as seconds and milliseconds, so
        // the same arguments give the same millis on every run.
        calendar.clear();
        calendar.set(year, month, day, hour, 0);
        PhbUtils.serverTime = calendar.getTimeInMillis();
        // Together with setNull, clearing the table name makes the next getInstance start from
        // nothing at the new time.
        LevelConfig.currentTable = "";
        PhBManager.setNull();
    }

    /** A week played up to the given Saturday with the given stars, the last one the game stored. */
    private static void lastWeek(int year, int month, int saturday, int stars) {
        // The clock is set to the given Saturday at 20:00, and the board is refreshed before the
        // player's stars are saved.
        week(year, month, saturday, 20);
        PhBManager.getInstance().shuaXin();
        PhbPreference.getPreferences().saveStar(stars);
        ArtPuzzlePreferece.getInstance().setPhbYear(year);
        // The week number is the part of currentTable after "-"; for example, a table name ending
        // in -46 gives 46.
        ArtPuzzlePreferece.getInstance().setPhbWeek(Integer.parseInt(LevelConfig.currentTable.split("-")[1]));
    }

    private static MainScreenNewLevelB open(boolean collectTip) {
        // Loading the CSV tables fills preOrderHashMap, whose size becomes maxLevelNum below.
        new InitCsvData();
        // The current level is set to 6 and saved as the level in play, and LevelConfig.levelNum
        // is set to match.
        ArtPuzzlePreferece.getInstance().focusUpdateLevel(6);
        ArtPuzzlePreferece.getInstance().saveCurrentPlayLevel();
        ArtPuzzlePreferece.getInstance().showTip(collectTip);
        LevelConfig.maxLevelNum = InitCsvData.preOrderHashMap.size;
        LevelConfig.levelNum = 6;
        LevelConfig.model = 0;
        // The main screen reaches the static download checker, so one is created before the
        // screen.
        ArtPuzzle.checkLevelAndDownLoad = new CheckLevelAndDownLoad(null);
        MainScreenNewLevelB screen = new MainScreenNewLevelB(null);
        // show() builds the screen, and one second of frames lets a last-week dialog appear before
        // the caller looks for it.
        screen.show();
        MainViews.act(screen, 1);
        return screen;
    }
}
