/*
 * Forwards game and ad analytics calls to Firebase Analytics and AppsFlyer. The constructor builds
 * one AppsFlyer listener and one Firebase listener and registers them with AppflyUtils,
 * FirebaseUtils and FlurryConvertFireBaseUtils. Those listener methods run only when those classes
 * call them. Each Firebase callback packs its arguments into a Bundle and passes it, with an event
 * name, to sendData. In most callbacks one String argument becomes a parameter key and the next
 * argument becomes its value. The shared firebaseAnalytics field is set only when a Firebase app
 * already exists, and each Firebase path checks it for null first; when it is null those events
 * are dropped, while the AppsFlyer path still runs.
 */
package com.norretro.puzzle;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import kw.artpuzzle.flurry.AppflyUtils;
import kw.artpuzzle.flurry.FirebaseUtils;
import kw.artpuzzle.flurry.FlurryConvertFireBaseUtils;

/**
 * Built once with a Context. After construction its only public entry point is setVersion; every
 * other piece of work happens inside the listener callbacks registered by the constructor.
 */
public class AndroidFireBaseAndAppflyUtils {
    /**
     * Assigned only in the constructor. It stays null when no FirebaseApp exists for the context
     * or when getInstance throws. Every read of this field in this class is guarded by a null
     * check, except the one inside sendData.
     */
    private FirebaseAnalytics firebaseAnalytics;

