package com.cytedor.qzhitou.ui.module.home.model;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class ChartEntries {
    public List<Entry> ytdEntries = new ArrayList<>();
    public List<Entry> oneMonthEntries = new ArrayList<>();
    public List<Entry> threeMonthEntries = new ArrayList<>();
    public List<Entry> sixMonthEntries = new ArrayList<>();
    public List<Entry> fullEntries = new ArrayList<>();

    /**
     * Each list is emptied in place, so the same list objects are reused across reloads.
     */
    public void clear() {
        ytdEntries.clear();
        oneMonthEntries.clear();
        threeMonthEntries.clear();
        sixMonthEntries.clear();
        fullEntries.clear();
    }
}
