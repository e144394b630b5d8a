/*
 * Static queries about the running app. It reads the process name from ActivityManager or /proc,
 * reads the version from PackageManager, and reports foreground and notification state.
 * isMainProcess falls back to getProcessNameByPid when ActivityManager does not list the current
 * pid. restartApp relies on BaseApplication having been attached, because it takes its Context
 * from there.
 */
package com.cytedor.commonlib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationManagerCompat;

import com.cytedor.commonlib.base.BaseApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

/**
 * 应用、进程与版本相关工具
 */
public class AppUtils {

    /**
     * 由 /proc/[pid]/cmdline 读出进程名，读不到时返回 null
     */
    public static String getProcessNameByPid(int pid) {
        BufferedReader reader = null;
        try {
            // The cmdline file holds the process name followed by NUL bytes, with no newline, so
            // readLine returns everything in one line.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String name = reader.readLine();
            // trim removes characters up to and including space, which strips the trailing NUL
            // padding. Any read error or a missing pid yields null instead of an exception.
            return name == null ? null : name.trim();
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A missing package gives -1 here and an empty string in getVersionName, so callers never
        // receive null from either.
        return info == null ? -1 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 request only basic package information, which is enough for versionCode and
            // versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses may return null, which is treated as not in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Matching on the package name means only the process named after the package counts.
            // A foreground secondary process such as "pkg:remote" does not.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 主进程的进程名与包名相同
     */
    public static boolean isMainProcess(Context context) {
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The loop has no break, so if the pid appears more than once, the last matching
                // entry wins.
                if (process.pid == android.os.Process.myPid()) {
                    processName = process.processName;
                }
            }
        }
        if (processName == null) {
            // Used when ActivityManager gives no list or does not contain this pid. If both
            // sources fail, processName stays null and the comparison below returns false.
            processName = getProcessNameByPid(android.os.Process.myPid());
        }
        return context.getPackageName().equals(processName);
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 重新打开应用的启动页；killProcess 为 true 时结束当前进程
     */
    public static void restartApp(boolean killProcess) {
        Context context = BaseApplication.getInstance();
        // Returns null when the package has no launcher activity, in which case nothing is started
        // but the process may still be killed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK is required when starting from an Application context. CLEAR_TASK removes
            // the existing activities so that the launch screen starts a fresh task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        if (killProcess) {
            // Runs after startActivity has been requested, so the relaunch intent is already
            // handed to the system when this process dies.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
