/*
 * Holds one common question and its answer for a portfolio, plus a local unfold flag that a list
 * can toggle without touching the server data.
 */
package com.cytedor.qzhitou.entity.bean;

/**
 * 组合常见问题
 */
public class PortfolioQuestionBean {
    private String question;
    private String answer;
    // 本地展开状态
    private boolean unfold;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean isUnfold() {
        return unfold;
    }

    public void setUnfold(boolean unfold) {
        this.unfold = unfold;
    }
}
