/*
 * Builds the level orders the game reads and caches them in public static maps: the main order
 * with its "pre" companion, each daily-puzzle month, each collection's order, and the pack
 * metadata. The constructor runs loadNormalCsv and then readPackBeanMap once per process. loadData
 * reads a level CSV and sorts it by game_sort. It then renumbers it from 1: played levels first,
 * then unplayed ones, then unplayed daily-month entries, then the unplayed tail from a marker
 * level. Daily reads use a month's table, may call downYMDate when it is missing, fall back to 31
 * placeholder entries and pad up to 32.
 */
package kw.artpuzzle.csv;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.kw.gdx.resource.csvanddata.ConvertUtil;
import com.kw.gdx.resource.csvanddata.demo.CsvUtils;
import com.kw.gdx.utils.log.StringUtils;
import com.kw.gdx.zip.PackZip;

import java.util.Comparator;
import java.util.HashMap;

import kw.artpuzzle.artUtils.DailyUtils;
import kw.artpuzzle.bean.DateBean;
import kw.artpuzzle.bean.PackBean;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.constant.MD5Constant;
import kw.artpuzzle.downLoad.DownLoadAllMonth;
import kw.artpuzzle.downLoad.DownUtils;
import kw.artpuzzle.downLoad.YmBean;
import kw.artpuzzle.flurry.FirebaseUtils;
import kw.artpuzzle.history.CurrentDayLevel;
import kw.artpuzzle.history.GameComplateLevel;
import kw.artpuzzle.history.GamePlayLevel;
import kw.artpuzzle.history.OldGamePlayLevel;
import kw.artpuzzle.pref.ArtPuzzlePreferece;
import kw.artpuzzle.pref.DailyLevelMap;
import kw.artpuzzle.utils.LevelUtil;

public class InitCsvData {
    /**
     * initDateBusy makes a nested loadNormalCsv call return at once while a load runs. dataInit
     * turns later constructor calls into no-ops once both loads have finished.
     */
    private static boolean initDateBusy, dataInit;
    /**
     * Daily month table keyed by game_sort, rebuilt by readDailyOrder or jiashujuOrder. Padding
     * entries with level -1 take the keys after the last row read.
     */
    public static ArrayMap<Integer, LevelOrder> dailyOrderHashMap;
    /**
     * Pre counterpart of dailyOrderHashMap, rebuilt by readDailyPreOrder or jiashujuPre with the
     * same padding rule.
     */
    public static ArrayMap<Integer, LevelOrder> dailypreOrderHashMap;
    /**
     * LevelOrder列表
     */
    public static ArrayMap<Integer, LevelOrder> orderHashMap;
    /**
     * LevelOrderPre列表
     */
    public static ArrayMap<Integer, LevelOrder> preOrderHashMap;

    /**
     * Filled by readCollectData, keyed by game_sort; a later row with the same game_sort replaces
     * an earlier one.
     */
    public static ArrayMap<Integer, LevelOrder> collectOrderHashMap;
    /**
     * Filled by readCollectData from the same collectLevelOrder.csv path as collectOrderHashMap,
     * keyed the same way.
     */
    public static ArrayMap<Integer, LevelOrder> collectpreOrderHashMap;
    /**
     * Pack metadata keyed by collect id, rebuilt from scratch on every readPackBeanMap1 call.
     */
    public static ArrayMap<Integer, PackBean> packBeanHashMap;
    /**
     * Same PackBeans keyed by version; if two rows share a version, ArrayMap.put keeps the last
     * one.
     */
    public static ArrayMap<Integer, PackBean> versionPackBeanHashMap;

    /**
     * dataInit is set only after both loads return. loadNormalCsv swallows its own exceptions, but
     * one thrown from readPackBeanMap leaves dataInit false, so the next construction tries again.
     */
    public InitCsvData() {
        if (dataInit) {
            return;
        }
        //开始读取数据
        loadNormalCsv();
        // Runs after the level order is built and reads the collection id saved in preferences.
        readPackBeanMap();
        dataInit = true;
    }

    public static boolean isDataInit() {
        return dataInit;
    }

    /**
     * Refreshes LevelConfig.collectID from preferences before rebuilding, so a collection chosen
     * elsewhere takes effect here.
     */
    public static void readPackBeanMap() {
        LevelConfig.collectID = ArtPuzzlePreferece.getInstance().currentCollectedId();
        readPackBeanMap1();
    }

