/*
 * Downloads the named table from the std/ folder at NetContant.url into local std/. On success,
 * back on the render thread, it parses the file into StdBean rows with CsvUtils1 and stores each
 * one in DailyLevelMap under its date. After all rows are stored it calls updateDownService once.
 * The failure listener only calls the parent callback.
 */
package kw.artpuzzle.downLoad;

import com.badlogic.gdx.Gdx;
import com.kw.gdx.BaseGame;

import kw.artpuzzle.bean.StdBean;
import kw.artpuzzle.constant.NetContant;
import kw.artpuzzle.csv.CsvUtils1;
import kw.artpuzzle.pref.DailyLevelMap;

public class StdTableDownLoad extends BaseDownLoadUtils {


    public StdTableDownLoad(final BaseGame baseGame, final String name) {
        super(baseGame, new Runnable() {
            @Override
            public void run() {

            }
        }, new Runnable() {
            @Override
            public void run() {

            }
        });
        this.siteusing = NetContant.url;
        this.fromPath = "std/" + name;
        // The parse step reads Gdx.files.local("std/"+name), so this target must resolve to that
        // same local file. If one path changes without the other, the parser reads a missing or
        // stale copy.
        this.toPath = append(Gdx.files.getLocalStoragePath() , "std/") + name;
        this.success = new DownLoadListener(){
            @Override
            public void downLoadCallBack() {
                super.downLoadCallBack();
                // Parsing runs inside postRunnable, so DailyLevelMap is updated on the render
                // thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Each row is keyed by its own getDate value. An empty table updates
                        // nothing but still reaches updateDownService.
                        for (StdBean stdBean : CsvUtils1.common(Gdx.files.local("std/"+name).reader(), StdBean.class)) {
                            String date = stdBean.getDate();
                            DailyLevelMap.getInstance().updateDaily( date, stdBean);
                        }
                        // Called once after the loop, so it sees every row from this file already
                        // stored.
                        DailyLevelMap.getInstance().updateDownService();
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
