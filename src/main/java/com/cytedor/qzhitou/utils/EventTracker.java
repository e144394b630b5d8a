package com.cytedor.qzhitou.utils;

import android.content.Context;

/**
 * 描述:        统计工具,目前只做空实现.
 */

public class EventTracker {


    /**
     * 1.应用下载
     */
    public static void trackLaunch(Context context) {
    }

    /**
     * 2.页面跳转
     */
    public static void trackPage(Context context,String page) {
    }

    /**
     * 3.事件跟踪
     */
    public static void trackEvent(Context context,String event) {
    }

    /**
     * 4.事件标签
     */
    public static void trackEventLabel(Context context,String event, String label) {
    }

    /**
     * 事件跟踪 - 加入单个事件
     */
    public static void trackEventDetail(Context context,String event, String key, String label) {
    }

    /**
     * 提交缓存的统计事件
     */
    public static void flush(Context context) {
    }
}
