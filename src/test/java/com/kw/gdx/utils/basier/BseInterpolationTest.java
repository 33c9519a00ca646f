package com.kw.gdx.utils.basier;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class BseInterpolationTest {

    @Test
    public void easesFromZeroToOneLikeCssCubicBezier() {
        BseInterpolation ease = new BseInterpolation(0.25f, 0.1f, 0.25f, 1f);
        assertEquals(0f, ease.apply(0f), 0f);
        assertEquals(1f, ease.apply(1f), 0f);
        // CSS "ease" at half time.
        assertEquals(0.8024f, ease.apply(0.5f), 1e-3f);
    }
}
