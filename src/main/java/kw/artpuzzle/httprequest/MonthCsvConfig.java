/*
 * Fetches the daily level configuration from a server with a POST request, records the returned
 * version strings and collection id, and uses the response's HTTP Date header to set game time and
 * roll the weekly leaderboard over. readNet first calls showFloat, which seeds the time fields
 * from the device clock once and then, on the libGDX application thread, loads leaderboard state
 * and CSV data and picks which collection to show through extracted. One of two request paths then
 * runs, chosen by Constant.realseDebug; they differ mainly in when the SignListener is signalled.
 * On the first successful response, server time replaces the local time, and the stored
 * leaderboard year/week is compared with the current week. A changed week goes through update and
 * saveLastWeekData, which rank last week, persist the result and advance the stored week. State is
 * shared through static fields of LevelConfig, GameStaticInstance and PhbUtils and through
 * preference singletons.
 */
package kw.artpuzzle.httprequest;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.Array;
import com.kw.gdx.constant.Constant;
import com.kw.gdx.resource.csvanddata.ConvertUtil;

import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kw.artpuzzle.artUtils.DailyUtils;
import kw.artpuzzle.bean.LastWeekBean;
import kw.artpuzzle.bean.NumWeekBean;
import kw.artpuzzle.bean.PackBean;
import kw.artpuzzle.bean.ServerLevelVersionBean;
import kw.artpuzzle.bean.TempPeople;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.constant.NetContant;
import kw.artpuzzle.csv.InitCsvData;
import kw.artpuzzle.downLoad.DownLoadAllMonth;
import kw.artpuzzle.flurry.FirebaseUtils;
import kw.artpuzzle.history.CollectLevelPoint;
import kw.artpuzzle.log.LogUtils;
import kw.artpuzzle.phb.People;
import kw.artpuzzle.phb.PhBManager;
import kw.artpuzzle.pref.ArtPuzzlePreferece;
import kw.artpuzzle.pref.CommonPhbPreference;
import kw.artpuzzle.pref.PhbPreference;
import kw.artpuzzle.pref.PhbWeekAPreference;
import kw.artpuzzle.pref.TempPrefer;
import kw.artpuzzle.signlistener.SignListener;
import kw.artpuzzle.utils.CollectUtils;
import kw.artpuzzle.utils.PhbUtils;

import org.json.JSONObject;

/**
 * @Description 配置工具类
 */
public class MonthCsvConfig {

    /**
     * Compares the stored leaderboard year/week with the week derived from PhbUtils.serverTime; if
     * either differs (say stored week 52 of year Y, new week 1 of year Y+1, so the year differs),
     * last week is archived first, and in both branches the manager then reloads the week data and
     * refreshes.
     */
    public static void update() {
        int currentYear = ArtPuzzlePreferece.getInstance().getPhbYear();
        int currentWeek = ArtPuzzlePreferece.getInstance().getPhbWeek();
        NumWeekBean numWeekBean = DailyUtils.numWeek(PhbUtils.serverTime);
        int newYear = numWeekBean.getYear();
        int newWeek = numWeekBean.getNumWeek();
        if (newYear != currentYear || currentWeek != newWeek) {
            // When phbIsNetTime is set, this call also moves the stored year/week and
            // LevelConfig.currentTable to the new week, so that happens before the reload below.
            saveLastWeekData(currentYear, currentWeek, numWeekBean);
            PhBManager.getInstance().initWeekData();
            PhBManager.getInstance().shuaXin();
        } else {
            PhBManager.getInstance().initWeekData();
            PhBManager.getInstance().shuaXin();
        }
    }

    /**
     * showFloat runs first so that time fields and collection data are initialised from the local
     * clock even if the request is slow or fails. The debug path signals the listener after every
     * parsed response; the release path signals only on a success status or on a transport
     * failure.
     */
    public void readNet(final SignListener signListener) {

        showFloat();
        if (Constant.realseDebug) {
            deBugMethod(signListener);
        } else {
            realseMethod(signListener);
        }
    }

    /**
     * Guards the server-time handling so only the first successful response of this instance
     * overwrites game time and rolls the leaderboard; later responses still store the config
     * values.
     */
    private boolean onlyOnce = false;

