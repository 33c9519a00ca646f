/*
 * Static helpers start downloads of per-month level CSV tables, std tables and numbered collection
 * packs. Each helper returns early when its target already exists in packaged assets or local
 * storage. Each one also records its requests in static sets or maps, so repeated calls do not
 * start duplicate downloads. Banner packs are queued with addBannerResource and fetched one at a
 * time by downCollectResourceAll. The static isBusy flag holds back the next item until the
 * current download's callback clears it.
 */
package kw.artpuzzle.downLoad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ArrayMap;
import com.kw.gdx.utils.log.StringUtils;

import java.util.HashSet;

import kw.artpuzzle.artUtils.DailyUtils;
import kw.artpuzzle.bean.DateBean;
import kw.artpuzzle.bean.ServerLevelVersionBean;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.pref.DailyLevelMap;
import kw.artpuzzle.signlistener.SignListener;

public class DownUtils {
    public static HashSet<String> successSet = new HashSet<String>();
    /**
     * Table names and std file names already requested; no code here removes entries, so a failed
     * request is not retried during the run.
     */
    private static HashSet<String> requestedTables=new HashSet<>();
    private static HashSet<String> requestedStdTables=new HashSet<>();

    /**
     * Pack numbers with a download started, keyed and valued by the number; a failure callback
     * removes the key so the pack can be requested again.
     */
    private static ArrayMap<Integer,Integer> alreadyDown=new ArrayMap<Integer, Integer>();
    /**
     * Banner pack numbers waiting for downCollectResourceAll, in insertion order; putting the same
     * number again keeps a single entry.
     */
    private static ArrayMap<Integer,Integer> bannerResouce=new ArrayMap<Integer, Integer>();

    private static boolean isBusy = false;

    public static void levelOrder(String levelDir,String using){
        DateBean cur = DailyUtils.currentDateBean();
        // One is added to the month from DailyUtils before it reaches the overload, which pads it
        // to two digits.
        levelOrder(levelDir, using,cur.getYear(),cur.getMonth() + 1);
    }


    public static void levelOrder(String levelDir, String using,int year,int month){
        String preOrder="";
        String tableName = "";
        // Any source other than level reads the pre variant of the month's table.
        if(!using.equals("level")) {
            preOrder="pre";
        }
        // Months below 10 get a leading zero: 3 becomes 03 and 11 stays 11. With the "pre" prefix
        // the path ends in pre followed by the year, the month and .csv.
        tableName = StringUtils.append(year, month < 10 ? "0" + month : month);
        String path = StringUtils.append(levelDir, "/", preOrder, tableName, ".csv");
        String table=preOrder+tableName;
        // A month listed by the server takes precedence: its version names replace the date-based
        // name and are saved in DailyLevelMap, which serves as the fallback when the server list
        // lacks the month.
        if (LevelConfig.currenMonthServerName !=null&&LevelConfig.currenMonthServerName.containsKey(tableName)) {
            ServerLevelVersionBean serverLevelVersionBean=LevelConfig.currenMonthServerName.get(tableName);
            DailyLevelMap.getInstance().update(tableName,serverLevelVersionBean);
            table=serverLevelVersionBean.getLevelVersion();
            if(!using.equals("level")){
                table = serverLevelVersionBean.getLevelPreVersion();
            }
             path = StringUtils.append(levelDir, "/", table , ".csv");
        }else{
            if(DailyLevelMap.getInstance().containTable(tableName)){
                table=DailyLevelMap.getInstance().getDailyTable(tableName);
                if(!using.equals("level")){
                    table = DailyLevelMap.getInstance().getDailyPreTable(tableName);
                }
                path = StringUtils.append(levelDir, "/", table , ".csv");
            }
        }
        // A table shipped with the game or already in local storage is never requested.
        if (Gdx.files.internal(path).exists()){
            return;
        }
        if (Gdx.files.local(path).exists()){
            return;
        }
        // Deduplication uses the resolved table name, so a month's level and pre tables are
        // tracked separately.
        if (requestedTables.contains(table)) return;

        requestedTables.add(table);
        // Both completion callbacks are empty, so nothing here reacts to the outcome of the
        // download.
        new CsvDownLoad(GameStaticInstance.gameInstance,using,"cversion1",year, month, table, new Runnable() {
            @Override
            public void run() {
            }
        }, new Runnable() {
            @Override
            public void run() {

            }
        }).downLoad();
    }



