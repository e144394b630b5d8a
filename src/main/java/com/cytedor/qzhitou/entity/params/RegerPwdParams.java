/*
 * Body for resetPassword. The user id goes in the URL path, while the mobile number, new password
 * and sms code go here.
 */
package com.cytedor.qzhitou.entity.params;

/**
 * 找回密码参数
 */
public class RegerPwdParams {
    private String mobile_num;
    private String password;
    private String smscode;

    public void setMobile_num(String mobile_num) {
        this.mobile_num = mobile_num;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }
}