    /**
     * For any id other than 1, the folder is tried as an internal asset first and only then in
     * local storage. If PackZip.check rejects it, the id falls back to 500014 in LevelConfig only;
     * preferences are not rewritten. Both pack maps are then rebuilt from that pack's
     * collectInfo.csv.
     */
    public static void readPackBeanMap1() {
        if (LevelConfig.collectID != 1) {
            FileHandle ventureFile = Gdx.files.internal("pack/" + LevelConfig.collectID + "/");
            if (!ventureFile.exists()) ventureFile = Gdx.files.local("pack/" + LevelConfig.collectID + "/");
            if (!PackZip.check(ventureFile)) {
                LevelConfig.collectID = 500014;
            }
        }
        packBeanHashMap = new ArrayMap<>();
        // Resolved again after the possible fallback, so the CSV comes from the folder of the
        // final id.
        FileHandle ventureFile = Gdx.files.internal("pack/" + LevelConfig.collectID + "/");

        Array<PackBean> packBeanArray;
        // The flag passed to CsvUtils.common is true only when the folder exists as an internal
        // asset.
        if (ventureFile.exists())
            packBeanArray = CsvUtils.common("pack/" + LevelConfig.collectID + "/collectInfo.csv", PackBean.class, true);
        else
            packBeanArray = CsvUtils.common("pack/" + LevelConfig.collectID + "/collectInfo.csv", PackBean.class, false);
        versionPackBeanHashMap = new ArrayMap<>();

        // Fallback play colors for collect ids 1 to 4. For example, id 3 with a blank color gets
        // "#a45c59", while id 7 gets "#a1575b", the same as id 1.
        HashMap<Integer, String> colorMap = new HashMap<>();
        colorMap.put(1, "#a1575b");
        colorMap.put(2, "#5a6b9c");
        colorMap.put(3, "#a45c59");
        colorMap.put(4, "#a65382");


        for (PackBean packBean : packBeanArray) {
            packBeanHashMap.put(packBean.getCollectID(), packBean);
            versionPackBeanHashMap.put(packBean.getVersion(), packBean);
            // Only null or empty colors are filled; a color given in the CSV is kept.
            if (packBean.getPlayColor() == null || packBean.getPlayColor().equals("")) {
                String playColor = colorMap.get(packBean.getCollectID());
                if (playColor != null) {
                    packBean.setPlayColor(playColor);
                } else {
                    packBean.setPlayColor("#a1575b");
                }
            }
        }
    }

    /**
     * 加载Csv数据
     */
    public static void loadNormalCsv(boolean forceLoad) {
        // A call made while initDateBusy is set returns without loading. The finally block clears
        // the flag, so a failed load does not block the next one.
        if (initDateBusy) return;
        initDateBusy = true;
        try {
            loadData();
        } catch (Exception e) {
            // Errors are printed and swallowed. The maps keep whatever loadData had assigned when
            // it threw, for example a new but empty orderHashMap.
            e.printStackTrace();
        } finally {
            initDateBusy = false;
        }
    }

    public static void loadNormalCsv() {
        loadNormalCsv(false);
    }

