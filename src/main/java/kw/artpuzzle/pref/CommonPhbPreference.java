/*
 * Keeps leaderboard data in a libGDX Preferences file named by the constructor: first-run flags,
 * the player's star total (copied into LevelConfig.userScore), a saved weekday and hour, a play
 * count, a sort value, a flag, and per-entry name and score strings. readData rebuilds the People
 * list from keys name1 to name19. Each of those keys holds a name, and that name is the key to a
 * "score:type" string. The type letter picks the People subclass. Every setter flushes at once,
 * and clear nulls the handle, so nothing can be called on the object after it.
 */
package kw.artpuzzle.pref;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.kw.gdx.resource.csvanddata.ConvertUtil;

import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.phb.People;
import kw.artpuzzle.phb.TypeAPeople;
import kw.artpuzzle.phb.TypeBPeople;
import kw.artpuzzle.phb.TypeCPeople;
import kw.artpuzzle.phb.TypeDPeople;
import kw.artpuzzle.phb.TypeEPeople;
import kw.artpuzzle.phb.TypeFPeople;
import kw.artpuzzle.phb.TypeGPeople;
import kw.artpuzzle.phb.TypeHPeople;
import kw.artpuzzle.phb.TypeIPeople;
import kw.artpuzzle.phb.TypeJPeople;

/**
 * 排行榜数据的保存
 */
public class CommonPhbPreference {
    private Preferences preferences;

    public CommonPhbPreference(String pathName) {
        preferences = Gdx.app.getPreferences(pathName);
        preferences.flush();
        // On a fresh file isfrist defaults to true, so setFrist runs once and marks isInitPhb
        // true; later constructions skip it.
        if (isFrist()) {
            setFrist();
        }
    }

    public boolean isFrist() {
        return preferences.getBoolean("isfrist", true);
    }

    public void setFrist() {
        preferences.putBoolean("isfrist", false);
        preferences.putBoolean("isInitPhb", true);
        this.preferences.flush();
    }

    public boolean isInitPhb() {
        // The value defaults to true when absent, which matches what setFrist writes; only
        // setInitPhb turns it false.
        return preferences.getBoolean("isInitPhb", true);
    }

    public void setInitPhb() {
        this.preferences.putBoolean("isInitPhb", false);
        this.preferences.flush();
    }

    /**
     * This and addUserScore store the same way; readData expects "name"+n mapped to a name, and
     * that name mapped to "score:type".
     */
    public void addUserName(String key, String value) {
        this.preferences.putString(key, value);
        this.preferences.flush();
    }

    public void addUserScore(String key, String value) {
        this.preferences.putString(key, value);
        this.preferences.flush();
    }

    public String getUserName(String key) {
        // Returns null when the key was never stored.
        return this.preferences.getString(key, null);
    }

    public String getUserScore(String key) {
        // With no default given, libGDX returns an empty string for a missing key, which readData
        // cannot split into a type.
        return this.preferences.getString(key);
    }

    /**
     * 保存分数
     */
    public void saveStar(int star) {
        // getStar first turns a missing total into 0, so saveStar(3) on a new file stores 3;
        // userScore is then refreshed to the new total.
        int count = getStar();
        this.preferences.putInteger("phbStar", count + star);
        this.preferences.flush();
        LevelConfig.userScore = getStar();
    }

    /**
     * 获取当前星星的数量
     */
    public int getStar() {
        // -1 marks a missing key; the first call writes 0, and the nested getStar then finds 0 and
        // sets userScore to it.
        int count = this.preferences.getInteger("phbStar", -1);
        if (count == -1) {
            this.preferences.putInteger("phbStar", 0);
            this.preferences.flush();
            LevelConfig.userScore = getStar();
            count = 0;
        }
        return count;
    }

    /**
     * 清除数据 也或者颠覆数据库
     */
    public void clear() {
        // After this the handle is null, so any later call on this object throws a
        // NullPointerException.
        this.preferences.clear();
        this.preferences.flush();
        this.preferences = null;
    }

    /**
     * 获取当前星期
     */
    public int getXingQi() {
        // Defaults to 1 when no weekday has been saved; getHour defaults to 0 the same way.
        return this.preferences.getInteger("sxxingqi", 1);
    }

