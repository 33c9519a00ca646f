/*
 * Moves a CircleProgress from a start value to an end value over the action's duration, then runs
 * an optional callback once it finishes.
 */
package kw.artpuzzle.animation;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.kw.gdx.cirprogress.CircleProgress;

public class CirPro extends TemporalAction {

    private float value;
    private float start;
    private float end;
    private Runnable runnable;

    private CircleProgress progress;

    public CirPro(CircleProgress p, float start, float end, Runnable onEnd) {
        this.start = start;
        runnable = onEnd;
        this.end = end;
        progress = p;
    }

    @Override
    protected void begin() {
        this.value = start;
    }

    @Override
    protected void end() {
        // The callback runs after the base end(), so only on completion.
        super.end();
        if (runnable != null) runnable.run();
    }

    @Override
    protected void update(float percent) {
        // With start 0, end 100 and percent 0.25, value is 25; TemporalAction applies
        // interpolation to percent first.
        value = start + (end - start) * percent;
        if (progress != null)
            progress.setPercentage(value);
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getStart() {
        return start;
    }

    /**
     * Takes an int, so fractional starts are set only through the constructor.
     */
    public void setStart(int start) {
        this.start = start;
    }

    public float getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }


}
