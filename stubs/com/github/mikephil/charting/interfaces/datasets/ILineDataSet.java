// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which is not served here.
// Only what the project's chart code calls, subclasses or overrides, written from its callers.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * A data set drawn as a line.
 */
public interface ILineDataSet extends IDataSet<Entry> {

    float getLineWidth();

    int getHighLightColor();

    float getHighlightLineWidth();

    int getCircleColor(int index);

    float getCircleRadius();

    int getCircleHoleColor();

    boolean isDrawCirclesEnabled();
}
