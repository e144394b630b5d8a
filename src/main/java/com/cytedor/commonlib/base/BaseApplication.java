/*
 * Keeps a static reference to the running Application so that static helpers without a Context can
 * use it. getInstance returns null until attachment.
 */
package com.cytedor.commonlib.base;

import android.app.Application;
import android.content.Context;

/**
 * Application 基类，保存应用实例，供手上没有 Context 的代码使用
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here as well as in onCreate so that the instance already exists during the earlier
        // attachBaseContext stage.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