    public AndroidFireBaseAndAppflyUtils(Context context) {
        try {
            // getApps lists the FirebaseApp instances that are already initialized. Checking that
            // the list is not empty keeps getInstance from running before Firebase is set up; in
            // that case the field is simply left null.
            if (!FirebaseApp.getApps(context).isEmpty()) {
                firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            }
        } catch (Exception e) {
            // A failure here is only printed. The constructor still goes on to register both
            // listeners, so the callbacks can run with firebaseAnalytics null, and their null
            // checks must stay.
            e.printStackTrace();
        }

        // This listener never reads firebaseAnalytics, so AppsFlyer logging works whether or not
        // Firebase could be set up.
        AppflyUtils.addListener(new AppflyUtils.AppflyListener() {
            @Override
            public void LogTaichiTroasFirebaseAdRevenueEvent(String event, int value) {
                try {
                    // The value is stored as a boxed Integer under the single key "sub". For
                    // example, an event with value 25 is logged with the map {sub=25}.
                    Map<String, Object> eventValue = new HashMap<String, Object>();
                    eventValue.put("sub", value);

                    // Uses the AppsFlyer singleton and the constructor's Context, which this
                    // anonymous class captures. Any exception is printed and dropped, so the code
                    // that raised the event never sees a failure.
                    AppsFlyerLib.getInstance().logEvent(context, event, eventValue);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // One instance serves both registrations at the end of the constructor. Most methods
        // follow the same shape: the first argument is the Firebase event name, later String
        // arguments act as Bundle keys, and the arguments after them are the values. An int value
        // is turned into decimal text with + "".
        FirebaseUtils.FirebaseListener firebaseListener = new FirebaseUtils.FirebaseListener() {
            @Override
            public void ad_load(String AD_LOAD, String ad_position_name, int ad_loaded_time) {
                Bundle bundle = new Bundle();
                if (firebaseAnalytics != null) {
                    // With ad_position_name "home" and ad_loaded_time 3, the bundle is {home="3"},
                    // logged under whatever event name AD_LOAD holds.
                    bundle.putString(ad_position_name, ad_loaded_time + "");
                    sendData(AD_LOAD, bundle);
                }
            }

            @Override
            public void ad_load(String AD_LOAD, String ad_platform, String ad_source, String ad_format, String value, String currency, int precision) {

                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();

                    // Three pairs are built: ad_platform keys ad_source, ad_format keys value, and
                    // currency keys precision as text. If two of the key arguments are equal,
                    // Bundle keeps only the later put.
                    bundle.putString(ad_platform, ad_source);
                    bundle.putString(ad_format, value);
                    bundle.putString(currency, precision + "");
                    sendData(AD_LOAD,bundle);

                }
            }

            @Override
            public void interstitial_open(String INTERSTITIAL_OPEN, String interstitial_open_ad_point_name, int interstitial_open_ad_point_time) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    // The open and close ad callbacks below each send a single pair: the
                    // point-name argument is the key and the int time becomes its text value.
                    bundle.putString(interstitial_open_ad_point_name, interstitial_open_ad_point_time + "");

                    sendData(INTERSTITIAL_OPEN, bundle);
                }
            }

            @Override
            public void rewarded_closed(String REWARDED_CLOSED, String rewarded_closed_ad_point_name, int rewarded_closed_ad_point_time) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(rewarded_closed_ad_point_name, rewarded_closed_ad_point_time + "");

                    sendData(REWARDED_CLOSED, bundle);
                }
            }

            @Override
            public void rewarded_open(String REWARDED_OPEN, String rewarded_open_ad_point_name, int rewarded_open_ad_point_time) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(rewarded_open_ad_point_name, rewarded_open_ad_point_time + "");
                    sendData(REWARDED_OPEN, bundle);
                }
            }

            @Override
            public void hint_video_open(String hint_video_open, String coin_video_click_open_video_page_num, int coin_video_click_usegold_num) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(coin_video_click_open_video_page_num, coin_video_click_usegold_num + "");
                    sendData(hint_video_open, bundle);
                }
            }

            @Override
            public void coin_video_open(String coin_video_open, String start_popup_out_video_open_num, int start_popup_out_video_open_time) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(start_popup_out_video_open_num, start_popup_out_video_open_time + "");
                    sendData(coin_video_open, bundle);
                }
            }

            // The six ui callbacks differ only in their event name. Each one sends a single pair
            // that uses the gameSort string as the key and levelNum as the value, both passed
            // through unchanged.
            @Override
            public void uiRestart(String uiRestart, String gameSort, String levelNum) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(gameSort, levelNum);
                    sendData(uiRestart, bundle);
                }
            }

            @Override
            public void uiView(String uiView, String gameSort, String levelNum) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(gameSort, levelNum);
                    sendData(uiView, bundle);
                }
            }

            @Override
            public void uiHapicOff(String uiHapicOff, String gameSort, String levelNum) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();

                    bundle.putString(gameSort, levelNum);
                    sendData(uiHapicOff, bundle);
                }
            }

            @Override
            public void uiHapicOn(String uiHapicOn, String gameSort, String levelNum) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(gameSort, levelNum);
                    sendData(uiHapicOn, bundle);
                }
            }

            @Override
            public void uiSoundOff(String uiSoundOff, String gameSort, String levelNum) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(gameSort, levelNum);
                    sendData(uiSoundOff, bundle);
                }
            }

            @Override
            public void uiSoundOn(String uiSoundOn, String gameSort, String levelNum) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(gameSort, levelNum);
                    sendData(uiSoundOn, bundle);
                }
            }


            @Override
            public void adsforgold_used_main(String adsforgoldused, String adsforgold_num, int adsforgold_time) {
                // The key is the String adsforgold_num and the value is the int adsforgold_time.
                // This order, key first and number second, is kept the same in each single-pair
                // callback.
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(adsforgold_num, adsforgold_time + "");
                    sendData(adsforgoldused, bundle);
                }
            }

            // Builds four pairs. Note that here the String adsforgold_time is a key and the int
            // adsforgold_num is its value, the reverse of the names in adsforgold_used_main. For
            // example, gameSort "sort" with levelNum 12 adds {sort="12"}.
            @Override
            public void adsforgold_used(String adsforgoldused, String adsforgold_time, int adsforgold_num, String gameSort, int levelNum,
                                        String levelStyle, String layerNum, String Used,
                                        int adsforgolduseNum
            ) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    //次数
                    bundle.putString(adsforgold_time, adsforgold_num + "");
                    //gameSort
                    bundle.putString(gameSort, levelNum + "");
                    // levelStyle keys layerNum as given, and Used keys the use count as text.
                    bundle.putString(levelStyle, layerNum);
                    bundle.putString(Used, adsforgolduseNum+"");

                    sendData(adsforgoldused, bundle);
                }
            }



            // Builds three pairs: the level id keyed by gameSort, skip keyed by levelStyle, and
            // the use count keyed by adsforgoldused. The skip_used argument is only the event
            // name.
            @Override
            public void skip_used(String skip_used, String gameSort, int gamelevelId,
                                  String levelStyle, String skip, String adsforgoldused, int adsforgolduseNum
            ) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(gameSort,gamelevelId+"");
                    bundle.putString(levelStyle, skip);
                    bundle.putString(adsforgoldused, adsforgolduseNum + "");

                    sendData(skip_used, bundle);
                }
            }


            // The four ad show and close callbacks send one string pair each, unchanged. The first
            // argument is the event name and the second is the key.
            @Override
            public void adShowInsert(String adShowInsert, String crossSceneSrcName, String crossSceneId) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(crossSceneSrcName, crossSceneId);
                    sendData(adShowInsert, bundle);
                }
            }

            @Override
            public void adShowVideo(String adShowVideo, String rewardName, String rewardedType) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(rewardName, rewardedType);
                    sendData(adShowVideo, bundle);
                }
            }

            @Override
            public void adClosedVideo(String adClosedVideo, String rewardName, String rewardedType) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(rewardName, rewardedType);
                    sendData(adClosedVideo, bundle);
                }
            }

            @Override
            public void adClosedInsert(String adClosedInsert, String crossSceneSrcName, String crossSceneId) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(crossSceneSrcName, crossSceneId);
                    sendData(adClosedInsert, bundle);
                }
            }

            // Here the event name arrives in the parameter named topic. The adsInterstitial
            // argument is the key, and the int becomes its text value.
            @Override
            public void adsInterstitial(String topic, String adsInterstitial, int adsInterstitialInt) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(adsInterstitial, adsInterstitialInt + "");
                    sendData(topic, bundle);
                }
            }

            @Override
            public void adsRewarded(String adsRewarded, String adsbyrewarded, int adsbyrewardedInt) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(adsbyrewarded, adsbyrewardedInt + "");
                    sendData(adsRewarded, bundle);
                }
            }

            // The two loading callbacks pass both strings through unchanged: the second argument
            // is the key and the third is its value.
            @Override
            public void fristStartLoading(String firststartloading, String fristLoading, String starVersion_num) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(fristLoading, starVersion_num);
                    sendData(firststartloading, bundle);
                }
            }

            @Override
            public void fristEndLoading(String endversion, String loadingPagefrist, String loadingPagenum) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(loadingPagefrist, loadingPagenum);
                    sendData(endversion, bundle);
                }
            }

            @Override
            public void guideStepNum(String guideStepNumn, String guidePage, int guideStep) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    // This is the only callback that uses putInt, so guideStep is logged as a
                    // number rather than text. Switching it to putString would change the type of
                    // value the event carries.
                    bundle.putInt(guidePage, guideStep);
                    sendData(guideStepNumn, bundle);
                }
            }

            // Sends four entries. Beside the caller-named keys, the key "is_first" is a fixed
            // literal, and its value comes only from blockCount.
            @Override
            public void newLevelStart(String linelevelnum, String gameSort, int gamelevelId, String levelStyle, String layerNum, String is_frist, int blockCount, String extraKey, int extraValue) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(gameSort, gamelevelId + "");
                    bundle.putString(levelStyle, layerNum);
                    // "1" when the block count is above one, "0" otherwise
                    bundle.putString("is_first", (blockCount <= 1 ? 0 : 1) + "");
                    // The extra pair lets the caller attach one more key with an int value. If
                    // extraKey equals "is_first", this put replaces the flag set just above.
                    bundle.putString(extraKey, extraValue + "");
                    sendData(linelevelnum, bundle);
                }
            }

            // Builds six entries. tookTime is already a String, so it is sent as is, while the
            // level id, layer count and hint count are turned into text.
            @Override
            public void levelComplete(String linelevelciomplethree, String gameSort, int gamelevelId, String levelStyle, String layerNum, String layerKey, int layerCount, String is_frist, int blockCount, String levelUSehint, int useHint, String tookTimeKey, String tookTime) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(gameSort, gamelevelId + "");
                    bundle.putString(levelStyle, layerNum);
                    bundle.putString(layerKey, layerCount + "");
                    bundle.putString(tookTimeKey, tookTime);

                    // The flag comes from blockCount, as in the level start callback. For example,
                    // blockCount 1 gives "0" and blockCount 4 gives "1".
                    bundle.putString("is_first", (blockCount <= 1 ? 0 : 1) + "");
                    bundle.putString(levelUSehint, useHint + "");

                    sendData(linelevelciomplethree, bundle);
                }
            }

            // Sends four pairs: level id, layer completion, the ads level and the offset level.
            // The last two are ints turned into text.
            @Override
            public void newlayerComplete(String linelayercioplemplete, String gameSort, int gamelevelId, String levelStyle, String layer_complete, String showAdsLevel, int showAdsLevelNum, String offsetLevelNum, int offsetLevel) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(gameSort, gamelevelId + "");
                    bundle.putString(levelStyle, layer_complete);
                    bundle.putString(showAdsLevel, showAdsLevelNum + "");
                    bundle.putString(offsetLevelNum, offsetLevel + "");
                    sendData(linelayercioplemplete, bundle);

                }
            }

            // Note that the levelStyle key carries the isDaily string here, not a layer number as
            // in the level callbacks.
            @Override
            public void newHintUsed(String linehintUsed, String gameSort, int gamelevelId, String levelStyle, String isDaily, String hintUseKey, int HintUSeNum) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(gameSort, gamelevelId + "");
                    bundle.putString(levelStyle, isDaily);
                    bundle.putString(hintUseKey, HintUSeNum + "");
                    sendData(linehintUsed, bundle);
                }
            }

            // The daily callbacks send worldType, not a numeric level id, under the gameSort key,
            // so that value is not converted. The "is_first" flag follows the same blockCount rule
            // as the other level events.
            @Override
            public void newDailyLevelStart(String linelevelstart, String gameSort, String worldType, String is_frist, int blockCount, String extraKey, int extraValue) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(gameSort, worldType);
                    bundle.putString("is_first", (blockCount <= 1 ? 0 : 1) + "");
                    bundle.putString(extraKey, extraValue + "");
                    sendData(linelevelstart, bundle);

                }
            }

            // Builds five entries. dailyLayerNum and useHint become text, and the daily layer
            // count is keyed by the layer_complete argument.
            @Override
            public void newDailyLevelComplete(String linelevelcomplete, String gameSort, String worldType, String levelStyle, String layerNum, String layer_complete, int dailyLayerNum, String is_frist, int blockCount, String levelUSehint, int useHint) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(gameSort, worldType);
                    bundle.putString(levelStyle, layerNum);
                    bundle.putString(layer_complete, dailyLayerNum + "");
                    bundle.putString("is_first", (blockCount <= 1 ? 0 : 1) + "");
                    bundle.putString(levelUSehint, useHint + "");
                    sendData(linelevelcomplete, bundle);
                }
            }

            // Built like newDailyLevelComplete, but the last pair is the ads level count rather
            // than the flag and hint count.
            @Override
            public void newDailyLayerComplete(String linelyayercompletue, String gameSort, String worldType, String levelStyle, String layerNum, String layer_complete, int dailyLayerNum, String showAdsLevel, int showAdsLevelNum) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(gameSort, worldType);
                    bundle.putString(levelStyle, layerNum);
                    bundle.putString(layer_complete, dailyLayerNum + "");
                    bundle.putString(showAdsLevel, showAdsLevelNum + "");
                    sendData(linelyayercompletue, bundle);
                }
            }

            // The same three pairs as newHintUsed, except that worldType replaces the numeric
            // level id.
            @Override
            public void newDailyHintUsed(String linedailyhintused, String gameSort, String worldType, String levelStyle, String isDaily, String hintUseKey, int HintUSeNum) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(gameSort, worldType);
                    bundle.putString(levelStyle, isDaily);
                    bundle.putString(hintUseKey, HintUSeNum + "");
                    sendData(linedailyhintused, bundle);
                }
            }

            // Builds three entries. A blockCount of 0 or 1 gives "is_first" the value "0".
            @Override
            public void eventLevelStart(String eventlevelstart, String gameSort, int gamelevelId, String levelStyle, String layerNum, String is_frist, int blockCount) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(gameSort, gamelevelId + "");
                    bundle.putString(levelStyle, layerNum);
                    bundle.putString("is_first", (blockCount <= 1 ? 0 : 1) + "");
                    sendData(eventlevelstart, bundle);
                }
            }

            @Override
            public void eventLevelComplete(String eventlevelcomplete, String gameSort, int gamelevelId, String complete, String dailyLayerNum, String isLayerComplete, int blockCount, String HintUSeNum, int useHint) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    // In this event the complete argument is a key and the String dailyLayerNum is
                    // its value.
                    bundle.putString(gameSort, gamelevelId + "");
                    bundle.putString(complete, dailyLayerNum);
                    // The same "is_first" flag as the level start and level complete events: a
                    // blockCount of 1 or less gives "0", 2 and up gives "1".
                    bundle.putString("is_first", (blockCount <= 1 ? 0 : 1) + "");
                    bundle.putString(HintUSeNum, useHint + "");
                    sendData(eventlevelcomplete, bundle);
                }
            }

            // Builds four pairs. The int dailyLayerNum is keyed by isLayerComplete, and the time
            // string is sent unchanged under tookTimeKey.
            @Override
            public void eventLayerComplete(String eventlayercomplete, String gameSort, int gamelevelId, String complete, String layerNum, String isLayerComplete, int dailyLayerNum, String tookTimeKey, String tookTime) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(gameSort, gamelevelId + "");
                    bundle.putString(complete, layerNum);
                    bundle.putString(isLayerComplete, dailyLayerNum + "");
                    bundle.putString(tookTimeKey, tookTime);
                    sendData(eventlayercomplete, bundle);
                }
            }

            // The three coin callbacks each send one pair: the middle String is the key and the
            // int becomes its text value.
            @Override
            public void coinCollectNum(String coinnum, String GOLD_COLLECT_NUM, int  GOLD_COLLECT_NUM_Int) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(GOLD_COLLECT_NUM, GOLD_COLLECT_NUM_Int + "");
                    sendData(coinnum, bundle);
                }
            }

            @Override
            public void coinNum(String coinNum, String home_gold_num, int home_gold_int) {

                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(home_gold_num, home_gold_int + "");
                    sendData(coinNum, bundle);
                }
            }

            @Override
            public void coinUse(String usegold, String use_gold_num, int  use_gold_intNum) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(use_gold_num, use_gold_intNum + "");
                    sendData(usegold, bundle);
                }
            }

            // Sends the tool name as a string value under the key named by used.
            @Override
            public void toolName(String tooluse, String used, String toolName) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(used, toolName);
                    sendData(tooluse, bundle);
                }
            }

            // From here on, event names and most keys are hard-coded literals rather than
            // arguments. For example, newUser("2") logs the event "artversion_new" with
            // {newUser="2"}.
            @Override
            public void newUser(String value) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("newUser", value);
                    sendData("artversion_new", bundle);
                }
            }

            // The int vipLevel is sent as text under "game_sort", and totalhint is sent as text
            // under "if_no_limit".
            @Override
            public void noLimitHints(int vipLevel, String placenum, int totalhint) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("game_sort", vipLevel+ "");
                    bundle.putString("level_id",placenum);
                    bundle.putString("if_no_limit",totalhint+"");
                    sendData("no_limit_hints", bundle);
                }            }

            // Both counts are sent as text. For example, total 3 and consumCoin 50 give
            // {event_number="3", coin_use="50"}.
            @Override
            public void eventUnlock(int total, int consumCoin) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("event_number", total+"");
                    bundle.putString("coin_use", consumCoin+"");
                    sendData("event_unlock", bundle);
                }
            }

            // The keys come from the arguments, but the event name is the fixed literal
            // "gameuselevelv".
            @Override
            public void testLevel(String vipLevel, String placenum, String showAdsLevel, String offsetLevelNum) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(vipLevel, placenum);
                    bundle.putString(showAdsLevel, offsetLevelNum);
                    sendData("gameuselevelv", bundle);
                }
            }

            @Override
            public void leaderboard(String starNumber, String total) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("star_number", starNumber);
                    sendData("leaderboard", bundle);
                }
            }

            // The leaderboard, tool and daily callbacks each send one string under a fixed key and
            // a fixed event name. Bundle.putString accepts a null value, so a null argument is
            // stored as null rather than failing.
            @Override
            public void leaderboardPosition(String starNumberPosition) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("position", starNumberPosition);
                    sendData("leaderboard_position", bundle);
                }
            }

            @Override
            public void gettool(String toolName) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tool_name", toolName);
                    sendData("get_tool", bundle);
                }
            }

            @Override
            public void fristDaily(String date) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("date", date);
                    sendData("first_daily", bundle);
                }
            }

            @Override
            public void dailyLevel(String dateIsToday) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("date_istoday", dateIsToday);
                    sendData("daily_level", bundle);
                }
            }

            // The total string goes, unchanged, under the literal key "is_frist". That key is
            // separate from the "is_first" key that the level callbacks compute from blockCount.
            @Override
            public void likeLevel(String vipLevel, String placenum, String total, String showAdsLevel) {
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("game_sort", vipLevel);
                    bundle.putString("level_id",placenum);
                    bundle.putString("is_frist", total);
                    bundle.putString("is_daily", showAdsLevel);
                    sendData("level_liked", bundle);
                }
            }
        };

        // The same listener object goes to both registrations. Registration happens whether or not
        // firebaseAnalytics was set, which is why each callback checks the field itself.
        FlurryConvertFireBaseUtils.setLiterer(firebaseListener);
        FirebaseUtils.addListener(firebaseListener);

    }

    /**
     * Precondition: firebaseAnalytics must be non-null. It is not checked here, and every caller
     * in this class checks it first. A new caller without that check would throw
     * NullPointerException when no Firebase app was initialized.
     */
    private void sendData(String eventKey, Bundle bundle) {

        firebaseAnalytics.logEvent(eventKey, bundle);
    }

    /**
     * Sets the "artversion" user property on every call. For a new user it also sets
     * "artversion_newuser" to the same version. When firebaseAnalytics is null, nothing in this
     * method runs.
     */
    public void setVersion(String version, boolean newuser) {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.setUserProperty("artversion", version);
            if (newuser) {
                firebaseAnalytics.setUserProperty("artversion_newuser", version);
                // This runs only after both user properties are set, and only for new users. With
                // Firebase missing it is skipped together with the properties.
                FirebaseUtils.newUser(version);
            }
        }
    }

}
