/*
 * Prepares a download of the caller-named file from the csv/ folder at NetContant.url to a local
 * csv/temp/ path. It installs a success listener that posts the caller's runnable to the libGDX
 * render thread, and a failure listener that only calls the parent callback.
 */
package kw.artpuzzle.downLoad;

import com.badlogic.gdx.Gdx;
import com.kw.gdx.BaseGame;

import kw.artpuzzle.constant.NetContant;

public class LevelOrderDownload extends BaseDownLoadUtils {

    public LevelOrderDownload(final BaseGame baseGame, final String name , final Runnable runnable) {
        // The caller's runnable is passed to the parent constructor along with an empty second
        // runnable, and the success listener below also captures it.
        super(baseGame, runnable, new Runnable() {
            @Override
            public void run() {

            }
        });
        this.siteusing = NetContant.url;
        this.fromPath = "csv/" + name;
        // The same name picks both the remote file and the local target, so both sides share one
        // file name inside their different folders.
        this.toPath = append(Gdx.files.getLocalStoragePath(), "csv/temp/") + name;
        this.success = new DownLoadListener(){
            @Override
            public void downLoadCallBack() {
                super.downLoadCallBack();
                // Gdx.app.postRunnable runs the runnable on the render thread, so the caller's
                // code may touch game state even if the download callback arrives on another
                // thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        runnable.run();
                    }
                });
            }
        };
        this.failed = new DownLoadListener(){
            @Override
            public void downLoadCallBack() {
                super.downLoadCallBack();
            }
        };
    }
}
