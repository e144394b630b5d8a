// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which is not served here.
// Only what the project's chart code calls, subclasses or overrides, written from its callers.
package com.github.mikephil.charting.utils;

/**
 * Maps chart values to pixels in the view port's content rectangle and back: the x range runs
 * from the content's left to its right, the y range from its bottom up to its top.
 */
public class Transformer {

    protected ViewPortHandler mViewPortHandler;

    private float mXChartMin = 0f;
    private float mDeltaX = 1f;
    private float mYChartMin = 0f;
    private float mDeltaY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    /**
     * Sets the value ranges that fill the content rectangle.
     */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXChartMin = xChartMin;
        // A zero range becomes 1 here; MPAndroidChart sets that axis's scale to zero instead.
        mDeltaX = deltaX == 0f ? 1f : deltaX;
        mYChartMin = yChartMin;
        mDeltaY = deltaY == 0f ? 1f : deltaY;
    }

    private float xToPixel(float x) {
        // Zoom and pan are ignored here, unlike MPAndroidChart's touch matrix.
        return mViewPortHandler.contentLeft() + (x - mXChartMin) / mDeltaX * mViewPortHandler.contentWidth();
    }

    private float yToPixel(float y) {
        return mViewPortHandler.contentBottom() - (y - mYChartMin) / mDeltaY * mViewPortHandler.contentHeight();
    }

    /**
     * Turns x,y value pairs into pixels in place.
     */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = xToPixel(pts[i]);
            pts[i + 1] = yToPixel(pts[i + 1]);
        }
    }

    public MPPointD getPixelForValues(float x, float y) {
        return new MPPointD(xToPixel(x), yToPixel(y));
    }

    /**
     * The values at a touched pixel.
     */
    public MPPointD getValuesByTouchPoint(float x, float y) {
        double xVal = mXChartMin + (x - mViewPortHandler.contentLeft()) / mViewPortHandler.contentWidth() * mDeltaX;
        double yVal = mYChartMin + (mViewPortHandler.contentBottom() - y) / mViewPortHandler.contentHeight() * mDeltaY;
        return new MPPointD(xVal, yVal);
    }
}
