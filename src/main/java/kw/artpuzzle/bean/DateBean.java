package kw.artpuzzle.bean;

import kw.artpuzzle.downLoad.YmBean;

/**
 * A date: year, month (0-based, as Calendar) and day of month.
 */
public class DateBean extends YmBean {
    private int day;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
