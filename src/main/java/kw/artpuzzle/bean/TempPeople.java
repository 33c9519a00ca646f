package kw.artpuzzle.bean;

/**
 * A leaderboard entry of last week: name and score.
 */
public class TempPeople {
    private String name;
    private int score;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
