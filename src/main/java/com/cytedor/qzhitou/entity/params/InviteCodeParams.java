/*
 * Request body for submitInviteCode, carrying the entered invite code.
 */
package com.cytedor.qzhitou.entity.params;

/**
 * 邀请码参数
 */
public class InviteCodeParams {
    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
