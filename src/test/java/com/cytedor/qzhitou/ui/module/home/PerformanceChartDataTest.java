/*
 * Feeds a four-point history and benchmark through PerformanceChartData and checks the entries of
 * each period window. Each window's values are changes relative to its first point, which appears
 * as 0. The expected numbers show the change times 10000, cast to int.
 */
package com.cytedor.qzhitou.ui.module.home;

import static org.junit.Assert.assertEquals;

import com.cytedor.qzhitou.entity.bean.AlgoModelBean;
import com.cytedor.qzhitou.ui.module.home.model.PerformanceChartData;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The period windows of the performance chart (the seed's biweekly history, where no
 * window starts on a history date, is covered through the screen in PortfolioScreensTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PerformanceChartDataTest {

    /**
     * Four history points with the third date one month before the last, so the one-month window
     * starts on a history date while the longer windows do not.
     */
    private static final String MODEL = "{'history_data':{'dates':['2025-11-09','2026-10-01','2026-10-09','2026-11-09'],"
            + "'value':[1.0,1.1,1.2,1.26]},'benchmark_history_data':{'dates':['2025-11-09','2026-10-01','2026-10-09',"
            + "'2026-11-09'],'value':[2.0,2.0,2.0,2.5]}}";

    /**
     * Turns entries into space-separated x:y pairs truncated to int, so whole lists compare as one
     * string.
     */
    private static String points(List<Entry> entries) {
        StringBuilder text = new StringBuilder();
        for (Entry e : entries) {
            text.append((int) e.getX()).append(':').append((int) e.getY()).append(' ');
        }
        return text.toString().trim();
    }

    /** A window whose start date is in the history begins there at 0; one whose start is missing carries in the point before it. */
    @Test
    public void windowsStartOnTheirOwnBaseline() {
        AlgoModelBean model = new Gson().fromJson(MODEL, AlgoModelBean.class);
        PerformanceChartData data = new PerformanceChartData();
        data.loadChartData(model);
        // Loading twice checks that a second load replaces the data rather than appending: sizes
        // stay at 4 points and 4 labels.
        data.loadChartData(model);

        // The window starts at index 2 (value 1.2): 1.26 / 1.2 - 1 = 0.05, which gives 500.
        assertEquals("2:0 3:500", points(data.portfolioEntries.oneMonth));
        // The benchmark in the same window: 2.5 / 2.0 - 1 = 0.25, which gives 2500.
        assertEquals("2:0 3:2500", points(data.benchmarkEntries.oneMonth));
        // The three-month start is missing, so the earlier first point is carried in: 1.1 / 1.0 -
        // 1 = 0.1 gives 1000, and 1.26 gives 2600.
        assertEquals("0:0 1:1000 2:2000 3:2600", points(data.portfolioEntries.threeMonths));
        assertEquals("0:0 1:1000 2:2000 3:2600", points(data.portfolioEntries.sixMonths));
        assertEquals("0:0 1:1000 2:2000 3:2600", points(data.portfolioEntries.oneYear));
        assertEquals("0:0 1:1000 2:2000 3:2600", points(data.portfolioEntries.all));
        assertEquals(4, data.labels.values.size());
    }
}
