/*
 * Downloads one daily CSV table for a given year, month, type and file name into a temporary
 * folder, then copies it into the daily CSV folder. downFile builds the server path and the local
 * paths, installs the success and failure listeners, and only then starts the base download. On
 * success the copy is made and the year-month-type key is added to DownUtils.successSet; on
 * failure a new download is requested.
 */
package kw.artpuzzle.downLoad;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.kw.gdx.BaseGame;
import com.kw.gdx.zip.PackZip;

import kw.artpuzzle.constant.NetContant;
import kw.artpuzzle.log.LogUtils;

public class CsvDownLoad extends BaseDownLoadUtils {

    private int year, month;
    private String type, fileName;

    public CsvDownLoad(BaseGame g, String type, String version, int year, int month, String fileName, Runnable successRunnable, Runnable failedRunnable) {
        super(g, successRunnable, failedRunnable);
        this.levelPath = levelPath;
        this.year = year;
        this.month = month;
        this.type = type;
        this.fileName = fileName;
        // The download lands under "csvtemp/" first and is copied to "csv/daily/" only after it
        // succeeds.
        this.pre = "csvtemp/";//先初始化为temp
        // The version is kept with a trailing slash so it can be joined directly into both the
        // server URL and the local paths.
        this.resourceVersion = version + "/";
    }

    @Override
    protected void downFile() {
        String localStoragePath = Gdx.files.getLocalStoragePath();
        {
            siteusing = NetContant.url + resourceVersion;
            // For year 2024, month 3, type "level", file "x" and version "cversion1", this is
            // "2024/3/level/x.csv" under <url>cversion1/, saved as
            // <local>/csvtemp/2024/3/level/cversion1/x.csv.
            fromPath = append(year, "/", month, "/", type, "/", fileName, ".csv");

            String path = append(localStoragePath, pre, year, "/", month, "/", type, "/");
            FileHandle fileHandle_ = Gdx.files.local(path);
            if (!fileHandle_.exists()) {
                fileHandle_.mkdirs();
            }
            toPath = append(path, resourceVersion, fileName, ".csv");

            if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
                FileHandle fileHandle = Gdx.files.local(localStoragePath);
                fileHandle.deleteDirectory();
                LogUtils.i("delete " + localStoragePath);
            }
            if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
                FileHandle fileHandle = Gdx.files.local(append("csvtemp/", year, "/", month, "/", type));
                PackZip.deleteDir(fileHandle.file());
            }

            success = new DownLoadListener() {
                @Override
                public void downLoadCallBack() {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            String temp = append(pre, year, "/", month, "/", type, "/", resourceVersion, fileName, ".csv");
                            String daily = append("csv/daily/", type, "/", resourceVersion, fileName, ".csv");
                            FileHandle dailyFileHand = Gdx.files.local(daily);

                            FileHandle tempHandle = Gdx.files.local(temp);

                            tempHandle.copyTo(dailyFileHand);
                            //记录下载成功
                            DownUtils.successSet.add("" + year + month + type);

                            if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
                                FileHandle dirReplay = Gdx.files.local(append("csvtemp/", year, "/", month, "/", type));
                                PackZip.deleteDir(dirReplay.file());
                            }
                        }
                    });
                }
            };

            failed = new DownLoadListener() {
                @Override
                public void downLoadCallBack() {
                    super.downLoadCallBack();

                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Posted to the application thread, so the new download request runs
                            // there instead of inside the failing download's callback.
                            reDownLoad(false);
                        }
                    });


                }

                // The overload with an argument is overridden to do nothing for this download.
                @Override
                public void downLoadCallBack(int arg) {

                }
            };
            // Called last, because the base download uses the siteusing, fromPath, toPath and
            // listeners set above.
            super.downFile();
        }
    }


    @Override
    protected void clearDir() {
        super.clearDir();
    }

    @Override
    protected boolean retry() {
        // Answers false for every call.
        return false;
    }
}
