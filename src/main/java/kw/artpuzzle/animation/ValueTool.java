/*
 * Drives a ScrollPane from a ValueTool2 tween: each update writes the tween's current value to the
 * pane's Y or X scroll, optionally forces the visual scroll to match, and the runnable fires when
 * the action ends.
 */
package kw.artpuzzle.animation;

import kw.artpuzzle.scroll.ScrollPane;

/**
 * Scrolls a pane from start to end over the action's duration; vertical when v is set.
 */
public class ValueTool extends ValueTool2 {

    private ScrollPane pane;
    private boolean v;
    private boolean liji;
    private Runnable runnable;

    public ValueTool(ScrollPane pane) {
        this.pane = pane;
    }

    public void setV(boolean v) {
        this.v = v;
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
        super.update(percent);
        if (v) {
            pane.setScrollY(getCurrentValue());
        } else {
            pane.setScrollX(getCurrentValue());
        }
        if (liji) pane.updateVisualScroll();
    }

    @Override
    protected void end() {
        // Only the runnable runs at the end, and a null runnable means nothing happens.
        if (runnable != null) runnable.run();
    }
}
