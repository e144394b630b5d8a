// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which is not served here.
// Only what the project's chart code calls, subclasses or overrides, written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Utils;

/**
 * A pie: one slice per entry, sized by its share of the total, in the data set's colours,
 * starting at the top and going clockwise, with a white hole of half the radius.
 */
public class PieChart extends Chart<PieData> {

    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF mCircleBox = new RectF();

    private int mHoleColor = Color.WHITE;

    private float mHoleRadiusPercent = 50f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mData == null || mData.getEntryCount() == 0)
            return;

        PieDataSet set = mData.getDataSet();
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
        }
        if (total == 0f)
            return;

        float offset = Utils.convertDpToPixel(5f);
        float radius = Math.min(getWidth(), getHeight()) / 2f - offset;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        mCircleBox.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        mSlicePaint.setStyle(Paint.Style.FILL);
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
            mSlicePaint.setColor(set.getColor(i));
            canvas.drawArc(mCircleBox, angle, sweep, true, mSlicePaint);
            angle += sweep;
        }

        // Only the hole is drawn in this stub. The library also draws a translucent circle at 55
        // percent of the radius, as well as entry labels and values.
        mSlicePaint.setColor(mHoleColor);
        canvas.drawCircle(centerX, centerY, radius * mHoleRadiusPercent / 100f, mSlicePaint);
    }
}
