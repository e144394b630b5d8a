package com.cytedor.qzhitou;

/**
 * Attribute arrays that RoundImageView, LoadingLayout and IndicatorPieChart read by index. They are
 * the arrays aapt generates from res/values/attrs_widgets.xml; the constants name each index.
 */
public final class Styleable {

    public static final int[] RoundImageView = R.styleable.RoundImageView;
    public static final int RoundImageView_riv_border_color = 0;
    public static final int RoundImageView_riv_border_width = 1;
    public static final int RoundImageView_riv_corner_radius = 2;
    public static final int RoundImageView_riv_left_bottom_radius = 3;
    public static final int RoundImageView_riv_left_top_radius = 4;
    public static final int RoundImageView_riv_right_bottom_radius = 5;
    public static final int RoundImageView_riv_right_top_radius = 6;
    public static final int RoundImageView_riv_shape_type = 7;

    public static final int[] LoadingLayout = R.styleable.LoadingLayout;
    public static final int LoadingLayout_ll_empty_layout = 4;
    public static final int LoadingLayout_ll_error_layout = 7;
    public static final int LoadingLayout_ll_loading_layout = 9;

    public static final int[] IndicatorPieChart = R.styleable.IndicatorPieChart;
    public static final int IndicatorPieChart_ipc_item_names = 0;
    public static final int IndicatorPieChart_ipc_item_values = 1;

    private Styleable() {
    }
}
