/*
 * A leaderboard entry whose strategy raises its score from arrayDataE only while it stays close to
 * LevelConfig.userScore; toString writes the "score:J" form that readData parses.
 */
package kw.artpuzzle.phb;

import kw.artpuzzle.constant.LevelConfig;

public class TypeJPeople  extends  People{

    public TypeJPeople() {

    }
    @Override
    public void strategy() {
        // The margin is 3 normally and 6 when lastWeekEnterTour is set; for example, score 10
        // against userScore 8 gives 2 < 3, so it grows.
        if (!LevelConfig.lastWeekEnterTour) {
            if ((score - LevelConfig.userScore) < 3) {
                score +=getArrayData(arrayDataE);
            }
        } else {
            if ((score - LevelConfig.userScore) < 6) {
                score +=getArrayData(arrayDataE);
            }
        }
    }

    @Override
    public String toString(){
        return score + ":" + "J";
    }

    @Override
    protected void strategy2() {
        strategy();
    }
}
