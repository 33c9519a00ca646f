/*
 * Static helpers turn game moments into event names with an id suffix and send each one with value
 * 1 to a single AppflyListener. Video and interstitial shows can also send day-2 and day-3
 * variants, and 24h variants, based on ArtPuzzlePreferece checks against the current time.
 * addListener must run before any send, because sendData calls the listener directly and a null
 * listener throws NullPointerException.
 */
package kw.artpuzzle.flurry;

import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.pref.ArtPuzzlePreferece;

public class AppflyUtils {

    /**
     * Holds the one sink for all events; a later addListener call replaces the earlier one.
     */
    private static AppflyListener listener;

    public static void fristOpen(){
        sendData("first_open", 1);
    }
    public static void levelComplete(int levelId){
        // For example, levelComplete(5) sends "level_complete_5" with value 1.
        sendData("level_complete" + "_" + levelId, 1);
    }

    public static void videoShow(int videoId) {
        sendData("video_show" + "_" + videoId, 1);

        // One timestamp is read and shared by both checks, so the day-2 and day-3 tests see the
        // same instant.
        long currentTime = System.currentTimeMillis();
        if (ArtPuzzlePreferece.getInstance().checkData(currentTime, 2)) {
            sendData("video_day2_show" + "_" + videoId, 1);
        }

        if (ArtPuzzlePreferece.getInstance().checkData(currentTime, 3)) {
            sendData("video_day3_show" + "_" + videoId, 1);
        }
    }

    public static void videoShowAdd(int videoId){

        long currentTime = System.currentTimeMillis();
        if (ArtPuzzlePreferece.getInstance().checkDataTure(currentTime, 0)) {
            sendData("video_show_24h" + "_" + videoId, 1);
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
     * The 24h interstitial event goes out only for ids listed in LevelConfig.addAp. An id listed
     * twice there would send the event twice.
     */
    public static void interstitialShowAdd(int id){

        long currentTime =System.currentTimeMillis();
        if (ArtPuzzlePreferece.getInstance().checkDataTure(currentTime,  0)) {
            for (int anInt : LevelConfig.addAp) {
                if(anInt == id){
                    sendData("interstitial_show_24h" + "_" + id, 1);
                }
            }
        }
    }


    public static void sendData(String event,int value){
        listener.LogTaichiTroasFirebaseAdRevenueEvent(event,value);
    }

    public static void addListener(AppflyListener appflyListener){
        listener = appflyListener;
    }
    public interface AppflyListener{
        void LogTaichiTroasFirebaseAdRevenueEvent(String event,int value);
    }
}
