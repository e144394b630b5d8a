/*
 * Holds the result of a user check: an id token string, numeric ids that are added to urls, a
 * two-factor flag with the phone and email targets for it, an email-verified flag and a
 * registration type code. Accessors keep the snake-case field names, and no code or flag is
 * validated here.
 */
package com.cytedor.qzhitou.entity.bean;

public class CheckUserBean {
    // id_token
    private String pid;
    // 内容要拼到url上
    private int uid;
    // 需要双重验证0:不用，1:需要
    private int need_twofa;
    // 邮箱是否已经验证  0:没有验证，1:已经验证
    private int oid;
    // 内容要拼到url上
    private int current_pid;
    // 手机区号
    private String twofa_mobile_area;
    // 手机+验证码
    private String twofa_mobile_num;
    // 邮箱
    private String twofa_email;
    // 注册类型(1=首通（只有5%理财金）, 2=开通（未充值理财金）, 3=充值（钱包小于5%）, 4=渠道投资（拒绝投资）)
    private int reg_type;

    public int getCurrent_pid() {
        return current_pid;
    }

    /**
     * 0 means no second factor and 1 means one is needed; any other value is returned unchanged.
     */
    public int getNeed_twofa() {
        return need_twofa;
    }

    /**
     * Per its field comment this is the email-verified flag, 0 not verified and 1 verified.
     */
    public int getOid() {
        return oid;
    }

    public String getPid() {
        return pid;
    }

    /**
     * Codes 1 to 4 as listed on the field; if the field was never set, this returns the int
     * default 0, which matches none of them.
     */
    public int getReg_type() {
        return reg_type;
    }

    public String getTwofa_email() {
        return twofa_email;
    }

    public String getTwofa_mobile_area() {
        return twofa_mobile_area;
    }

    public String getTwofa_mobile_num() {
        return twofa_mobile_num;
    }

    public int getUid() {
        return uid;
    }

    public void setCurrent_pid(int current_pid) {
        this.current_pid = current_pid;
    }

    public void setNeed_twofa(int need_twofa) {
        this.need_twofa = need_twofa;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setReg_type(int reg_type) {
        this.reg_type = reg_type;
    }

    public void setTwofa_email(String twofa_email) {
        this.twofa_email = twofa_email;
    }

    public void setTwofa_mobile_area(String twofa_mobile_area) {
        this.twofa_mobile_area = twofa_mobile_area;
    }

    public void setTwofa_mobile_num(String twofa_mobile_num) {
        this.twofa_mobile_num = twofa_mobile_num;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
