package kw.artpuzzle;

import org.junit.Test;

import desktop.DesktopGameListener;
import desktop.DesktopLauncher;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.screen.LoadingScreen;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ArtPuzzleTest extends HeadlessTest {

    @Test
    public void theStartOpensTheLoadingScreen() {
        DesktopLauncher.setAnalyticsListeners();
        ArtPuzzle game = new ArtPuzzle(new DesktopGameListener());
        game.create();
        game.render();
        assertTrue(game.getScreen() instanceof LoadingScreen);
        assertSame(game, GameStaticInstance.gameInstance);
        assertSame(game.getScreen(), GameStaticInstance.baseScreen);
    }
}
