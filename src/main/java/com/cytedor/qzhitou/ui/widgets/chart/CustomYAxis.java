package com.cytedor.qzhitou.ui.widgets.chart;

import com.github.mikephil.charting.components.YAxis;

/**
 * <p>Description: 自定义MPChart坐标轴</p>
 */
public class CustomYAxis extends YAxis {
    /**
     * There are always exactly three labels: min, midpoint and max.
     */
    private final float[] labelValues = new float[3];

    public int getLabelCount() {
        return labelValues.length;
    }

    public float getLabelValue(int index) {
        return labelValues[index];
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        labelValues[0] = dataMin;
        labelValues[2] = dataMax;
        //解决差值为0时的数据显示。
        if (Math.abs(dataMax - dataMin) == 0) {
            // Equal min and max are widened by one each way, e.g. 5 and 5 give labels 4, 5 and 6.
            dataMin = dataMin - 1;
            dataMax = dataMax + 1;
            labelValues[0] = dataMin;
            labelValues[2] = dataMax;
        }
        labelValues[1] = (labelValues[0] + labelValues[2]) / 2;
        // E.g. labels 0 and 200 give range 200, so a getSpaceBottom() of 10 moves mAxisMinimum to -20.
        float range = Math.abs(labelValues[2] - labelValues[0]);

        if (!mCustomAxisMin) {
            // Apply extra spacing to the min value
            mAxisMinimum = labelValues[0] - (range / 100) * getSpaceBottom();
        }
        if (!mCustomAxisMax) {
            // Apply extra spacing to the max value
            mAxisMaximum = labelValues[2] + (range / 100) * getSpaceTop();
        }
        mAxisRange = Math.abs(mAxisMinimum - mAxisMaximum);

    }
}
