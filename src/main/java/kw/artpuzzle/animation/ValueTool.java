package kw.artpuzzle.animation;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import kw.artpuzzle.scroll.ScrollPane;

/**
 * Scrolls a pane from start to end over the action's duration; vertical when v is set.
 */
public class ValueTool extends TemporalAction {

    private ScrollPane pane;
    private boolean v;
    private float start;
    private float end;
    private boolean liji;
    private Runnable runnable;

    public ValueTool(ScrollPane pane) {
        this.pane = pane;
    }

    public void setV(boolean v) {
        this.v = v;
    }

    public void setStart(float start) {
        this.start = start;
    }

    public void setEnd(float end) {
        this.end = end;
    }

    //立即显示，不经过平滑滚动
    public void setLiji(boolean liji) {
        this.liji = liji;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    protected void update(float percent) {
        float value = start + (end - start) * percent;
        if (v) {
            pane.setScrollY(value);
        } else {
            pane.setScrollX(value);
        }
        if (liji) pane.updateVisualScroll();
    }

    @Override
    protected void end() {
        if (runnable != null) runnable.run();
    }
}
