/*
 * Starts the game: the constructor puts the platform listener into GameStaticInstance before
 * create() runs. create() points the network constants at a configured server, sets the guide
 * flag, builds the shared level pre-downloader and opens LoadingScreen. It then starts two server
 * requests, and the follow-up downloads of the first are posted to the render thread. Each frame,
 * render() runs the base game's render and then lets the pre-downloader advance.
 */
package kw.artpuzzle;

import com.badlogic.gdx.Gdx;
import com.kw.gdx.BaseGame;

import kw.artpuzzle.checklevel.CheckLevelAndDownLoad;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.constant.NetContant;
import kw.artpuzzle.downLoad.DownUtils;
import kw.artpuzzle.httprequest.CheckNormalLevel;
import kw.artpuzzle.httprequest.MonthCsvConfig;
import kw.artpuzzle.listener.GameListener;
import kw.artpuzzle.pref.ArtPuzzlePreferece;
import kw.artpuzzle.screen.LoadingScreen;
import kw.artpuzzle.signlistener.SignListener;

/**
 * The game: takes the platform's listener, starts the server requests and opens LoadingScreen.
 */
public class ArtPuzzle extends BaseGame {
    public static CheckLevelAndDownLoad checkLevelAndDownLoad;

    public ArtPuzzle(GameListener listener) {
        GameStaticInstance.gameListener = listener;
    }

    @Override
    public void create() {
        super.create();
        GameStaticInstance.gameInstance = this;
        // The server address is a setting (system property or environment variable); unset means offline.
        String server = System.getProperty("artpuzzle.server", System.getenv("ARTPUZZLE_SERVER"));
        if (server != null) {
            // url ends in a slash because paths such as <version>/levelpre/ are appended straight
            // to it.
            NetContant.url = server + "/";
            NetContant.levelConfigUrl = server + "/config";
        }
        // guide is the inverse of the stored level-guide flag.
        LevelConfig.guide = !ArtPuzzlePreferece.getInstance().isGameLevelGuide();
        // This must exist before the first frame, since render() calls it every frame without a
        // null check.
        checkLevelAndDownLoad = new CheckLevelAndDownLoad(this);
        setScreen(new LoadingScreen(this));
        new MonthCsvConfig().readNet(new SignListener() {
            @Override
            public void sign(Object object) {
                // libGDX network callbacks run off the render thread, so the downloads are posted
                // onto it.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        DownUtils.downStdTable();
                        int serverCollectId = ArtPuzzlePreferece.getInstance().getServerCollectId();
                        // A stored collect id of 0 or below means there is no collection to fetch.
                        if (serverCollectId > 0) DownUtils.downCollectResource(serverCollectId);
                    }
                });
            }
        });
        new CheckNormalLevel().check();
    }

    @Override
    public void render() {
        super.render();
        checkLevelAndDownLoad.preDownLoadLevel();
    }
}
