/*
 * Holds a series of dated return figures: a size count plus a list of DataBean rows, each with
 * profit-loss and performance doubles and two long date stamps. Every member is a plain getter or
 * setter, so nothing is computed, checked or kept in sync here.
 */
package com.cytedor.qzhitou.entity.bean;

import java.util.List;

/**
 * 累计收益率（历史收益率）
 */
public class AccumulatedIncomeBean {
    /**
     * size is stored on its own and nothing keeps it equal to data.size(), so it should not be
     * used as a loop bound over data without checking.
     */
    private int size;
    private List<DataBean> data;

    public List<DataBean> getData() {
        // Returns the stored list itself, not a copy, so a caller's edits to it show up in this
        // bean; it is null until setData is called.
        return data;
    }

    public int getSize() {
        return size;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Each row is one point of the series; unset doubles read as 0.0 and unset dates as 0, so a
     * missing value looks the same as a real zero.
     */
    public static class DataBean {
        private double accumulatedPerformance;
        private double accumulatedProfitLoss;
        private double performanceDaily;
        private double profitLoss;
        private double profitLossDaily;
        private long showedDate;
        private long updatedDate;

        public double getAccumulatedPerformance() {
            return accumulatedPerformance;
        }

        public double getAccumulatedProfitLoss() {
            return accumulatedProfitLoss;
        }

        public double getPerformanceDaily() {
            return performanceDaily;
        }

        public double getProfitLoss() {
            return profitLoss;
        }

        public double getProfitLossDaily() {
            return profitLossDaily;
        }

        public long getShowedDate() {
            return showedDate;
        }

        public long getUpdatedDate() {
            return updatedDate;
        }

        public void setAccumulatedPerformance(double accumulatedPerformance) {
            this.accumulatedPerformance = accumulatedPerformance;
        }

        public void setAccumulatedProfitLoss(double accumulatedProfitLoss) {
            this.accumulatedProfitLoss = accumulatedProfitLoss;
        }

        public void setPerformanceDaily(double performanceDaily) {
            this.performanceDaily = performanceDaily;
        }

        public void setProfitLoss(double profitLoss) {
            this.profitLoss = profitLoss;
        }

        public void setProfitLossDaily(double profitLossDaily) {
            this.profitLossDaily = profitLossDaily;
        }

        public void setShowedDate(long showedDate) {
            this.showedDate = showedDate;
        }

        public void setUpdatedDate(long updatedDate) {
            this.updatedDate = updatedDate;
        }
    }
}
