/*
 * Keeps the app's open activities in a single process-wide stack so other code can read the top
 * one, finish them all or end the process. Callers must call pushActivity and removeActivity
 * themselves, since nothing shown adds entries automatically. The one shared instance is created
 * once through a holder class. exitApp and CrashHandler both rely on finishAllActivities before
 * killing the process.
 */
package com.cytedor.qzhitou.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Process;

import com.cytedor.commonlib.utils.LogUtils;

import java.util.Stack;

/**
 * 描述:        返回任务堆管理的工具
 */

public class ActivityStack {

    private static final class SingletonHolder {
        private static ActivityStack instance = new ActivityStack();
    }

    /**
     * Bottom is the oldest pushed activity, top the newest; currentActivity reads the top.
     */
    private Stack<Activity> activities = new Stack<>();

    public interface ActivityStackListener{

        void onForeground(); //切到前台

        void onBackground(); //切到后台
    }

    private ActivityStack() {}

    public static ActivityStack getInstance() {
        return SingletonHolder.instance;
    }

    public void exitApp() {
        try {
            finishAllActivities();
            Process.killProcess(Process.myPid());
            System.exit(0);
            System.gc();
        } catch (Exception e) {
            LogUtils.debug(e.getMessage());
        }
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public Activity currentActivity() {
        if (activities != null && !activities.isEmpty()) {
            // With activities A then B pushed, this returns B; an empty stack gives null.
            return activities.lastElement();
        }
        return null;
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivity(Activity activity) {
        // An activity that is already finishing returns here, so it stays in the stack until
        // removeActivity is called for it.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.finish();
        removeActivity(activity);
    }

    public void finishAllActivities() {
        // Walks from the top down because finishActivity removes entries, which would shift later
        // indices in an upward loop.
        for (int i = activities.size() - 1; i >= 0; i--) {
            finishActivity(activities.get(i));
        }
    }

    public void registerLifecycleListener(Application application, final ActivityStackListener activityStackListener){
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(activityStackListener));
    }
}
