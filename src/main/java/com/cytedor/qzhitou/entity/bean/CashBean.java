/*
 * Holds one fund's data for a date: fund and fund house codes and names, a seven-day annualized
 * yield, earnings per ten thousand units and a money-fund flag kept as a string. All values pass
 * through plain accessors without checks. The flag is turned into a yes/no answer only by
 * isMonetaryFund.
 */
package com.cytedor.qzhitou.entity.bean;

import android.text.TextUtils;

public class CashBean {
    // TCode
    private String fundCode;
    // 基金id
    private int productId;
    // 基金名称
    private String fundName;
    // 基金公司名称
    private String fundHouse;
    // 基金公司id
    private int fundHouseCode;
    // 日期
    private String navDate;
    // 是否是货币基金
    private String isMMFund;
    // 七日年化收益
    private double sevenDaysAnnualizedYield;
    // 每万份收益
    private double earningsPer10000;

    public double getEarningsPer10000() {
        return earningsPer10000;
    }

    public String getFundCode() {
        return fundCode;
    }

    public String getFundHouse() {
        return fundHouse;
    }

    public int getFundHouseCode() {
        return fundHouseCode;
    }

    public String getFundName() {
        return fundName;
    }

    /**
     * Returns the raw flag text; isMonetaryFund gives the yes/no reading, so the "0" rule lives in
     * one place.
     */
    public String getIsMMFund() {
        return isMMFund;
    }

    public String getNavDate() {
        return navDate;
    }

    public int getProductId() {
        return productId;
    }

    public double getSevenDaysAnnualizedYield() {
        return sevenDaysAnnualizedYield;
    }

    /**
     * 是否是货币基金
     */
    public boolean isMonetaryFund() {
        // TextUtils.equals compares by content and accepts null: "0" gives true, while "1", "" or
        // null give false. Only the exact string "0" counts as a money fund here.
        return TextUtils.equals("0", isMMFund);
    }

    public void setEarningsPer10000(double earningsPer10000) {
        this.earningsPer10000 = earningsPer10000;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public void setFundHouse(String fundHouse) {
        this.fundHouse = fundHouse;
    }

    public void setFundHouseCode(int fundHouseCode) {
        this.fundHouseCode = fundHouseCode;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public void setIsMMFund(String isMMFund) {
        this.isMMFund = isMMFund;
    }

    public void setNavDate(String navDate) {
        this.navDate = navDate;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setSevenDaysAnnualizedYield(double sevenDaysAnnualizedYield) {
        this.sevenDaysAnnualizedYield = sevenDaysAnnualizedYield;
    }
}
