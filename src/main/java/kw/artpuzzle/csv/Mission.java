/*
 * Plain bean for one mission row, keyed by day, holding the targets for time spent, daily levels
 * and any levels, plus the coin reward for completing it. It has only getters, setters and a
 * toString that prints every field; every value is an int and starts at 0 until it is set.
 */
package kw.artpuzzle.csv;

public class Mission {
     private int day;
     private int spendTime;
     private int dailyLevels;
     private int anyLevels;
     private int earnCoins; //完成奖励

    @Override
    public String toString() {
        // Lists all five fields by name, which makes a parsed row easy to check in logs.
        return "Mission{" +
                "day=" + day +
                ", spendTime=" + spendTime +
                ", dailyLevels=" + dailyLevels +
                ", anyLevels=" + anyLevels +
                ", earnCoins=" + earnCoins +
                '}';
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSpendTime() {
        return spendTime;
    }

    public void setSpendTime(int spendTime) {
        this.spendTime = spendTime;
    }

    public int getDailyLevels() {
        return dailyLevels;
    }

    public void setDailyLevels(int dailyLevels) {
        this.dailyLevels = dailyLevels;
    }

    public int getAnyLevels() {
        return anyLevels;
    }

    public void setAnyLevels(int anyLevels) {
        this.anyLevels = anyLevels;
    }

    public int getEarnCoins() {
        return earnCoins;
    }

    public void setEarnCoins(int earnCoins) {
        this.earnCoins = earnCoins;
    }
}
