/*
 * Registration response carrying only the new user's numeric uid.
 */
package com.cytedor.qzhitou.entity.bean;

/**
 * 注册结果
 */
public class RegisterBean {
    private long uid;

    public long getUid() {
        return uid;
    }
}
