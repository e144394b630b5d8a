/*
 * Initializes JPush both at app start and again after login. Both methods make the same call, so
 * calling them in either order ends in the same setup.
 */
package com.cytedor.qzhitou.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 启动时和登录后的初始化
 */
public class StartupHelper {

    /**
     * 应用启动时（InitService 后台线程）：初始化推送
     */
    public static void init(Context context) {
        JPushInterface.init(context);
    }

    /**
     * 登录后：确保推送已初始化（推送别名由调用方设置，结果回到 TagAliasOperatorHelper）
     */
    public static void initAfterLogin(Context context) {
        JPushInterface.init(context);
    }
}
