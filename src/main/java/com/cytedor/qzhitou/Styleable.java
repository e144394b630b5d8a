package com.cytedor.qzhitou;

/**
 * Attribute arrays that RoundImageView, LoadingLayout and IndicatorPieChart read by index. They are
 * the arrays aapt generates from res/values/attrs_widgets.xml.
 */
public final class Styleable {

    public static final int[] RoundImageView = R.styleable.RoundImageView;
    public static final int[] LoadingLayout = R.styleable.LoadingLayout;
    public static final int[] IndicatorPieChart = R.styleable.IndicatorPieChart;

    private Styleable() {
    }
}
