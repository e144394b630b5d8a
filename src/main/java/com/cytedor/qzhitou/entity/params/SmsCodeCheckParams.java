/*
 * Body for checkSmsCode, pairing the code the user typed with the mobile number it was sent to.
 */
package com.cytedor.qzhitou.entity.params;

/**
 * 校验短信验证码参数
 */
public class SmsCodeCheckParams {
    private String code;
    private String mobile_num;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMobile_num(String mobile_num) {
        this.mobile_num = mobile_num;
    }
}
