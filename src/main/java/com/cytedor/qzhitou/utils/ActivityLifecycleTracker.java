/*
 * Keeps ActivityStack in line with the activities created and destroyed. It reports foreground and
 * background to the listener by counting started activities.
 */
package com.cytedor.qzhitou.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 跟踪 Activity 生命周期：维护 ActivityStack，并按可见 Activity 的数量通知前后台切换
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private final ActivityStack.ActivityStackListener listener;
    /**
     * 已 start 未 stop 的 Activity 数量
     */
    private int startedCount;

    public ActivityLifecycleTracker(ActivityStack.ActivityStackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Pushed on create and removed on destroy, so the stack also holds stopped activities.
        ActivityStack.getInstance().pushActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Counting start and stop, rather than resume and pause, avoids a false background when
        // one activity replaces another. The new one starts (count 2) before the old one stops
        // (count 1), so only leaving the last visible activity reaches 0.
        startedCount++;
        if (startedCount == 1 && listener != null) {
            listener.onForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0 && listener != null) {
            listener.onBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.getInstance().removeActivity(activity);
    }
}
