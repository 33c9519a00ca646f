/*
 * Plays bundled level 177 by injecting touches into the stage, converting stage points to screen
 * ones. Setup swaps Gdx.graphics for a proxy that reports a 720x1280 window. It replaces the
 * platform and analytics listeners with one no-op proxy that records vibrate1, installs a
 * two-level order (177 then 178), and sets the static level state. It then builds a screen and
 * opens a GameGroup whose enter-game listener records each callback in calls. Tests drag tray
 * pieces onto places read from the level's layout.json, use hints and skips, and check piece
 * counts, the stored current level, callbacks, and that progress saved on pause returns. Teardown
 * restores Gdx.graphics and removes playlevel only if the test created it.
 */
package kw.artpuzzle.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.kw.gdx.BaseGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;

import kw.artpuzzle.HeadlessTest;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.csv.InitCsvData;
import kw.artpuzzle.csv.LevelOrder;
import kw.artpuzzle.flurry.FirebaseUtils;
import kw.artpuzzle.flurry.FlurryConvertFireBaseUtils;
import kw.artpuzzle.group.GameGroup;
import kw.artpuzzle.history.LevelHistoryUtils;
import kw.artpuzzle.listener.EnterGameListener;
import kw.artpuzzle.listener.GameListener;
import kw.artpuzzle.pref.ArtPuzzlePreferece;
import kw.artpuzzle.screen.UserBaseScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Gallery level 1 (bundled) played through GameGroup as the gallery opens it. */
public class LevelViewNewTest extends HeadlessTest {
    /**
     * This keeps the real headless Graphics, restored in teardown and used to answer every method
     * except the window size.
     */
    private Graphics headless;
    /**
     * This holds the names of listener callbacks and vibrations in call order; contains(...,
     * false) compares them with equals.
     */
    private final Array<String> calls = new Array<>();
    private boolean hadPlaylevel;
    private UserBaseScreen screen;
    private Stage stage;
    private GameGroup gameGroup;
    private ArtPuzzlePreferece preferece;

