/*
 * Extends the base downloader by filling in its URL, target path and both listeners inside
 * downFile(), so every retry rebuilds them from the current NetContant.url. On success it unpacks,
 * checks and copies in one short-circuit chain, clears the staging folders either way, and posts
 * the success or fail runnable.
 */
package kw.artpuzzle.downLoad;

import com.badlogic.gdx.Gdx;
import com.kw.gdx.BaseGame;
import com.kw.gdx.zip.PackZip;

import kw.artpuzzle.constant.NetContant;

/**
 * Downloads the preview zip <version>/levelpre/level<n>.zip, unpacks and checks it under
 * downloadlevelpre/<materialDir>/ and copies it to the local <version>/levelpre/level<n>/. The
 * runnables run on the rendering thread.
 */
public class DownLoadPreUtils extends BaseDownLoadUtils {

    public DownLoadPreUtils(BaseGame game, int levelPath, String materialDir, String versionDir, Runnable runnable, Runnable failRunnable) {
        super(game, runnable, failRunnable);
        this.levelPath = levelPath;
        this.pre = "downloadlevelpre/" + materialDir + "/";
        this.resourceVersion = versionDir + "/";
    }

    @Override
    protected void downFile() {
        final String root = Gdx.files.getLocalStoragePath();
        siteusing = NetContant.url + resourceVersion + "levelpre/";
        fromPath = append("level", levelPath, ".zip");
        String outPath = append(pre, "out/level", levelPath, "/");
        // Clearing before toPath is set removes leftovers from an earlier try of this level in the
        // same staging folder.
        clearDir();
        toPath = append(root, outPath, "level", levelPath, ".zip");
        success = new DownLoadListener() {
            @Override
            public void downLoadCallBack() {
                String md5Path = append(root, pre, "md5/level", levelPath);
                // && stops at the first step that fails: a bad unpack skips both the md5 check and
                // the copy, and any false result posts failRunnable.
                boolean ok = PackZip.unpackZip(append(root, outPath), append(root, pre, "md5/"))
                        && PackZip.check(md5Path)
                        && PackZip.copyOutToTemp(md5Path, append(root, resourceVersion, "levelpre/level", levelPath));
                clearDir();
                Gdx.app.postRunnable(ok ? runnable : failRunnable);
            }
        };
        failed = new DownLoadListener() {
            @Override
            public void downLoadCallBack() {
                // A non-200 status also ends here, because the base listener's code overload calls
                // this no-argument method.
                Gdx.app.postRunnable(failRunnable);
            }
        };
        super.downFile();
    }

    @Override
    protected void clearDir() {
        // The zip (toPath) lies in the out folder.
        Gdx.files.local(append(pre, "out/level", levelPath)).deleteDirectory();
        Gdx.files.local(append(pre, "md5/level", levelPath)).deleteDirectory();
    }
}