    private void deBugMethod(final SignListener signListener) {
        int timeZone = DailyUtils.offSet();
        // The request body carries the method name and the device time-zone offset returned by
        // DailyUtils.offSet.
        JSONObject object = new JSONObject().put("method", "get_daily_config")
                .put("time_zone", timeZone);
        String jsonString = object.toString();                        //把json转换为String
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);//new一个POST请求
        httpRequest.setUrl(NetContant.levelConfigUrl);  //把URL传进去
        httpRequest.setContent(jsonString);     //把String类型的Json作为参数传进去
        httpRequest.setTimeOut(3000);                //设置超时时间 3秒钟
        //new 监听器，并重写里面的函数
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override//如果请求成功
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resultString = httpResponse.getResultAsString();
                System.out.println(resultString);
                {
                    {
                        // A body that is not valid JSON makes this constructor throw, so the
                        // listener call at the end of this method is not reached in that case.
                        JSONObject jsonObject = new JSONObject(resultString);
                        {
                            String status = jsonObject.getString("status");
                            // A fail status is only logged, a success status is stored below, and
                            // any other status value does nothing in this block.
                            if (status.equals("fail")) {
                                LogUtils.i("fail get table config " + resultString);
                            } else if (status.equals("success")) {
                                String date = jsonObject.getString("date");
                                String levelversion = jsonObject.getString("daily_config");
                                String levelprefileversion = jsonObject.getString("daily_levelpre_configs");
                                String stdtable = jsonObject.getString("std_table");
                                int collectId = jsonObject.getInt("newcollectIdstabilize");
                                ServerLevelVersionBean currenMonthVersionBean = new ServerLevelVersionBean();
                                currenMonthVersionBean.setLevelVersion(levelversion);
                                currenMonthVersionBean.setLevelPreVersion(levelprefileversion);
                                currenMonthVersionBean.setStdTable(stdtable);
                                // Versions are keyed by the server's date string, so a second
                                // response for the same date replaces the earlier entry.
                                LevelConfig.currenMonthServerName.put(date, currenMonthVersionBean);
                                ArtPuzzlePreferece.getInstance().saveServerCollectID(collectId);
                                if (!onlyOnce) {
                                    onlyOnce = true;
                                    // The HTTP Date header is looked up by its exact key, and its
                                    // first value is converted to a millisecond time by
                                    // DailyUtils.converServerTime.
                                    Map<String, List<String>> heads = httpResponse.getHeaders();
                                    List<String> date1 = heads.get("Date");
                                    if (date1.size() > 0) {
                                        final long serverTime = DailyUtils.converServerTime(date1.get(0));
                                        // Both time fields take the network time, replacing the
                                        // device-clock values that showFloat set.
                                        GameStaticInstance.serverTime = serverTime;
                                        GameStaticInstance.currentServerTime = serverTime;

                                        if (LevelConfig.forcusB) {
                                            DownLoadAllMonth.getDownLoadAllMonth().saveLastYMonth();
                                        }

                                        // The leaderboard rollover runs on the libGDX application
                                        // thread, the same thread that runs showFloat's own
                                        // runnable.
                                        Gdx.app.postRunnable(new Runnable() {
                                            @Override
                                            public void run() {
                                                CollectUtils.setL(serverTime);
                                                // updateTime is already true after readNet's first
                                                // call, so this call does nothing unless that flag
                                                // has been cleared.
                                                showFloat();
                                                // Set before update so that saveLastWeekData, which
                                                // returns at once while this flag is false, can
                                                // archive last week.
                                                LevelConfig.phbIsNetTime = true;
                                                PhbUtils.serverTime = GameStaticInstance.currentServerTime;
                                                NumWeekBean numWeekBean = DailyUtils.numWeek(PhbUtils.serverTime);
                                                int currentYear = numWeekBean.getYear();
                                                int currenWeek = numWeekBean.getNumWeek();
                                                // Table names join year and week with a dash, e.g.
                                                // week 7 of year Y gives "phbpreferenceY-7".
                                                String currentTable = "phbpreference" + currentYear + "-" + currenWeek;
                                                int phbYear = ArtPuzzlePreferece.getInstance().getPhbYear();
                                                int phbWeek = ArtPuzzlePreferece.getInstance().getPhbWeek();
                                                // -1 means no week has been stored yet; storing the
                                                // current week here means a first run is not treated
                                                // as a week change.
                                                if (phbWeek == -1 || phbYear == -1) {
                                                    ArtPuzzlePreferece.getInstance().setPhbWeek(currenWeek);
                                                    ArtPuzzlePreferece.getInstance().setPhbYear(currentYear);
                                                }
                                                // phbWeek and phbYear still hold the values read
                                                // before the store above, so a first run takes the
                                                // inner -1 branch and skips update; otherwise update
                                                // archives last week if the stored week differs.
                                                if (currentTable.equals(LevelConfig.currentTable)) {
                                                    if (phbWeek == -1 || phbYear == -1) {
                                                        ArtPuzzlePreferece.getInstance().setPhbWeek(currenWeek);
                                                        ArtPuzzlePreferece.getInstance().setPhbYear(currentYear);
                                                    } else {
                                                        update();
                                                    }
                                                } else {
                                                    PhBManager.getInstance().initWeekData();
                                                    PhBManager.getInstance().shuaXin();
                                                }
                                                // Recording this week's table name makes the next
                                                // comparison above match while the week stays the
                                                // same.
                                                currentTable = "phbpreference" + currentYear + "-" + currenWeek;
                                                LevelConfig.currentTable = currentTable;
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached after every response this path parses, whatever the status; the listener
                // receives the device's current Date, not the server time.
                LogUtils.i("net time error ");
                signListener.sign(new Date());
            }

            @Override//如果请求失败
            public void failed(Throwable t) {
                // Transport errors and timeouts still signal the listener so the caller can
                // continue.
                t.printStackTrace();
                signListener.sign(new Date());
            }

            @Override
            public void cancelled() {

            }
        });
    }

    /**
     * Synchronized and guarded by GameStaticInstance.updateTime, so its body runs at most once
     * until that flag is cleared. It seeds every time field from the device clock, then on the
     * application thread loads leaderboard state, builds CSV data if needed and picks the
     * collection.
     */
    public synchronized void showFloat() {
        if (!GameStaticInstance.updateTime) {
            PhbUtils.getUtils().phbTime();
            GameStaticInstance.serverTime = new Date().getTime();
            LevelConfig.currentTime = GameStaticInstance.serverTime;
            GameStaticInstance.currentServerTime = GameStaticInstance.serverTime;
            GameStaticInstance.updateTime = true;
            LevelConfig.isNetTime = true;

            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    PhbUtils.serverTime = GameStaticInstance.currentServerTime;
                    phb();
                    // InitCsvData is constructed only when its data is not yet initialised, so
                    // repeated runs reuse the loaded tables.
                    if (!InitCsvData.isDataInit()) {
                        new InitCsvData();
                    }
                    int collectId = ArtPuzzlePreferece.getInstance().currentCollectedId();
                    LevelConfig.collectID = collectId;
                    // Tries the current collection id first. A false result falls back to the old
                    // id, while success records the current id as the old id so a later fallback
                    // lands on it.
                    boolean result = extracted(collectId);
                    if (!result) {
                        int collectId1 = ArtPuzzlePreferece.getInstance().oldCollectId();
                        LevelConfig.collectID = collectId1;
                        extracted(collectId1);
                    } else {
                        ArtPuzzlePreferece.getInstance().updateOldCollectId(collectId);
                    }
                }
            });
        }
    }

    /**
     * balance is the floor of the added play count divided by 7, e.g. 20 / 7 = 2.857 gives 2;
     * getInstance makes sure the leaderboard manager exists.
     */
    public static void phb() {
        LevelConfig.lastWeekEnterTour = PhbWeekAPreference.getPreferences().isLastWeekEnterTour();
        LevelConfig.balance = (int) Math.floor(PhbWeekAPreference.getPreferences().getAddPlayCount() / 7F);
        PhBManager.getInstance();
    }

    /**
     * Runs only once server time has been obtained and a previous week is stored. It ranks "Me"
     * together with up to 19 named players from last week's table, writes the top three and Me's
     * rank into LevelConfig.lastWeekBean, persists them, clears the current preference and moves
     * the stored week to numWeekBean.
     */
    public static void saveLastWeekData(int lastYear, int lastWeek, NumWeekBean numWeekBean) {
        if (!LevelConfig.phbIsNetTime) return;
        // -1 in either value means no week was ever recorded, so there is nothing to archive.
        if (lastWeek != -1 && lastYear != -1) {
            Array<TempPeople> tempPeopleArray = new Array<>();
            {
                TempPeople tempPeople = new TempPeople();
                tempPeople.setName("Me");
                CommonPhbPreference lastWeekPreference = new CommonPhbPreference("phbpreference" + lastYear + "-" + lastWeek);
                tempPeople.setScore(lastWeekPreference.getStar());
                tempPeopleArray.add(tempPeople);
                Array<People> datas = lastWeekPreference.readData();
                PhBManager.getInstance().shuaXin1Old(lastWeekPreference, datas);

                // Keys run from name1 to name19; an absent key gives null and that slot is
                // skipped.
                for (int i = 1; i <= 19; i++) {
                    String name = lastWeekPreference.getUserName("name" + i);
                    if (name != null) {
                        String score = lastWeekPreference.getUserScore(name);
                        // Only the part before the first ':' is the score, e.g. "35:x" gives 35; a
                        // non-numeric part becomes 0 through the convertToInt default.
                        String[] s = score.split(":");
                        TempPeople tempoPeople = new TempPeople();
                        tempoPeople.setName(name);
                        tempoPeople.setScore(ConvertUtil.convertToInt(s[0], 0));
                        tempPeopleArray.add(tempoPeople);
                    }
                }
                // Sorts by score, highest first, e.g. 40 before 35, so index i is rank i + 1.
                tempPeopleArray.sort(new Comparator<TempPeople>() {
                    @Override
                    public int compare(TempPeople o1, TempPeople o2) {
                        return o2.getScore() - o1.getScore();
                    }
                });
                LevelConfig.lastWeekBean = new LastWeekBean();
                // -1 stays as the rank unless Me is found among the first five below.
                LevelConfig.lastWeekBean.setMingci(-1);
                LevelConfig.lastWeekBean.setWeeknum(lastWeek);
                LevelConfig.lastWeekBean.setYear(lastYear);
                // Last week's stars are stored first, and balance is then recomputed with the same
                // divide-by-7 floor as phb.
                PhbWeekAPreference.getPreferences().saveStarCount(lastWeekPreference.getStar());
                LevelConfig.balance = (int) Math.floor(PhbWeekAPreference.getPreferences().getAddPlayCount() / 7F);
                // Only the first five positions are checked for Me, and only the first three fill
                // the name/score slots; Me at index 3 gets rank 4 but no slot.
                for (int i = 0; i < 5; i++) {
                    TempPeople tempoPeople = tempPeopleArray.get(i);
                    if (tempoPeople.getName().equalsIgnoreCase("Me")) {
                        LevelConfig.lastWeekBean.setMingci(i + 1);
                    }
                    if (i == 0) {
                        LevelConfig.lastWeekBean.setName1(tempoPeople.getName());
                        LevelConfig.lastWeekBean.setScore1("" + tempoPeople.getScore());
                    } else if (i == 1) {
                        LevelConfig.lastWeekBean.setName2(tempoPeople.getName());
                        LevelConfig.lastWeekBean.setScore2("" + tempoPeople.getScore());
                    } else                         if (i == 2) {
                        LevelConfig.lastWeekBean.setName3(tempoPeople.getName());
                        LevelConfig.lastWeekBean.setScore3("" + tempoPeople.getScore());
                    }

                }
                // Me is always in the list because it was added first, so this reports its 1-based
                // position in the full ranking, e.g. index 6 sends "7".
                for (int i = 0; i < tempPeopleArray.size; i++) {
                    TempPeople tempPeople1 = tempPeopleArray.get(i);
                    String name = tempPeople1.getName();
                    if ("Me".equalsIgnoreCase(name)) {
                        FirebaseUtils.leaderboardPosition("" + (i + 1));
                        break;
                    }
                }
                if (LevelConfig.lastWeekBean.getWeeknum() == -1) {
                    LevelConfig.lastWeekBean = null;
                }

                if (LevelConfig.lastWeekBean != null) {
                    if (lastWeek != -1) {
                        // The archived year/week and Me's rank are stored together, the rank being
                        // -1 when Me was outside the top five.
                        PhbWeekAPreference.getPreferences().saveValue(lastYear, lastWeek);
                        PhbWeekAPreference.getPreferences().saveData(lastYear, lastWeek, LevelConfig.lastWeekBean.getMingci());
                    }
                    // The tour flag is true exactly when Me ranked within the first five.
                    if (LevelConfig.lastWeekBean.getMingci() != -1) {
                        PhbWeekAPreference.getPreferences().lastWeekEnterTour(true);
                    } else {
                        PhbWeekAPreference.getPreferences().lastWeekEnterTour(false);
                    }


                }
                // The current-week preference is cleared before the stored week is advanced, and
                // the flag is reloaded so LevelConfig reflects the value just saved.
                PhbPreference.getPreferences().clear();
                LevelConfig.lastWeekEnterTour = PhbWeekAPreference.getPreferences().isLastWeekEnterTour();
                // Storing the new week means update sees no change until the week rolls over
                // again.
                ArtPuzzlePreferece.getInstance().setPhbYear(numWeekBean.getYear());
                ArtPuzzlePreferece.getInstance().setPhbWeek(numWeekBean.getNumWeek());
                // currentTable now names the new week's table, matching the format used in the
                // network callbacks.
                LevelConfig.currentTable = "phbpreference" + numWeekBean.getYear() + "-" + numWeekBean.getNumWeek();
                LastWeekBean lastWeekBean = LevelConfig.lastWeekBean;
                if (lastWeekBean != null) {
                    //保存上周数据
                    TempPrefer.getPreferences().saveYear(lastWeekBean.getYear());
                    // TempPrefer receives every field of lastWeekBean, including a rank of -1.
                    TempPrefer.getPreferences().saveWeekNum(lastWeekBean.getWeeknum());
                    TempPrefer.getPreferences().saveMingci(lastWeekBean.getMingci());
                    TempPrefer.getPreferences().saveName1(lastWeekBean.getName1());
                    TempPrefer.getPreferences().saveScore1(lastWeekBean.getScore1());
                    TempPrefer.getPreferences().saveName2(lastWeekBean.getName2());
                    TempPrefer.getPreferences().saveScore2(lastWeekBean.getScore2());
                    TempPrefer.getPreferences().saveName3(lastWeekBean.getName3());
                    TempPrefer.getPreferences().saveScore3(lastWeekBean.getScore3());
                }
            }
        }
    }

    /**
     * Sends the same request as the debug path, but signals the listener right after storing a
     * success response and before the server-time handling. A fail status or an unparsable body
     * never signals it.
     */
    private void realseMethod(final SignListener signListener) {
        int timeZone = DailyUtils.offSet();
        JSONObject object = new JSONObject().put("method", "get_daily_config")
                .put("time_zone", timeZone);
        String jsonString = object.toString();                        //把json转换为String
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);//new一个POST请求
        httpRequest.setUrl(NetContant.levelConfigUrl);  //把URL传进去
        httpRequest.setContent(jsonString);     //把String类型的Json作为参数传进去
        httpRequest.setTimeOut(3000);                //设置超时时间 3秒钟
//new 监听器，并重写里面的函数
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override//如果请求成功
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resultString = httpResponse.getResultAsString();
                JSONObject jsonObject = new JSONObject(resultString);
                {
                    String status = jsonObject.getString("status");
                    if (status.equals("fail")) {
                        LogUtils.i("fail get table config " + resultString);
                    } else if (status.equals("success")) {
                        String date = jsonObject.getString("date");
                        String levelversion = jsonObject.getString("daily_config");
                        String levelprefileversion = jsonObject.getString("daily_levelpre_configs");
                        String stdtable = jsonObject.getString("std_table");
                        int collectId = jsonObject.getInt("newcollectIdstabilize");
                        ServerLevelVersionBean currenMonthVersionBean = new ServerLevelVersionBean();
                        currenMonthVersionBean.setLevelVersion(levelversion);
                        currenMonthVersionBean.setLevelPreVersion(levelprefileversion);
                        currenMonthVersionBean.setStdTable(stdtable);
                        LevelConfig.currenMonthServerName.put(date, currenMonthVersionBean);
                        ArtPuzzlePreferece.getInstance().saveServerCollectID(collectId);
                        // The listener is signalled before the rollover runnable is posted, so the
                        // caller continues before the leaderboard is updated.
                        signListener.sign(new Date());
                        if (!onlyOnce) {
                            onlyOnce = true;
                            Map<String, List<String>> heads = httpResponse.getHeaders();
                            List<String> date1 = heads.get("Date");
                            if (date1.size() > 0) {
                                final long serverTime = DailyUtils.converServerTime(date1.get(0));
                                GameStaticInstance.serverTime = serverTime;
                                GameStaticInstance.currentServerTime = serverTime;
                                if (LevelConfig.forcusB) {
                                    DownLoadAllMonth.getDownLoadAllMonth().saveLastYMonth();
                                }
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        CollectUtils.setL(serverTime);
                                        showFloat();
                                        LevelConfig.phbIsNetTime = true;
                                        PhbUtils.serverTime = GameStaticInstance.currentServerTime;
                                        NumWeekBean numWeekBean = DailyUtils.numWeek(PhbUtils.serverTime);
                                        int currentYear = numWeekBean.getYear();
                                        int currenWeek = numWeekBean.getNumWeek();
                                        String currentTable = "phbpreference" + currentYear + "-" + currenWeek;
                                        int phbYear = ArtPuzzlePreferece.getInstance().getPhbYear();
                                        int phbWeek = ArtPuzzlePreferece.getInstance().getPhbWeek();
                                        if (phbWeek == -1 || phbYear == -1) {
                                            ArtPuzzlePreferece.getInstance().setPhbWeek(currenWeek);
                                            ArtPuzzlePreferece.getInstance().setPhbYear(currentYear);
                                        }
                                        if (currentTable.equals(LevelConfig.currentTable)) {
                                            if (phbWeek == -1 || phbYear == -1) {
                                                ArtPuzzlePreferece.getInstance().setPhbWeek(currenWeek);
                                                ArtPuzzlePreferece.getInstance().setPhbYear(currentYear);
                                            } else {
                                                update();
                                            }
                                        } else {
                                            PhBManager.getInstance().initWeekData();
                                            PhBManager.getInstance().shuaXin();
                                        }
                                        currentTable = "phbpreference" + currentYear + "-" + currenWeek;
                                        LevelConfig.currentTable = currentTable;
                                    }
                                });
                            }
                        }
                    }
                }
            }

            @Override//如果请求失败
            public void failed(Throwable t) {
                t.printStackTrace();
                signListener.sign(new Date());
            }

            @Override
            public void cancelled() {

            }

        });
    }


    /**
     * Loads the pack map and looks up collectId, and if no pack matches, switches to
     * focusCollectId and stores it as both current and old id. Returns false when the collection
     * is complete, on a read error, or when server time has not passed the pack's start; otherwise
     * it returns true, and if the pack has a start and duration it shows the float.
     */
    private boolean extracted(int collectId) {
        InitCsvData.readPackBeanMap1();
        PackBean packBean = InitCsvData.versionPackBeanHashMap.get(collectId);
        if (packBean == null) {

            int collectId1 = ArtPuzzlePreferece.getInstance().focusCollectId();
            LevelConfig.collectID = collectId1;
            ArtPuzzlePreferece.getInstance().updateCollectId(collectId1);
            ArtPuzzlePreferece.getInstance().updateOldCollectId(collectId1);
            InitCsvData.readPackBeanMap1();
            packBean = InitCsvData.versionPackBeanHashMap.get(collectId1);
        }
        // Collection data is read for the pack's own id, which after the fallback above is the
        // focus collection's.
        InitCsvData.readCollectData(packBean.getCollectID());
        if (packBean.getStart() != null && packBean.getLasttime() != null) {
            //start和lasttime
            String[] date = packBean.getStart().split("/");
            if (date.length > 2) {
                java.util.Date date1 = new java.util.Date();
                // Date stores years offset by 1900 and months from 0, so month "3" becomes 2;
                // non-numeric parts become 0. The time is local midnight of that day.
                date1.setYear(ConvertUtil.convertToInt(date[0], 0) - 1900);
                date1.setMonth(ConvertUtil.convertToInt(date[1], 0) - 1);
                date1.setDate(ConvertUtil.convertToInt(date[2], 0));
                date1.setHours(0);
                date1.setMinutes(0);
                date1.setSeconds(0);
                long startLong = date1.getTime();
                //加上lasttime
                date1.setDate(ConvertUtil.convertToInt(date[2], 0) + ConvertUtil.convertToInt(packBean.getLasttime(), 0));
                try {
                    // When the number of entries read for this collection equals the count
                    // returned for the pack's version, the collection is treated as finished and
                    // hidden.
                    if (CollectLevelPoint.readFile(packBean.getCollectID()).size
                            == InitCsvData.readCollectDataTemp(packBean.getVersion())) {
                        CollectUtils.setHide(true);
                        return false;
                    }
                } catch (Exception e) {
                    // Any failure while reading makes the pack count as unusable, so the caller
                    // falls back to the old collection id.
                    e.printStackTrace();
                    return false;

                }

                // A server time at or before the start means the pack has not opened yet, so false
                // makes showFloat fall back to the old id.
                if (GameStaticInstance.serverTime <= startLong) {
                    return false;
                }
                LevelConfig.showCollectId = packBean.getCollectID();
                // The float is shown with the computed end time.
                CollectUtils.showFloat(date1.getTime());
            }
        }
        // Also reached when the pack lacks start or lasttime, or its start has fewer than three
        // parts.
        return true;
    }
}
