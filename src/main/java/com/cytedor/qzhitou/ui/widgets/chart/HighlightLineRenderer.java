/*
 * Draws the chart's highlights. For each Highlight it finds the matching entry in every
 * highlight-enabled line data set. It draws one vertical line at the first match and a two-layer
 * dot at every match. The entry's y is scaled by the animator's Y phase, so the dots follow a line
 * that is still animating.
 */
package com.cytedor.qzhitou.ui.widgets.chart;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * <p>
 * Description: 选中线渲染器
 * </p>
 */
public class HighlightLineRenderer extends LineChartRenderer {

    public HighlightLineRenderer(LineDataProvider chart, ChartAnimator animator,
                                 ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();

        for (Highlight high : indices) {
            // 每个选中点只绘制一次竖线，再在各数据集上绘制圆点
            boolean first = true;
            for (ILineDataSet set : lineData.getDataSets()) {

                // Null sets and sets for which isHighlightEnabled() is false are skipped and do not use up the
                // single vertical line.
                if (set == null || !set.isHighlightEnabled()) {
                    continue;
                }

                // Finds the entry closest to the highlight's x, using its y to choose among close
                // candidates. A null result skips the set.
                Entry e = set.getEntryForXValue(high.getX(), high.getY());

                if (e == null) {
                    continue;
                }

                MPPointD pix = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e
                        .getY() * mAnimator.getPhaseY());

                if (first) {
                    mHighlightPaint.setStyle(Paint.Style.FILL);
                    mHighlightPaint.setColor(set.getHighLightColor());
                    mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
                    mHighlightPaint.setTextSize(set.getValueTextSize());
                    // setDraw writes the first matched set's pixel point onto the Highlight,
                    // replacing the touch point that ChartTouchListener stored there. The line
                    // then runs from the content bottom up to y 0, the top of the canvas, not the
                    // top of the content.
                    high.setDraw((float) pix.x, (float) pix.y);

                    // draw the lines
                    c.drawLine((float) pix.x, mViewPortHandler.getContentRect()
                                    .bottom,
                            (float) pix.x,
                            0, mHighlightPaint);
                    first = false;
                }

                // 绘制选中圆点
                mHighlightPaint.setColor(set.getCircleColor(0));

                // The outer circle has twice the getCircleRadius() radius. The inner getCircleRadius() circle is drawn next,
                // so it lies on top.
                c.drawCircle((float) pix.x, (float) pix.y, set
                        .getCircleRadius() * 2, mHighlightPaint);

                // Both dot colours come from the set, not the entry: the outer ring uses
                // getCircleColor(0) for any highlighted entry, and the inner circle uses the hole
                // colour.
                mHighlightPaint.setColor(set.getCircleHoleColor());

                c.drawCircle((float) pix.x, (float) pix.y, set
                        .getCircleRadius(), mHighlightPaint);
            }
        }
    }

}
