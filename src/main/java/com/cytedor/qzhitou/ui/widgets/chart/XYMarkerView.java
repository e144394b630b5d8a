/*
 * A chart marker that shows the highlighted entry's x, formatted by the supplied ValueFormatter.
 * Whenever its content is refreshed it also reports the entry's x and y to an optional listener.
 * getOffset puts the marker centred over the draw point and wholly above it.
 */
package com.cytedor.qzhitou.ui.widgets.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

import android.content.Context;
import android.widget.TextView;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.utils.FontHelper;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

/**
 * Custom implementation of the MarkerView.
 */
public class XYMarkerView extends MarkerView {

    private TextView contentView;
    private ValueFormatter formatter;
    private DecimalFormat decimalFormat;
    OnValueSelectedListener listener;

    public XYMarkerView(Context context, ValueFormatter formatter) {
        super(context, R.layout.custom_marker_view);
        this.formatter = formatter;
        // find your layout components
        contentView = findViewById(R.id.tv_marker_content);
        contentView.setTypeface(FontHelper.getMediumFont(context));
        decimalFormat = new DecimalFormat("###.0");
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The text comes from formatter for e.getX(). The listener gets e.getX() as curr and e.getY() as
        // money before super.refreshContent runs.
        contentView.setText(formatter.getFormattedValue(e.getX()));
        if (listener != null)
            listener.onValueSelected(e.getX(), e.getY());
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // The width is halved with integer division. For example, a marker 120 wide and 40 high,
        // drawn at x 300, gets its left edge at 240 and its bottom on the draw y.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    public void setListener(OnValueSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnValueSelectedListener {
        void onValueSelected(float curr, float money);
    }

}
