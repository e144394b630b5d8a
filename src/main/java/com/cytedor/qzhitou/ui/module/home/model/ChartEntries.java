/*
 * Five lists of chart points, one per time range. clear() empties them in place, so any reference
 * to a list held elsewhere sees the refill.
 */
package com.cytedor.qzhitou.ui.module.home.model;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class ChartEntries {
    public List<Entry> oneMonth = new ArrayList<>();
    public List<Entry> threeMonths = new ArrayList<>();
    public List<Entry> sixMonths = new ArrayList<>();
    public List<Entry> oneYear = new ArrayList<>();
    public List<Entry> all = new ArrayList<>();

    public void clear() {
        oneMonth.clear();
        threeMonths.clear();
        sixMonths.clear();
        oneYear.clear();
        all.clear();
    }
}
