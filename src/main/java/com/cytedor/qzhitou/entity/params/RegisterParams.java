/*
 * Body for register, carrying the number, password and sms code. The response returns only the new
 * uid, as a RegisterBean.
 */
package com.cytedor.qzhitou.entity.params;

/**
 * 注册参数
 */
public class RegisterParams {
    private String num;
    private String password;
    private String smscode;

    public void setNum(String num) {
        this.num = num;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }
}