    /**
     * 保存当前星期
     */
    public void saveXingQi(int xiqi) {
        this.preferences.putInteger("sxxingqi", xiqi);
        this.preferences.flush();
    }

    /**
     * 获取当前小时
     */
    public int getHour() {
        return this.preferences.getInteger("sxHour", 0);
    }

    /**
     * 保存当前小时
     */
    public void saveHour(int hour) {
        this.preferences.putInteger("sxHour", hour);
        this.preferences.flush();
    }

    /**
     * 加多少次
     */

    public void addPlayCount() {
        // Read-then-write increment: a new file goes from the default 0 to 1.
        int count = getAddPlayCount();
        this.preferences.putInteger("savePlayCount", count + 1);
        this.preferences.flush();
    }

    public int getAddPlayCount() {
        return this.preferences.getInteger("savePlayCount", 0);
    }

    public void savePhBSort(int sort) {
        this.preferences.putInteger("PhBSort", sort);
        this.preferences.flush();
    }

    public int getPhBSort() {
        // Defaults to 9 when no sort value has been saved.
        return this.preferences.getInteger("PhBSort", 9);
    }

    public void setJia(boolean jia) {
        this.preferences.putBoolean("jiashuju", jia);
        this.preferences.flush();
    }

    public boolean isJia() {
        return this.preferences.getBoolean("jiashuju", false);
    }

    /**
     * 读取数据库 返回排行榜和人数
     */
    public Array<People> readData() {
        Array<People> peopleArray = new Array<People>();
        // key starts at 1, so the loop reads name1 through name19; i only counts the 19 passes.
        int key = 1;
        String name = null;
        String getText = null;
        for (int i = 0; i < 19; i++) {
            name = getUserName("name" + key);
            getText = getUserScore(name);
            // For example, "42:C" splits into ["42","C"]; a non-numeric score falls back to 0. An
            // unknown letter adds nothing, so the result can hold fewer than 19 entries.
            String[] getTexts = getText.split(":");
            String type = getTexts[1];
            if (type.equals("A")) {
                TypeAPeople people = new TypeAPeople();
                people.setName(name);
                people.setScore(ConvertUtil.convertToInt(getTexts[0], 0));
                peopleArray.add(people);
            } else if (type.equals("B")) {
                TypeBPeople people = new TypeBPeople();
                people.setName(name);
                people.setScore(ConvertUtil.convertToInt(getTexts[0], 0));
                peopleArray.add(people);
            } else if (type.equals("C")) {
                TypeCPeople people = new TypeCPeople();
                people.setName(name);
                people.setScore(ConvertUtil.convertToInt(getTexts[0], 0));
                peopleArray.add(people);
            } else if (type.equals("D")) {
                TypeDPeople people = new TypeDPeople();
                people.setName(name);
                people.setScore(ConvertUtil.convertToInt(getTexts[0], 0));
                peopleArray.add(people);
            } else if (type.equals("E")) {
                TypeEPeople people = new TypeEPeople();
                people.setName(name);
                people.setScore(ConvertUtil.convertToInt(getTexts[0], 0));
                peopleArray.add(people);
            } else if (type.equals("F")) {
                TypeFPeople people = new TypeFPeople();
                people.setName(name);
                people.setScore(ConvertUtil.convertToInt(getTexts[0], 0));
                peopleArray.add(people);
            } else if (type.equals("G")) {
                TypeGPeople people = new TypeGPeople();
                people.setName(name);
                people.setScore(ConvertUtil.convertToInt(getTexts[0], 0));
                peopleArray.add(people);
            } else if (type.equals("H")) {
                TypeHPeople people = new TypeHPeople();
                people.setName(name);
                people.setScore(ConvertUtil.convertToInt(getTexts[0], 0));
                peopleArray.add(people);
            } else if (type.equals("I")) {
                TypeIPeople people = new TypeIPeople();
                people.setName(name);
                people.setScore(ConvertUtil.convertToInt(getTexts[0], 0));
                peopleArray.add(people);
                people.setUserType(ConvertUtil.convertToInt(getTexts[2], 0));
            } else if (type.equals("J")) {
                TypeJPeople people = new TypeJPeople();
                people.setName(name);
                people.setScore(ConvertUtil.convertToInt(getTexts[0], 0));
                peopleArray.add(people);
            }
            key++;
        }
        return peopleArray;
    }

}
