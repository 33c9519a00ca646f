/*
 * Drives LevelItemGroup, the gallery's level tile, headlessly. The first test builds three tiles
 * from a hand-made level order with the current level set to 2, taps each one, and records which
 * tiles open as played or playing and which only raise the tip. The second test uses one bundled
 * level as both a normal entry and a collect entry, saves a 40% history to check the progress
 * label, and then writes a mismatching md5 list into the local working folder. It checks that the
 * image check fails while the bundled preview stays. That test restores the static collect map,
 * the history and the local folder in its finally block.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import kw.artpuzzle.HeadlessTest;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.csv.InitCsvData;
import kw.artpuzzle.csv.LevelOrder;
import kw.artpuzzle.history.LevelHistoryUtils;
import kw.artpuzzle.history.bean.HistoryNum;
import kw.artpuzzle.pref.ArtPuzzlePreferece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class GalleryTest extends HeadlessTest {

    @Test
    public void levelsBelowTheCurrentArePlayedTheCurrentIsPlayingLaterOnesOnlyTip() {
        // Static game state is set before the tiles are built, because initView reads it. With
        // current level 2, tile 1 is below it, tile 2 is it and tile 3 is above it.
        LevelConfig.model = 0;
        LevelConfig.isFinshAll = false;
        ArtPuzzlePreferece.getInstance().focusUpdateLevel(2);
        ArrayMap<Integer, LevelOrder> order = new ArrayMap<>();
        // Each order key i gets level number 100 + i, the same pair each tile is given below.
        for (int i = 1; i <= 3; i++) {
            LevelOrder levelOrder = new LevelOrder();
            levelOrder.setVersion("h8gallery");
            levelOrder.setLevel_num(100 + i);
            levelOrder.setLevel_id("" + i);
            order.put(i, levelOrder);
        }
        Stage stage = new Stage(new ScreenViewport());
        List<String> opened = new ArrayList<>();
        // A one-element array lets the lambda count tip calls, since a captured local int cannot
        // be incremented.
        int[] tips = new int[1];
        // The array is sized 4 so tiles sit at indices 1 to 3, matching the order keys; index 0
        // stays null.
        LevelItemGroup[] items = new LevelItemGroup[4];
        for (int i = 1; i <= 3; i++) {
            items[i] = new LevelItemGroup(order, i, 100 + i, new LevelItemGroup.ItemListener() {
                @Override
                protected void openLevel(int index, int day, int status, int orderIndex) {
                    // Day and status are recorded as text so the whole sequence can be checked
                    // with one string comparison.
                    opened.add(day + ":" + (status == LevelConfig.PLAYED ? "played" : status == LevelConfig.PLAYING ? "playing" : "locked"));
                }

                @Override
                public void addTask(int index, LevelItemGroup levelItemGroup) {
                }
            });
            // The assertions below expect three taps to give two openLevel calls and one tip, so
            // the locked tile reaches the tip and not openLevel.
            items[i].setTip(() -> tips[0]++);
            items[i].initView();
            stage.addActor(items[i]);
        }
        // The current level's tile shows no lock, and the tile above it does.
        assertFalse(items[2].getCocosGroup().item_lock.isVisible());
        assertTrue(items[3].getCocosGroup().item_lock.isVisible());

        for (int i = 1; i <= 3; i++) {
            MainViews.tap(items[i]);
        }
        assertEquals("[1:played, 2:playing]", opened.toString());
        assertEquals(1, tips[0]);
    }

    @Test
    public void aBundledLevelKeepsItsProgressAndADamagedBundledPreviewIsLeftInPlace() {
        // The bundled level (version6, 177) as a collect level begun to 40% and as normal level 1.
        LevelOrder bundled = new LevelOrder();
        bundled.setVersion("version6");
        bundled.setLevel_num(177);
        bundled.setLevel_id("177");
        ArrayMap<Integer, LevelOrder> order = new ArrayMap<>();
        order.put(1, bundled);
        order.put(2, bundled);
        // The static collect map is swapped for the test's own and put back in finally, so other
        // tests see the map InitCsvData loaded.
        ArrayMap<Integer, LevelOrder> collects = InitCsvData.collectOrderHashMap;
        InitCsvData.collectOrderHashMap = order;
        // This saved history for level 177 is what the tile reads to show the 40% label asserted
        // below.
        LevelHistoryUtils.saveHistory(new HistoryNum(177, 3, 40));
        // The working folder's copy of a file stands before the bundled one: this md5 list fails the check.
        FileHandle md5 = Gdx.files.local("version6/levelpre/level177/md5.txt");
        try {
            // The seven-argument form with order key 2 and level 177 stands for the collect entry;
            // no listener is needed.
            LevelItemGroup collect = new LevelItemGroup(2, -1, -1, order, 2, 177, null);
            collect.initView();
            assertTrue(collect.getCocosGroup().item_process.isVisible());
            assertEquals("40%", collect.getCocosGroup().item_process.getText().toString());
            assertNotNull(LevelHistoryUtils.readPercent(177));

            // This replaces the local md5 list with one that does not match pre.png; false means
            // overwrite, not append.
            md5.writeString("00000000000000000000000000000000  pre.png", false);
            new LevelItemGroup(2, -1, -1, order, 2, 177, null).initView();
            // checkImage(true) fails on the mismatching list, yet the next line finds the bundled
            // internal preview still present: the failure leaves it in place.
            assertFalse(new LevelItemGroup(order, 1, 177, null).checkImage(true));
            assertTrue(Gdx.files.internal("version6/levelpre/level177/pre.png").exists());
        } finally {
            InitCsvData.collectOrderHashMap = collects;
            LevelHistoryUtils.deleteFile(177);
            // This removes the whole local version6 tree written above, md5 list included.
            Gdx.files.local("version6").deleteDirectory();
        }
    }
}
