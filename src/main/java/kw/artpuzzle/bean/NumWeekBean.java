/*
 * Plain value holder that pairs a year with a week number, set by the constructor and changeable
 * through setters.
 */
package kw.artpuzzle.bean;

public class NumWeekBean {
    /**
     * 第几年
     */
    private int year;
    private int numWeek;

    public NumWeekBean(int year, int numWeek) {
        this.year = year;
        this.numWeek = numWeek;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getNumWeek() {
        return numWeek;
    }

    public void setNumWeek(int numWeek) {
        this.numWeek = numWeek;
    }
}
