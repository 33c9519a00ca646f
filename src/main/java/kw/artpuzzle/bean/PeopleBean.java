/*
 * Holds a score type and a leaderboard score. resetScore adds a random pick from typeA for type 1,
 * from typeC for type 2, and nothing for any other type.
 */
package kw.artpuzzle.bean;

public class PeopleBean {
    int[] typeA = {3,4,6,7};
    int[] typeB = {9,12,15,18};
    int[] typeC = {3,4,6};
    int[] typeD = {0,3,4};
    // 分数类型
    private int type;
    //排行榜分数
    private int score;

    public void resetScore() {
        if (type == 1) {
            score += getArrayData(typeA);
        } else if (type == 2) {
            score += getArrayData(typeC);
        }

    }

    /**
     * The index is the length times a random value in [0,1), truncated, so it always stays in
     * range; e.g. length 4 and random 0.9 give index 3.
     */
    private int getArrayData(int[] type) {
        return type[((int) (type.length * Math.random()))];
    }
}