    /**
     * Works in four steps. It checks the saved downloaded order names against their md5 values and
     * clears them if one fails. It builds orderHashMap, then builds preOrderHashMap from the same
     * play record. Finally it updates the finish flag and reports the names it resolved.
     */
    private static void loadData() {
        String dailyLevel;
        boolean dailyLevelProcess = false;
        String dailylevelpre;
        boolean dailylevelPreProcess = false;

        dailylevelpre = DailyLevelMap.getInstance().getLevelPreOrder();
        // The md5 comes from DailyLevelMap. When that is empty, MD5Constant.md5Map is used if it
        // knows the name.
        String md5 = DailyLevelMap.getInstance().getLevelPreMd5(dailylevelpre);
        if (!dailylevelpre.equals("")) {
            if ("".equals(md5) && MD5Constant.md5Map != null && MD5Constant.md5Map.containsKey(dailylevelpre)) {
                md5 = MD5Constant.md5Map.get(dailylevelpre);
            }
            // && binds tighter than ||, so this reads as: no md5 known, OR (not an internal asset
            // AND present locally AND LevelUtil.fileValid rejects it). A name whose file exists
            // nowhere is not flagged here; the load below falls back to the bundled file for it.
            if ("".equals(md5) || !Gdx.files.internal("csv/levelpre/" + dailylevelpre + ".csv").exists() && Gdx.files.local("csv/levelpre/" + dailylevelpre + ".csv").exists() && !LevelUtil.fileValid(Gdx.files.local("csv/levelpre/" + dailylevelpre + ".csv"), md5)) {
                dailylevelPreProcess = true;
            }
        }

        dailyLevel = DailyLevelMap.getInstance().getLevelOrder();
        md5 = DailyLevelMap.getInstance().getLevelMd5(dailyLevel);
        if (!dailyLevel.equals("")) {
            if ("".equals(md5) && MD5Constant.md5Map != null && MD5Constant.md5Map.containsKey(dailyLevel)) {
                md5 = MD5Constant.md5Map.get(dailyLevel);
            }
            if ("".equals(md5) || !Gdx.files.internal("csv/level/" + dailyLevel + ".csv").exists() && Gdx.files.local("csv/level/" + dailyLevel + ".csv").exists() && !LevelUtil.fileValid(Gdx.files.local("csv/level/" + dailyLevel + ".csv"), md5)) {
                dailyLevelProcess = true;
            }
        }

        // Either failure clears both saved download names, so the main and pre orders are reset as
        // a pair.
        if (dailyLevelProcess || dailylevelPreProcess) {
            DailyLevelMap.getInstance().saveDownloadLevel("");
            DailyLevelMap.getInstance().saveDownloadLevelPre("");
        }

        String levelOrder;
        Array<LevelOrder> levelOrderArray;
        orderHashMap = new ArrayMap<>();
        // Read again after the possible reset rather than reusing dailyLevel.
        levelOrder = DailyLevelMap.getInstance().getLevelOrder();
        // Source priority is an internal asset, then a local download parsed through CsvUtils1
        // from a reader, then the bundled levelOrderA.csv. In the fallback case the name becomes
        // "levelOrderADE", which is only passed on to FirebaseUtils.testLevel.
        if (!levelOrder.equals("")) {
            if (Gdx.files.internal("csv/level/" + levelOrder + ".csv").exists()) {
                levelOrderArray = CsvUtils.common("csv/level/" + levelOrder + ".csv", LevelOrder.class);
            } else if (Gdx.files.local("csv/level/" + levelOrder + ".csv").exists()) {
                levelOrderArray = CsvUtils1.common(Gdx.files.local("csv/level/" + levelOrder + ".csv").reader(), LevelOrder.class);
            } else {
                levelOrderArray = CsvUtils.common("csv/level/levelOrderA.csv", LevelOrder.class);
                levelOrder = "levelOrderADE";
            }
        } else {
            levelOrderArray = CsvUtils.common("csv/level/levelOrderA.csv", LevelOrder.class);
            levelOrder = "levelOrderADE";
        }

        if (levelOrderArray != null) {
            // Sorts ascending by game_sort so every later pass walks levels in play order.
            levelOrderArray.sort(new Comparator<LevelOrder>() {
                @Override
                public int compare(LevelOrder o1, LevelOrder o2) {
                    return o1.getGame_sort() - o2.getGame_sort();
                }
            });

            //每日谜题B
            Array<ArrayMap<Integer, LevelOrder>> allMonthDaily = new Array<ArrayMap<Integer, LevelOrder>>();
            // With forcusB set, the months from DownLoadAllMonth.ymBeanArray are read from the
            // last array element back to the first. readDailyOrder1 returns an empty map instead
            // of null, so months without data add nothing.
            if (LevelConfig.forcusB) {
                DownLoadAllMonth.getDownLoadAllMonth();
                Array<YmBean> yearArray = DownLoadAllMonth.ymBeanArray();
                for (int i = 0; i < yearArray.size; i++) {
                    YmBean ymBean = yearArray.get(yearArray.size - 1 - i);
                    ArrayMap<Integer, LevelOrder> map = readDailyOrder1(ymBean.getYear(), ymBean.getMonth());
                    if (map != null) {
                        allMonthDaily.add(map);
                    }
                }
            }
            //每日谜题B
            if (LevelConfig.XIUFU.equalsIgnoreCase("D")) {
                try {
                    if (OldGamePlayLevel.playLevelExists(0)) {
                        if (!GamePlayLevel.playLevelExists(0)) {
                            Array<String> arrayA = OldGamePlayLevel.readFile1(0);
                            GamePlayLevel.readFile(0);
                            for (String str : arrayA) {
                                int level = ConvertUtil.convertToInt(str, -1);
                                if (level == -1)
                                    continue;
                                GamePlayLevel.updateLevel(level, 0);
                            }
                        }
                    }
                    OldGamePlayLevel.deleteOldTable(0);
                } catch (Exception e) {
                    System.out.println("-----error1");
                }
            }

            // Without a play record, one is seeded from the saved current level by mapping
            // game_sort 1..focusLevel to level numbers. Example: focusLevel 3 with sorts 1, 2, 3
            // holding level_num 101, 57, 88 saves ["101", "57", "88"]. A missing sort is skipped
            // and printed.
            if (!GamePlayLevel.playLevelExists(0)) {
                int focusLevel = ArtPuzzlePreferece.getInstance().getCurrentLevelNoLimit();
                ArrayMap<Integer, LevelOrder> levelOrderArrayMap = new ArrayMap<>();
                for (LevelOrder levelOrder1 : levelOrderArray) {
                    levelOrderArrayMap.put(levelOrder1.getGame_sort(), levelOrder1);
                }
                Array<String> passOrder = new Array<>();
                for (int i = 1; i <= focusLevel; i++) {
                    if (levelOrderArrayMap.containsKey(i)) {
                        passOrder.add("" + levelOrderArrayMap.get(i).getLevel_num());
                    } else {
                        System.out.println("error ---- ");
                    }
                }
                GamePlayLevel.savePrePlayLevel(passOrder, 0);
            }
            // While the CurrentDayLevel marker exists, table 0 is cleared and rebuilt from level
            // 177 plus every entry of GameComplateLevel that is not -1. The marker is deleted, and
            // the saved level is set to the rebuilt table's size before the guide is updated.
            if (CurrentDayLevel.exist()) {
                GamePlayLevel.clear(0);
                GamePlayLevel.readFile(0);

                GamePlayLevel.updateLevel(177, 0);

                Array<Integer> complateLevel = GameComplateLevel.complateLevelArray();
                for (int i = 0; i < complateLevel.size; i++) {
                    if (complateLevel.get(i).intValue() != -1) {
                        GamePlayLevel.updateLevel(complateLevel.get(i), 0);
                    }
                }
                CurrentDayLevel.delete();
                ArrayMap<String, String> map = GamePlayLevel.readFile(0);
                ArtPuzzlePreferece.getInstance().focusUpdateLevel(map.size);
                ArtPuzzlePreferece.getInstance().updateGuide();
            }
            // Play record keys are level numbers held as strings and are compared to ""+level_num
            // below.
            GamePlayLevel.readFile(0);
            ArrayMap<String, String> playlevel = GamePlayLevel.getPlaylevel();
            Array<LevelOrder> completeArray = new Array<>();
            Array<LevelOrder> inCompleteArray = new Array<>();

            // Lookup by level number; daily-month entries are added after the main order, so they
            // replace main entries with the same number.
            ArrayMap<String, LevelOrder> levelOrderMap = new ArrayMap<>();
            for (LevelOrder levelOrder1 : levelOrderArray) {
                levelOrderMap.put("" + levelOrder1.getLevel_num(), levelOrder1);
            }
            for (int i = 0; i < allMonthDaily.size; i++) {
                Object[] values = allMonthDaily.get(i).values;

                for (int j = 0; j < values.length; j++) {
                    Object object = values[j];
                    if (object instanceof LevelOrder) {
                        LevelOrder levelOrder1 = (LevelOrder) object;
                        levelOrderMap.put("" + levelOrder1.getLevel_num(), levelOrder1);
                    }
                }
            }

            // completeArray follows the play table's key order, not game_sort, so finished levels
            // keep the order they were recorded in. Null trailing slots of the keys array fail
            // instanceof and are skipped, as are levels the lookup does not know.
            if (playlevel != null) {
                Object[] keys = playlevel.keys;
                for (int i = 0; i < keys.length; i++) {
                    Object object = keys[i];
                    if (object instanceof String) {
                        String level = (String) object;
                        if (levelOrderMap.containsKey(level)) {
                            completeArray.add(levelOrderMap.get(level));
                        }
                    }
                }
            }
            // With forcusB set, an unplayed level 230409 and every unplayed level after it in
            // game_sort order go to newCompleteArray, which is appended last. If 230409 is in the
            // play record, the continue skips it before the check, so no split happens.
            Array<LevelOrder> newCompleteArray = new Array<>();
            boolean processNormal = true;
            for (LevelOrder levelOrder1 : levelOrderArray) {
                if (playlevel.containsKey("" + levelOrder1.getLevel_num()))
                    continue;
                if (LevelConfig.forcusB) {
                    if (levelOrder1.getLevel_num() == 230409) {
                        processNormal = false;
                    }
                }

                if (processNormal) {
                    inCompleteArray.add(levelOrder1);
                } else {
                    newCompleteArray.add(levelOrder1);
                }
            }
            // Keys run contiguously from 1. Example: two played levels and three unplayed ones,
            // one of them abandoned, give keys 1–2 for the played levels and 3–4 for the other
            // two.
            int i = 1;
            for (LevelOrder levelOrder1 : completeArray) {
                orderHashMap.put(i++, levelOrder1);
            }
            //判断 inCompleteArray

            for (LevelOrder levelOrder1 : inCompleteArray) {
                // An abandoned level is dropped only while unplayed; a played abandoned level
                // stays in the completed section.
                if (levelOrder1.getAbandoned() == 0) {
                    orderHashMap.put(i, levelOrder1);
                    i++;
                }
            }

            // Unplayed entries from the forcusB daily months go after the unplayed main levels;
            // played ones are already in completeArray.
            Array<LevelOrder> hasOtherMonth = new Array<>();
            for (int k = 0; k < allMonthDaily.size; k++) {
                Object[] values = allMonthDaily.get(k).values;
                for (int j = 0; j < values.length; j++) {
                    Object object = values[j];
                    if (object instanceof LevelOrder) {
                        LevelOrder levelOrder1 = (LevelOrder) object;
                        if (!playlevel.containsKey("" + levelOrder1.getLevel_num())) {
                            hasOtherMonth.add(levelOrder1);
                        }
                    }
                }
            }
            for (LevelOrder order : hasOtherMonth) {
                // Placeholder entries with level -1 are skipped so they take no key.
                if (order.getLevel_num() == -1) continue;
                orderHashMap.put(i, order);
                i++;
            }

            for (LevelOrder levelOrder1 : newCompleteArray) {
                orderHashMap.put(i++, levelOrder1);
            }

        }
        /***加载Pre数据**/
        preOrderHashMap = new ArrayMap<>();
        // The pre order is built with the same steps as the main order, minus migration and
        // seeding. It uses readDailyPreOrder1 for the months and the same play record, table 0.
        String levelPreOrder = DailyLevelMap.getInstance().getLevelPreOrder();

        Array<LevelOrder> levelPreOrderArray;
        if (!levelPreOrder.equals("")) {
            // Same source priority as the main order, with levelPreOrderA.csv as the fallback and
            // "levelPreOrderADE" as the reported name.
            if (Gdx.files.internal("csv/levelpre/" + levelPreOrder + ".csv").exists()) {
                levelPreOrderArray = CsvUtils.common("csv/levelpre/" + levelPreOrder + ".csv", LevelOrder.class);
            } else if (Gdx.files.local("csv/levelpre/" + levelPreOrder + ".csv").exists()) {
                levelPreOrderArray = CsvUtils1.common(Gdx.files.local("csv/levelpre/" + levelPreOrder + ".csv").reader(), LevelOrder.class);
            } else {
                levelPreOrderArray = CsvUtils.common("csv/levelpre/levelPreOrderA.csv", LevelOrder.class);
                levelPreOrder = "levelPreOrderADE";
            }
        } else {
            levelPreOrderArray = CsvUtils.common("csv/levelpre/levelPreOrderA.csv", LevelOrder.class);
            levelPreOrder = "levelPreOrderADE";
        }

        if (levelPreOrderArray != null) {
            levelPreOrderArray.sort(new Comparator<LevelOrder>() {
                @Override
                public int compare(LevelOrder o1, LevelOrder o2) {
                    return o1.getGame_sort() - o2.getGame_sort();
                }
            });

            //每日谜题B
            Array<ArrayMap<Integer, LevelOrder>> allMonthDaily = new Array<ArrayMap<Integer, LevelOrder>>();
            if (LevelConfig.forcusB) {
                DownLoadAllMonth.getDownLoadAllMonth();
                Array<YmBean> yearArray = DownLoadAllMonth.ymBeanArray();
                for (int i = 0; i < yearArray.size; i++) {
                    YmBean ymBean = yearArray.get(yearArray.size - 1 - i);
                    ArrayMap<Integer, LevelOrder> map = readDailyPreOrder1(ymBean.getYear(), ymBean.getMonth());
                    if (map != null) {
                        allMonthDaily.add(map);
                    }
                }
            }

            // Reloads table 0 so the pre order reflects any migration or rebuild done above.
            GamePlayLevel.readFile(0);
            ArrayMap<String, String> playLevel = GamePlayLevel.getPlaylevel();
            Array<LevelOrder> completeArray = new Array<>();
            Array<LevelOrder> inCompleteArray = new Array<>();
            ArrayMap<String, LevelOrder> levelOrderMap = new ArrayMap<>();
            for (LevelOrder levelOrder1 : levelPreOrderArray) {
                levelOrderMap.put("" + levelOrder1.getLevel_num(), levelOrder1);
            }

            for (int i = 0; i < allMonthDaily.size; i++) {
                Object[] values = allMonthDaily.get(i).values;

                for (int j = 0; j < values.length; j++) {
                    Object object = values[j];
                    if (object instanceof LevelOrder) {
                        LevelOrder levelOrder1 = (LevelOrder) object;
                        levelOrderMap.put("" + levelOrder1.getLevel_num(), levelOrder1);
                    }
                }
            }


            if (playLevel != null) {
                Object[] keys = playLevel.keys;
                for (int i = 0; i < keys.length; i++) {
                    Object object = keys[i];
                    if (object instanceof String) {
                        String level = (String) object;
                        if (levelOrderMap.containsKey(level)) {
                            completeArray.add(levelOrderMap.get(level));
                        }
                    }
                }
            }

            Array<LevelOrder> newCompleteArray = new Array<>();
            boolean processNormal = true;
            // Same rule as for the main order: with forcusB, an unplayed 230409 and every unplayed
            // level after it move to the tail.
            for (LevelOrder levelOrder1 : levelPreOrderArray) {
                if (playLevel.containsKey("" + levelOrder1.getLevel_num()))
                    continue;
                if (LevelConfig.forcusB) {
                    if (levelOrder1.getLevel_num() == 230409) {
                        processNormal = false;
                    }
                }

                if (processNormal) {
                    inCompleteArray.add(levelOrder1);
                } else {
                    newCompleteArray.add(levelOrder1);
                }
            }

            //插入order
            int i = 1;

            //先插入完成的
            for (LevelOrder levelOrder1 : completeArray) {
                // Keys start at 1 again, played levels first.
                preOrderHashMap.put(i++, levelOrder1);
            }
            //判断 inCompleteArray
            for (LevelOrder levelOrder1 : inCompleteArray) {
                if (levelOrder1.getAbandoned() == 0) {
                    preOrderHashMap.put(i, levelOrder1);
                    i++;
                }
            }

            Array<LevelOrder> hasOtherMonth = new Array<>();
            for (int k = 0; k < allMonthDaily.size; k++) {
                Object[] values = allMonthDaily.get(k).values;
                for (int j = 0; j < values.length; j++) {
                    Object object = values[j];
                    if (object instanceof LevelOrder) {
                        LevelOrder levelOrder1 = (LevelOrder) object;
                        if (!playLevel.containsKey("" + levelOrder1.getLevel_num())) {
                            hasOtherMonth.add(levelOrder1);
                        }
                    }
                }
            }

            for (LevelOrder order : hasOtherMonth) {
                preOrderHashMap.put(i, order);
                i++;
            }

            for (LevelOrder levelOrder1 : newCompleteArray) {
                preOrderHashMap.put(i++, levelOrder1);
            }
        }
        // The finish flag is true when the saved current level exceeds the number of pre entries.
        // For example, level 501 against 500 entries gives upFinish(true). The flag is left
        // untouched when the map is empty.
        if (preOrderHashMap != null && preOrderHashMap.size > 0) {
            if (ArtPuzzlePreferece.getInstance().getCurrentLevelNoLimit() > preOrderHashMap.size) {
                ArtPuzzlePreferece.getInstance().upFinish(true);
            } else {
                ArtPuzzlePreferece.getInstance().upFinish(false);
            }
        }
        System.out.println(preOrderHashMap.size + " gaoshanren    " + orderHashMap.size);
        // Reports the resolved names, which are the fallback "ADE" names when the bundled files
        // were used.
        FirebaseUtils.testLevel(levelOrder, levelPreOrder);
    }

