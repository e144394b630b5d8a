/*
 * Holds a portfolio's code, name and risk level, set and read through plain getters and setters
 * with no checks.
 */
package com.cytedor.qzhitou.entity.bean;

public class PortfolioDetailBean {

    private String portfolioCode;
    private String portfolioName;
    /**
     * An int with no range enforced here; it defaults to 0, unlike NativeJumpInfoBean.riskIndex,
     * which starts at -1.
     */
    private int portfolioRisk;

    public String getPortfolioCode() {
        return portfolioCode;
    }

    public void setPortfolioCode(String portfolioCode) {
        this.portfolioCode = portfolioCode;
    }

    public String getPortfolioName() {
        return portfolioName;
    }

    public void setPortfolioName(String portfolioName) {
        this.portfolioName = portfolioName;
    }

    public int getPortfolioRisk() {
        return portfolioRisk;
    }

    public void setPortfolioRisk(int portfolioRisk) {
        this.portfolioRisk = portfolioRisk;
    }
}
