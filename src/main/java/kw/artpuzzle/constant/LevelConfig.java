/*
 * Holds the game's shared mutable state as public static fields that any class reads and writes,
 * grouped by concern: entry mode, level item states, loading animation, ads, the level being
 * opened, view flags, daily, collections and leaderboard. No field is synchronised, so writes from
 * other threads must be posted to the render thread first, as ArtPuzzle does. Nothing here is
 * saved; every value returns to its initializer on each process start.
 */
package kw.artpuzzle.constant;

import java.util.HashMap;

import kw.artpuzzle.bean.LastWeekBean;
import kw.artpuzzle.bean.ServerLevelVersionBean;
import kw.artpuzzle.group.DailyItemGroup;
import kw.artpuzzle.group.LevelItemGroup;

/**
 * Shared game state as mutable static fields; months are 0-based (Calendar).
 */
public abstract class LevelConfig {
    // ENTERGAME values. GameGroup compares ENTERGAME with gameStatus to mean "entered to play".
    public static final int PLAY = 0;
    public static final int LOOK = 1;
    public static int ENTERGAME = PLAY;
    public static int gameStatus = PLAY;

    // LevelItemGroup status
    public static final int NOLOCK = 0;
    /**
     * NOLOCK shares the value 0 with PLAY, so a level status must never be compared with an entry
     * mode.
     */
    public static final int PLAYING = 1;
    public static final int PLAYED = 2;

    // mainNeedLoadingAnmation values
    public static final int LoadingEnterMain = 1;
    /**
     * mainNeedLoadingAnmation starts at LoadingEnterMain, which matches ArtPuzzle.create opening
     * LoadingScreen first.
     */
    public static final int GameEnterMain = 2;
    public static int mainNeedLoadingAnmation = LoadingEnterMain;

    public static final String mdFileName = "/layout.json";
    public static final String XIUFU = "D";
    public static boolean forcusB = true;
    public static String appVersion;
    public static String devmonthConfigUrl = "";
    public static int enterAni = 0;
    public static float globalScale = 0.941048f;
    public static int showPhbMinLevel = 5;

    // ads: seconds in levels before an interstitial on leaving, show-count milestones reported
    public static float interstitial = 60f;
    public static float countInterstitialTime = 0f;
    /**
     * Each milestone array is in ascending order; with 1, 5, 10, 20, 50 the fifth show matches
     * index 1 and the sixth matches nothing.
     */
    public static int[] addAp = {1, 2, 3, 5};
    public static int[] interstitialShowDict = {1, 5, 10, 20, 50};
    public static int[] appflyInterstitialShowDict = {1, 5, 10, 20, 50};
    public static int[] videoShowDict = {1, 5, 10, 20, 50};
    public static int[] appflyVideoShowDict = {1, 5, 10, 20, 50};
    public static boolean bannerStatus;
    public static boolean showVideo;
    public static boolean showInit;

    // the level being opened
    public static int model = 0;
    public static int levelNum = 1;
    public static int levelNumIndex = 0;
    /**
     * -1 lies outside the 0 to 11 month range, so it cannot match a real month until it is set.
     */
    public static int year = -1;
    public static int month = -1;
    public static int day = 0;
    public static LevelItemGroup item;
    public static LevelItemGroup itemNext;
    public static LevelItemGroup itemTipSpine;
    public static DailyItemGroup dailyItemGroup;
    public static boolean LOCKANIMATION;
    public static boolean showDialog;

    // game view and main screen state
    public static boolean bigPic;
    public static boolean isSuccess;
    public static boolean enterGame;
    public static boolean exitGame;
    public static float hintTime = 10f;
    public static float hintTimeCount = 0f;
    public static boolean flying;
    public static boolean guide;
    public static boolean isFinshAll;
    public static boolean resetPosition;
    public static boolean initLevelView;
    public static boolean dailyAnimation;
    public static boolean loadingEnter;
    public static boolean enterArtGame;
    public static int mainActive = 0;
    public static int rightRorrowStatus = 0;
    public static boolean NOUPDATEDAILYLEVEL;
    public static float levelItemScale = 1f;
    public static int maxLevelNum = 0;
    public static boolean useInocal;
    public static int noInternetLevel = -1;
    public static boolean tuiJian;
    public static int ISSHUFFLE = 0;

    // daily
    public static int dailyStartYear = 2024;
    /**
     * dailyStartMonth is 0-based like the other months;
     * DailyUtils.compareYearMonth(dailyStartYear, dailyStartMonth, y, m) counts months from it, so
     * the same month one year later gives 12.
     */
    public static int dailyStartMonth = 5;
    public static boolean jiashuju;
    /**
     * This is a single map shared by every reader, so clearing or replacing it affects all screens
     * at once.
     */
    public static HashMap<String, ServerLevelVersionBean> currenMonthServerName = new HashMap<>();
    public static long currentTime = 0L;
    public static boolean isNetTime;

    // collections
    public static int collectID = 0;
    public static int currentCollectedId = 1;
    public static int showCollectId = 0;

    // leaderboard
    public static String currentTable = "";
    public static int userScore = 0;
    public static int balance = 0;
    public static LastWeekBean lastWeekBean;
    public static boolean lastWeekEnterTour;
    public static boolean phbIsNetTime;
    public static boolean skipCheck;
    public static boolean needCheck;
}
