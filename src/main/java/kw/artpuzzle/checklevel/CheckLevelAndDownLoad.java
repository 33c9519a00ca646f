/*
 * Keeps two static queues of level entries, one waiting to be fetched and one holding the entry
 * being fetched, and moves entries between them. checkLevel scans a short window of levels after
 * the player's current level and queues each one whose local folder is missing or fails
 * PackZip.check, deleting folders that fail. preDownLoadLevel then starts at most one download at
 * a time: it moves the head of the waiting queue into the current slot, deletes that level's
 * history, and starts DownLoadLevelTempUtils, whose callbacks both empty the slot so a later call
 * can start the next one.
 */
package kw.artpuzzle.checklevel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.kw.gdx.constant.Configuration;
import com.kw.gdx.utils.log.StringUtils;
import com.kw.gdx.zip.PackZip;

import kw.artpuzzle.ArtPuzzle;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.csv.InitCsvData;
import kw.artpuzzle.csv.LevelOrder;
import kw.artpuzzle.downLoad.DownLoadLevelTempUtils;
import kw.artpuzzle.history.LevelHistoryUtils;
import kw.artpuzzle.pref.ArtPuzzlePreferece;

public class CheckLevelAndDownLoad {
    public kw.artpuzzle.ArtPuzzle game;
    /**
     * Both queues are static, so all instances share them, and each constructor call replaces them
     * with new empty arrays.
     */
    protected static Array<LevelOrder> currentTaskLevelArray;//当前下载的任务
    protected static Array<LevelOrder> taskLevelArray;//待下载的任务

    public CheckLevelAndDownLoad(final kw.artpuzzle.ArtPuzzle game) {
        this.game = game;
        taskLevelArray = new Array<LevelOrder>();
        currentTaskLevelArray = new Array<LevelOrder>();
    }

    public void preDownLoadLevel() {
        if (taskLevelArray.size <= 0) {
            return;
        }
        // The current slot holds at most one entry; a new download starts only after a callback
        // has emptied it.
        if (currentTaskLevelArray.size<=0) {
            currentTaskLevelArray.add(taskLevelArray.removeIndex(0));
            final LevelOrder levelOrder = currentTaskLevelArray.get(0);
            LevelHistoryUtils.deleteFile(levelOrder.getLevel_num());//先删除关卡
            // Both callbacks do the same thing, so the current entry is dropped whichever one
            // runs, and a level that failed is not re-queued here.
            DownLoadLevelTempUtils utils = new DownLoadLevelTempUtils(game, levelOrder.getLevel_num(), levelOrder.getVersion(), new Runnable() {
                @Override
                public void run() {
                    if (currentTaskLevelArray.size > 0) {
                        currentTaskLevelArray.removeIndex(0);
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (currentTaskLevelArray.size > 0) {
                        currentTaskLevelArray.removeIndex(0);//将当前值删除
                    }
                }
            });
            utils.downLoad();
        }
    }

    /**
     * 检查关卡
     * 检查预下载的关卡，发现有问题，删除文件夹。
     */
    public void checkLevel() {
        int cul = ArtPuzzlePreferece.getInstance().getCurrentLevel();
        int count;
        if (Configuration.device_state == Configuration.DeviceState.poor) {
            count = 2;
        } else {
            count = 5;
        }
        // End is exclusive. With current level 10 and count 5, end is 15 and levels 10 to 14 are
        // checked; if maxLevelNum were 12, end is 12, only 10 and 11 are checked, and maxLevelNum
        // itself is never reached.
        int end = cul + count > LevelConfig.maxLevelNum ? LevelConfig.maxLevelNum : cul+count;
        ArrayMap<Integer, LevelOrder> orderArray = InitCsvData.orderHashMap;
        // Level 1 is never checked: with current level 1 and count 5, end is 6 and the loop checks
        // levels 2 to 5.
        if (cul == 1) cul = 2;
        for (int i=cul;i<end;i++){
            LevelOrder order = orderArray.get(i);
            if (order==null) continue;
            String dizhi = StringUtils.append(order.getVersion(),"/level/level",order.getLevel_num());
            FileHandle fileHandle =  Gdx.files.local(dizhi);
            if (!fileHandle.exists()) {
                // contains with false compares by identity, so the same LevelOrder object is not
                // queued twice while waiting or downloading.
                if (!taskLevelArray.contains(order,false)&&!currentTaskLevelArray.contains(order,false))
                taskLevelArray.add(order);
            } else {
                boolean check = false;
                try {
                    check = PackZip.check(fileHandle);
                }catch (Exception e){
                    if (i!=1)
                    fileHandle.deleteDirectory();
                }
                // If PackZip.check throws, check stays false, so the level is queued again here.
                if (!check) {
                    taskLevelArray.add(order);
                    fileHandle.deleteDirectory();
                }
            }
        }
    }
}