    @Before
    public void openLevel() {
        // A 720x1280 window, so that banner heights in pixels convert to world units.
        headless = Gdx.graphics;
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Graphics.class},
                (proxy, method, args) -> method.getName().equals("getWidth") ? 720
                        : method.getName().equals("getHeight") ? 1280 : method.invoke(headless, args));
        hadPlaylevel = Gdx.files.local("playlevel").exists();
        // Saved progress of level 177 is dropped, so each test starts with no placed pieces.
        LevelHistoryUtils.deleteFile(177);
        preferece = ArtPuzzlePreferece.getInstance();
        // Stored preferences are cleared, so hints, skips, coins and the current level start from
        // their defaults.
        preferece.clear();
        Object quiet = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{GameListener.class, FirebaseUtils.FirebaseListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("vibrate1")) calls.add("vibrate1");
                    // Methods returning boolean get false and every other method gets null, so any
                    // other primitive return type would throw on the null.
                    return method.getReturnType() == boolean.class ? false : null;
                });
        GameStaticInstance.gameListener = (GameListener) quiet;
        FlurryConvertFireBaseUtils.setLiterer((FirebaseUtils.FirebaseListener) quiet);
        FirebaseUtils.addListener((FirebaseUtils.FirebaseListener) quiet);
        // This is a two-entry order, keys 1 and 2 for levels 177 and 178, copied into
        // preOrderHashMap; finishing level 1 then moves the current level to 2.
        InitCsvData.orderHashMap = new ArrayMap<>();
        InitCsvData.orderHashMap.put(1, order(1, 177));
        InitCsvData.orderHashMap.put(2, order(2, 178));
        InitCsvData.preOrderHashMap = new ArrayMap<>(InitCsvData.orderHashMap);
        LevelConfig.model = 0;
        LevelConfig.levelNum = 1;
        LevelConfig.levelNumIndex = 177;
        LevelConfig.ENTERGAME = LevelConfig.PLAY;
        LevelConfig.guide = false;
        LevelConfig.item = null;
        LevelConfig.itemNext = null;
        screen = new UserBaseScreen(new BaseGame()) {
        };
        // The viewport is sized to the window the proxy reports before the stage is read.
        screen.resize(720, 1280);
        stage = screen.getStage();
        openGameGroup();
    }

    private void openGameGroup() {
        // The Runnable records "resume" so tests can see when the group calls it.
        gameGroup = new GameGroup(null, screen, () -> calls.add("resume"));
        stage.addActor(gameGroup);
        gameGroup.setEnterGameListener(new EnterGameListener() {
            public void viewDwPosition() {
            }

            public void showLoadingAnimation() {
            }

            public void hideNextGroup() {
                calls.add("hideNextGroup");
            }

            public void passLevelBackMainScreen() {
                calls.add("passLevelBackMainScreen");
            }

            public void playNextLevel() {
                calls.add("playNextLevel");
            }

            public void flyStar() {
                calls.add("flyStar");
            }

            public void exitGame() {
                calls.add("exitGame");
            }
        });
        // 1.2 s of stage time lets actions started on opening run before any touch.
        act(1.2f);
    }

    @After
    public void deleteRecords() {
        Gdx.graphics = headless;
        LevelConfig.isFinshAll = false;
        if (!hadPlaylevel) Gdx.files.local("playlevel").deleteDirectory();
    }

    /**
     * This builds an order row for a bundled level under version6, with the level id being the
     * level number as text.
     */
    private static LevelOrder order(int sort, int levelNum) {
        LevelOrder order = new LevelOrder();
        order.setGame_sort(sort);
        order.setLevel_num(levelNum);
        order.setLevel_id("" + levelNum);
        order.setVersion("version6");
        return order;
    }

    private void act(float seconds) {
        // The loop steps in 0.1 s frames and rounds up; for example, 0.25 s gives 3 frames.
        for (float t = 0; t < seconds; t += 0.1f) stage.act(0.1f);
    }

    private Group tray() {
        // The tray of pieces still to place is the actor named bottom_num, found anywhere under
        // the root.
        return stage.getRoot().findActor("bottom_num");
    }

    private void touch(Vector2 at, int phase) {
        // Stage touch methods take screen coordinates, so the stage point is converted first;
        // cpy() keeps the caller's vector unchanged, since the conversion writes into its
        // argument.
        Vector2 screenPoint = stage.stageToScreenCoordinates(at.cpy());
        // Phase 0 is down, 1 is drag and 2 is up, all with pointer 0 and button 0.
        if (phase == 0) stage.touchDown((int) screenPoint.x, (int) screenPoint.y, 0, 0);
        if (phase == 1) stage.touchDragged((int) screenPoint.x, (int) screenPoint.y, 0);
        if (phase == 2) stage.touchUp((int) screenPoint.x, (int) screenPoint.y, 0, 0);
    }

    private void click(Actor actor) {
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        touch(at, 0);
        touch(at, 2);
    }

    /** Drags the first piece of the tray onto the place of the layout's piece. */
    private void dragOntoPlace(JsonValue piece) {
        LevelViewNew view = gameGroup.getGameView();
        // Layout coordinates assume a 480-wide view, so they are scaled by the view's width over
        // 480; for example, a 720-wide view gives 1.5.
        float scale = view.getWidth() / 480;
        Image image = (Image) tray().getChild(0);
        float w = image.getDrawable().getMinWidth(), h = image.getDrawable().getMinHeight();
        touch(image.localToStageCoordinates(new Vector2(image.getWidth() / 2, image.getHeight() / 2)), 0);
        // The target is the piece's layout x and y plus half the drawable's natural size, which is
        // its centre, scaled into the view and then into stage coordinates. For example, x = 100
        // and w = 60 at scale 1.5 give 195.
        Vector2 place = view.localToStageCoordinates(new Vector2((piece.getFloat("x") + w / 2) * scale, (piece.getFloat("y") + h / 2) * scale));
        touch(place, 1);
        touch(place, 2);
    }

    private JsonValue layout() {
        return new JsonReader().parse(Gdx.files.internal("version6/level/level177/layout.json"));
    }

    @Test
    public void placingEveryPieceCompletesTheLevelAndAdvancesTheCurrentLevel() {
        LevelViewNew view = gameGroup.getGameView();
        Image piece = (Image) tray().getChild(0);
        touch(piece.localToStageCoordinates(new Vector2(piece.getWidth() / 2, piece.getHeight() / 2)), 0);
        // The piece is released at stage point (5, 5), far from any place.
        touch(new Vector2(5, 5), 2);
        assertEquals("a piece dropped far from its place goes back", 0, view.getCurrentCount());
        // The dropped piece is back, so the tray still shows two pieces.
        assertEquals(2, tray().getChildren().size);

        // This walks the layers under ceng, and the pieces in each, in file order; the tray's
        // first piece has to match each one in turn.
        for (JsonValue ceng = layout().get("ceng").child; ceng != null; ceng = ceng.next) {
            for (JsonValue p = ceng.child; p != null; p = p.next) {
                assertFalse(view.isSuccess());
                dragOntoPlace(p);
            }
        }
        assertEquals(7, view.getCurrentCount());
        assertTrue(view.isSuccess());
        // Finishing order key 1 moves the stored current level to 2.
        assertEquals(2, preferece.getCurrentLevel());
        assertTrue(calls.contains("hideNextGroup", false));

        click(stage.getRoot().findActor("finish_back"));
        act(1);
        assertTrue(calls.contains("passLevelBackMainScreen", false));
        assertNull(gameGroup.getStage());
    }

    @Test
    public void aHintSpendsOneHintAndPlacesOnePiece() {
        // Two hints are stored, and the ad button spends one of them.
        preferece.updateHintNum(2);
        click(stage.getRoot().findActor("ad"));
        assertEquals(1, preferece.hintNum());
        assertEquals(1, gameGroup.getGameView().getCurrentCount());
        assertEquals(1, tray().getChildren().size);
        assertTrue("the placed piece asks for a tap", calls.contains("vibrate1", false));
    }

    @Test
    public void aSkipCompletesTheLayerAndTakesWhatTheRulesSay() {
        LevelViewNew view = gameGroup.getGameView();
        Actor skipBtn = stage.getRoot().findActor("skipBtn");

        // The skip opens a dialog whose claim button completes the first layer at no cost; after
        // that the free skip is no longer offered.
        click(skipBtn);
        act(0.6f);
        click(stage.getRoot().findActor("claim"));
        act(0.6f);
        assertEquals("the first skip is free", 2, view.getCurrentCount());
        assertFalse(preferece.isFristSkip());

        // One stored skip is used at once without the dialog, finishing the second layer: 2 + 2 =
        // 4 pieces.
        preferece.saveSkipNum(1);
        click(skipBtn);
        assertEquals("then a stored skip", 4, view.getCurrentCount());
        assertEquals(0, preferece.getSkipNum());

        // With no free or stored skip left, the dialog's coinBtn charges 1500 (1600 - 1500 = 100),
        // and the last layer finishes the level.
        preferece.saveCoin(1600);
        click(skipBtn);
        act(0.6f);
        click(stage.getRoot().findActor("coinBtn"));
        assertEquals("then 1500 coins", 100, preferece.getCoin());
        assertTrue(view.isSuccess());
    }

    @Test
    public void savedProgressRestoresThePlacedPieces() {
        JsonValue ceng = layout().get("ceng");
        dragOntoPlace(ceng.child.child);
        dragOntoPlace(ceng.child.child.next);
        dragOntoPlace(ceng.child.next.child);
        // pause() saves the placed pieces before the group is removed, and the new group reads
        // them back.
        gameGroup.pause();
        gameGroup.remove();

        openGameGroup();
        LevelViewNew view = gameGroup.getGameView();
        assertEquals(3, view.getCurrentCount());
        // The percent uses integer division: 3 of 7 pieces gives 300 / 7 = 42.
        assertEquals(3 * 100 / 7, view.getPercent());
        assertEquals("the rest of the second layer waits in the tray", 1, tray().getChildren().size);
    }
}
