/*
 * Drives the collections page and a pack's level list on a user screen with fonts, CSV tables and
 * cleared preferences loaded. The first test taps buy with no coins and follows the pack dialog to
 * the no-coin dialog. It then buys the pack with 2,000 coins and opens its three-level list. The
 * second test puts the pack's last level on disk, marks the first two as won, plays the last one
 * to the end and waits for the 500-coin reward. Written folders are deleted afterwards only if
 * they were absent before.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.kw.gdx.BaseGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import kw.artpuzzle.HeadlessTest;
import kw.artpuzzle.asset.FontResource;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.csv.InitCsvData;
import kw.artpuzzle.dialog.NewCollectDialog;
import kw.artpuzzle.dialog.SkipNoCoin;
import kw.artpuzzle.history.CollectLevel;
import kw.artpuzzle.level.LevelViewNew;
import kw.artpuzzle.pref.ArtPuzzlePreferece;
import kw.artpuzzle.screen.UserBaseScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The bundled pack (id 1, 1,500 coins, three levels) bought and completed as the collections page joins it. */
public class CollectionsTest extends HeadlessTest {
    /**
     * Whether these folders existed before the test, so that cleanup leaves folders that were
     * already there alone.
     */
    private boolean hadPlaylevel, hadV1;
    private UserBaseScreen screen;
    private Stage stage;
    private ArtPuzzlePreferece preferece;

    @Before
    public void openScreen() {
        hadPlaylevel = Gdx.files.local("playlevel").exists();
        hadV1 = Gdx.files.local("v1").exists();
        MainViews.platform();
        FontResource.getInstance().loadRes();
        preferece = ArtPuzzlePreferece.getInstance();
        // Empties the stored preferences, so each test starts with 0 coins and no bought packs.
        preferece.clear();
        new InitCsvData();
        LevelConfig.guide = false;
        screen = new UserBaseScreen(new BaseGame()) {
        };
        // Sizes the viewport to 720 by 1280 before any group is added.
        screen.resize(720, 1280);
        GameStaticInstance.baseScreen = screen;
        stage = screen.getStage();
    }

    @After
    public void deleteWritten() {
        if (!hadPlaylevel) Gdx.files.local("playlevel").deleteDirectory();
        if (!hadV1) Gdx.files.local("v1").deleteDirectory();
    }

    @Test
    public void buyingAPackTakesItsPriceAndOpensItsListAndShortCoinsOfferTheVideo() {
        CollectionsGroup collections = new CollectionsGroup(screen);
        stage.addActor(collections);
        MainViews.act(stage, 1);

        // Short of coins, the buy button hands over to the video-for-coins dialog.
        MainViews.tap(collections.findActor("playBtn"));
        MainViews.act(stage, 1);
        NewCollectDialog dialog = (NewCollectDialog) MainViews.find(stage.getRoot(), NewCollectDialog.class);
        assertEquals("1,500", ((Label) dialog.findActor("BitmapFontLabel_1")).getText().toString());
        MainViews.tap(dialog.findActor("coinBtn"));
        MainViews.act(stage, 1);
        SkipNoCoin noCoin = (SkipNoCoin) MainViews.find(stage.getRoot(), SkipNoCoin.class);
        assertNotNull(noCoin);
        assertNull(MainViews.find(stage.getRoot(), CollectionListGroup.class));
        // With 0 coins, the coin button opens the no-coin dialog; it neither takes coins nor opens
        // the list.
        assertEquals(0, preferece.getCoin());
        MainViews.tap(noCoin.findActor("closeBtn"));
        MainViews.act(stage, 1);

        preferece.saveCoin(2000);
        MainViews.tap(collections.findActor("playBtn"));
        MainViews.act(stage, 1);
        dialog = (NewCollectDialog) MainViews.find(stage.getRoot(), NewCollectDialog.class);
        MainViews.tap(dialog.findActor("coinBtn"));
        MainViews.act(stage, 2);
        // 2,000 less the 1,500 price leaves 500.
        assertEquals(500, preferece.getCoin());
        assertTrue(preferece.isEnterCollectList(1));
        CollectionListGroup list = (CollectionListGroup) MainViews.find(stage.getRoot(), CollectionListGroup.class);
        assertNotNull(list.findActor("levelItem3"));
        assertNull(list.findActor("levelItem4"));
    }

    @Test
    public void finishingTheLastLevelOfAPackPays500Coins() {
        // The pack's third level (209 of v1) is on disk; the first two are already won.
        FileHandle from = Gdx.files.internal("version6/level/level177"), to = Gdx.files.local("v1/level/level209");
        // md5.txt lists a hash and then a file name on each line. Each named file is copied from
        // bundled level 177 into v1 level 209.
        from.child("md5.txt").copyTo(to.child("md5.txt"));
        for (String line : from.child("md5.txt").readString().trim().split("\n")) {
            String name = line.trim().split("\\s+")[1];
            from.child(name).copyTo(to.child(name));
        }
        preferece.updateEnterCollectList(1);
        LevelConfig.currentCollectedId = 1;
        // Marks levels 207 and 208, the pack's first two, as won, which gives the 2/3 label.
        CollectLevel.updateLevel(207);
        CollectLevel.updateLevel(208);

        CollectionListGroup list = new CollectionListGroup(1);
        stage.addActor(list);
        MainViews.act(stage, 1);
        assertNotNull(MainViews.find(list, Label.class, "2/3"));
        MainViews.tap(list.findActor("levelItem3"));
        MainViews.act(stage, 3);
        GameGroup game = (GameGroup) MainViews.find(stage.getRoot(), GameGroup.class);
        LevelViewNew view = game.getGameView();
        // Each nextCeng(true) moves the level on. Up to ten rounds of half a second of stage time
        // are tried until the level reports success.
        for (int i = 0; i < 10 && !view.isSuccess(); i++) {
            view.nextCeng(true);
            MainViews.act(stage, 0.5f);
        }
        assertTrue(view.isSuccess());
        assertEquals(3, CollectLevel.readFile().size);
        // Right after the win the reward is not yet paid. Eight more seconds of stage time let it
        // land, with no coins left pending.
        assertEquals(0, preferece.getCoin());
        MainViews.act(stage, 8);
        assertEquals(500, preferece.getCoin());
        assertEquals(0, preferece.getCoinTempNum());
    }
}
