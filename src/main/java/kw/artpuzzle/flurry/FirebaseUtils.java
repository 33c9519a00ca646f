/*
 * Static wrappers forward game analytics to a single FirebaseListener set through addListener.
 * Counting events are built as a name plus an id suffix and sent through the three-argument
 * ad_load with key "sub" and value 1. The other wrappers pass their arguments through unchanged.
 * The nested FirebaseListener interface declares the full event set, most of it filled by
 * FlurryConvertFireBaseUtils with fixed key strings between the values. Every wrapper dereferences
 * the listener, so addListener must run first.
 */
package kw.artpuzzle.flurry;

import kw.artpuzzle.pref.ArtPuzzlePreferece;

public class FirebaseUtils {

    /**
     * This field is separate from the one kept by FlurryConvertFireBaseUtils, so each class needs
     * its own listener registration.
     */
    private static FirebaseListener listener;

    public static void levelComplete(int levelId){
        sendData("level_complete" + "_" + levelId, 1);
    }

    public static void videoShow(int videoId) {
        sendData("video_show" + "_" + videoId, 1);

        long currentTime = System.currentTimeMillis();
        // The day-2 and day-3 events are extra sends on top of the base event. When both checks
        // pass, one call produces three events.
        if (ArtPuzzlePreferece.getInstance().checkData(currentTime, 2)) {
            sendData("video_day2_show" + "_" + videoId, 1);
        }

        if (ArtPuzzlePreferece.getInstance().checkData(currentTime, 3)) {
            sendData("video_day3_show" + "_" + videoId, 1);
        }
    }

    public static void interstitialShow(int id){
        sendData("interstitial_show" + "_" + id, 1);

        long currentTime =System.currentTimeMillis();
        if (ArtPuzzlePreferece.getInstance().checkData(currentTime,  2)) {
            sendData("interstitial_day2_show" + "_" + id, 1);
        }

        if (ArtPuzzlePreferece.getInstance().checkData(currentTime,  3)) {
            sendData("interstitial_day3_show" + "_" + id, 1);
        }
    }

    /**
     * Every counting event funnels through here, so all of them reach the three-argument ad_load
     * with key "sub".
     */
    public static void sendData(String eventName,int value){
        listener.ad_load(eventName,"sub",value);
    }

    public static void newUser(String version){
        listener.newUser(version);
    }

    public static void noLimitHints(int hintid,String levelId,int levelLayer){
        listener.noLimitHints(hintid,levelId,levelLayer);
    }

    public static void eventUnlock(int activeID,int number){
        listener.eventUnlock(activeID , number);
    }

    public static void testLevel(String levelVersion_before,String levelVeriosn_after){
        // Fixed keys are placed between the two values: "levelversion" labels the before value and
        // "levelpreversion" labels the after value.
        listener.testLevel("levelversion", levelVersion_before , "levelpreversion",levelVeriosn_after);
    }

    public static void leaderboard(String score,String rank){
        listener.leaderboard(score,rank);
    }

    public static void leaderboardPosition(String position){
        listener.leaderboardPosition(position);
    }

    public static void fristDaily(String date){
        listener.fristDaily(date);
    }

    public static void dailyLevel(String dailyData){
        listener.dailyLevel(dailyData);
    }

    public static void getTool(String item) {
        listener.gettool(item);
    }

    public static void likePic(String item,String itemName,String webName,String times) {
        listener.likeLevel(item,itemName,webName,times);
    }

    public static void addListener(FirebaseListener firebaseListener){
        listener = firebaseListener;
    }
    /**
     * Most methods take an event name followed by alternating key and value arguments, in the order
     * the callers in FlurryConvertFireBaseUtils put them.
     */
    public interface FirebaseListener {

        /**
         * Filled by FlurryConvertFireBaseUtils.ad_load with event "ad_load", the ad_type and
         * ad_provider pairs, and then a value pair.
         */
        void ad_load(String event, String key0, String adType, String key1, String adProvider, String key2,  int value);

        /**
         * Used by FirebaseUtils.sendData for all counting events, always with key "sub".
         */
        void ad_load(String event, String key, int value);

        void newUser(String version);

        void noLimitHints(int hintid,String levelId,int levelLayer);

        void eventUnlock(int activeID,int number);

        void testLevel(String levelVersion,String levelVersion_before,String before,String levelVeriosn_after);

        void leaderboard(String score,String rank);

        void leaderboardPosition(String position);

        void fristDaily(String date);

        void dailyLevel(String dailyData);

        void gettool(String item);

        void likeLevel(String item,String itemName,String webName,String times);

        /**
         * Positions as filled by FlurryConvertFireBaseUtils.levelComplete: event, then the pairs
         * game_sort, level_id, complete_times, is_daily (model), time_cost and tool_name.
         */
        void levelComplete(String event,String key0,int gameSort, String key1,String levelId,
                                  String key2, int completeTimes,
                                   String key3, int model,
                                   String key4, int timeCost,
                                   String key5, String toolName);

