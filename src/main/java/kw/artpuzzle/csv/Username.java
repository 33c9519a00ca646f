package kw.artpuzzle.csv;

/**
 * One row of csv/name.csv: a leaderboard bot name.
 */
public class Username {
    private String name;

    public String getName() {
        return name;
    }
}
