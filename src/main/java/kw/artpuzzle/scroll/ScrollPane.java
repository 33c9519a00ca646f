package kw.artpuzzle.scroll;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * libGDX's ScrollPane with what the game's lists ask of it: press/release/drag callbacks, the
 * touch state, the speed and fling time left, a rectangle that bounds where a drag may scroll,
 * and a speed for the smooth scroll.
 */
public class ScrollPane extends com.badlogic.gdx.scenes.scene2d.ui.ScrollPane {
    /** true from a press (or a wheel turn) on the pane until the code itself sets the scroll */
    public boolean isUser;
    private boolean wheel;
    private HandeListener handeListener;
    private boolean touchUp = true;
    private float flingTimer;
    private float speed;
    private float lastX, lastY;
    private Rectangle rectangle;
    private float scrollSpeed = 7;

    public ScrollPane(Actor widget) {
        this(widget, new ScrollPaneStyle());
    }

    public ScrollPane(Actor widget, ScrollPaneStyle style) {
        super(widget, style);
        addCaptureListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer != 0) return false;
                if (rectangle != null) setFlickScroll(rectangle.contains(x, y));
                touchUp = false;
                isUser = true;
                if (handeListener != null) handeListener.touchDown();
                return true;
            }

            @Override
            public boolean scrolled(InputEvent event, float x, float y, float amountX, float amountY) {
                wheel = true;
                return false;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (event.isTouchFocusCancel()) {
                    // A drag of the pane cancels all other touch focus; this one stays to see the release.
                    event.getStage().addTouchFocus(this, event.getListenerActor(), event.getTarget(), pointer, button);
                    return;
                }
                touchUp = true;
                if (handeListener != null) handeListener.touchUp();
            }
        });
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (handeListener != null && isPanning()) handeListener.pan();
        flingTimer = isFlinging() ? Math.max(flingTimer - delta, 0) : 0;
        speed = Math.abs(getVisualScrollX() - lastX) + Math.abs(getVisualScrollY() - lastY);
        lastX = getVisualScrollX();
        lastY = getVisualScrollY();
        wheel = false;
    }

    @Override
    public void fling(float flingTime, float velocityX, float velocityY) {
        super.fling(flingTime, velocityX, velocityY);
        flingTimer = flingTime;
    }

    @Override
    public void setScrollX(float pixels) {
        super.setScrollX(pixels);
        isUser = wheel;
    }

    @Override
    public void setScrollY(float pixels) {
        super.setScrollY(pixels);
        isUser = wheel;
    }

    @Override
    protected void visualScrollX(float pixels) {
        super.visualScrollX(faster(getVisualScrollX(), pixels, getScrollX()));
    }

    @Override
    protected void visualScrollY(float pixels) {
        super.visualScrollY(faster(getVisualScrollY(), pixels, getScrollY()));
    }

    /** libGDX moves the visual scroll at 7 times the distance left per second; this uses scrollSpeed */
    private float faster(float from, float to, float target) {
        float next = from + (to - from) * scrollSpeed / 7f;
        if (to > from) return Math.min(next, target);
        return to < from ? Math.max(next, target) : to;
    }

    @Override
    protected float getMouseWheelX() {
        return rectangle == null || rectangle.area() > 0 ? super.getMouseWheelX() : 0;
    }

    @Override
    protected float getMouseWheelY() {
        return rectangle == null || rectangle.area() > 0 ? super.getMouseWheelY() : 0;
    }

    /** A drag scrolls only when it starts inside this rectangle (pane coordinates); 0,0,0,0 = never. */
    public void setRectangle(float x, float y, float width, float height) {
        rectangle = new Rectangle(x, y, width, height);
        setFlickScroll(rectangle.area() > 0);
    }

    public void adjSetScrollSpeed(float scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }

    public void setFlingTimer(float flingTime) {
        setFlingTime(flingTime);
    }

    /** seconds of fling left, 0 when not flinging */
    public float getFlingTimer() {
        return flingTimer;
    }

    /** distance the visual scroll moved in the last frame */
    public float getSpeed() {
        return speed;
    }

    public boolean isFlickScrollTouchUp() {
        return touchUp;
    }

    public float getVisualAmountY() {
        return getVisualScrollY();
    }

    public void setHandeListener(HandeListener handeListener) {
        this.handeListener = handeListener;
    }

    public interface HandeListener {
        void touchDown();

        void touchUp();

        void pan();
    }
}
