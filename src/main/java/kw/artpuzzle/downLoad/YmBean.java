package kw.artpuzzle.downLoad;

/**
 * A year and a month (0-based, as Calendar).
 */
public class YmBean {
    private int year;
    private int month;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
