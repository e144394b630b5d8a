/*
 * Profile data for the signed-in user, filled from the user info and preference responses through
 * Gson. Only the investment preference and period have setters, so the app can apply a local
 * change to those two fields while everything else stays as received.
 */
package com.cytedor.qzhitou.entity.bean;

/**
 * 用户资料
 */
public class UserInfoBean {
    private String broker_acc_num;
    private String account_number;
    /**
     * Risk appetite arrives both as an int and as text, each taken as sent; nothing here keeps the
     * two in step.
     */
    private int riskAppetite;
    private String riskAppetiteTxt;
    private String avatar;
    private String invest_prefer;
    private String invest_period;
    private String cn_fullname;
    private String idName;
    private String idNumber;
    private String occupation;
    private String homeAddress;

    public String getBroker_acc_num() {
        return broker_acc_num;
    }

    public String getAccount_number() {
        return account_number;
    }

    public int getRiskAppetite() {
        return riskAppetite;
    }

    public String getRiskAppetiteTxt() {
        return riskAppetiteTxt;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getInvest_prefer() {
        return invest_prefer;
    }

    public void setInvest_prefer(String invest_prefer) {
        this.invest_prefer = invest_prefer;
    }

    public String getInvest_period() {
        return invest_period;
    }

    public void setInvest_period(String invest_period) {
        this.invest_period = invest_period;
    }

    public String getCn_fullname() {
        return cn_fullname;
    }

    public String getIdName() {
        return idName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getHomeAddress() {
        return homeAddress;
    }
}
