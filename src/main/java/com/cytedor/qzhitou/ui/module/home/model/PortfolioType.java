/*
 * Maps numeric portfolio ids to four types. getPortfolioType scans them in order, so 25 gives BOND
 * and an unknown id such as 99 falls back to DOMESTIC.
 */
package com.cytedor.qzhitou.ui.module.home.model;

public enum PortfolioType {
    GLOBAL(21), DOMESTIC(24), BOND(25), CASH(26);
    private int mPid;

    PortfolioType(int pid) {
        mPid = pid;
    }

    public static PortfolioType getPortfolioType(int pid) {
        for (PortfolioType type : values()) {
            if (type.mPid == pid) return type;
        }
        // default is DOMESTIC
        return DOMESTIC;
    }

    public int getPid() {
        return mPid;
    }
}
