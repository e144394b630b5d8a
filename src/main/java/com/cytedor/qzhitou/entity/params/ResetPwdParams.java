/*
 * Carries the phone number, user id, verification code and new password through the password
 * recovery flow as a Parcelable. It is a mutable holder, and writeToParcel and the Parcel
 * constructor handle the same four strings in one fixed order.
 */
package com.cytedor.qzhitou.entity.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 找回密码流程中传递的数据
 */
public class ResetPwdParams implements Parcelable {
    private String phoneNumber;
    private String userId;
    private String verifyCode;
    private String password;

    /**
     * Builds an empty holder to fill through setters; all fields start as null.
     */
    public ResetPwdParams() {
    }

    /**
     * Reads must follow the write order phoneNumber, userId, verifyCode, password. Because all
     * four are strings, swapping two would not fail; it would just put values in the wrong fields.
     */
    protected ResetPwdParams(Parcel in) {
        phoneNumber = in.readString();
        userId = in.readString();
        verifyCode = in.readString();
        password = in.readString();
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phoneNumber);
        dest.writeString(userId);
        dest.writeString(verifyCode);
        dest.writeString(password);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResetPwdParams> CREATOR = new Creator<ResetPwdParams>() {
        @Override
        public ResetPwdParams createFromParcel(Parcel in) {
            return new ResetPwdParams(in);
        }

        @Override
        public ResetPwdParams[] newArray(int size) {
            return new ResetPwdParams[size];
        }
    };
}
