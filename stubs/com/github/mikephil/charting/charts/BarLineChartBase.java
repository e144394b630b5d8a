// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which is not served here.
// Only what the project's chart code calls, subclasses or overrides, written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * A chart over an x and a (left) y axis: fits the axes to the data, maps values to the content
 * area, draws grid lines, data, highlights, axis labels and the marker, and finds the entry
 * under a touch.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    /**
     * space kept around the content area, in dp
     */
    protected float mMinOffset = 15f;

    protected YAxis mAxisLeft;

    protected YAxisRenderer mAxisRendererLeft;

    protected Transformer mLeftAxisTransformer;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();

        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);

        mLeftAxisTransformer = new Transformer(mViewPortHandler);

        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    /**
     * Only the left axis is kept, so every data set maps through its transformer.
     */
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return mLeftAxisTransformer;
    }

    private boolean hasEntries() {
        return mData != null && mData.getEntryCount() > 0;
    }

    @Override
    public void notifyDataSetChanged() {
        if (!hasEntries()) {
            invalidate();
            return;
        }
        calcMinMax();
        calculateOffsets();
        invalidate();
    }

    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
    }

    /**
     * The content area: the minimum offset all round, and on the left room for the labels when
     * they sit outside the chart. Then the axis ranges are fitted to it.
     */
    protected void calculateOffsets() {
        float offset = Utils.convertDpToPixel(mMinOffset);
        float offsetLeft = offset;

        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()
                && mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            Paint paint = new Paint();
            paint.setTextSize(mAxisLeft.getTextSize());
            paint.setTypeface(mAxisLeft.getTypeface());
            float labelWidth = Math.max(
                    Utils.calcTextWidth(paint, mAxisLeft.getValueFormatter().getFormattedValue(mAxisLeft.mAxisMinimum)),
                    Utils.calcTextWidth(paint, mAxisLeft.getValueFormatter().getFormattedValue(mAxisLeft.mAxisMaximum)));
            offsetLeft += labelWidth + mAxisLeft.getXOffset() * 2f;
        }

        mViewPortHandler.restrainViewPort(offsetLeft, offset, offset, offset);

        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!hasEntries())
            return;

        // Only the left axis grid lines and labels are drawn in this stub. MPAndroidChart also
        // draws the x axis with its line, grid and labels, and the left axis line.
        mAxisRendererLeft.renderGridLines(canvas);

        if (mRenderer != null) {
            mRenderer.drawData(canvas);

            if (valuesToHighlight())
                mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }

        mAxisRendererLeft.renderAxisLabels(canvas);

        drawMarkers(canvas);
    }

    /**
     * The highlight for a touched pixel: in each data set the entry nearest in x to the touch,
     * and of those the one nearest the touch on screen. Null when there is no data.
     */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (!hasEntries())
            return null;

        Highlight closest = null;
        float closestDistance = Float.MAX_VALUE;

        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled() || set.getEntryCount() == 0)
                continue;

            Transformer trans = getTransformer(set.getAxisDependency());
            float xVal = (float) trans.getValuesByTouchPoint(x, y).x;
            Entry e = set.getEntryForXValue(xVal, Float.NaN);
            if (e == null)
                continue;

            MPPointD pix = trans.getPixelForValues(e.getX(), e.getY());
            float distance = (float) Math.hypot(x - pix.x, y - pix.y);
            // Any distance can win in this stub. The library's highlighter drops entries farther
            // from the touch than the chart's maximum highlight distance, and then gives null.
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = new Highlight(e.getX(), e.getY(), (float) pix.x, (float) pix.y, i, set.getAxisDependency());
            }
        }
        return closest;
    }

    /**
     * A tap highlights the entry under it when highlight per tap is on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        if (mData == null)
            return false;

        // Tapping the entry that is already highlighted highlights it again in this stub, while
        // the library's touch listener clears the highlight on such a repeat tap. Drags and pinch
        // zoom are not handled here.
        if (event.getAction() == MotionEvent.ACTION_UP && isHighlightPerTapEnabled()) {
            highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()), true);
        }
        return true;
    }
}
