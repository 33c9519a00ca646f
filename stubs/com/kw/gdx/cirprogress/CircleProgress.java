// Replacement of the maker's framework class com.kw.gdx.cirprogress.CircleProgress (a ring shown as a pie of 0..100%).
package com.kw.gdx.cirprogress;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.FloatArray;

/**
 * Draws the ring region cut to the sector from 12 o'clock, clockwise (counter-clockwise when
 * reverted), over percent of the full turn. The end cap region is drawn centred on both ends of
 * the arc, radius from the centre. The actor is the size of the ring region.
 */
public class CircleProgress extends Actor {
    private final TextureRegion ring;
    private final TextureRegion endCap;
    private final float radius;
    private float percent;
    private boolean revert;
    private final float[] quad = new float[20];
    private final FloatArray angles = new FloatArray();
    /** The directions of the region's corners from its centre, kept in step with its size. */
    private final float[] corners = new float[4];

    public CircleProgress(TextureRegion ring, TextureRegion endCap, float radius) {
        this.ring = ring;
        this.endCap = endCap;
        this.radius = radius;
        setSize(ring.getRegionWidth(), ring.getRegionHeight());
    }

    public void setPercentage(float percent) {
        this.percent = MathUtils.clamp(percent, 0, 100);
    }

    public void setRevert(boolean revert) {
        this.revert = revert;
    }

    @Override
    protected void sizeChanged() {
        float corner = MathUtils.atan2(getHeight(), getWidth()) * MathUtils.radiansToDegrees;
        corners[0] = corner;
        corners[1] = 180 - corner;
        corners[2] = 180 + corner;
        corners[3] = 360 - corner;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (percent <= 0) return;
        Color c = getColor();
        float color = Color.toFloatBits(c.r, c.g, c.b, c.a * parentAlpha);
        float sweep = 360 * percent / 100f * (revert ? 1 : -1);
        float start = 90, end = start + sweep;
        // Split at the region's corner directions so each triangle lies on one edge of the region.
        angles.clear();
        angles.add(start);
        for (float base : corners) {
            for (float k = base - 360; k <= base + 360; k += 360) {
                if (k > Math.min(start, end) && k < Math.max(start, end)) angles.add(k);
            }
        }
        angles.add(end);
        angles.sort();
        for (int i = 0; i + 1 < angles.size; i++) {
            triangle(batch, color, angles.get(i), angles.get(i + 1));
        }
        if (endCap != null) {
            float old = batch.getPackedColor();
            batch.setPackedColor(color);
            cap(batch, start);
            cap(batch, end);
            batch.setPackedColor(old);
        }
    }

    private void triangle(Batch batch, float color, float a0, float a1) {
        vertex(0, getWidth() / 2, getHeight() / 2, color);
        edgeVertex(5, a0, color);
        edgeVertex(10, a1, color);
        edgeVertex(15, a1, color);
        batch.draw(ring.getTexture(), quad, 0, 20);
    }

    /** The point where the ray from the centre at angle meets the region's border. */
    private void edgeVertex(int offset, float angle, float color) {
        float w = getWidth(), h = getHeight();
        float cos = MathUtils.cosDeg(angle), sin = MathUtils.sinDeg(angle);
        float d = Math.min(Math.abs(cos) < 1e-6f ? Float.MAX_VALUE : w / 2 / Math.abs(cos),
                Math.abs(sin) < 1e-6f ? Float.MAX_VALUE : h / 2 / Math.abs(sin));
        vertex(offset, w / 2 + cos * d, h / 2 + sin * d, color);
    }

    private void vertex(int offset, float lx, float ly, float color) {
        float w = getWidth(), h = getHeight();
        quad[offset] = getX() + getOriginX() + (lx - getOriginX()) * getScaleX();
        quad[offset + 1] = getY() + getOriginY() + (ly - getOriginY()) * getScaleY();
        quad[offset + 2] = color;
        quad[offset + 3] = ring.getU() + (ring.getU2() - ring.getU()) * lx / w;
        quad[offset + 4] = ring.getV2() + (ring.getV() - ring.getV2()) * ly / h;
    }

    private void cap(Batch batch, float angle) {
        float cw = endCap.getRegionWidth(), ch = endCap.getRegionHeight();
        float cx = getWidth() / 2 + MathUtils.cosDeg(angle) * radius;
        float cy = getHeight() / 2 + MathUtils.sinDeg(angle) * radius;
        batch.draw(endCap, getX() + cx - cw / 2, getY() + cy - ch / 2, getOriginX() - cx + cw / 2,
                getOriginY() - cy + ch / 2, cw, ch, getScaleX(), getScaleY(), 0);
    }
}