    /**
     * readPackBeanMap must have run and collectID must be in packBeanHashMap, since the bean is
     * dereferenced without a check. Files are located by the pack's version, not its id. The
     * internal-folder test sets the flag passed to CsvUtils.common.
     */
    public static void readCollectData(int collectID) {
        PackBean packBean = packBeanHashMap.get(collectID);
        FileHandle ventureFile = Gdx.files.internal("pack/" + packBean.getVersion());
        boolean exists = ventureFile.exists();
        Array<LevelOrder> levelOrderArray = CsvUtils.common("pack/" + packBean.getVersion() + "/collectLevelOrder.csv", LevelOrder.class, exists);

        collectOrderHashMap = new ArrayMap<>();

        collectOrderHashMap.clear();

        for (int i = 0; i < levelOrderArray.size; i++) {
            LevelOrder levelOrder = levelOrderArray.get(i);
            collectOrderHashMap.put(levelOrder.getGame_sort(), levelOrder);
        }

        // Repeats the lookup and read for the pre map using the same collectLevelOrder.csv.
        PackBean packBean1 = packBeanHashMap.get(collectID);
        FileHandle ventureFile1 = Gdx.files.internal("pack/" + packBean1.getVersion());
        boolean exists1 = ventureFile1.exists();
        Array<LevelOrder> preLevelOrderArray = CsvUtils.common("pack/" + packBean1.getVersion() + "/collectLevelOrder.csv", LevelOrder.class, exists1);
        collectpreOrderHashMap = new ArrayMap<>();
        collectpreOrderHashMap.clear();
        for (int i = 0; i < preLevelOrderArray.size; i++) {
            LevelOrder levelOrder = preLevelOrderArray.get(i);
            collectpreOrderHashMap.put(levelOrder.getGame_sort(), levelOrder);
        }
    }

