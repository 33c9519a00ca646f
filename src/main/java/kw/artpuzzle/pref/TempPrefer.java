/*
 * Holds one snapshot of leaderboard data in the fixed preferences store "TempPrefer": a week
 * number, a rank, a year, and three name/score pairs. Integer getters return -1 when unset, and
 * string getters return an empty string. Keys differ in case ("name1", "Score1", "Name3",
 * "score3"), and each getter reads the exact key its saver writes, so any rename must change both.
 */
package kw.artpuzzle.pref;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class TempPrefer {
    private static TempPrefer tempPrefer;
    private Preferences preferences;
    private TempPrefer() {
        preferences = Gdx.app.getPreferences("TempPrefer");
    }

    /**
     * Lazily created; clear resets the field so the next call builds a new wrapper.
     */
    public static TempPrefer getPreferences() {
        if (tempPrefer == null)
            tempPrefer = new TempPrefer();

        return tempPrefer;
    }
    public void saveWeekNum(int num){
        preferences.putInteger("weeknum", num);
        preferences.flush();
    }

    public int getWeekNum(){
        return preferences.getInteger("weeknum", -1);
    }

    public void saveMingci(int num){
        preferences.putInteger("mingci", num);
        preferences.flush();
    }

    public int getMingci(){
        return preferences.getInteger("mingci", -1);
    }

    public void saveName1(String name){
        preferences.putString("name1", name);
        preferences.flush();
    }

    public String getName1(){
        return preferences.getString("name1");
    }

    public void saveScore1(String score){
        preferences.putString("Score1", score);
        preferences.flush();
    }

    public String getScore1(){
        return preferences.getString("Score1");
    }

    public void saveName2(String name){
        preferences.putString("name2", name);
        preferences.flush();
    }

    public String getName2(){
        return preferences.getString("name2");
    }

    public void saveScore2(String score){
        preferences.putString("Score2", score);
        preferences.flush();
    }

    public String getScore2(){
        return preferences.getString("Score2");
    }

    public void saveName3(String name){
        preferences.putString("Name3", name);
        preferences.flush();
    }

    public String getName3(){
        return preferences.getString("Name3");
    }

    public void saveScore3(String score){
        preferences.putString("score3", score);
        preferences.flush();
    }

    public String getScore3(){
        return preferences.getString("score3");
    }


    /**
     * Erases every slot and drops the singleton. The old instance still holds the store, but
     * callers should fetch a new one through getPreferences.
     */
    public void clear(){
        preferences.clear();
        preferences.flush();
        tempPrefer = null;
    }

    public void saveYear(int year){
        preferences.putInteger("year", year);
        preferences.flush();
    }

    public int year(){
        return preferences.getInteger("year", -1);
    }
}
