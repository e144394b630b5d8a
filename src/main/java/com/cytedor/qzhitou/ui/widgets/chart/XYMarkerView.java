package com.cytedor.qzhitou.ui.widgets.chart;

import a.c.a.a.c.e;

import android.content.Context;
import android.widget.TextView;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.utils.FontHelper;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

/**
 * Custom implementation of the MarkerView.
 */
public class XYMarkerView extends MarkerView {

    private TextView contentView;
    private e formatter;
    private DecimalFormat decimalFormat;
    OnValueSelectedListener listener;

    public XYMarkerView(Context context, e formatter) {
        super(context, R.layout.custom_marker_view);
        this.formatter = formatter;
        // find your layout components
        contentView = (TextView) findViewById(R.id.tv_marker_content);
        contentView.setTypeface(FontHelper.getMediumFont(context));
        decimalFormat = new DecimalFormat("###.0");
    }

    @Override
    public void a(Entry e, a.c.a.a.d.d_2 highlight) {
        // The text comes from formatter for e.f(). The listener gets e.f() as curr and e.c() as
        // money before super.a runs.
        contentView.setText(formatter.f(e.f()));
        if (listener != null)
            listener.onValueSelected(e.f(), e.c());
        super.a(e, highlight);
    }

    @Override
    public a.c.a.a.h.e getOffset() {
        // Integer halving: a 101 by 40 view gives an offset of (-50, -40), centring it
        // horizontally above the point.
        return new a.c.a.a.h.e(-(getWidth() / 2), -getHeight());
    }

    public void setListener(OnValueSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnValueSelectedListener {
        void onValueSelected(float curr, float money);
    }

}
