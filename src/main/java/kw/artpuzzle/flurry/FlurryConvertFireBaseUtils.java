/*
 * Builds the Firebase analytics events for ads, guide steps, levels, daily and event levels,
 * coins, tools and UI actions. Each method fixes an event name and key strings and passes them,
 * mixed with caller values, to one FirebaseListener set through setLiterer. Some values are read
 * from LevelConfig (model, collectID, year, month, levelNum) or ArtPuzzlePreferece (guide state,
 * coin balance) at call time. coinCollectNum also derives milestone events from the coin balance.
 * setLiterer must run before any report, because no method checks for a null listener.
 */
package kw.artpuzzle.flurry;

import kw.artpuzzle.artUtils.DailyUtils;
import kw.artpuzzle.bean.DateBean;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.pref.ArtPuzzlePreferece;

public class FlurryConvertFireBaseUtils {

    /**
     * This field is independent of FirebaseUtils' listener, so registering one does not register
     * the other.
     */
    private static FirebaseUtils.FirebaseListener firebaseListener;

    public static void setLiterer(FirebaseUtils.FirebaseListener listener) {
        firebaseListener = listener;
    }

    public static void interstitial_open() {
        firebaseListener.interstitial_open("interstitial_open","sub",1);
    }

    public static void rewarded_closed() {
        firebaseListener.rewarded_closed("rewarded_closed","sub",1);
    }

    public static void rewarded_open() {
        firebaseListener.rewarded_open("rewarded_open","sub",1);
    }

    public static void hint_video_open() {
        firebaseListener.hint_video_open("hint_video_open","sub",1);
    }

    public static void coin_video_open() {
        firebaseListener.coin_video_open("coin_video_open","sub",1);
    }

    public static void ad_load(String adType, String adProvider, int value) {
        // Uses the seven-argument overload, with the ad_type and ad_provider keys each placed
        // before its value.
        firebaseListener.ad_load("ad_load", "ad_type", adType, "ad_provider", adProvider, "FirebaseAnalytics.Param.VALUE", value);
    }

    public static void adShowInsert() {
        firebaseListener.adShowInsert("adShow", "insert","adpoints");
    }

    public static void adShowVideo() {
        firebaseListener.adShowVideo("adShow", "video","adpoints");
    }

    public static void adClosedVideo() {
        firebaseListener.adClosedVideo("adClosed","video","adpoints");
    }

    public static void adClosedInsert() {
        firebaseListener.adClosedInsert("adClosed","insert","adpoints");
    }

    public static void adsInterstitial(long timeStemps) {
        // The long is narrowed with an int cast, so values outside int range wrap.
        firebaseListener.adsInterstitial("ads", "interstitial", (int) timeStemps);
    }

    public static void adsRewarded(long timeStemps) {
        firebaseListener.adsRewarded("ads", "rewarded", (int) timeStemps);
    }

    public static void fristStartLoading() {
        firebaseListener.fristStartLoading("guide","guide_loading","first_start_loading");
    }

    public static void fristEndLoading(){
        firebaseListener.fristEndLoading("guide","guide_loading","first_end_loading");
    }

    //关卡指引完成次数
    public static void guideStepNum(int guideStepNum){

        // Steps are reported only while LevelConfig.guide is on and the preference says the level
        // guide is not finished. Once it is marked finished, no more steps are sent.
        if(!LevelConfig.guide){
            return;
        }

        if(ArtPuzzlePreferece.getInstance().isGameLevelGuide()){
            return;
        }
        boolean guideFinish = ArtPuzzlePreferece.getInstance().isGameLevelGuide();
        if (guideFinish) {
            return;
        }

        firebaseListener.guideStepNum("guide", "guide_step",guideStepNum);
    }

    //关卡开始
    public static void newLevelStart(int jgs,String levelId,int cs) {
        // is_daily carries whatever LevelConfig.model holds when the level starts.
        int level_Model = LevelConfig.model;
        firebaseListener.newLevelStart("level_start", "game_sort",jgs,"level_id",levelId,
                "start_times",cs,"is_daily",level_Model);
    }

    //关卡完成
    public static void levelComplete(int jgs,String levelId,int timeTemp,int level_complete_times,String name) {
        int level_Model = LevelConfig.model;
        firebaseListener.levelComplete("level_complete", "game_sort",jgs,"level_id",levelId,
                "complete_times",level_complete_times,"is_daily",level_Model,"time_cost",timeTemp,"tool_name",name);
    }

    public static void newlayerComplete(int jgs,String levelId,int level_complete,int timeTemp) {
        firebaseListener.newlayerComplete("layer_complete", "game_sort",jgs,"level_id",levelId,
                "layer_id",level_complete,"time_cost",timeTemp);
    }

    //提示使用
    public static void newHintUsed(int jgs,String levelId,int level_complete) {
        firebaseListener.newHintUsed("hint_used", "game_sort",jgs,"level_id",levelId,
                "layer_id",level_complete);
    }

    //每日关卡开始
    public static void newDailyLevelStart(String levelId,int cs,int is) {
        firebaseListener.newDailyLevelStart("daily_level_start", "level_id",levelId,"start_times",cs,"is_today",is);
    }

