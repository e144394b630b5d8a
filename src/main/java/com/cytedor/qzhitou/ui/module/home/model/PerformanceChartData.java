/*
 * Turns a model's benchmark and portfolio value histories into chart series of returns in basis
 * points, for the full history and for the last month, three months, six months and year.
 * loadChartData resets every public holder and walks the shared dates once by index. For each date
 * it appends a point to every period whose window, measured back from the last shared date,
 * contains it. Each period measures returns from its own baseline, the value at or just before the
 * window start, so each series begins at zero. The public fields hold the result and are refilled
 * in place on every load.
 */
package com.cytedor.qzhitou.ui.module.home.model;

import com.cytedor.commonlib.utils.DateUtils;
import com.cytedor.qzhitou.entity.bean.AlgoModelBean;
import com.github.mikephil.charting.data.Entry;

import java.util.Calendar;
import java.util.List;

public class PerformanceChartData {
    public ChartEntries benchmarkEntries = new ChartEntries();
    public ChartEntries portfolioEntries = new ChartEntries();
    public PeriodLabels labels = new PeriodLabels();
    /**
     * Each baseline holds one reference value per period; both are reset before each load of a
     * non-null model.
     */
    public ReturnBaseline benchmarkBaseline = new ReturnBaseline(0, 0, 0, 0, 0);
    public ReturnBaseline portfolioBaseline = new ReturnBaseline(0, 0, 0, 0, 0);

    /**
     * Relative change from the baseline, scaled by 10000 and rounded. A current value of 1.05
     * against a baseline of 1.00 gives 0.05 × 10000 = 500, and a value below the baseline gives a
     * negative number.
     */
    private int toBasisPoints(float current, float baseline) {
        return Math.round(((current - baseline) / baseline) * 10000);
    }

    /**
     * Empties lists and resets values in place rather than allocating new holders, so references
     * to these objects held elsewhere see the new data.
     */
    private void clearAll() {
        benchmarkEntries.clear();
        portfolioEntries.clear();
        labels.clear();

        benchmarkBaseline.clear();
        portfolioBaseline.clear();
    }

