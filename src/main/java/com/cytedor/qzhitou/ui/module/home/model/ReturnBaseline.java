package com.cytedor.qzhitou.ui.module.home.model;

/**
 * The value each window's returns are measured against: full range and four look-back windows.
 */
public class ReturnBaseline {
    public float full;
    public float oneMonth;
    public float threeMonths;
    public float sixMonths;
    public float oneYear;

    public ReturnBaseline(int full, int oneMonth, int threeMonths, int sixMonths, int oneYear) {
        this.full = full;
        this.oneMonth = oneMonth;
        this.threeMonths = threeMonths;
        this.sixMonths = sixMonths;
        this.oneYear = oneYear;
    }

    public void clear() {
        full = 0;
        oneMonth = 0;
        threeMonths = 0;
        sixMonths = 0;
        oneYear = 0;
    }
}
