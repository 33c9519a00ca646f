package kw.artpuzzle.pref;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.kw.gdx.constant.Constant;

import java.util.Calendar;

import kw.artpuzzle.artUtils.DailyUtils;
import kw.artpuzzle.bean.DateBean;
import kw.artpuzzle.constant.LevelConfig;

/**
 * The player's state in the "ArtPuzzlePreferece" file: coins, hints, skips, ad counts, levels,
 * daily, collections, leaderboard week, settings and install date. Every writer flushes.
 */
public class ArtPuzzlePreferece {
    /** Uses a day of "watch an ad for coins". */
    private static final int AD_TIME = 5;
    /** The collection pack that ships with the game. */
    private static final int COLLECT_ID = 500014;
    private static ArtPuzzlePreferece preferece;
    private Preferences preferences;

    private ArtPuzzlePreferece() {
        preferences = Gdx.app.getPreferences("ArtPuzzlePreferece");
    }

    public static ArtPuzzlePreferece getInstance() {
        if (preferece == null)
            preferece = new ArtPuzzlePreferece();

        return preferece;
    }

    // ---- coins

    public int getCoin() {
        return preferences.getInteger("coin", 0);
    }

    /**
     * Adds delta (negative spends) to the balance.
     */
    public void saveCoin(int delta) {
        preferences.putInteger("coin", getCoin() + delta);
        preferences.flush();
    }

    /**
     * real false adds delta to the pending coins instead, which a reward dialog holds while it
     * plays; LoadingScreen moves what is left of them into the balance at the next start.
     */
    public void saveCoin(int delta, boolean real) {
        if (real) {
            saveCoin(delta);
        } else {
            saveCoinLiji(getCoinTempNum() + delta);
        }
    }

    public int getCoinTempNum() {
        return preferences.getInteger("coinTemp", 0);
    }

    /**
     * Sets the pending coins.
     */
    public void saveCoinLiji(int value) {
        preferences.putInteger("coinTemp", value);
        preferences.flush();
    }

    // ---- hints, skips, ads for coins, free coins

    public int hintNum() {
        return preferences.getInteger("hint", 0);
    }

    public void updateHintNum(int delta) {
        preferences.putInteger("hint", hintNum() + delta);
        preferences.flush();
    }

    public boolean isHintStatus() {
        return hintNum() > 0;
    }

    public int getSkipNum() {
        return preferences.getInteger("skip", 0);
    }

    public void saveSkipNum(int delta) {
        preferences.putInteger("skip", getSkipNum() + delta);
        preferences.flush();
    }

    public boolean isFristSkip() {
        return preferences.getBoolean("fristSkip", true);
    }

    public void saveFristSkip() {
        preferences.putBoolean("fristSkip", false);
        preferences.flush();
    }

    /**
     * Ads for coins left today; updateDate gives AD_TIME again on a new day.
     */
    public int adTime() {
        return preferences.getInteger("adTime", AD_TIME);
    }

    public void saveAdTime(int value) {
        preferences.putInteger("adTime", value);
        preferences.flush();
    }

    public long getNextTime() {
        return preferences.getLong("nextTime", 0);
    }

    public void saveNextTime(long time) {
        preferences.putLong("nextTime", time);
        preferences.flush();
    }

    // ---- levels

    /**
     * The first unfinished normal level (1-based gallery position); when all are finished, the
     * last one.
     */
    public int getCurrentLevel() {
        int level = getCurrentLevelNoLimit();
        if (LevelConfig.isFinshAll) {
            level = Math.min(level, LevelConfig.maxLevelNum);
        }
        return level;
    }

    public int getCurrentLevelNoLimit() {
        return preferences.getInteger("currentLevel", 1);
    }

    public void focusUpdateLevel(int level) {
        preferences.putInteger("currentLevel", level);
        preferences.flush();
    }

    public void saveUserPlayLevel(int levelId) {
        preferences.putInteger("userPlayLevel", levelId);
        preferences.flush();
    }

    /**
     * The level last opened online; offline only levels near it may open.
     */
    public int getCurrentPlayLevel() {
        return preferences.getInteger("currentPlayLevel", getCurrentLevel());
    }

    public void saveCurrentPlayLevel(int levelNum) {
        preferences.putInteger("currentPlayLevel", levelNum);
        preferences.flush();
    }

    public void saveCurrentPlayLevel() {
        saveCurrentPlayLevel(getCurrentLevel());
    }

    public int getDailyCurrentPlayLevel() {
        return preferences.getInteger("dailyCurrentPlayLevel", DailyUtils.currentDateDay());
    }

    public void saveDailyCurrentPlayLevel(int day) {
        preferences.putInteger("dailyCurrentPlayLevel", day);
        preferences.flush();
    }

    public void saveDailyCurrentPlayLevel() {
        saveDailyCurrentPlayLevel(DailyUtils.currentDateDay());
    }

    /**
     * Whether all normal levels are finished; also sets LevelConfig.isFinshAll, which the level
     * list reads.
     */
    public boolean isFinsh() {
        LevelConfig.isFinshAll = preferences.getBoolean("finish", false);
        return LevelConfig.isFinshAll;
    }

    public void upFinish(boolean finish) {
        preferences.putBoolean("finish", finish);
        preferences.flush();
        LevelConfig.isFinshAll = finish;
    }

    public long getlevelNoLimitCurrent() {
        return preferences.getLong("levelNoLimit", 0);
    }

