/*
 * Downloads one level's zip for a given resource version and installs it into that version's local
 * level folder. downFile sets the remote and local paths, empties the out, temp and md5 staging
 * folders under downloadtemplevel/, installs the success and failure listeners and then starts the
 * inherited download. On success the archive is copied from out to temp, unpacked into md5 and
 * checked. It is then copied into the version's level folder on the render thread before the
 * caller's runnable runs.
 */
package kw.artpuzzle.downLoad;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.kw.gdx.BaseGame;
import com.kw.gdx.utils.log.NLog;
import com.kw.gdx.zip.PackZip;

import kw.artpuzzle.constant.NetContant;

public class DownLoadLevelTempUtils extends BaseDownLoadUtils {

    /**
     * The slash added to version lets it be joined directly with level/ in both the remote URL and
     * the install path.
     */
    public DownLoadLevelTempUtils(BaseGame game, int levelPath, String version, Runnable runnable, Runnable failRunnable) {
        super(game, runnable, failRunnable);
        this.levelPath = levelPath;
        this.pre = "downloadtemplevel/";
        this.resourceVersion = version + "/";
    }

    @Override
    protected void downFile() {
        String root = Gdx.files.getLocalStoragePath();
        // For version v and level 7 this gives NetContant.url followed by v/level/, and fromPath
        // below gives level7.zip.
        siteusing = NetContant.url + resourceVersion + "level/";
        fromPath = append("level", levelPath, ".zip");
        String outLevelPath = append(root, pre, "out/level");
        if (!Gdx.files.local(outLevelPath).exists()) {
            Gdx.files.local(outLevelPath).mkdirs();
        }
        this.toPath = append(outLevelPath, levelPath, ".zip");

        // The staging folders are emptied before each attempt, so leftovers from an earlier try
        // are not carried into the copy, unpack and check steps.
        PackZip.deleteDir(Gdx.files.local(append(pre, "out/")).file());
        PackZip.deleteDir(Gdx.files.local(append(pre, "temp/")).file());
        PackZip.deleteDir(Gdx.files.local(append(pre, "md5/")).file());

        if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
            Gdx.files.local(append(pre, "out/")).deleteDirectory();
            Gdx.files.local(append(pre, "temp/")).deleteDirectory();
            Gdx.files.local(append(pre, "md5/")).deleteDirectory();
        }
        success = new DownLoadListener() {
            @Override
            public void downLoadCallBack() {
                // Each stage's boolean goes to the inherited reDownLoad before the next stage
                // runs; an exception in any stage clears the staging files and reports false
                // instead.
                try {
                    boolean copyResult = PackZip.copyOutToTemp(append(root, pre, "out/"), append(root, pre, "temp/"));
                    reDownLoad(copyResult);

                    BaseGame.setText("unpack zip .....");
                    copyResult = PackZip.unpackZip(append(root, pre, "temp/"), append(root, pre, "md5/"));
                    reDownLoad(copyResult);

                    BaseGame.setText("check .....");
                    copyResult = PackZip.check(append(root, pre, "md5/level", levelPath));
                    reDownLoad(copyResult);

                    BaseGame.setText("copy result .....");
                    // The final copy and cleanup run on the render thread, and the caller's
                    // runnable is posted after them only when that copy reported success.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            boolean copyResult = PackZip.copyOutToTemp(append(root, pre, "md5/level", levelPath), append(root, resourceVersion + "level/level", levelPath));
                            reDownLoad(copyResult);

                            BaseGame.setText("delete temp file .......");
                            clearDir();
                            if (copyResult) {
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        BaseGame.setText("");
                                        runnable.run();
                                    }
                                });
                            }
                        }
                    });
                } catch (Exception e) {
                    NLog.e("level failed");
                    clearDir();
                    reDownLoad(false);
                }
            }
        };
        failed = new DownLoadListener() {
            @Override
            public void downLoadCallBack(int responseCode) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        BaseGame.setText("chong shi ------");
                        downLoad();
                    }
                });
            }
        };
        super.downFile();
    }

    @Override
    protected boolean retry() {
        // Removes the installed level folder, then counts calls per key level<n>: the first call
        // stores 0 and later calls add one, so true is first returned on the fifth call, when the
        // count reaches 4.
        PackZip.deleteDir(Gdx.files.local(append(resourceVersion, "level/level", levelPath)).file());
        if (tryNumCount.containsKey(append("level", levelPath))) {
            tryNumCount.put(append("level", levelPath), tryNumCount.get(append("level", levelPath)) + 1);
            if (tryNumCount.get(append("level", levelPath)) > 3) {
                return true;
            }
        } else {
            tryNumCount.put(append("level", levelPath), 0);
        }
        return false;
    }

    @Override
    protected void clearDir() {
        super.clearDir();
        try {
            // These paths are relative to local storage, without the root prefix used in downFile;
            // errors while deleting are ignored.
            Gdx.files.local(append(pre, "out/level", levelPath + ".zip")).delete();
            Gdx.files.local(append(pre, "temp/level", levelPath + ".zip")).delete();
            Gdx.files.local(append(pre, "md5/level" + levelPath)).deleteDirectory();
        } catch (Exception e) {

        }
    }
}
