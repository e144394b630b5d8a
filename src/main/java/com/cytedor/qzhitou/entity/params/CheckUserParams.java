/*
 * Request body for checkUser, carrying the mobile number to look up.
 */
package com.cytedor.qzhitou.entity.params;

/**
 * 检查用户参数
 */
public class CheckUserParams {
    private String mobile_num;

    public void setMobile_num(String mobile_num) {
        this.mobile_num = mobile_num;
    }
}
