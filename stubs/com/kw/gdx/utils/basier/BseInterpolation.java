// Replacement of the maker's framework class com.kw.gdx.utils.basier.BseInterpolation (cubic Bezier easing).
package com.kw.gdx.utils.basier;

import com.badlogic.gdx.math.Interpolation;

/**
 * Easing along the cubic Bezier curve from (0,0) to (1,1) with control points (x1,y1) and (x2,y2),
 * as CSS cubic-bezier(x1, y1, x2, y2): apply(a) finds t with x(t) = a and returns y(t).
 */
public class BseInterpolation extends Interpolation {
    private final float x1, y1, x2, y2;

    public BseInterpolation(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public float apply(float a) {
        if (a <= 0) return 0;
        if (a >= 1) return 1;
        // x(t) rises from 0 to 1 for control x values in [0,1], so bisection finds t.
        float lo = 0, hi = 1;
        for (int i = 0; i < 30; i++) {
            float t = (lo + hi) / 2;
            if (bezier(t, x1, x2) < a) lo = t;
            else hi = t;
        }
        return bezier((lo + hi) / 2, y1, y2);
    }

    private static float bezier(float t, float p1, float p2) {
        float u = 1 - t;
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }
}
