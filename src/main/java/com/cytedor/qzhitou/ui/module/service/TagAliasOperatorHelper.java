package com.cytedor.qzhitou.ui.module.service;

import android.content.Context;

import com.cytedor.commonlib.utils.LogUtils;

import cn.jpush.android.api.JPushMessage;

/**
 * 处理极光推送 tag、alias、手机号设置的结果
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "JIGUANG-TagAliasHelper";

    private TagAliasOperatorHelper() {
    }

    public static TagAliasOperatorHelper getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static TagAliasOperatorHelper instance = new TagAliasOperatorHelper();
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.debug(TAG, "action - onTagOperatorResult, sequence:" + jPushMessage.getSequence()
                + ",tags:" + jPushMessage.getTags() + result(jPushMessage));
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.debug(TAG, "action - onCheckTagOperatorResult, sequence:" + jPushMessage.getSequence()
                + ",tags:" + jPushMessage.getTags() + result(jPushMessage));
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.debug(TAG, "action - onAliasOperatorResult, sequence:" + jPushMessage.getSequence()
                + ",alias:" + jPushMessage.getAlias() + result(jPushMessage));
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.debug(TAG, "action - onMobileNumberOperatorResult, sequence:" + jPushMessage.getSequence()
                + ",mobileNumber:" + jPushMessage.getMobileNumber() + result(jPushMessage));
    }

    // 错误码 0 为成功
    private String result(JPushMessage jPushMessage) {
        return jPushMessage.getErrorCode() == 0 ? ", success" : ", failed, errorCode:" + jPushMessage.getErrorCode();
    }
}
