/*
 * Mutable holder for a float speed and a touch-down flag, with plain getters and setters.
 */
package kw.artpuzzle.bean;

public class SignBean {

    private float speed;
    private boolean touchDown;

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean isTouchDown() {
        return touchDown;
    }

    public void setTouchDown(boolean touchDown) {
        this.touchDown = touchDown;
    }
}
