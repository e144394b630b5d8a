/*
 * Binds to the main looper, so posted tasks run on the UI thread.
 */
package com.cytedor.commonlib.wedget.banner;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程上延时执行任务的 Handler
 */
public class DelayHandler extends Handler {

    public DelayHandler() {
        super(Looper.getMainLooper());
    }
}
