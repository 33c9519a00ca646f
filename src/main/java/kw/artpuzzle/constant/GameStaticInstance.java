package kw.artpuzzle.constant;

import com.badlogic.gdx.utils.Array;
import com.kw.gdx.screen.BaseScreen;

import kw.artpuzzle.ArtPuzzle;
import kw.artpuzzle.group.CollectFloatGroup;
import kw.artpuzzle.listener.GameListener;

/**
 * The running game, its platform listener, the screen for dialogs and the server clock (ms).
 */
public abstract class GameStaticInstance {
    public static ArtPuzzle gameInstance;
    public static GameListener gameListener;
    public static BaseScreen baseScreen;
    public static Array<CollectFloatGroup> collectFloatGroupArray = new Array<>();
    public static long serverTime = 0L;
    public static long currentServerTime = 0L;
    public static boolean updateTime;
}
