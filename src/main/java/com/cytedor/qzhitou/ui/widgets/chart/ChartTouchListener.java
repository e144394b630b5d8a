/*
 * Turns touches on a bar/line chart into a press-and-drag highlight. A near-horizontal move
 * highlights the entry under the finger, locks chart scrolling and reports the position to an
 * optional callback. Lifting or cancelling clears the highlight, unlocks scrolling and reports the
 * end. The Y from ACTION_DOWN is the reference for spotting vertical drags, so a gesture needs its
 * down event for that check to mean anything.
 */
package com.cytedor.qzhitou.ui.widgets.chart;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * <p>
 * Description: 图表触摸事件监听 功能：选中点显示高亮，回调选中值
 * </p>
 */
public class ChartTouchListener implements View.OnTouchListener {


    private BarLineChartBase chart;
    private ChartGestureCallback callback;
    private float downY;

    public ChartTouchListener(BarLineChartBase chart, ChartGestureCallback callback) {
        this.chart = chart;
        this.callback = callback;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 抬起或取消时取消高亮
                chart.highlightValue(null, true);
                // 回调通知
                if (callback != null) {
                    callback.onGestureEnd();
                }
                chart.enableScroll();
                // performClick runs on every up or cancel, so the view's click handling and
                // accessibility see the gesture.
                v.performClick();
                break;
            case MotionEvent.ACTION_MOVE:
                // 纵向有移动时不处理
                float y = event.getY();
                float yDiff = Math.abs((y - downY));
                // A vertical difference beyond the touch slop returns false and leaves the event
                // unconsumed; the jitter of a horizontal drag stays within it.
                if (yDiff > ViewConfiguration.get(v.getContext()).getScaledTouchSlop())
                    return false;
                // 设置高亮
                Highlight highlight = chart.getHighlightByTouchPoint(event.getX(), event.getY());
                if (highlight != null) {
                    highlight.setDraw(event.getX(), event.getY());
                    chart.highlightValue(highlight, true);
                    // Scrolling stays off until the up or cancel branch turns it back on.
                    chart.disableScroll();
                }
                // 回调通知
                if (callback != null) {
                    // onGestureStart fires on every qualifying move event, not once per gesture.
                    // It fires even when no highlight was found.
                    callback.onGestureStart();
                    callback.onGestureMove(event.getX(), event.getY());
                }
                return true;
        }
        return false;
    }

    public interface ChartGestureCallback {
        void onGestureStart();

        void onGestureMove(float x, float y);

        void onGestureEnd();
    }

}
