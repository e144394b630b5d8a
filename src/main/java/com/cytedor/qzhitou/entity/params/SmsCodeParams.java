/*
 * Body for sendSmsCode. Type should be one of the values listed above, and lang and num are sent
 * as given.
 */
package com.cytedor.qzhitou.entity.params;

/**
 * 发送短信验证码参数，type：login、register、reset_password
 */
public class SmsCodeParams {
    private String lang;
    private String num;
    private String type;

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setType(String type) {
        this.type = type;
    }
}