    //每日关卡完成
    public static void newDailyLevelComplete(String levelId,int timeTemp,int level_complete_times) {
        int year = LevelConfig.year;
        int month = LevelConfig.month;
        int levelNum = LevelConfig.levelNum;

        DateBean date = DailyUtils.currentDateBean();

        // Defaults to 0 and becomes 1 only when today's year and month match LevelConfig and
        // today's day equals LevelConfig.levelNum.
        int trueDay = 0;

        if(date.getYear() == year && date.getMonth() == month && date.getDay() == levelNum){
            trueDay = 1;
        }

        // The date is plain string concatenation with no padding: month 3 and day 7 append as "37"
        // after the year digits.
        firebaseListener.newDailyLevelComplete("daily_level_complete", "year_month_day", year+""+month+ ""+ levelNum,"level_id",levelId,"time_cost",timeTemp,"complete_times",level_complete_times, "is_today",trueDay);
    }

    public static void newDailyLayerComplete(String levelId,int level_complete,int timeTemp) {
        int year = LevelConfig.year;
        int month = LevelConfig.month;
        // The day part here is the constant 1, where newDailyLevelComplete uses
        // LevelConfig.levelNum.
        int levelNum = 1;
        firebaseListener.newDailyLayerComplete("daily_layer_complete", "year_month_day", year+""+month+ ""+ levelNum,"level_id",levelId,"layer_id",level_complete,"time_cost",timeTemp);
    }

    public static void newDailyHintUsed(String levelId,int level_complete) {
        int year = LevelConfig.year;
        int month = LevelConfig.month;
        int levelNum = 1;
        firebaseListener.newDailyHintUsed("daily_hint_used", "year_month_day", year+""+month+ ""+ levelNum,"level_id",levelId,"layer_id",level_complete);
    }

    //活动开始
    public static void eventLevelStart(String levelId,int cs) {
        // The event number comes from LevelConfig.collectID, while eventLevelComplete takes it
        // from its caller.
        int collectID = LevelConfig.collectID;
        firebaseListener.eventLevelStart("event_level_start", "event_number",collectID,"level_id",levelId,"start_times",cs);
    }


    //活动完成
    public static void eventLevelComplete(int number,String levelId,int level_complete_times,int time) {
        firebaseListener.eventLevelComplete("event_level_complete", "event_number",number,"level_id",levelId,
                "complete_times",level_complete_times,"time_cost",time);
    }

    public static void eventLayerComplete(String levelId,int level_complete,String timeTemp) {
        int collectID = LevelConfig.collectID;
        firebaseListener.eventLayerComplete("event_layer_complete", "event_number",collectID,"level_id",levelId,
                "layer_id",level_complete,"time_cost",timeTemp);
    }


    //金币获取
    public static void coinCollectNum(int coins) {
        firebaseListener.coinCollectNum("gold_coins", "coin_collect_num",coins);

        // getCoin is expected to already include the new coins, so the balance minus coins is the
        // balance before this collection.
        int coinhasTemp = ArtPuzzlePreferece.getInstance().getCoin();
        int coincollect =  coinhasTemp - coins;

        // Milestones are checked in ascending order, so one large collection can report several of
        // them in one call.
        int[] numbers = new int[]{1000,2000,3000,4000,5000,
                6000,7000,8000,9000,10000,
                15000,20000,30000,40000,50000};

        for (int number : numbers) {
            // Example: a balance of 2500 after collecting 1200 means the earlier balance was 1300.
            // Only 2000 satisfies 1300 < 2000 <= 2500, so coinNum(2000) is sent once.
            clipNum(coinhasTemp,coincollect,number);
        }
    }


    // Reports each coin milestone crossed by the latest collection
    private static void clipNum(int hasTemp,int collectTemp,int nowTemp){
        // The lower bound is strict and the upper bound inclusive. Landing exactly on a milestone
        // reports it, and a later collection that starts from that milestone does not report it
        // again.
        if(collectTemp < nowTemp && nowTemp <=hasTemp){
            coinNum(nowTemp);
        }
    }


    public static void coinNum(int coins) {
        firebaseListener.coinNum("gold_coins", "coin_num",coins);
    }


    public static void coinUse(int coins) {
        firebaseListener.coinUse("gold_coins", "coin_use",coins);
    }


    //道具使用
    public static void toolName(String toolName) {
        firebaseListener.toolName("level_tool", "tool_name",toolName);
    }


    public static void skip_used(int gameSort, String levelId, int layerId) {
        firebaseListener.skip_used("skip_used", "game_sort",gameSort,"level_id",levelId,
                "layer_id",layerId);
    }



    public static void adsforgold_used(int gameSort, String levelId, int layerId) {
        // triggerType 1 marks use inside a level. adsforgold_used_main sends 0 for use from the
        // main screen.
        firebaseListener.adsforgold_used("adsforgold_used", "triggerType",1,"game_sort",gameSort,
                "level_id",levelId,"layer_id",layerId);
    }

    public static void adsforgold_used_main() {
        firebaseListener.adsforgold_used_main("adsforgold_used", "triggerType",0);
    }

    public static void uiSoundOn() {
        firebaseListener.uiSoundOn("uiInteraction","sound","soundOn");
    }

    public static void uiSoundOff() {
        firebaseListener.uiSoundOff("uiInteraction","sound","soundOff");
    }

    public static void uiHapicOn() {
        firebaseListener.uiHapicOn("uiInteraction","hapic","hapicOn");
    }

    public static void uiHapicOff() {
        firebaseListener.uiHapicOff("uiInteraction","hapic","hapicOff");
    }

    /**
     * The view name is passed through unchanged as the value of the "view" key.
     */
    public static void uiView(String view) {
        firebaseListener.uiView("uiInteraction","view",view);
    }

    public static void uiRestart(String restart) {
        firebaseListener.uiRestart("uiInteraction","restart",restart);
    }
}
