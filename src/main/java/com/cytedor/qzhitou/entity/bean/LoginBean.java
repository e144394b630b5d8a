/*
 * Holds a login response: creation time, a status code where 0 means success, an id token, a user
 * id and counter, a two-factor flag, a ttl and a token for fingerprint login. The class has only
 * accessors and applies no checks.
 */
package com.cytedor.qzhitou.entity.bean;

/**
 * 登录返回用户的信息
 */
public class LoginBean {
    // 时间
    private String created;
    // 0表示成功
    private int all;
    // id_token
    private String id;
    // 内容要拼到url上
    private long userId;
    // 内容要拼到url上
    private int counter;
    // 需要双重验证0:不用，1:需要
    private int need_twofa;
    private long ttl;
    // 用于指纹登录的token，如果值为null或为空字符串，说明账号未开通指纹登录功能
    private String touch_id_token;

    /**
     * 0 means success, and any other value is not success.
     */
    public int getAll() {
        return all;
    }

    public int getCounter() {
        return counter;
    }

    public String getCreated() {
        return created;
    }

    public String getId() {
        return id;
    }

    public int getNeed_twofa() {
        return need_twofa;
    }

    /**
     * Null and an empty string both mean fingerprint login is not enabled for the account, so a
     * check must treat the two alike.
     */
    public String getTouch_id_token() {
        return touch_id_token;
    }

    public long getTtl() {
        return ttl;
    }

    public long getUserId() {
        return userId;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNeed_twofa(int need_twofa) {
        this.need_twofa = need_twofa;
    }

    public void setTouch_id_token(String touch_id_token) {
        this.touch_id_token = touch_id_token;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
