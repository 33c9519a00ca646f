package kw.artpuzzle.history.bean;

/**
 * Saved progress of one level: its asset id, the number of pieces placed (in play order) and the
 * percent done.
 */
public class HistoryNum {
    private int levelId;
    private int num;
    private int perent;

    public HistoryNum(int levelId, int num, int perent) {
        this.levelId = levelId;
        this.num = num;
        this.perent = perent;
    }

    public int getLevelId() {
        return levelId;
    }

    public int getNum() {
        return num;
    }

    public int getPerent() {
        return perent;
    }
}
