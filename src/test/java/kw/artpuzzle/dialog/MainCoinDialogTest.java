package kw.artpuzzle.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.kw.gdx.screen.BaseScreen;

import org.junit.Test;

import kw.artpuzzle.HeadlessTest;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.group.MainLeftTopCoinGroup;
import kw.artpuzzle.group.MainViews;
import kw.artpuzzle.pref.ArtPuzzlePreferece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Drives the video-for-coins dialog and the coin pill on a bare screen. The first test gives one
 * ad view and taps the video button. It checks that the view count drops to 0, that 500 coins
 * arrive and that the dialog closes. It then checks that a second dialog with no views left pays
 * nothing and stays open. The second test checks that the pill counts up to a new balance, and
 * that a later change starts from the figure it last showed.
 */
public class MainCoinDialogTest extends HeadlessTest {

    @Test
    public void aVideoPays500CoinsAndSpendsOneAdTimeUntilNoneAreLeft() {
        MainViews.platform();
        BaseScreen screen = new BaseScreen(null);
        GameStaticInstance.baseScreen = screen;
        ArtPuzzlePreferece preferece = ArtPuzzlePreferece.getInstance();
        preferece.saveAdTime(1);
        int coins = preferece.getCoin();

        MainCoinDialog dialog = new MainCoinDialog(null, true);
        screen.showDialog(dialog);
        assertEquals("1", ((Label) dialog.findActor("timesad")).getText().toString());
        MainViews.tap(dialog.findActor("coinAvBtn"));
        assertEquals(0, preferece.adTime());
        // Forty steps of 0.1 s give the reward and the closing 4 s of stage time.
        for (int i = 0; i < 40; i++) {
            screen.getStage().act(0.1f);
        }
        assertEquals(coins + 500, preferece.getCoin());
        assertNull(dialog.getStage());

        // With no ad time left the button only shows the "no more ads" toast.
        MainCoinDialog again = new MainCoinDialog(null, true);
        screen.showDialog(again);
        MainViews.tap(again.findActor("coinAvBtn"));
        for (int i = 0; i < 40; i++) {
            screen.getStage().act(0.1f);
        }
        assertEquals(coins + 500, preferece.getCoin());
        assertNotNull(again.getStage());
    }

    @Test
    public void theCoinPillCountsOnFromTheBalanceItLastShowed() {
        ArtPuzzlePreferece preferece = ArtPuzzlePreferece.getInstance();
        int coins = preferece.getCoin();
        MainLeftTopCoinGroup pill = new MainLeftTopCoinGroup();
        Label label = (Label) MainViews.find(pill, Label.class);
        preferece.saveCoin(100);
        pill.setCoinNum(coins + 100);
        for (int i = 0; i < 10; i++) {
            pill.act(0.1f);
        }
        assertEquals("" + (coins + 100), label.getText().toString());
        preferece.saveCoin(100);
        pill.setCoinNum(coins + 200);
        // Two 0.01 s steps are too short for the count to move. The label still shows the last
        // balance it reached rather than jumping to the new one.
        pill.act(0.01f);
        pill.act(0.01f);
        assertEquals("" + (coins + 100), label.getText().toString());
        pill.remove();
    }
}