    /**
     * Only counts the rows of a collection's order file, using the id itself as the folder name;
     * no map is changed.
     */
    public static int readCollectDataTemp(int collectID) {
        FileHandle ventureFile = Gdx.files.internal("pack/" + collectID);
        boolean exists = ventureFile.exists();
        Array<LevelOrder> levelOrderArray = CsvUtils.common("pack/" + collectID + "/collectLevelOrder.csv", LevelOrder.class, exists);
        return levelOrderArray.size;
    }

    /**
     * month arrives 0-based and is made 1-based, then zero-padded to two digits and appended to
     * the year to form the table key. Both the pre and the main local files must exist before
     * either source is read; otherwise an empty map is returned. Local rows are kept only when
     * both files have the same row count. Rows with level -1 are skipped, and each version gets
     * "/year/month" appended using the original 0-based month.
     */
    private static ArrayMap<Integer, LevelOrder> readDailyPreOrder1(int year, int month) {
        month = month + 1;
        ArrayMap<Integer, LevelOrder> map = new ArrayMap<Integer, LevelOrder>();
        String yearMonth = StringUtils.append(year, month < 10 ? "0" + month : month);
        if (DailyLevelMap.getInstance().containTable(yearMonth + "pre")) {
            String assetPath = StringUtils.append("csv/daily/levelpre/cversion1/", "/", DailyLevelMap.getInstance().getDailyPreTable(yearMonth), ".csv");
            if (!Gdx.files.local(assetPath).exists()) {
                return map;
            }
            String assetPath1 = StringUtils.append("csv/daily/level/cversion1/", "/", DailyLevelMap.getInstance().getDailyTable(yearMonth), ".csv");
            if (!Gdx.files.local(assetPath1).exists()) {
                return map;
            }
            // An internal asset is taken as is, with no row-count match, no -1 filter and no
            // version suffix.
            if (Gdx.files.internal(assetPath).exists()) {
                Array<LevelOrder> tmpArray = CsvUtils.common(assetPath, LevelOrder.class);
                for (int i = 0; i < tmpArray.size; i++) {
                    LevelOrder order = tmpArray.get(i);
                    map.put(order.getGame_sort(), order);
                }
            } else if (Gdx.files.local(assetPath).exists()) {
                Array<LevelOrder> tmpArray = CsvUtils1.common(Gdx.files.local(assetPath).reader(), LevelOrder.class);
                if (assetPath1 != null) {
                    Array<LevelOrder> tmpArray1 = CsvUtils1.common(Gdx.files.local(assetPath1).reader(), LevelOrder.class);
                    if (tmpArray1.size != tmpArray.size) {
                        return map;
                    }
                    for (int i = 0; i < tmpArray.size; i++) {
                        LevelOrder order = tmpArray.get(i);
                        if (order.getLevel_num() == -1) continue;
                        order.setVersion(order.getVersion() + "/" + year + "/" + (month - 1));
                        map.put(order.getGame_sort(), order);
                    }
                }
            }
        }
        return map;
    }

