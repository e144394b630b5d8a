package com.cytedor.qzhitou.ui.widgets.chart;

import a.c.a.a.e.a.g;
import a.c.a.a.e.b.f;
import a.c.a.a.g.j;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.h;

import java.util.List;

/**
 * <p>
 * Description: 选中线渲染器
 * </p>
 */
public class HighlightLineRenderer extends j {

    public HighlightLineRenderer(g chart, a.c.a.a.a.a_2 animator,
                                 a.c.a.a.h.j viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void d(Canvas c, a.c.a.a.d.d_2[] indices) {
        h lineData = i_3.getLineData();

        for (a.c.a.a.d.d_2 high : indices) {
            // 每个选中点只绘制一次竖线，再在各数据集上绘制圆点
            int first = 1;
            for (f set : (List<f>) lineData.h()) {

                // Null sets and sets for which D0() is false are skipped and do not use up the
                // single vertical line.
                if (set == null || !set.D0()) {
                    continue;
                }

                Entry e = set.L(high.h(), high.j());

                if (e == null) {
                    continue;
                }

                a.c.a.a.h.d_2 pix = i_3.a(set.t0()).e(e.f(), e
                        .c() * b.c());

                if (first != 0) {
                    // FILL set here stays on the paint for every circle drawn below.
                    d.setStyle(Paint.Style.FILL);
                    d.setColor(set.n0());
                    d.setStrokeWidth(set.e0());
                    d.setTextSize(set.u0());
                    // The highlight is moved to the pixel position of the first matching entry.
                    high.m((float) pix.d, (float) pix.e);

                    // draw the lines
                    c.drawLine((float) pix.d, a_5.o()
                                    .bottom,
                            (float) pix.d,
                            0, d);
                    first = 0;
                }

                // 绘制选中圆点
                d.setColor(set.q0(0));

                // The outer circle has twice the J0() radius. The inner J0() circle is drawn next,
                // so it lies on top.
                c.drawCircle((float) pix.d, (float) pix.e, set
                        .J0() * 2, d);

                d.setColor(set.B0());

                c.drawCircle((float) pix.d, (float) pix.e, set
                        .J0(), d);
            }
        }
    }

}
