/*
 * Builds Intents for the app's store page, its notification settings page and a browser URL. The
 * store Intent is the only one checked for a handler.
 */
package com.cytedor.commonlib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 常用 Intent
 */
public class IntentUtils {

    /**
     * 打开应用市场中本应用的详情页
     */
    public static Intent getAppStoreIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 没有可打开的应用市场时返回 null
        return intent.resolveActivity(context.getPackageManager()) != null ? intent : null;
    }

    /**
     * 打开本应用的通知设置页
     */
    public static Intent getNotificationSettingsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // These two extras duplicate the package name and add the app's uid next to the standard
        // EXTRA_APP_PACKAGE.
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        return intent;
    }

    /**
     * 用浏览器打开网址
     */
    public static Intent getUrlIntent(String url) {
        // No resolveActivity check is made here, so starting this Intent with no matching app
        // throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