    /**
     * Mirror of readDailyPreOrder1 for the main table. It requires the table name without the
     * "pre" suffix and applies the same rules.
     */
    private static ArrayMap<Integer, LevelOrder> readDailyOrder1(int year, int month) {
        month = month + 1;
        ArrayMap<Integer, LevelOrder> map = new ArrayMap<Integer, LevelOrder>();
        String yearMonth = StringUtils.append(year, month < 10 ? "0" + month : month);
        if (DailyLevelMap.getInstance().containTable(yearMonth)) {
            String assetPath = StringUtils.append("csv/daily/level/cversion1", "/", DailyLevelMap.getInstance().getDailyTable(yearMonth), ".csv");
            if (!Gdx.files.local(assetPath).exists()) {
                return map;
            }
            String assetPath1 = StringUtils.append("csv/daily/levelpre/cversion1", "/", DailyLevelMap.getInstance().getDailyPreTable(yearMonth), ".csv");
            if (!Gdx.files.local(assetPath1).exists()) {
                return map;
            }
            if (Gdx.files.internal(assetPath).exists()) {
                Array<LevelOrder> tmpArray = CsvUtils.common(assetPath, LevelOrder.class);
                // Clearing the still-empty map keeps the result limited to this month's rows.
                map.clear();
                for (int i = 0; i < tmpArray.size; i++) {
                    LevelOrder order = tmpArray.get(i);
                    map.put(order.getGame_sort(), order);
                }
            } else if (Gdx.files.local(assetPath).exists()) {
                Array<LevelOrder> tmpArray = CsvUtils1.common(Gdx.files.local(assetPath).reader(), LevelOrder.class);
                if (assetPath1 != null) {
                    Array<LevelOrder> tmpArray1 = CsvUtils1.common(Gdx.files.local(assetPath1).reader(), LevelOrder.class);
                    if (tmpArray.size != tmpArray1.size) {
                        return map;
                    }
                    map.clear();
                    for (int i = 0; i < tmpArray.size; i++) {
                        LevelOrder order = tmpArray.get(i);
                        if (order.getLevel_num() == -1) continue;
                        order.setVersion(order.getVersion() + "/" + year + "/" + (month - 1));
                        map.put(order.getGame_sort(), order);
                    }
                }
            }
        }
        return map;
    }

