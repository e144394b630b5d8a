/*
 * One request body shared by all login modes. A caller sets only the fields its mode needs, and
 * the rest stay null. Gson by default leaves null fields out of the JSON, so each mode sends only
 * its own keys.
 */
package com.cytedor.qzhitou.entity.params;

/**
 * 登录参数：密码登录 uid+password(md5)，短信登录 mobile_area+mobile_num+smscode，指纹登录 uid+touch_id_token
 */
public class LoginParams {
    private String uid;
    private String password;
    private String mobile_area;
    private String mobile_num;
    private String smscode;
    private String touch_id_token;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobile_area(String mobile_area) {
        this.mobile_area = mobile_area;
    }

    public void setMobile_num(String mobile_num) {
        this.mobile_num = mobile_num;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public void setTouch_id_token(String touch_id_token) {
        this.touch_id_token = touch_id_token;
    }
}
