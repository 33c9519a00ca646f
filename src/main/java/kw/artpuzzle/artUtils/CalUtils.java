/*
 * Computes layout figures for the level list: items per row and their shared scale, each item's
 * horizontal alignment, and a width ratio.
 */
package kw.artpuzzle.artUtils;

import com.badlogic.gdx.utils.Align;
import com.kw.gdx.constant.Constant;

import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.constant.LevelConfig;

public class CalUtils {


    //计算游戏列表一排的图集个数
    public static int gameRowNum() {
        if (GameStaticInstance.gameListener.isPad()) {
            // On a pad, counts the 242.2-wide slots that fit after a 28 margin: width 720 gives
            // 692 / 242.2, truncated to 2.
            int i = (int) ((Constant.GAMEWIDTH - 28.0F) / 242.2F);
            // The row's width is shared among i items of nominal width 346: 692 / 2 / 346 is about
            // 1.0.
            LevelConfig.levelItemScale = (Constant.GAMEWIDTH - 28.0F) / i / 346.0F;
            if (LevelConfig.levelItemScale > 1) {
                System.err.println("cal error");
                LevelConfig.levelItemScale = 1;
            }
            return i;
        } else {
            LevelConfig.levelItemScale = 1;
            return 2;
        }
    }

    /**
     * Maps a 1-based index to its column: the left half aligns left and the right half right; in
     * an odd row the middle column centers, so row 3, index 2 is center.
     */
    public static int align(int row, int realIndex) {
        int fill = LevelConfig.model == 0 ? Align.center : Align.center;
        if (row % 2 == 0) {
            if ((realIndex - 1) % row >= (row / 2)) {
                fill = Align.right;
            } else {
                fill = Align.left;
            }
        } else {
            if ((realIndex - 1) % row >= (row / 2)) {
                if ((realIndex - 1) % row == (row / 2)) {
                    fill = Align.center;
                } else {
                    fill = Align.right;
                }
            } else {
                fill = Align.left;
            }
        }
        return fill;
    }

    public static float calItemWidth() {
        float originalWidth = 720;
        float originalImgWidth = 655;
        // The 655 factors cancel, leaving GAMEWIDTH / 720.
        return Constant.GAMEWIDTH * originalImgWidth / originalWidth / originalImgWidth;

    }

}
