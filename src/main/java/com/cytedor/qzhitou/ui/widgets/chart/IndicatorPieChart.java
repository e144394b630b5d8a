/*
 * A LinearLayout that inflates a pie chart and a legend container and fills both from the same
 * items. Each item adds a slice and a legend row, and the dot drawable and slice colour are chosen
 * by the item's index, cycling through eight of each. Data comes either from the ipc_item_names
 * and ipc_item_values XML attributes, parsed when inflation finishes, or from setupData called in
 * code. setupData removes all legend rows before adding new ones.
 */
package com.cytedor.qzhitou.ui.widgets.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cytedor.commonlib.utils.CollectionUtils;
import com.cytedor.commonlib.utils.ResourceUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.utils.ChartUtils;
import com.github.mikephil.charting.charts.PieChart;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 带图标的饼图</p>
 */

public class IndicatorPieChart extends LinearLayout {

    private CharSequence[] itemNames;
    private CharSequence[] itemValues;
    private PieChart pieChart;
    private LinearLayout itemContainer;

    /**
     * The dot drawable at index i pairs with sliceColors[i], so both arrays need the same length
     * for a legend dot to match its slice.
     */
    private int[] indicatorDrawables = new int[]{R.drawable.shape_circle_color1_theme, R.drawable.shape_circle_color2_pink,
            R.drawable.shape_circle_color3_cyan, R.drawable.shape_circle_color4_light_cyan,
            R.drawable.shape_circle_color5_grey, R.drawable.shape_circle_color6_blue,
            R.drawable.shape_circle_color7_light_blue, R.drawable.shape_circle_color8_blue_grey};
    private int[] sliceColors = new int[]{Color.rgb(0xed, 0x31, 0x7a), Color.rgb(0xf5, 0x83, 0xaf),
            Color.rgb(0x66, 0xcc, 0xda), Color.rgb(0xcc, 0xed, 0xf2),
            Color.rgb(0xb2, 0xb2, 0xb3), Color.rgb(80, 85, 149),
            Color.rgb(114, 113, 166), Color.rgb(152, 151, 191)};

    public IndicatorPieChart(Context context) {
        this(context, null);
    }

    public IndicatorPieChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorPieChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        // Bound here too, so a chart built in code (with no onFinishInflate) can take setupData.
        bindViews();
    }

    private View createItemView(int position, PieItem item) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_indicator_pie_chart_item, itemContainer, false);
        TextView itemNameText = itemView.findViewById(R.id.tv_item_name);
        itemNameText.setText(item.getName());
        // The index wraps with %, so with eight drawables the ninth item (position 8) reuses the
        // first. The value on the next line is formatted with the percent_format_2 resource, whose
        // placeholder must accept a float.
        itemNameText.setCompoundDrawablesWithIntrinsicBounds(indicatorDrawables[position % indicatorDrawables.length], 0, 0, 0);
        ((TextView) itemView.findViewById(R.id.tv_item_value)).setText(String.format(ResourceUtils.getString(R.string.percent_format_2), item.getValue()));
        return itemView;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The layout is inflated into this view before the attributes are read.
        LayoutInflater.from(context).inflate(R.layout.view_pie_chart_with_indicator, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorPieChart);
        itemNames = typedArray.getTextArray(R.styleable.IndicatorPieChart_ipc_item_names);
        itemValues = typedArray.getTextArray(R.styleable.IndicatorPieChart_ipc_item_values);
        typedArray.recycle();
    }

    private void buildData() {
        // With no names set, nothing is built and any data shown earlier is left as it is.
        if (CollectionUtils.isArrayEmpty(itemNames)) return;
        // 数据校验
        if (itemNames.length != itemValues.length) {
            throw new IllegalArgumentException("item and value number not match!");
        }

        // 数据整理
        List<PieItem> items = new ArrayList<>(itemNames.length);
        for (int i = 0; i < itemNames.length; i++) {
            // Float.parseFloat throws NumberFormatException for text that is not a number: "12.5"
            // parses, "12.5%" does not.
            items.add(new PieItem(itemNames[i].toString(), Float.parseFloat(itemValues[i].toString())));
        }

        setupData(items);
    }

    private void bindViews() {
        pieChart = findViewById(R.id.pie_chart);
        itemContainer = findViewById(R.id.ll_item_container);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        buildData();
    }

    public void setupData(List<PieItem> items) {
        // An empty list returns early and keeps the previous legend rows and chart data.
        if (CollectionUtils.isEmpty(items)) return;

        // 清除旧数据
        itemContainer.removeAllViews();
        // 根据数据填充视图
        List<Float> data = new ArrayList<>(items.size());
        List<Integer> colors = new ArrayList<>(items.size());
        for (int i = 0; i < items.size(); i++) {
            // A null item is skipped but i still advances, so later items keep their index-based
            // colours. For example, items [A, null, C] give C the third colour and third dot.
            if (items.get(i) == null) continue;
            data.add(items.get(i).getValue());
            colors.add(sliceColors[i % sliceColors.length]);
            itemContainer.addView(createItemView(i, items.get(i)));
        }

        // data and colors are parallel lists of equal length, one pair for each non-null item.
        ChartUtils.setPieChartData(pieChart, data, colors);
    }

    public static class PieItem {
        private String name;
        private float value;

        public PieItem(String name, float value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public float getValue() {
            return value;
        }

    }
}
