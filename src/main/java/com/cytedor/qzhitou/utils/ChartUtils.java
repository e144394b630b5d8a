/*
 * Configures MPAndroidChart views for the return-trend line chart and the fund-type pie chart.
 * initLineChart sets up the axes once. setupLineData then fills the chart with two lines: the
 * portfolio's in a color chosen from the product type, and the benchmark's in gray. It also hooks
 * the date labels to the X values. Values are expected in basis points, and the Y labels divide by
 * 100. Both setters wrap their input into new data objects and call invalidate, so the chart
 * redraws right away.
 */
package com.cytedor.qzhitou.utils;

import android.graphics.Color;

import com.cytedor.qzhitou.ui.module.home.model.PortfolioType;
import com.cytedor.qzhitou.ui.widgets.chart.MyLineChar;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <p>Description: 图表设置（收益走势折线图、基金类型饼图）</p>
 */
public class ChartUtils {

    /**
     * The benchmark line keeps this gray for every product; only the portfolio line's color
     * varies.
     */
    private static final int COLOR_BENCHMARK = Color.rgb(0xb2, 0xb2, 0xb3);
    private static final int COLOR_GRID = Color.rgb(0xee, 0xee, 0xee);
    private static final int COLOR_AXIS_TEXT = Color.rgb(0x99, 0x99, 0x99);

    /**
     * 折线图基础设置：不画X轴，Y轴标签在图内左侧，数值为基点，显示为百分比（1234 显示为 12.34%）
     */
    public static void initLineChart(MyLineChar chart) {
        // Only the axis line and labels are switched off. setupLineData still installs a formatter
        // on this axis, so X values can be turned into date strings.
        chart.getXAxis().setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setTextColor(COLOR_AXIS_TEXT);
        leftAxis.setGridColor(COLOR_GRID);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The default locale decides the decimal separator; a value of -56 basis points is
                // shown as -0.56%.
                return String.format(Locale.getDefault(), "%.2f%%", value / 100f);
            }
        });
    }

    /**
     * 设置走势数据：第一条为组合收益，第二条为业绩基准；X值为日期下标，标记显示对应日期
     */
    public static void setupLineData(MyLineChar chart, List<Entry> portfolio, List<Entry> benchmark,
                                     final List<String> labels, int productId) {
        LineDataSet portfolioSet = createLineDataSet(portfolio, "portfolio", getPortfolioColor(productId));
        LineDataSet benchmarkSet = createLineDataSet(benchmark, "benchmark", COLOR_BENCHMARK);

        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // X values are date indices, so the float is rounded to the nearest one: 2.6 reads
                // label 3. An index below 0, or at labels.size() or beyond, yields an empty label
                // instead of an exception. labels is read at format time, so later changes to that
                // list show up in the labels.
                int index = Math.round(value);
                return index >= 0 && index < labels.size() ? labels.get(index) : "";
            }
        });
        // Portfolio is data set 0 and benchmark is data set 1; code that looks up sets by index
        // relies on this order.
        chart.setData(new LineData(portfolioSet, benchmarkSet));
        chart.invalidate();
    }

    /**
     * 饼图数据：每个值一块，颜色按顺序对应
     */
    public static void setPieChartData(PieChart pieChart, List<Float> values, List<Integer> colors) {
        List<PieEntry> entries = new ArrayList<>(values.size());
        // Each entry has no label, so slices are told apart only by their position and matching
        // color.
        for (Float value : values) {
            entries.add(new PieEntry(value));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        // The color at index i belongs to the value at index i, so callers must build both lists
        // in the same order.
        dataSet.setColors(colors);

        pieChart.setData(new PieData(dataSet));
        pieChart.invalidate();
    }

    private static LineDataSet createLineDataSet(List<Entry> entries, String label, int color) {
        // The entries are copied into a new list, so later changes to the caller's list do not
        // reach the chart.
        LineDataSet dataSet = new LineDataSet(new ArrayList<>(entries), label);
        dataSet.setColor(color);
        dataSet.setLineWidth(1.5f);
        // Circles are off, so the circle color and radius below take effect only if circles are
        // turned on later.
        dataSet.setDrawCircles(false);
        dataSet.setCircleColor(color);
        dataSet.setCircleRadius(3f);
        dataSet.setHighLightColor(color);
        dataSet.setHighlightLineWidth(1f);
        return dataSet;
    }

    /**
     * 组合收益线的颜色随产品类型
     */
    private static int getPortfolioColor(int productId) {
        // BOND and CASH get their own colors; every other type returned by getPortfolioType falls
        // to the default color.
        switch (PortfolioType.getPortfolioType(productId)) {
            case BOND:
                return Color.rgb(0x66, 0xcc, 0xda);
            case CASH:
                return Color.rgb(80, 85, 149);
            default:
                return Color.rgb(0xed, 0x31, 0x7a);
        }
    }
}