    /**
     * 获取每日谜题数据
     */

    public static void readDailyData(int year, int month) {
        if (LevelConfig.forcusB) {
            if (year == -1 || month == -1) {
                //ignore
            } else {
                if (LevelConfig.dailyStartYear > year) {
                    jiashujuOrder();
                    jiashujuPre();
                    return;
                } else if (LevelConfig.dailyStartYear == year) {
                    if (month < LevelConfig.dailyStartMonth) {
                        jiashujuOrder();
                        jiashujuPre();
                        return;
                    }
                }
            }
        }
        readDailyOrder(year, month);
        readDailyPreOrder(year, month);
    }

    /**
     * The path is chosen from the server names in currenMonthServerName first, then from the
     * DailyLevelMap table, and otherwise defaults to "pre" plus the year-month. The source is an
     * internal asset, then a local file, otherwise placeholders. jiashuju is reset to false here
     * and set to true only when placeholders replace a missing file.
     */
    private static void readDailyPreOrder(int year, int month) {
        month = month + 1;
        LevelConfig.jiashuju = false;
        String yearMonth = StringUtils.append(year, month < 10 ? "0" + month : month);
        String assetPath = StringUtils.append("csv/daily/levelpre/cversion1/", "pre", yearMonth, ".csv");
        if (LevelConfig.currenMonthServerName.containsKey(yearMonth)) {
            assetPath = StringUtils.append("csv/daily/levelpre/cversion1/", LevelConfig.currenMonthServerName.get(yearMonth).getLevelPreVersion(), ".csv");
        } else if (DailyLevelMap.getInstance().containTable(yearMonth)) {
            assetPath = StringUtils.append("csv/daily/levelpre/cversion1/", "/", DailyLevelMap.getInstance().getDailyPreTable(yearMonth), ".csv");
        }
        if (Gdx.files.internal(assetPath).exists()) {
            dailypreOrderHashMap = new ArrayMap<>();
            Array<LevelOrder> tmpArray = CsvUtils.common(assetPath, LevelOrder.class);
            for (int i = 0; i < tmpArray.size; i++) {
                LevelOrder order = tmpArray.get(i);
                dailypreOrderHashMap.put(order.getGame_sort(), order);
            }
        } else if (Gdx.files.local(assetPath).exists()) {
            dailypreOrderHashMap = new ArrayMap<>();
            Array<LevelOrder> tmpArray = CsvUtils1.common(Gdx.files.local(assetPath).reader(), LevelOrder.class);
            for (int i = 0; i < tmpArray.size; i++) {
                LevelOrder order = tmpArray.get(i);
                dailypreOrderHashMap.put(order.getGame_sort(), order);
            }
        } else {
            // A download is requested only for months from dailyStartYear/dailyStartMonth up to
            // date.getMonth() + 1 of the current year. Either way this call goes on with
            // placeholders.
            if (year >= LevelConfig.dailyStartYear) {
                DateBean date = DailyUtils.currentDateBean();
                if (year < date.getYear()) {
                    if (year == LevelConfig.dailyStartYear) {
                        if (month >= LevelConfig.dailyStartMonth) {
                            downYMDate(year, month, 1);
                        }
                    } else if (year > LevelConfig.dailyStartYear) {
                        downYMDate(year, month, 1);
                    }
                } else if (year == date.getYear()) {
                    if (month <= date.getMonth() + 1) {
                        if (year == LevelConfig.dailyStartYear) {
                            if (month >= LevelConfig.dailyStartMonth) {
                                downYMDate(year, month, 1);
                            }
                        } else {
                            downYMDate(year, month, 1);
                        }
                    }
                }
            }
            //自己造假数据
            LevelConfig.jiashuju = true;
            jiashujuPre();
        }

        // A table with fewer than 25 rows has its local copy deleted and is replaced by 31
        // placeholders. The placeholders hold 31 rows, so this branch does not repeat them.
        if (dailypreOrderHashMap.size < 25) {
            Gdx.files.local(assetPath).delete();
            dailypreOrderHashMap.clear();
            jiashujuPre();
        }
        // Pads the map up to 32 keys with level -1 entries. Example: 28 rows add 4 entries keyed
        // 29–32, each with game_sort 4. The 31 placeholders get one entry keyed 32, and a map of
        // 32 or more gets none.
        int index = dailypreOrderHashMap.size;
        int size = 32;
        size = size - dailypreOrderHashMap.size;

        for (int i = 0; i < size; i++) {
            LevelOrder order = new LevelOrder();
            order.setGame_sort(size);
            order.setLevel_num(-1);
            index++;
            dailypreOrderHashMap.put(index, order);
        }

    }