    public static void downStdTable(){
        DateBean cur = DailyUtils.currentDateBean(false);
        int month = cur.getMonth() + 1;
        String tableName = "";
        // A single-digit month first yields a name one character short; the branch below rewrites
        // it with a leading zero so it matches the keys built by levelOrder.
        tableName = cur.getYear() + "" + month;
        if (month < 10) {
            tableName = cur.getYear() + "0" + month;
        }
        // Only months known to the server lead to a request, and the std file is looked for in
        // local storage only.
        if (LevelConfig.currenMonthServerName !=null&&LevelConfig.currenMonthServerName.containsKey(tableName)){
            ServerLevelVersionBean serverLevelVersionBean=LevelConfig.currenMonthServerName.get(tableName);
            if (Gdx.files.local("std/"+serverLevelVersionBean.getStdTable()+".csv").exists())return;

            stdTable(serverLevelVersionBean.getStdTable()+".csv");
        }
    }

    public static void stdTable(String std){
        // Requests are keyed by file name including .csv and are never cleared, so a failed
        // download is not retried in the same run.
        if (requestedStdTables.contains(std))return;
        requestedStdTables.add(std);
        new StdTableDownLoad(GameStaticInstance.gameInstance,std).downLoad();
    }


    public static boolean downCollectResource(int dir){
        // Returns true only when the pack folder is already present locally; false means a
        // download was started now or was started earlier.
        if(Gdx.files.local("pack/"+dir).exists())return true;
        if (alreadyDown.containsKey(dir)) return false;
        alreadyDown.put(dir,dir);
        new CollectResourceLoad(GameStaticInstance.gameInstance,dir, new Runnable() {
            @Override
            public void run() {
            }
        }, new SignListener() {
            @Override
            public void sign(Object sign) {
                // Only an Integer sign frees the entry for another attempt; the success runnable
                // leaves it, and the next call then finds the pack folder.
                if(sign instanceof Integer){
                    alreadyDown.removeKey((Integer) sign);
                }

            }
        }).downLoad();
        return false;
    }

    public static void addBannerResource(int dir){
        bannerResouce.put(dir,dir);
    }

    public static void downCollectResourceAll(){
        // Banner resources are fetched one at a time in insertion order. isBusy is cleared by the
        // success or failure callback, or at once if the pack already exists or is being fetched.
        if (bannerResouce.size<=0)return;
        if (isBusy)return;
        // The item leaves the queue before its download begins, so a failed download is not queued
        // again.
        int firstResource=bannerResouce.getKeyAt(0);
        bannerResouce.removeKey(firstResource);
        isBusy=true;
        // True means no download was started, so the flag is released at once; otherwise a
        // callback of downCollectResource1 releases it. Each call handles at most one item, so the
        // caller must call again to reach the next.
        if (downCollectResource1(firstResource))
        isBusy=false;

    }

    public static boolean downCollectResource1(int dir){
        if(Gdx.files.local("pack/"+dir).exists())return true;
        // Already being fetched by downCollectResource: nothing for the queue to wait for.
        if (alreadyDown.containsKey(dir)) return true;
        // Unlike downCollectResource, both callbacks here also release isBusy, so the queue can
        // move on after either success or failure.
        alreadyDown.put(dir,dir);
        new CollectResourceLoad(GameStaticInstance.gameInstance,dir, new Runnable() {
            @Override
            public void run() {
                isBusy=false;

            }
        }, new SignListener() {
            @Override
            public void sign(Object sign) {
                if(sign instanceof Integer){
                    alreadyDown.removeKey((Integer) sign);
                }
                isBusy=false;
            }
        }).downLoad();
        return false;
    }


}
