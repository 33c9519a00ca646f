/*
 * Asks the level-config server which normal level csv and level-pre csv the client should use,
 * then makes sure both exist locally, downloading any that are missing or fail the md5 check.
 * check posts the request, and its listener stores the server md5s and orders before starting up
 * to two LevelOrderDownload jobs. Each job's callback moves its file from csv/temp into csv/level
 * or csv/levelpre on the application thread. Once the recorded temp names of both files match the
 * server orders, both files are hashed: on a match the pair is saved as downloaded, once per
 * instance, and on a mismatch both files are deleted.
 */
package kw.artpuzzle.httprequest;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.kw.gdx.constant.Constant;
import com.kw.gdx.md5.TestMD5;

import kw.artpuzzle.abtest.ABTest;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.constant.NetContant;
import kw.artpuzzle.downLoad.LevelOrderDownload;
import kw.artpuzzle.pref.DailyLevelMap;
import kw.artpuzzle.utils.LevelUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

public class CheckNormalLevel {
    /**
     * Set once both downloaded files pass the md5 check, so later callbacks on this instance skip
     * the promotion step.
     */
    private boolean alreadyUpdate;

    public void check(){
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(NetContant.levelConfigUrl);
        // The timeout is in milliseconds, here 3 seconds.
        httpRequest.setTimeOut(3*1000);
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("method","normal_config");
        String ab_test = ABTest.currentV;
        // A blank variant is treated as A. Variant A sends AB=G, and any other value sends AB=H.
        if(ab_test.trim().equals("")){
            ab_test ="A";
        }
        if(ab_test.equals("A")){
            jsonObject.put("AB","G");
        }else{
            jsonObject.put("AB","H");
        }
        boolean release = Constant.realseDebug;
        httpRequest.setContent(jsonObject.toString());
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                httpResponse.getHeaders();
                String result=httpResponse.getResultAsString();
                if(Constant.realseDebug)
                    System.out.println(result);
                JSONObject jsonObject=new JSONObject(result);
                String status=jsonObject.getString("status");
                // Any status other than success leaves the reply unused.
                if(status.equals("success")){
                    String levelOrder=jsonObject.getString("levelOrder");
                    String levelPreOrder=jsonObject.getString("normalLevelPreOrder");
                    // Each order becomes a file name in its own folder and in csv/temp, where
                    // downloads land. If any of those paths would resolve outside its folder,
                    // processing of the whole reply stops.
                    if(!insideFolder("csv/level",levelOrder)||!insideFolder("csv/temp",levelOrder)
                            ||!insideFolder("csv/levelpre",levelPreOrder)||!insideFolder("csv/temp",levelPreOrder)){
                        return;
                    }
                    String levelPremd5 ="";
                    if(jsonObject.has("levelPreMd5")){
                        levelPremd5 =jsonObject.getString("levelPreMd5");
                        // The md5 is stored under its order so that checklevelData and
                        // checkLevelOrder can look it up later.
                        DailyLevelMap.getInstance().saveLevelPreMd5(levelPreOrder, levelPremd5);
                    }
                    //普通关卡md5
                    String leveMd5="";
                    if(jsonObject.has("levelMd5")){
                        leveMd5=jsonObject.getString("levelMd5");
                        DailyLevelMap.getInstance().saveLevelMd5(levelOrder,leveMd5);
                    }
                    // Kept in Constant so the download callbacks, which run later, can compare the
                    // recorded temp names with the latest server orders.
                    Constant.severLevelOrder=levelOrder;
                    Constant.severLevelPreOrder=levelPreOrder;
                    //普通关卡csv清除操作
                    if(Constant.checkLevelFlag){
                        // Cleared first, so this cleanup runs at most once until the flag is set
                        // again.
                        Constant.checkLevelFlag=false;
                        String localOrder=DailyLevelMap.getInstance().getLevelOrder();
                        String localLevelPreOrder=DailyLevelMap.getInstance().getLevelPreOrder();
                        FileHandle levelFiles=Gdx.files.local("csv/level/"+levelOrder+".csv");
                        FileHandle levelPreFiles=Gdx.files.local("csv/levelpre/"+levelPreOrder+".csv");
                        if(levelFiles.exists()&&levelPreFiles.exists()){
                            // The server-named files are deleted only when both exist and neither
                            // the saved level order nor the saved pre order equals the server
                            // value.
                            if(!localOrder.equals(levelOrder)&&!localLevelPreOrder.equals(levelPreOrder)){
                                    levelFiles.delete();
                                    levelPreFiles.delete();
                            }
                        }



                    }
                    boolean needDownload=false;
                    if(!levelOrder.equals("")){
                        // A bundled internal file counts as present. Otherwise the local copy
                        // counts only when LevelUtil.fileValid returns true for it with the
                        // server md5.
                        FileHandle fileHandle=Gdx.files.internal("csv/level/"+levelOrder+".csv");
                        boolean EXISTFILE = fileHandle.exists();
                        if(!EXISTFILE){
                            FileHandle localFileHandle=Gdx.files.local("csv/level/"+levelOrder+".csv");
                            // leveMd5 stays empty when the reply had no levelMd5, and the local
                            // copy is then judged by LevelUtil.fileValid against that empty value.
                            EXISTFILE=(localFileHandle.exists()&&leveMd5!=null&&LevelUtil.fileValid(localFileHandle,leveMd5));
                        }
                        needDownload=!EXISTFILE;
                        if(needDownload){
                            // The callback runs after the download ends and posts the file work to
                            // the application thread, so the two download callbacks never run
                            // their file steps at the same time.
                            LevelOrderDownload levelThread_level=new LevelOrderDownload(GameStaticInstance.gameInstance, levelOrder + ".csv", new Runnable() {
                                @Override
                                public void run() {
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                FileHandle levelTemp= Gdx.files.local("csv/temp/"+levelOrder+".csv");
                                                FileHandle levelCSV= Gdx.files.local("csv/level/"+levelOrder+".csv");

                                                // If a file already at the target matches the stored
                                                // level md5, the temp copy is left unmoved and the
                                                // pair step below is skipped.
                                                if(levelCSV.exists()){
                                                    if (checkLevelOrder(levelOrder, levelCSV, 0)) {
                                                        return;
                                                    }
                                                }

                                                    levelTemp.moveTo(levelCSV);
                                                // Records this order as the downloaded level temp.
                                                // The pre callback records its own order, so the
                                                // pair check below passes only in whichever callback
                                                // finds both recorded names equal to the server
                                                // orders.
                                                DailyLevelMap.getInstance().saveDownloadLevelTemp(levelOrder);
                                                if(Constant.severLevelOrder!=null&& Constant.severLevelPreOrder!=null) {
                                                    String temp_levelOrder = DailyLevelMap.getInstance().getDownloadLevelTemp();
                                                    String temp_levelPreOrder = DailyLevelMap.getInstance().getDownloadLevelPreTemp();
                                                    if (Constant.severLevelOrder.equals(temp_levelOrder) && Constant.severLevelPreOrder.equals(temp_levelPreOrder) && !alreadyUpdate) {
                                                        //下载完毕且与服务器版本一致
                                                        boolean checkFile = isExistFile(temp_levelOrder, temp_levelPreOrder);
                                                        if (checkFile) {
                                                            // Promotion needs both files to hash to their stored
                                                            // md5s, and setting alreadyUpdate prevents a second
                                                            // promotion. On a mismatch both files are deleted,
                                                            // so neither counts as present on the next check.
                                                            boolean checkMd5 = checklevelData(temp_levelOrder, temp_levelPreOrder);
                                                            if (checkMd5) {
                                                                DailyLevelMap.getInstance().saveDownloadLevelPre(temp_levelPreOrder);
                                                                DailyLevelMap.getInstance().saveDownloadLevel(temp_levelOrder);
                                                                alreadyUpdate = true;
                                                            } else {
                                                                try {
                                                                    FileHandle levelFile = Gdx.files.local("csv/level/" + temp_levelOrder + ".csv");
                                                                    FileHandle levelPreFile = Gdx.files.local("csv/levelpre/" + temp_levelPreOrder + ".csv");
                                                                    levelFile.delete();
                                                                    levelPreFile.delete();
                                                                } catch (Exception e) {
                                                                    System.out.println("删除失败！");
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            });
                            levelThread_level.downLoad();
                        }

                        // This sits inside the non-empty levelOrder branch, so the pre file is
                        // checked only when levelOrder is non-empty.
                        if(!levelPreOrder.equals("")){
                            FileHandle fileHandle_pre=Gdx.files.internal("csv/levelpre/"+levelPreOrder+".csv");
                            boolean EXISTPREFIEL = fileHandle_pre.exists();
                            if(!EXISTPREFIEL){
                                FileHandle filePre=Gdx.files.local("csv/levelpre/"+levelPreOrder+".csv");
                                EXISTPREFIEL=(filePre.exists()&&levelPremd5!=null&&LevelUtil.fileValid(filePre,levelPremd5));
                            }
                            // needDownload is reused here, so it now reflects only the pre file.
                            needDownload=!EXISTPREFIEL;
                            if(needDownload){
                                // Mirrors the level download above, with csv/levelpre as the
                                // target, md5 flag 1, and the pre temp name recorded instead.
                                LevelOrderDownload levelThread_levelPre=new LevelOrderDownload(GameStaticInstance.gameInstance, levelPreOrder + ".csv", new Runnable() {
                                    @Override
                                    public void run() {
                                        Gdx.app.postRunnable(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    FileHandle levelTemp = Gdx.files.local("csv/temp/" + levelPreOrder + ".csv");
                                                    FileHandle levelCSV = Gdx.files.local("csv/levelpre/" + levelPreOrder + ".csv");
                                                    if(levelCSV.exists()){
                                                        if (checkLevelOrder(levelPreOrder, levelCSV, 1)) {
                                                            return;
                                                        }
                                                    }
                                                    levelTemp.moveTo(levelCSV);
                                                    DailyLevelMap.getInstance().saveDownloadLevelPreTemp(levelPreOrder);
                                                    if (Constant.severLevelOrder != null && Constant.severLevelPreOrder != null) {
                                                        String temp_levelOrder = DailyLevelMap.getInstance().getDownloadLevelTemp();
                                                        String temp_levelPreOrder = DailyLevelMap.getInstance().getDownloadLevelPreTemp();
                                                        if (Constant.severLevelOrder.equals(temp_levelOrder) && Constant.severLevelPreOrder.equals(temp_levelPreOrder) && !alreadyUpdate) {
                                                            //下载完毕且与服务器版本一致
                                                            boolean checkFile = isExistFile(temp_levelOrder, temp_levelPreOrder);
                                                            if (checkFile) {
                                                                boolean checkMd5 = checklevelData(temp_levelOrder, temp_levelPreOrder);
                                                                if (checkMd5) {
                                                                    DailyLevelMap.getInstance().saveDownloadLevelPre(temp_levelPreOrder);
                                                                    DailyLevelMap.getInstance().saveDownloadLevel(temp_levelOrder);
                                                                    alreadyUpdate = true;
                                                                } else {
                                                                    try {
                                                                        FileHandle levelFile = Gdx.files.local("csv/level/" + temp_levelOrder + ".csv");
                                                                        FileHandle levelPreFile = Gdx.files.local("csv/levelpre/" + temp_levelPreOrder + ".csv");
                                                                        levelFile.delete();
                                                                        levelPreFile.delete();
                                                                    } catch (Exception e) {
                                                                        System.out.println("删除失败！");
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                });
                                levelThread_levelPre.downLoad();
                            }
                        }
                    }
                }
            }
            @Override
            public void failed(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void cancelled() {

            }
        });

    }
    /**
     * Resolves both paths canonically, which removes . and .. segments. For example, folder
     * csv/level with order 12 gives .../csv/level/12.csv, which starts with the base plus a
     * separator and returns true, while an order that climbs out with .. does not. An IOException
     * while resolving also returns false.
     */
    private static boolean insideFolder(String folder, String order) {
        try {
            String base = Gdx.files.local(folder).file().getCanonicalPath();
            String target = Gdx.files.local(folder + "/" + order + ".csv").file().getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    /**
     * True only when both files exist in local storage, so bundled internal copies are not
     * counted.
     */
    public boolean isExistFile(String temp_levelOrder,String temp_levelPreOrder){
        FileHandle levelFile = Gdx.files.local("csv/level/" + temp_levelOrder + ".csv");
        FileHandle levelPreFile = Gdx.files.local("csv/levelpre/" + temp_levelPreOrder + ".csv");
        return levelPreFile.exists()&&levelFile.exists();
    }
    /**
     * Returns false before any hashing if either file is missing. Otherwise it hashes both local
     * files with TestMD5 and compares each hash with the md5 stored in DailyLevelMap for its
     * order.
     */
    public boolean checklevelData(String temp_levelOrder,String temp_levelPreOrder) {
        FileHandle levelFile = Gdx.files.local("csv/level/" + temp_levelOrder + ".csv");
        FileHandle levelPreFile = Gdx.files.local("csv/levelpre/" + temp_levelPreOrder + ".csv");
        if(!levelPreFile.exists()){
            return false;
        }
        if(!levelFile.exists()){
            return false;
        }
        String leveMd5=DailyLevelMap.getInstance().getLevelMd5(temp_levelOrder);
        String levelPremd5=DailyLevelMap.getInstance().getLevelPreMd5(temp_levelPreOrder);
        String levelTempMd5= TestMD5.getMd5ByFile(levelFile);
        String levelPreTempMd5= TestMD5.getMd5ByFile(levelPreFile);
        boolean checkLevelMd5=levelTempMd5.equals(leveMd5);
        boolean checkLevelPreMd5=levelPremd5.equals(levelPreTempMd5);
        return checkLevelMd5&&checkLevelPreMd5;
    }
    /**
     * Flag 0 compares against the stored level md5 and any other flag against the stored pre md5.
     * A null argument or a missing file returns false, which lets the callers go on to move the
     * temp file into place.
     */
    public boolean checkLevelOrder(String rootOrder,FileHandle checkFile,int flag) {
        if (checkFile != null && rootOrder != null) {
            if (!checkFile.exists())
                return false;
            String leveMd5 = "";
            if(flag==0)
                leveMd5=DailyLevelMap.getInstance().getLevelMd5(rootOrder);
            else
                leveMd5=DailyLevelMap.getInstance().getLevelPreMd5(rootOrder);
            String levelTempMd5 = TestMD5.getMd5ByFile(checkFile);
            return levelTempMd5.equals(leveMd5);
        }
        return false;
    }

}
