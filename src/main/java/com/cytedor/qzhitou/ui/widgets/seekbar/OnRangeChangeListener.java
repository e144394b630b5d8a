/*
 * Callback contract through which a RangeSeekBar reports value changes and the start and end of
 * each thumb drag.
 */
package com.cytedor.qzhitou.ui.widgets.seekbar;

public interface OnRangeChangeListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
