// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which is not served here.
// Only what the project's chart code calls, subclasses or overrides, written from its callers.
package com.github.mikephil.charting.animation;

/**
 * Animation phases of a chart. No animation is run here, so both phases stay at 1 (all drawn).
 */
public class ChartAnimator {

    protected float mPhaseY = 1f;

    protected float mPhaseX = 1f;

    public float getPhaseY() {
        return mPhaseY;
    }

    public float getPhaseX() {
        return mPhaseX;
    }
}