    public void loadChartData(AlgoModelBean model) {
        // A null model leaves the previous data untouched. Missing histories, checked below,
        // instead return with everything already cleared.
        if (model == null) {
            return;
        }
        clearAll();

        AlgoModelBean.BenchmarkHistoryDataBean benchmarkHistory = model.getBenchmark_history_data();
        AlgoModelBean.HistoryDataBean portfolioHistory = model.getHistory_data();

        if (benchmarkHistory == null || portfolioHistory == null) {
            return;
        }

        // Dates come from the benchmark series only. Portfolio values are paired with them by
        // index, and only the first minSize points that both lists share are used.
        List<String> dates = benchmarkHistory.getDates();
        int minSize = Math.min(dates.size(), portfolioHistory.getDates().size());
        // lastDate anchors every period window; each start label is found by stepping back from it
        // by calendar months or by a year.
        String lastDate = dates.get(minSize - 1);
        labels.startOneMonth = DateUtils.offsetDateString(lastDate, Calendar.MONTH, -1);
        labels.startThreeMonths = DateUtils.offsetDateString(lastDate, Calendar.MONTH, -3);
        labels.startSixMonths = DateUtils.offsetDateString(lastDate, Calendar.MONTH, -6);
        labels.startOneYear = DateUtils.offsetDateString(lastDate, Calendar.YEAR, -1);

        for (int i = 0; i < minSize; i++) {
            float benchmarkValue = benchmarkHistory.getValue().get(i);
            float portfolioValue = portfolioHistory.getValue().get(i);
            String date = dates.get(i);
            // labels.values gains one date per index, so an x value of i maps back to its date
            // label.
            labels.values.add(date);

            // The first point becomes the full-range baseline, so the first entry of each all
            // series is 0.
            if (benchmarkEntries.all.size() == 0) {
                // init full-range baselines
                benchmarkBaseline.full = benchmarkValue;
                portfolioBaseline.full = portfolioValue;
            }

            // all data
            benchmarkEntries.all.add(new Entry(i, toBasisPoints(benchmarkValue,
                    benchmarkBaseline.full)));
            portfolioEntries.all.add(new Entry(i, toBasisPoints(portfolioValue,
                    portfolioBaseline.full)));

            // data within month
            if (DateUtils.isWithinMonth(date, lastDate)) {
                // A period's baselines are chosen only at its first in-window point. Only the
                // benchmark list is checked, but the portfolio list is filled in step with it, so
                // both series start together.
                if (benchmarkEntries.oneMonth.size() == 0) {
                    // adjust baseline if start date not in history dates
                    if (!dates.contains(labels.startOneMonth) && i > 0) {
                        // Example: the first in-window point is i = 20 with benchmark 1.10, and
                        // the start label is not among the dates. The value at i = 19, say 1.00,
                        // becomes the baseline, a zero point is added at x = 19, and i = 20 plots
                        // as 1000, so the line starts just before the window.
                        benchmarkBaseline.oneMonth = benchmarkHistory.getValue().get(i - 1);
                        portfolioBaseline.oneMonth = portfolioHistory.getValue().get(i - 1);
                        benchmarkEntries.oneMonth.add(new Entry(i - 1, 0));
                        portfolioEntries.oneMonth.add(new Entry(i - 1, 0));
                    } else {
                        // When the start date is itself among the dates, or i is 0, the first
                        // in-window value is its own baseline and plots as 0.
                        benchmarkBaseline.oneMonth = benchmarkValue;
                        portfolioBaseline.oneMonth = portfolioValue;
                    }
                }
                // X stays the global index i, so each period series lines up on the same axis with
                // the full series and with labels.values.
                benchmarkEntries.oneMonth.add(new Entry(i, toBasisPoints(benchmarkValue,
                        benchmarkBaseline.oneMonth)));
                portfolioEntries.oneMonth.add(new Entry(i, toBasisPoints(portfolioValue,
                        portfolioBaseline.oneMonth)));
            }

            // data within quarter
            if (DateUtils.isWithinQuarter(date, lastDate)) {
                // The quarter, half-year and year blocks repeat the one-month logic, each with its
                // own start label, baseline field and entry lists.
                if (benchmarkEntries.threeMonths.size() == 0) {
                    // adjust baseline if start date not in history dates
                    if (!dates.contains(labels.startThreeMonths) && i > 0) {
                        benchmarkBaseline.threeMonths = benchmarkHistory.getValue().get(i - 1);
                        portfolioBaseline.threeMonths = portfolioHistory.getValue().get(i - 1);
                        benchmarkEntries.threeMonths.add(new Entry(i - 1, 0));
                        portfolioEntries.threeMonths.add(new Entry(i - 1, 0));
                    } else {
                        benchmarkBaseline.threeMonths = benchmarkValue;
                        portfolioBaseline.threeMonths = portfolioValue;
                    }
                }
                benchmarkEntries.threeMonths.add(new Entry(i, toBasisPoints(benchmarkValue,
                        benchmarkBaseline.threeMonths)));
                portfolioEntries.threeMonths.add(new Entry(i, toBasisPoints(portfolioValue,
                        portfolioBaseline.threeMonths)));
            }

            // data within half year
            if (DateUtils.isWithinHalfYear(date, lastDate)) {
                if (benchmarkEntries.sixMonths.size() == 0) {
                    // adjust baseline if start date not in history dates
                    if (!dates.contains(labels.startSixMonths) && i > 0) {
                        benchmarkBaseline.sixMonths = benchmarkHistory.getValue().get(i - 1);
                        portfolioBaseline.sixMonths = portfolioHistory.getValue().get(i - 1);
                        benchmarkEntries.sixMonths.add(new Entry(i - 1, 0));
                        portfolioEntries.sixMonths.add(new Entry(i - 1, 0));
                    } else {
                        benchmarkBaseline.sixMonths = benchmarkValue;
                        portfolioBaseline.sixMonths = portfolioValue;
                    }
                }
                benchmarkEntries.sixMonths.add(new Entry(i, toBasisPoints(benchmarkValue,
                        benchmarkBaseline.sixMonths)));
                portfolioEntries.sixMonths.add(new Entry(i, toBasisPoints(portfolioValue,
                        portfolioBaseline.sixMonths)));
            }

            // data within one year
            if (DateUtils.isWithinYear(date, lastDate)) {
                if (benchmarkEntries.oneYear.size() == 0) {
                    // adjust baseline if start date not in history dates
                    if (!dates.contains(labels.startOneYear) && i > 0) {
                        benchmarkBaseline.oneYear = benchmarkHistory.getValue().get(i - 1);
                        portfolioBaseline.oneYear = portfolioHistory.getValue().get(i - 1);
                        benchmarkEntries.oneYear.add(new Entry(i - 1, 0));
                        portfolioEntries.oneYear.add(new Entry(i - 1, 0));
                    } else {
                        benchmarkBaseline.oneYear = benchmarkValue;
                        portfolioBaseline.oneYear = portfolioValue;
                    }
                }
                benchmarkEntries.oneYear.add(new Entry(i, toBasisPoints(benchmarkValue,
                        benchmarkBaseline.oneYear)));
                portfolioEntries.oneYear.add(new Entry(i, toBasisPoints(portfolioValue,
                        portfolioBaseline.oneYear)));
            }
        }
    }
}
