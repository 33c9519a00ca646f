/*
 * Starts the game on the desktop listener and renders one frame. It then checks that the first
 * screen is the loading screen, that the game and that screen are registered in
 * GameStaticInstance, and that coins saved as pending before the start reach the balance.
 */
package kw.artpuzzle;

import org.junit.Test;

import desktop.DesktopGameListener;
import desktop.DesktopLauncher;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.pref.ArtPuzzlePreferece;
import kw.artpuzzle.screen.LoadingScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ArtPuzzleTest extends HeadlessTest {

    @Test
    public void theStartOpensTheLoadingScreenWhichCreditsPendingCoins() {
        // Offline whatever the shell holds: the pom keeps ARTPUZZLE_SERVER from the tests.
        System.clearProperty("artpuzzle.server");
        DesktopLauncher.setAnalyticsListeners();
        ArtPuzzlePreferece pref = ArtPuzzlePreferece.getInstance();
        // coins a reward dialog held when the last session ended
        pref.saveCoin(150, false);
        // The balance is read after the pending save. The final check therefore expects exactly
        // 150 more than this figure once the game has started.
        int coins = pref.getCoin();
        ArtPuzzle game = new ArtPuzzle(new DesktopGameListener());
        game.create();
        // The screen checks below are made after this first frame.
        game.render();
        assertTrue(game.getScreen() instanceof LoadingScreen);
        assertSame(game, GameStaticInstance.gameInstance);
        assertSame(game.getScreen(), GameStaticInstance.baseScreen);
        assertEquals(coins + 150, pref.getCoin());
        assertEquals(0, pref.getCoinTempNum());
    }
}