    /**
     * Replaces dailypreOrderHashMap with 31 entries keyed and sorted 1..31, all with level -1.
     */
    private static void jiashujuPre() {
        Array<LevelOrder> returnArray = new Array<>();
        for (int i = 1; i <= 31; i++) {
            LevelOrder levelOrderCSV = new LevelOrder();
            levelOrderCSV.setGame_sort(i);
            levelOrderCSV.setLevel_num(-1);
            returnArray.add(levelOrderCSV);
        }
        dailypreOrderHashMap = new ArrayMap<>();
        for (int i = 0; i < returnArray.size; i++) {
            LevelOrder levelOrder = returnArray.get(i);
            dailypreOrderHashMap.put(levelOrder.getGame_sort(), levelOrder);
        }
    }


    /**
     * Type 1 downloads into the pre folder; any other value downloads into the main daily folder.
     */
    private static void downYMDate(int year, int month, int type) {
        if (type == 1) {
            DownUtils.levelOrder("csv/daily/levelpre/cversion1", "levelpre", year, month);
        } else {
            DownUtils.levelOrder("csv/daily/level/cversion1", "level", year, month);
        }
    }

    /**
     * Main-table counterpart of readDailyPreOrder with the same path choice, download window,
     * 25-row threshold and 32-key padding. It does not touch LevelConfig.jiashuju, and its default
     * path has no "pre" prefix.
     */
    private static void readDailyOrder(int year, int month) {
        month = month + 1;
        String yearMonth = StringUtils.append(year, month < 10 ? "0" + month : month);
        String assetPath = StringUtils.append("csv/daily/level/cversion1/", yearMonth, ".csv");
        if (LevelConfig.currenMonthServerName.containsKey(yearMonth)) {
            assetPath = StringUtils.append("csv/daily/level/cversion1/", LevelConfig.currenMonthServerName.get(yearMonth).getLevelVersion(), ".csv");
        } else if (DailyLevelMap.getInstance().containTable(yearMonth)) {
            assetPath = StringUtils.append("csv/daily/level/cversion1/", "/", DailyLevelMap.getInstance().getDailyTable(yearMonth), ".csv");
        }
        if (Gdx.files.internal(assetPath).exists()) {
            Array<LevelOrder> levelOrderArray = CsvUtils.common(assetPath, LevelOrder.class);
            dailyOrderHashMap = new ArrayMap<>();
            dailyOrderHashMap.clear();
            for (int i = 0; i < levelOrderArray.size; i++) {
                LevelOrder order = levelOrderArray.get(i);
                dailyOrderHashMap.put(order.getGame_sort(), order);
            }
        } else if (Gdx.files.local(assetPath).exists()) {
            Array<LevelOrder> levelOrderArray = CsvUtils1.common(Gdx.files.local(assetPath).reader(), LevelOrder.class);
            dailyOrderHashMap = new ArrayMap<>();
            dailyOrderHashMap.clear();
            for (int i = 0; i < levelOrderArray.size; i++) {
                LevelOrder order = levelOrderArray.get(i);
                dailyOrderHashMap.put(order.getGame_sort(), order);
            }
        } else {
            if (year >= LevelConfig.dailyStartYear) {
                DateBean date = DailyUtils.currentDateBean();
                if (year < date.getYear()) {
                    if (year == LevelConfig.dailyStartYear) {
                        if (month >= LevelConfig.dailyStartMonth) {
                            downYMDate(year, month, 0);
                        }
                    } else if (year > LevelConfig.dailyStartYear) {
                        downYMDate(year, month, 0);
                    }
                } else if (year == date.getYear()) {
                    if (month <= date.getMonth() + 1) {
                        if (year == LevelConfig.dailyStartYear) {
                            if (month >= LevelConfig.dailyStartMonth) {
                                downYMDate(year, month, 0);
                            }
                        } else {
                            downYMDate(year, month, 0);
                        }
                    }
                }
            }
            //自己造假数据
            jiashujuOrder();
        }
        // Fewer than 25 rows: the map is emptied, the local copy deleted and placeholders
        // substituted.
        if (dailyOrderHashMap.size < 25) {
            dailyOrderHashMap.clear();
            Gdx.files.local(assetPath).delete();
            jiashujuOrder();
        }
        // Same padding up to 32 keys as in readDailyPreOrder.
        int index = dailyOrderHashMap.size;
        int size = 32;
        size = size - dailyOrderHashMap.size;

        for (int i = 0; i < size; i++) {
            LevelOrder order = new LevelOrder();
            order.setGame_sort(size);
            order.setLevel_num(-1);
            index++;
            dailyOrderHashMap.put(index, order);
        }
    }

    /**
     * Replaces dailyOrderHashMap with 31 placeholder entries with game_sort 1..31 and level -1.
     */
    private static void jiashujuOrder() {
        Array<LevelOrder> returnArray = new Array<>();
        for (int i = 1; i <= 31; i++) {
            LevelOrder levelOrderCSV = new LevelOrder();
            levelOrderCSV.setGame_sort(i);
            levelOrderCSV.setLevel_num(-1);
            returnArray.add(levelOrderCSV);
        }
        dailyOrderHashMap = new ArrayMap<>();
        dailyOrderHashMap.clear();
        for (int i = 0; i < returnArray.size; i++) {
            LevelOrder levelOrder = returnArray.get(i);
            dailyOrderHashMap.put(levelOrder.getGame_sort(), levelOrder);
        }
    }


    /**
     * 清除时调用
     */
    public static void dispose() {
        // Only the main and pre order maps are cleared; daily, collection and pack maps remain.
        // dataInit stays true, so a new InitCsvData will not reload them; call loadNormalCsv to
        // rebuild them.
        orderHashMap = null;
        preOrderHashMap = null;
    }

    private static void readCollect() {}
}
