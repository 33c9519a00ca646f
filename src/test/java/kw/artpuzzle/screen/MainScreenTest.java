/*
 * Drives the main screen headlessly with taps, back keys and ticks: tabs scroll a pager whose
 * pages sit GAMEWIDTH apart, back closes stacked dialogs top first and then goes home, and a level
 * item enters a game, offers its panel or refuses offline. The open helper sets the current level,
 * level tables and statics before showing the screen. MainViews supplies the tap, find and tick
 * helpers, plus the net switch and homes counter that the assertions read.
 */
package kw.artpuzzle.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.kw.gdx.constant.Constant;

import org.junit.After;
import org.junit.Test;

import kw.artpuzzle.ArtPuzzle;
import kw.artpuzzle.HeadlessTest;
import kw.artpuzzle.artUtils.DailyUtils;
import kw.artpuzzle.asset.FontResource;
import kw.artpuzzle.bean.DateBean;
import kw.artpuzzle.checklevel.CheckLevelAndDownLoad;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.csv.InitCsvData;
import kw.artpuzzle.dialog.MainCoinDialog;
import kw.artpuzzle.dialog.NoInterNetDialog;
import kw.artpuzzle.dialog.UnloadLevelDialog;
import kw.artpuzzle.group.BottomPanel;
import kw.artpuzzle.group.GameGroup;
import kw.artpuzzle.history.LevelHistoryUtils;
import kw.artpuzzle.level.LevelViewNew;
import kw.artpuzzle.dialog.SettingDialog;
import kw.artpuzzle.group.MainLeftTopCoinGroup;
import kw.artpuzzle.group.MainViews;
import kw.artpuzzle.pref.ArtPuzzlePreferece;
import kw.artpuzzle.scroll.ScrollPane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class MainScreenTest extends HeadlessTest {

    @After
    public void deleteWritten() {
        Gdx.files.local("playlevel").deleteDirectory();
        Gdx.files.local("daily").deleteDirectory();
    }

    @Test
    public void theTabsScrollToTheirPagesAndBackClosesWhatIsOpenThenGoesHome() {
        MainScreenNewLevelB screen = open(1);
        Group root = screen.getStage().getRoot();
        // Page 0 is at scrollX 0 and page 1 at GAMEWIDTH, compared within 0.1.
        ScrollPane pages = (ScrollPane) MainViews.find(root, ScrollPane.class);

        MainViews.tap(root.findActor("middlebtn"));
        MainViews.act(screen, 1);
        assertEquals(Constant.GAMEWIDTH, pages.getScrollX(), 0.1f);
        assertEquals(1, LevelConfig.mainActive);
        // The leaderboard stays locked up to showPhbMinLevel: only its tip shows.
        MainViews.tap(root.findActor("rightbtn"));
        MainViews.act(screen, 1);
        // At current level 1 the right tab leaves the pager on page 1.
        assertEquals(Constant.GAMEWIDTH, pages.getScrollX(), 0.1f);
        MainViews.tap(root.findActor("leftbtn"));
        MainViews.act(screen, 1);
        assertEquals(0, pages.getScrollX(), 0.1f);
        assertEquals(0, LevelConfig.mainActive);

        // The coin pill and the gear open their dialogs; back closes the top one, then goes home.
        MainViews.tap(MainViews.find(root, MainLeftTopCoinGroup.class));
        MainViews.tap(root.findActor("top_setting"));
        MainViews.act(screen, 1);
        assertNotNull(MainViews.find(root, MainCoinDialog.class));
        assertNotNull(MainViews.find(root, SettingDialog.class));
        // Back reaches the stage as a key event, and the settings dialog, opened last, closes
        // first.
        screen.getStage().keyDown(Input.Keys.BACK);
        MainViews.act(screen, 1);
        assertNull(MainViews.find(root, SettingDialog.class));
        assertNotNull(MainViews.find(root, MainCoinDialog.class));
        screen.getStage().keyDown(Input.Keys.BACK);
        MainViews.act(screen, 1);
        assertNull(MainViews.find(root, MainCoinDialog.class));
        // homes stays 0 while back still has a dialog to close, and the third back, with none
        // open, raises it to 1.
        assertEquals(0, MainViews.homes);
        screen.getStage().keyDown(Input.Keys.BACK);
        assertEquals(1, MainViews.homes);
    }

    @Test
    public void theDailyBannerOpensTheDailyPageOnceTodayIsSolvedAndTellsWhenTodayIsMissing() {
        MainScreenNewLevelB screen = open(1);
        Group root = screen.getStage().getRoot();
        // No daily table is downloaded here, so today's level is not available.
        MainViews.tap(root.findActor("playBtn"));
        MainViews.act(screen, 1);
        assertNotNull(MainViews.find(root, UnloadLevelDialog.class));

        DateBean today = DailyUtils.currentDateBean();
        // Once today's daily is marked solved in the history, the same button scrolls to the page
        // at GAMEWIDTH instead of warning.
        LevelHistoryUtils.saveDaily(today.getYear(), today.getMonth(), today.getDay());
        MainViews.tap(root.findActor("playBtn"));
        MainViews.act(screen, 1);
        assertEquals(Constant.GAMEWIDTH, ((ScrollPane) MainViews.find(root, ScrollPane.class)).getScrollX(), 0.1f);
    }

    @Test
    public void offlineOnlyLevelsOnDiskOpenAndAPlayedOneOffersItsPanel() {
        MainScreenNewLevelB screen = open(2);
        Group root = screen.getStage().getRoot();
        // With the net switch off, level 2 is not on disk, so tapping it shows the no-internet
        // dialog and no game.
        MainViews.net = false;
        MainViews.tap(root.findActor("levelItem2"));
        MainViews.act(screen, 1);
        assertNotNull(MainViews.find(root, NoInterNetDialog.class));
        assertNull(MainViews.find(root, GameGroup.class));

        // Level 1 is bundled, so its finished picture opens offline from the played level's panel.
        MainViews.tap(root.findActor("levelItem1"));
        MainViews.act(screen, 1);
        // Tapping the played level 1 opens its BottomPanel, and the look button enters the game in
        // LOOK mode, as ENTERGAME records.
        MainViews.tap(((Group) MainViews.find(root, BottomPanel.class)).findActor("lookBtn"));
        MainViews.act(screen, 1);
        assertNotNull(MainViews.find(root, GameGroup.class));
        assertEquals(LevelConfig.LOOK, LevelConfig.ENTERGAME);
    }

    @Test
    public void aLevelWonInThisVisitOffersItsPanelWhenTappedAgain() {
        MainScreenNewLevelB screen = open(1);
        Group root = screen.getStage().getRoot();
        MainViews.tap(root.findActor("levelItem1"));
        MainViews.act(screen, 2);
        LevelViewNew view = ((GameGroup) MainViews.find(root, GameGroup.class)).getGameView();
        while (!view.isSuccess()) view.tip();
        MainViews.tap(root.findActor("finish_back"));
        MainViews.act(screen, 2);
        assertNull(MainViews.find(root, GameGroup.class));

        MainViews.tap(root.findActor("levelItem1"));
        MainViews.act(screen, 1);
        // Tapped again after the win, level 1 offers its panel rather than entering the game.
        assertNotNull(MainViews.find(root, BottomPanel.class));
        assertNull(MainViews.find(root, GameGroup.class));
    }

    private static MainScreenNewLevelB open(int currentLevel) {
        // InitCsvData is constructed for its effect on the static tables, and the size of
        // preOrderHashMap then sets maxLevelNum.
        MainViews.platform();
        FontResource.getInstance().loadRes();
        new InitCsvData();
        ArtPuzzlePreferece.getInstance().focusUpdateLevel(currentLevel);
        // The forced level is also saved as the current play level before the screen reads
        // preferences.
        ArtPuzzlePreferece.getInstance().saveCurrentPlayLevel();
        LevelConfig.maxLevelNum = InitCsvData.preOrderHashMap.size;
        LevelConfig.levelNum = currentLevel;
        LevelConfig.model = 0;
        // The download checker and the screen get null arguments, and show() plus a few ticks run
        // the screen's setup before any tap.
        ArtPuzzle.checkLevelAndDownLoad = new CheckLevelAndDownLoad(null);
        MainScreenNewLevelB screen = new MainScreenNewLevelB(null);
        screen.show();
        MainViews.act(screen, 3);
        return screen;
    }
}
