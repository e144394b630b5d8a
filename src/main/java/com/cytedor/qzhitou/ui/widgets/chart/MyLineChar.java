package com.cytedor.qzhitou.ui.widgets.chart;

import a.c.a.a.e.a.g;
import a.c.a.a.e.b.e;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.j;

/**
 * 自定义选中线与Y轴渲染的折线图
 */
public class MyLineChar extends BarLineChartBase<j> implements g {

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
    public j getLineData() {
        return b_4;
    }

    /**
     * 在选中位置的顶部绘制 marker
     */
    @Override
    protected void k(Canvas c) {
        // Nothing is drawn unless D is set and both s() and z() return true.
        if (D == null || !s() || !z())
            return;

        for (int i = 0; i < A.length; i++) {
            a.c.a.a.d.d_2 highlight = A[i];

            e set = ((j) b_4).f(highlight.d());

            Entry e = b_4.j(A[i]);

            int entryIndex = set.D(e);
            // Entries whose index is past y0() scaled by u.b() are skipped and get no marker.
            if (e == null || entryIndex > set.y0() * u.b()) continue;

            float[] pos = n(highlight);

            // D.b receives y 0, so only x follows the highlight.
            if (t.x(pos[0], pos[1])) {
                D.a(e, highlight);
                D.b(c, pos[0], 0);
            }
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        if (r != null && r instanceof a.c.a.a.g.j) {
            ((a.c.a.a.g.j) r).w();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void q() {
        super.q();
        // super.q() runs first so these assignments replace what it set. a0 must be assigned
        // before c0, which casts it to CustomYAxis.
        r = new HighlightLineRenderer(this, u, t);
        // 自定义Y轴及其渲染
        a0 = new CustomYAxis();
        c0 = new CustomYAxisRenderer(t, (CustomYAxis) a0, e0);
    }

    @Override
    public boolean performClick() {
        boolean retValue = super.performClick();
        return retValue;
    }

}
