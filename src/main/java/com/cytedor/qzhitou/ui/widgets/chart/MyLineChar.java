package com.cytedor.qzhitou.ui.widgets.chart;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.LineChartRenderer;

/**
 * 自定义选中线与Y轴渲染的折线图
 */
public class MyLineChar extends BarLineChartBase<LineData> implements LineDataProvider {

    public MyLineChar(Context context) {
        super(context);
    }

    public MyLineChar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLineChar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    /**
     * 在选中位置的顶部绘制 marker
     */
    @Override
    protected void drawMarkers(Canvas c) {
        // Nothing is drawn unless mMarker is set and both isDrawMarkersEnabled() and valuesToHighlight() return true.
        if (mMarker == null || !isDrawMarkersEnabled() || !valuesToHighlight())
            return;

        for (int i = 0; i < mIndicesToHighlight.length; i++) {
            Highlight highlight = mIndicesToHighlight[i];

            IDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());

            Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);

            int entryIndex = set.getEntryIndex(e);
            // Entries whose index is past getEntryCount() scaled by getPhaseX() are skipped and get no marker.
            if (e == null || entryIndex > set.getEntryCount() * mAnimator.getPhaseX()) continue;

            float[] pos = getMarkerPosition(highlight);

            // draw receives y 0, so only x follows the highlight.
            if (mViewPortHandler.isInBounds(pos[0], pos[1])) {
                mMarker.refreshContent(e, highlight);
                mMarker.draw(c, pos[0], 0);
            }
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        if (mRenderer != null && mRenderer instanceof LineChartRenderer) {
            ((LineChartRenderer) mRenderer).releaseBitmap();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void init() {
        super.init();
        // super.init() runs first so these assignments replace what it set. mAxisLeft must be assigned
        // before mAxisRendererLeft, which casts it to CustomYAxis.
        mRenderer = new HighlightLineRenderer(this, mAnimator, mViewPortHandler);
        // 自定义Y轴及其渲染
        mAxisLeft = new CustomYAxis();
        mAxisRendererLeft = new CustomYAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

}
