/*
 * Body for changePassword, carrying the user id with the old and new passwords. As with a reset,
 * the response is typed as ResetPwdBean.
 */
package com.cytedor.qzhitou.entity.params;

/**
 * 修改密码参数
 */
public class changPwdParams {
    private String uid;
    private String old_password;
    private String new_password;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setOld_password(String old_password) {
        this.old_password = old_password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }
}
