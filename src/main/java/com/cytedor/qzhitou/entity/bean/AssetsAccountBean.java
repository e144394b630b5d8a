/*
 * Holds one account's asset snapshot: an account id string, several money amounts, profit-loss
 * figures and one long date stamp. It only stores and returns values and has no derived fields, so
 * any relation between currentAmount, investmentAmount and the profit-loss figures is neither
 * computed nor enforced here.
 */
package com.cytedor.qzhitou.entity.bean;

/**
 * 资产账户
 */
public class AssetsAccountBean {
    /**
     * A String that may be null; it is returned exactly as set, with no formatting applied here.
     */
    private String accountNumberDesensitizeId;
    private double currentAmount;
    private double estimateDividendAmount;
    private double intransitAssets;
    private double investmentAmount;
    /**
     * showedDate is a long whose unit is not fixed here; it reads as 0 when never set.
     */
    private long showedDate;
    private double profitLoss;
    /**
     * profitLossPercent is stored as given; nothing here fixes whether five percent arrives as 5.0
     * or 0.05, so display code must know the scale.
     */
    private double profitLossPercent;
    private double profitLossDaily;
    /**
     * Every amount defaults to 0.0 when unset, so a zero reading cannot be told apart from a
     * missing value.
     */
    private double accumulatedProfitLoss;

    public String getAccountNumberDesensitizeId() {
        return accountNumberDesensitizeId;
    }

    public double getAccumulatedProfitLoss() {
        return accumulatedProfitLoss;
    }

    public double getCurrentAmount() {
        return currentAmount;
    }

    public double getEstimateDividendAmount() {
        return estimateDividendAmount;
    }

    public double getIntransitAssets() {
        return intransitAssets;
    }

    public double getInvestmentAmount() {
        return investmentAmount;
    }

    public double getProfitLoss() {
        return profitLoss;
    }

    public double getProfitLossDaily() {
        return profitLossDaily;
    }

    public double getProfitLossPercent() {
        return profitLossPercent;
    }

    public long getShowedDate() {
        return showedDate;
    }

    public void setAccountNumberDesensitizeId(String accountNumberDesensitizeId) {
        this.accountNumberDesensitizeId = accountNumberDesensitizeId;
    }

    public void setAccumulatedProfitLoss(double accumulatedProfitLoss) {
        this.accumulatedProfitLoss = accumulatedProfitLoss;
    }

    public void setCurrentAmount(double currentAmount) {
        this.currentAmount = currentAmount;
    }

    public void setEstimateDividendAmount(double estimateDividendAmount) {
        this.estimateDividendAmount = estimateDividendAmount;
    }

    public void setIntransitAssets(double intransitAssets) {
        this.intransitAssets = intransitAssets;
    }

    public void setInvestmentAmount(double investmentAmount) {
        this.investmentAmount = investmentAmount;
    }

    public void setProfitLoss(double profitLoss) {
        this.profitLoss = profitLoss;
    }

    public void setProfitLossDaily(double profitLossDaily) {
        this.profitLossDaily = profitLossDaily;
    }

    public void setProfitLossPercent(double profitLossPercent) {
        this.profitLossPercent = profitLossPercent;
    }

    public void setShowedDate(long showedDate) {
        this.showedDate = showedDate;
    }
}
