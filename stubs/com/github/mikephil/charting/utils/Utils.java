// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which is not served here.
// Only what the project's chart code calls, subclasses or overrides, written from its callers.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Measuring helpers.
 */
public abstract class Utils {

    private static DisplayMetrics mMetrics;

    public static void init(Context context) {
        // Only the display metrics are kept here; MPAndroidChart's init also reads fling
        // velocities from ViewConfiguration.
        mMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * dp to pixels; before init the value is returned unchanged.
     */
    public static float convertDpToPixel(float dp) {
        if (mMetrics == null) {
            return dp;
        }
        return dp * mMetrics.density;
    }

    public static int calcTextWidth(Paint paint, String demoText) {
        return (int) paint.measureText(demoText);
    }

    public static int calcTextHeight(Paint paint, String demoText) {
        Rect r = new Rect();
        paint.getTextBounds(demoText, 0, demoText.length(), r);
        return r.height();
    }
}
