package kw.artpuzzle.csv;

/**
 * One row of csv/data.csv (leaderboard seed data); no column is read by the game.
 */
public class PhbBean {
}