        /**
         * Filled with event "layer_complete" and the pairs game_sort, level_id, layer_id and
         * time_cost. The last pair's key parameter is named key4 even though it is the fourth
         * pair.
         */
        void newlayerComplete(String event,String key0,int gameSort, String key1,String levelId,
                                     String key2, int levelLayer,
                                     String key4, int timeCost);

        /**
         * Filled with event "hint_used" and the pairs game_sort, level_id and layer_id.
         */
        void newHintUsed(String event,String key0,int gameSort, String key1,String levelId,
                                String key2, int levelLayer);

        /**
         * The pair in the key2/startTimes slots carries "start_times"; the pair in key3/model
         * carries "is_daily" with LevelConfig.model.
         */
        void newLevelStart(String event,String key0,int gameSort,String key1,String levelId,String key2,int startTimes,String key3,int model);

        //每日关卡开始
        void newDailyLevelStart(String event,String key0,String levelId,String key1,int  cs,String key2,int  isToday);

        /**
         * The event_number value comes from LevelConfig.collectID at the moment of the call.
         */
        void eventLevelStart(String event,String key0,int eventNum,String key1,String levelId, String key2, int cishu);

        void eventLevelComplete(String event, String key0, int eventNum, String key1, String levelId, String key2, int completeTimes, String key3, int timeCost);

        /**
         * Unlike the other completion events, timeCost arrives here as a String.
         */
        void eventLayerComplete(String event,String key0,int eventNum, String key1,String levelId,
                                       String key2,int levelLayer,
                                       String key4, String timeCost);

        /**
         * This method and the next four receive their own name as the event, key "sub" and value
         * 1.
         */
        void interstitial_open(String event,String key2,int value);

        void rewarded_closed(String event,String key2,int value);

        void rewarded_open(String event,String key2,int value);

        void hint_video_open(String event,String key2,int value);

        void coin_video_open(String event,String key2,int value);

        void guideStepNum(String event, String key2, int fristStepId);

        /**
         * The four ad show/close methods receive event "adShow" or "adClosed", the type "insert"
         * or "video", and the constant text "adpoints".
         */
        void adShowInsert(String event, String ad_type, String adpoints);

        void adShowVideo(String event, String ad_type, String adpoints);

        void adClosedVideo(String event, String ad_type, String adpoints);

        void adClosedInsert(String event, String ad_type, String adpoints);

        /**
         * The install-days value is an int narrowed from a long by the caller.
         */
        void adsInterstitial(String event, String interstitial, int installDays);

        void adsRewarded(String event, String rewarded, int installDays);

        void fristStartLoading(String guide, String guide_loading,String first_start_loading);

        void fristEndLoading(String guide, String guide_loading,String first_end_loading);

        /**
         * The date value is year, month and day joined with no separator. The is_today pair is 1
         * only when that date is the current date.
         */
        void newDailyLevelComplete(String event,String key0, String date,
                                            String key1,String levelId,
                                            String key2, int timeCost,
                                            String key3, int completeTimes,
                                            String key4, int isToday);

        /**
         * For this method and newDailyHintUsed, the caller fixes the day part of the date at 1.
         */
        void newDailyLayerComplete(String event,String key0, String date,
                                            String key1,String levelId,
                                            String key2, int levelLayer,
                                            String key4, int timeCost);

        void newDailyHintUsed(String event,String key0, String date,
                                        String key1,String levelId,
                                        String key2, int levelLayer);

        /**
         * This method and the next two share event "gold_coins" and differ only in key:
         * coin_collect_num, coin_num or coin_use.
         */
        void coinCollectNum(String gold_coins, String key2, int coins);

        void coinNum(String gold_coins, String key2, int coins);

        void coinUse(String gold_coins, String key2, int coins);

        void toolName(String level_tool, String key2, String toolName);

        void skip_used(String skip_used,String key1,int gameSort, String key2,String levelId,
                       String key3, int levelLayer);

        /**
         * triggerType is 1 for the in-level form, which also carries game_sort, level_id and
         * layer_id. adsforgold_used_main sends 0 with no level data.
         */
        void adsforgold_used(String event, String key, int type, String key1, int gameSort, String key2, String levelId, String key3, int levelLayer);

        void adsforgold_used_main(String event, String key, int type);

        /**
         * The six UI methods share event "uiInteraction" and carry a key (sound, hapic, view or
         * restart) and one value.
         */
        void uiSoundOn(String uiInteraction,String key,String soundOn);

        void uiSoundOff(String uiInteraction,String key,String soundOff);

        void uiHapicOn(String uiInteraction,String key,String hapic);

        void uiHapicOff(String uiInteraction,String key,String hapic);

        void uiView(String uiInteraction,String key,String view);

        void uiRestart(String uiInteraction,String key,String restart);
    }
}
