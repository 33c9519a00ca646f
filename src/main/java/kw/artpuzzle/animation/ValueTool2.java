/*
 * Moves a value from a start to an end over the action's duration and exposes the offset and the
 * current value for callers to poll.
 */
package kw.artpuzzle.animation;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class ValueTool2 extends TemporalAction {

    private float endValue;
    private float currentValue;
    private float start;
    private float end;
    private boolean finish = false;

    //设置初始百分比
    public void setStart(float start) {
        // Also sets currentValue, so it reads the start before the first update.
        this.currentValue = start;
        this.start = currentValue;
    }

    //设置结束百分比
    public void setEnd(float end) {
        this.end = end;
    }

    @Override
    protected void update(float percent) {
        // endValue holds the offset from start: start 20, end 80 and percent 0.5 give 30, so
        // currentValue is 50.
        endValue = (end - start) * percent;
        currentValue = endValue + start;
        if (percent >= 1) finish = true;
    }

    @Override
    public boolean act(float delta) {
        return super.act(delta);
    }

    public float getEndValue() {
        return endValue;
    }

    public float getCurrentValue() {
        return currentValue;
    }

}
