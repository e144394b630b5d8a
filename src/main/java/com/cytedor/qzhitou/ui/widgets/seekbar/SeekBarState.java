/*
 * Plain holder for one thumb's indicator text, its min/max flags and its value; toString leaves
 * the value out.
 */
package com.cytedor.qzhitou.ui.widgets.seekbar;

class SeekBarState {
    public String indicatorText;
    public boolean isMin;
    public boolean isMax;
    public float value;

    @Override
    public String toString() {
        return "indicatorText: " + indicatorText + " ," +
                "isMin: " + isMin +
                " ," +
                "isMax: " + isMax;
    }
}