    public boolean isGameLevelGuide() {
        return preferences.getBoolean("guide", false);
    }

    public void updateGuide() {
        preferences.putBoolean("guide", true);
        preferences.flush();
    }

    // ---- daily

    /**
     * On a new day: stores it and gives the daily ad uses again.
     */
    public void updateDate() {
        DateBean today = DailyUtils.currentDateBean();
        String date = today.getYear() + "-" + today.getMonth() + "-" + today.getDay();
        if (!date.equals(preferences.getString("date", ""))) {
            preferences.putString("date", date);
            preferences.putInteger("adTime", AD_TIME);
            preferences.flush();
        }
    }

    public boolean isFristDaily() {
        return preferences.getBoolean("fristDaily", true);
    }

    public void saveFristDaily() {
        preferences.putBoolean("fristDaily", false);
        preferences.flush();
    }

    public int fristYear() {
        return preferences.getInteger("fristYear", -1);
    }

    public int fristMonth() {
        return preferences.getInteger("fristMonth", -1);
    }

    public void saveFristYearMonth(int year, int month) {
        preferences.putInteger("fristYear", year);
        preferences.putInteger("fristMonth", month);
        preferences.flush();
    }

    // ---- collections

    public int currentCollectedId() {
        return preferences.getInteger("collectId", COLLECT_ID);
    }

    public void updateCollectId(int id) {
        preferences.putInteger("collectId", id);
        preferences.flush();
    }

    public int oldCollectId() {
        return preferences.getInteger("oldCollectId", COLLECT_ID);
    }

    public void updateOldCollectId(int id) {
        preferences.putInteger("oldCollectId", id);
        preferences.flush();
    }

    public int focusCollectId() {
        return COLLECT_ID;
    }

    public void saveServerCollectID(int id) {
        preferences.putInteger("serverCollectId", id);
        preferences.flush();
    }

    public int getServerCollectId() {
        return preferences.getInteger("serverCollectId", -1);
    }

    public boolean isEnterCollectList(int collectId) {
        return preferences.getBoolean("enterCollect" + collectId, false);
    }

    public void updateEnterCollectList(int collectId) {
        preferences.putBoolean("enterCollect" + collectId, true);
        preferences.flush();
    }

    public boolean isShowTip() {
        return preferences.getBoolean("showTip", false);
    }

    public void showTip(boolean show) {
        preferences.putBoolean("showTip", show);
        preferences.flush();
    }

    // ---- leaderboard week, -1 when none yet

    public int getPhbYear() {
        return preferences.getInteger("phbYear", -1);
    }

    public void setPhbYear(int year) {
        preferences.putInteger("phbYear", year);
        preferences.flush();
    }

    public int getPhbWeek() {
        return preferences.getInteger("phbWeek", -1);
    }

    public void setPhbWeek(int week) {
        preferences.putInteger("phbWeek", week);
        preferences.flush();
    }

    // ---- settings and rating

    /**
     * Reading and saving also set Constant.isSound, which the sound player reads.
     */
    public boolean isSound() {
        Constant.isSound = preferences.getBoolean("sound", true);
        return Constant.isSound;
    }

    public void saveSound(boolean sound) {
        Constant.isSound = sound;
        preferences.putBoolean("sound", sound);
        preferences.flush();
    }

    /**
     * Reading and saving also set Constant.isHaptic, which vibrate reads.
     */
    public boolean isHaptic() {
        Constant.isHaptic = preferences.getBoolean("haptic", true);
        return Constant.isHaptic;
    }

    public void saveHaptic(boolean haptic) {
        Constant.isHaptic = haptic;
        preferences.putBoolean("haptic", haptic);
        preferences.flush();
    }

    public boolean isAndroidRate() {
        return preferences.getBoolean("androidRate", true);
    }

    public void upAndroidRate() {
        preferences.putBoolean("androidRate", false);
        preferences.flush();
    }

    // ---- install date, ad gates and counters

    /**
     * The time of the first start; stored on the first call.
     */
    public long getInstallData() {
        if (!preferences.contains("installData")) {
            preferences.putLong("installData", System.currentTimeMillis());
            preferences.flush();
        }
        return preferences.getLong("installData");
    }

    /**
     * Whether time falls on the day-th calendar day since install (the install day is day 1).
     */
    public boolean checkData(long time, int day) {
        return DailyUtils.dayStart(time) == addDays(DailyUtils.dayStart(getInstallData()), day - 1);
    }

    /**
     * Whether time falls in the (n+1)-th 24 hours since install.
     */
    public boolean checkDataTure(long time, int n) {
        long passed = time - getInstallData();
        return passed >= 0 && passed / 86400000L == n;
    }

    private static long addDays(long time, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    public void addInterstitialShow() {
        preferences.putInteger("interstitialShow", getInterstitialShow() + 1);
        preferences.flush();
    }

    public int getInterstitialShow() {
        return preferences.getInteger("interstitialShow", 0);
    }

    public void addVideoShow() {
        preferences.putInteger("videoShow", getVideoShow() + 1);
        preferences.flush();
    }

    public int getVideoShow() {
        return preferences.getInteger("videoShow", 0);
    }

    /**
     * No banner on the first level.
     */
    public boolean showBannerAble() {
        return getCurrentLevel() > 1;
    }

    /**
     * Interstitials from level 5 on.
     */
    public boolean showIntiAble() {
        return getCurrentLevel() >= 5;
    }

    public void clear() {
        preferences.clear();
        preferences.flush();
    }
}
