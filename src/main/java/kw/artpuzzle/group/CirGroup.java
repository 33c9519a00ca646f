/*
 * Reveal animation actor. act() waits out the delay, then raises progress from 0 to 1 at speed per
 * second. draw() paints the region as a fan of 48 textured slices whose radius follows progress.
 * Vertices are clamped to the region's rectangle, so the circle is cut to the image; at progress 1
 * the radius is half the diagonal, which reaches the corners.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Shows the region through a circle that grows from its centre after the delay until it covers
 * the region, then runs the end runnable once.
 */
public class CirGroup extends Actor {
    private static final int SEGMENTS = 48;
    private TextureRegion region;
    private float delay;
    /**
     * At speed 2 the reveal takes 0.5 s after the delay ends.
     */
    protected float speed = 2;
    private float progress;
    private Runnable endRunnable;
    /**
     * Room for one quad: four vertices of five floats each (x, y, packed colour, u, v), reused for
     * every slice.
     */
    private final float[] vertices = new float[20];

    public CirGroup(TextureRegion region) {
        this.region = region;
        setSize(region.getRegionWidth(), region.getRegionHeight());
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    public void setEndRunnable(Runnable endRunnable) {
        this.endRunnable = endRunnable;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The frame that uses up the delay does not advance progress, even if delta overshoots it.
        if (delay > 0) {
            delay -= delta;
            return;
        }
        // Returning once progress is full stops endRunnable from running a second time.
        if (progress >= 1) return;
        progress = Math.min(1, progress + delta * speed);
        if (progress >= 1 && endRunnable != null) {
            endRunnable.run();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (progress <= 0) return;
        Color color = getColor();
        float packed = Color.toFloatBits(color.r, color.g, color.b, color.a * parentAlpha);
        float w = getWidth(), h = getHeight();
        // For example, a 300 by 400 region has a diagonal of 500, so at progress 0.5 the radius is
        // 125.
        float radius = progress * (float) Math.sqrt(w * w + h * h) / 2;
        // One quad per slice of the circle: centre, two rim points, centre again.
        for (int i = 0; i < SEGMENTS; i++) {
            float a1 = MathUtils.PI2 * i / SEGMENTS, a2 = MathUtils.PI2 * (i + 1) / SEGMENTS;
            vertex(0, w / 2, h / 2, packed);
            vertex(1, w / 2 + radius * MathUtils.cos(a1), h / 2 + radius * MathUtils.sin(a1), packed);
            vertex(2, w / 2 + radius * MathUtils.cos(a2), h / 2 + radius * MathUtils.sin(a2), packed);
            // The fourth vertex repeats the centre, which turns the quad into a triangle.
            vertex(3, w / 2, h / 2, packed);
            batch.draw(region.getTexture(), vertices, 0, 20);
        }
    }

    /** A point in local coordinates, kept inside the region, placed on the stage with scale. */
    private void vertex(int index, float x, float y, float color) {
        x = MathUtils.clamp(x, 0, getWidth());
        y = MathUtils.clamp(y, 0, getHeight());
        int i = index * 5;
        // Scale is applied around the origin; rotation is not applied.
        vertices[i] = getX() + getOriginX() + (x - getOriginX()) * getScaleX();
        vertices[i + 1] = getY() + getOriginY() + (y - getOriginY()) * getScaleY();
        vertices[i + 2] = color;
        vertices[i + 3] = region.getU() + x / getWidth() * (region.getU2() - region.getU());
        // v runs from V2 at local y 0 up to V at the top, since texture v grows downward while
        // local y grows upward.
        vertices[i + 4] = region.getV2() + y / getHeight() * (region.getV() - region.getV2());
    }
}
