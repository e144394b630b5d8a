/*
 * An MPAndroidChart Y-axis renderer that draws its labels from a CustomYAxis instead of from the
 * axis's computed entries. getTransformedPositions turns each label value into a pixel y.
 * renderAxisLabels picks the text alignment and x from the axis side and label position, then
 * drawYLabels writes the formatted texts at those y values. The axis passed in must be a
 * CustomYAxis, because each of these methods casts it.
 */
package com.cytedor.qzhitou.ui.widgets.chart;

import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;

/**
 * <p>Description: MPChart自定义坐标渲染</p>
 */
public class CustomYAxisRenderer extends YAxisRenderer {

    public CustomYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float
            offset) {
        // Labels come from CustomYAxis, not the axis entries. If isDrawBottomYLabelEntryEnabled() is false the first label is
        // skipped, and if isDrawTopYLabelEntryEnabled() is false the last one is.
        int labelCount = ((CustomYAxis) mYAxis).getLabelCount();

        final int from = mYAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
        final int to = mYAxis.isDrawTopYLabelEntryEnabled() ? labelCount : (labelCount - 1);

        for (int i = from; i < to; i++) {
            float labelValue = ((CustomYAxis) mYAxis).getLabelValue(i);
            String text = mYAxis.getValueFormatter().getFormattedValue(labelValue);
            // positions holds x,y pairs, so label i's pixel y is at index i*2+1. offset moves the
            // baseline down so the text sits around that y.
            c.drawText(text, fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint);
        }
    }

    @Override
    protected float[] getTransformedPositions() {
        int labelCount = ((CustomYAxis) mYAxis).getLabelCount();
        // The inherited buffer is reused when its length already fits. For example, three labels
        // need six floats. Otherwise a new buffer is made.
        if (mGetTransformedPositionsBuffer.length != labelCount * 2) {
            mGetTransformedPositionsBuffer = new float[labelCount * 2];
        }
        float[] positions = mGetTransformedPositionsBuffer;

        for (int i = 0; i < positions.length; i += 2) {
            // only fill y values, x values are not needed for y-labels
            positions[i + 1] = ((CustomYAxis) mYAxis).getLabelValue(i / 2);
        }

        // The value pairs are converted to pixels in place. The x slots hold whatever the buffer
        // held before, and label drawing reads only the y slots.
        mTrans.pointValuesToPixel(positions);
        return positions;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled())
            return;

        float[] positions = getTransformedPositions();

        mAxisLabelPaint.setTypeface(mYAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setColor(mYAxis.getTextColor());

        float xPos = mYAxis.getXOffset();

        // The offset is the height of "A" divided by 2.5, plus the axis y offset. For example, a
        // 25px-high "A" with a y offset of 0 gives 10px.
        float offset = Utils.calcTextHeight(mAxisLabelPaint, "A") / 2.5f + mYAxis.getYOffset();

        YAxis.AxisDependency dependency = mYAxis.getAxisDependency();
        YAxis.YAxisLabelPosition labelPosition = mYAxis.getLabelPosition();

        // Left-side labels are always left-aligned. On the right, only the inside position aligns
        // right, measured back from contentRight().
        if (dependency == YAxis.AxisDependency.LEFT) {
            if (labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
            } else {
                mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
                // Inside-left labels start offsetLeft() in from the view edge, so they fall within
                // the content area.
                xPos += mViewPortHandler.offsetLeft();
            }

        } else {
            if (labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
                // Outside-right labels start at contentRight() plus the x offset.
                xPos += mViewPortHandler.contentRight();
            } else {
                mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
                xPos = mViewPortHandler.contentRight() - xPos;
            }
        }

        drawYLabels(c, xPos, positions, offset);

    }

}
