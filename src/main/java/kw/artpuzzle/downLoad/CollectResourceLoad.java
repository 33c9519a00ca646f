/*
 * Downloads a collection pack zip named by a number, then unpacks, checks and copies it into the
 * local pack folder on the render thread. If the pack is the server's current collection, it also
 * promotes it in preferences. Success and failure are both reported back through listeners posted
 * to the application thread, and a failure passes the collection number to the SignListener.
 */
package kw.artpuzzle.downLoad;

import com.badlogic.gdx.Gdx;
import com.kw.gdx.BaseGame;
import com.kw.gdx.zip.PackZip;

import kw.artpuzzle.constant.NetContant;
import kw.artpuzzle.pref.ArtPuzzlePreferece;
import kw.artpuzzle.signlistener.SignListener;

public class CollectResourceLoad extends BaseDownLoadUtils {
    private SignListener failedRunnable;

    public CollectResourceLoad(BaseGame g, int name, Runnable successRunnable, SignListener failedRunnable) {
        // The base class gets an empty failure runnable; failures are instead reported through the
        // SignListener stored below, which receives the collection number.
        super(g, successRunnable, new Runnable() {
            @Override
            public void run() {

            }
        });

        this.failedRunnable = failedRunnable;
        siteusing = NetContant.url;
        // For name 12, the zip is fetched from "pack/12.zip" on the server and saved to <local
        // storage>/downpack/pack/12.
        fromPath = "pack/" + name + ".zip";
        String root = Gdx.files.getLocalStoragePath();
        this.toPath = append(root, "downpack/pack/") + name;

        success = new DownLoadListener() {
            @Override
            public void downLoadCallBack() {
                super.downLoadCallBack();
                // Posted to the application thread so the file work and preference updates happen
                // there, not on the download thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Each step stops on failure. In that case successRunnable is not run,
                        // the failure is reported as a failed download, and the md5 directory is
                        // left in place.
                        if (!PackZip.unpackZip(append(root, "downpack/pack/"), append(root, "downpack/md5/"))) {
                            failed.downLoadCallBack();
                            return;
                        }
                        if (!PackZip.check(append(root, "downpack/md5/", name))) {
                            failed.downLoadCallBack();
                            return;
                        }
                        if (!PackZip.copyOutToTemp(append(root, "downpack/md5/", name), append(root, "pack/" + name))) {
                            failed.downLoadCallBack();
                            return;
                        }

                        //清除旧合集id(第二个)，并升级以最新合集吧
                        int serverId = ArtPuzzlePreferece.getInstance().getServerCollectId();

                        // Only the server's current collection moves the previous current id into
                        // the old slot, becomes the current id and turns on the collection red
                        // dot; other packs are only installed.
                        if (name == serverId) {
                            //更新旧图集id
                            int oldCollect = ArtPuzzlePreferece.getInstance().currentCollectedId();
                            ArtPuzzlePreferece.getInstance().updateOldCollectId(oldCollect);
                            //更新现在的图集第一个
                            ArtPuzzlePreferece.getInstance().updateCollectId(name);
                            //显示合集红点
                            ArtPuzzlePreferece.getInstance().showTip(true);
                        }

                        //删除md5包内物件。
                        Gdx.files.local(append("downpack/md5/" + name)).deleteDirectory();

                        successRunnable.run();
                    }
                });
            }
        };

        failed = new DownLoadListener() {
            @Override
            public void downLoadCallBack() {
                super.downLoadCallBack();
                // A null SignListener means failures are dropped silently after the base callback.
                if (failedRunnable != null) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            failedRunnable.sign(name);

                        }
                    });
                }
            }
        };
    }
}
