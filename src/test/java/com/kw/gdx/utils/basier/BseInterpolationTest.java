package com.kw.gdx.utils.basier;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BseInterpolationTest {

    @Test
    public void easesFromZeroToOneLikeCssCubicBezier() {
        BseInterpolation ease = new BseInterpolation(0.25f, 0.1f, 0.25f, 1f);
        assertEquals(0f, ease.apply(0f), 0f);
        assertEquals(1f, ease.apply(1f), 0f);
        // CSS "ease" at half time.
        assertEquals(0.8024f, ease.apply(0.5f), 1e-3f);
        // Control points on the diagonal give linear timing.
        assertEquals(0.3f, new BseInterpolation(0.3f, 0.3f, 0.7f, 0.7f).apply(0.3f), 1e-4f);
    }

    @Test
    public void neverGoesBackwards() {
        for (BseInterpolation curve : new BseInterpolation[]{new BseInterpolation(0, 0, 0.75f, 1),
                new BseInterpolation(0.684f, 0, 1, 1), new BseInterpolation(0.6f, 0.18f, 0.38f, 0.92f)}) {
            float last = 0;
            for (int i = 1; i <= 100; i++) {
                float y = curve.apply(i / 100f);
                assertTrue(y >= last);
                last = y;
            }
            assertEquals(1f, last, 0f);
        }
    }
}
