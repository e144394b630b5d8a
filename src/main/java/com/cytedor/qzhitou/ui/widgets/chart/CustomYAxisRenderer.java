package com.cytedor.qzhitou.ui.widgets.chart;

import a.c.a.a.g.t;
import a.c.a.a.h.g;
import a.c.a.a.h.i;
import a.c.a.a.h.j;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;

/**
 * <p>Description: MPChart自定义坐标渲染</p>
 */
public class CustomYAxisRenderer extends t {

    public CustomYAxisRenderer(j viewPortHandler, YAxis yAxis, g trans) {
        super(viewPortHandler, yAxis, trans);
    }

    @Override
    protected void d(Canvas c, float fixedPosition, float[] positions, float
            offset) {
        // Labels come from CustomYAxis, not the axis entries. If h.Z() is false the first label is
        // skipped, and if h.a0() is false the last one is.
        int labelCount = ((CustomYAxis) h).getLabelCount();

        final int from = h.Z() ? 0 : 1;
        final int to = h.a0() ? labelCount : (labelCount - 1);

        for (int i = from; i < to; i++) {
            float labelValue = ((CustomYAxis) h).getLabelValue(i);
            String text = h.w().f(labelValue);
            // Label i reads its y from positions[i * 2 + 1].
            c.drawText(text, fixedPosition, positions[i * 2 + 1] + offset, e_2);
        }
    }

    @Override
    protected float[] g() {
        int labelCount = ((CustomYAxis) h).getLabelCount();
        // There are two floats per label and only the odd slots are filled, e.g. 3 labels use 6
        // floats. The array is reallocated only when that size changes.
        if (l.length != labelCount * 2) {
            l = new float[labelCount * 2];
        }
        float[] positions = l;

        for (int i = 0; i < positions.length; i += 2) {
            // only fill y values, x values are not needed for y-labels
            positions[i + 1] = ((CustomYAxis) h).getLabelValue(i / 2);
        }

        c.k(positions);
        return positions;
    }

    @Override
    public void i(Canvas c) {
        if (!h.f() || !h.B())
            return;

        float[] positions = g();

        e_2.setTypeface(h.c());
        e_2.setTextSize(h.b());
        e_2.setColor(h.a());

        float xPos = h.d();

        float offset = i.a(e_2, "A") / 2.5f + h.e();

        YAxis.AxisDependency dependency = h.P();
        YAxis.YAxisLabelPosition labelPosition = h.Q();

        // Left-side labels are always left-aligned. On the right, only the inside position aligns
        // right, measured back from a_5.i().
        if (dependency == YAxis.AxisDependency.LEFT) {
            if (labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                e_2.setTextAlign(Paint.Align.LEFT);
            } else {
                e_2.setTextAlign(Paint.Align.LEFT);
                xPos += a_5.G();
            }

        } else {
            if (labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                e_2.setTextAlign(Paint.Align.LEFT);
                xPos += a_5.i();
            } else {
                e_2.setTextAlign(Paint.Align.RIGHT);
                xPos = a_5.i() - xPos;
            }
        }

        d(c, xPos, positions, offset);

    }

}
