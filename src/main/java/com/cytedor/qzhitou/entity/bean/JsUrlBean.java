/*
 * Holds a single url to open after a successful login; it is null until set.
 */
package com.cytedor.qzhitou.entity.bean;

/**
 * 成功跳转Url后的内容
 */
public class JsUrlBean {
    private String urlToOpenAfterLogin;

    public String getUrlToOpenAfterLogin() {
        return urlToOpenAfterLogin;
    }

    public void setUrlToOpenAfterLogin(String urlToOpenAfterLogin) {
        this.urlToOpenAfterLogin = urlToOpenAfterLogin;
    }
}
