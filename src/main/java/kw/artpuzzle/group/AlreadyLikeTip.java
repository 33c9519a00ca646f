/*
 * Shows a tip image that slides up into view, pauses, drifts further up while fading out, and then
 * parks itself off screen. The caller sets baseX first, because baseX fixes the horizontal centre
 * used by every move.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.utils.Align;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.utils.basier.BseInterpolation;

import kw.artpuzzle.group.base.BaseTip;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class AlreadyLikeTip extends BaseTip {

    public void setBaseX(float baseX) {
        this.baseX = baseX;
    }

    public float getBaseX() {
        return baseX;
    }


    private float baseX;

    public AlreadyLikeTip() {
        super(Asset.getAsset().getTexture("common/AlreadyLike.png"));
    }

    @Override
    protected void showAnimation(float startY) {
        clearActions();
        setPosition(baseX, startY - 150, Align.center);
        getColor().a = 0;
        // The two branches run side by side. Movement: 0.5s to rise 150 units to startY, a 0.5s
        // hold, then 0.5s to rise 150 more, for 1.5s in all. Alpha: fade in, hold, and fade out,
        // ending at 1.45s. At 1.5s the tip jumps to (-1000,-1000), and at 1.6s it clears
        // alreadyShow.
        addAction(parallel(
                sequence(
                        moveToAligned(baseX, startY, Align.center, 0.5f, new BseInterpolation(0, 0, 0.75f, 1f)),
                        delay(0.5f),
                        moveToAligned(baseX, startY + 150, Align.center, 0.5f, new BseInterpolation(0.25f, 0f, 1f, 1f))
                ),
                sequence(
                        fadeIn(0.3f),
                        delay(0.85f),
                        fadeOut(0.3f),
                        delay(0.05f),
                        moveToAligned(-1000, -1000, Align.topRight, 0),
                        delay(0.1f),
                        run(() -> alreadyShow = false)
                )
        ));
    }
}
