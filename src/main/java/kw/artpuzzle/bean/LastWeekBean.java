/*
 * A plain holder for the previous week's leaderboard result; each field has one getter and one
 * setter, and no value is checked or derived here.
 */
package kw.artpuzzle.bean;

/**
 * Result of the previous leaderboard week: week, year, the player's rank (-1 outside the top five)
 * and the top three names and scores.
 */
public class LastWeekBean {
    private int weeknum;
    private int year;
    /**
     * Nothing in this class enforces the -1 convention for mingci, so callers must set it
     * themselves.
     */
    private int mingci;
    private String name1;
    /**
     * Scores are strings here, while TempPeople keeps an int score, so any conversion between the
     * two is left to the caller.
     */
    private String score1;
    private String name2;
    private String score2;
    private String name3;
    private String score3;

    public int getWeeknum() {
        return weeknum;
    }

    public void setWeeknum(int weeknum) {
        this.weeknum = weeknum;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMingci() {
        return mingci;
    }

    public void setMingci(int mingci) {
        this.mingci = mingci;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getScore1() {
        return score1;
    }

    public void setScore1(String score1) {
        this.score1 = score1;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getScore2() {
        return score2;
    }

    public void setScore2(String score2) {
        this.score2 = score2;
    }

    public String getName3() {
        return name3;
    }

    public void setName3(String name3) {
        this.name3 = name3;
    }

    public String getScore3() {
        return score3;
    }

    public void setScore3(String score3) {
        this.score3 = score3;
    }
}
