/*
 * Wraps a response as a payload of generic type T plus a StatusBean holding an int code and a
 * message. The type parameter lets one wrapper carry any payload shape, and toString prints both
 * parts.
 */
package com.cytedor.qzhitou.entity.bean;

import java.io.Serializable;

/**
 * 基类bean
 */
public class BaseBean<T> implements Serializable {
    /**
     * 泛型参数 不同类型的data数据就用不同类型，相互隔离，灵活性更强
     */
    private T data;

    /**
     * data and status are set independently, so a bean can hold data alongside an error code or no
     * data alongside any code. Serializing a BaseBean also writes data, so the T in use must
     * itself be serializable at runtime or writing fails with NotSerializableException.
     */
    private StatusBean status;

    public T getData() {
        return data;
    }

    public StatusBean getStatus() {
        return status;
    }


    public void setData(T data) {
        this.data = data;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // StatusBean does not override toString, so status prints in the inherited
        // class-name-and-hash form rather than as its ecode and message.
        return "BaseBean{" +
                "data=" + data +
                ", status=" + status +
                '}';
    }

    public static class StatusBean implements Serializable {

        private int ecode;
        private String message;
        /**
         * These code constants are instance fields, not static, so they are read through a
         * StatusBean object, for example status.PWD_ERROR_CODE, and can then be compared with
         * getEcode().
         */
        public final int PWD_FORMAT_ERROR_CODE = 11002; //密码非法
        public final int PHONE_REGISTER_ERROR_CODE = 11003; //该手机号已经注册
        public final int MSG_ERROR_CODE = 11004; //短信验证码错误
        public final int PWD_ERROR_CODE = 21002; //用户名或密码错误
        public final int NO_USERID_ERROR_CODE = 10009; //用户不存在
        public final int LOCKED_USERID_ERROR_CODE = 21003; //用户已被锁定
        public final int LOGIN_OTHTER_ERROR_CODE = 21004; //该帐号已在另一台移动设备上登录，无法使用当前设备访问你的帐号。
        public final int TOKEN_EXPIRED_ERROR_CODE = 20002; //安全凭证过期或未登录
        public final int CODE_FREQUENT_ERROR_CODE = 11029; //验证码尝试次数过多，验证码已经做废
        public final int CODE_VERIFY_ERROR_CODE = 11042; //验证码错误，验证码尝试次数过多，该验证码做废
        public final int UNREGISTER_ERROR_CODE = 11014;
        public int getEcode() {
            return ecode;
        }

        public String getMessage() {
            return message;
        }

        public void setEcode(int ecode) {
            this.ecode = ecode;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
