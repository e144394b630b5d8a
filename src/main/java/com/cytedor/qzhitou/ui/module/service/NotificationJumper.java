/*
 * Turns a MessageExtraBean into navigation. jumpOrLaunch checks whether the app is in the
 * foreground. If it is, dispatchJump maps jump_type straight to a screen; if not, the app's
 * launcher activity is started with the bean attached under "notify_jump" for it to handle. Each
 * screen is either MainActivity on a tab or WebActivity with a "url" extra, and both get
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
 */
package com.cytedor.qzhitou.ui.module.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cytedor.commonlib.utils.AppUtils;
import com.cytedor.commonlib.utils.LogUtils;
import com.cytedor.qzhitou.base.WebActivity;
import com.cytedor.qzhitou.entity.bean.MessageExtraBean;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.ui.module.main.MainActivity;

/**
 * jump_type codes: 1 asset tab, 2 experience cash home, 3 and 6 the detail_url page, 4 point
 * center, 5 cash wallet. Any other value does nothing.
 */
public class NotificationJumper {

    /**
     * Uses jump code 1, which opens MainActivity with tab_selection set to 2.
     */
    public static void jumpToMain(Context context) {
        MessageExtraBean jumpBean = new MessageExtraBean();
        jumpBean.setJump_type(1);
        dispatchJump(context, jumpBean);
    }

    private static void launchApp(Context context, MessageExtraBean messageExtra) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // If this package has no launcher intent, nothing is started and only a debug line is
        // logged.
        if (launchIntent == null) {
            LogUtils.debug("launchIntent is null");
            return;
        }
        // NEW_TASK allows starting from a receiver context, and RESET_TASK_IF_NEEDED resets the
        // app's task when it is brought to the front.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        launchIntent.putExtra("notify_jump", messageExtra);
        context.startActivity(launchIntent);
    }

    private static void openAssetTab(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as a broadcast receiver.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("tab_selection", 2);
        context.startActivity(intent);
    }

    private static void openCashWallet(Context context) {
        openWebPage(context, UrlConfig.CASH_WALLET_URL);
    }

    private static void openExperienceCashHome(Context context) {
        openWebPage(context, UrlConfig.experienceCashHomeUrl);
    }

    private static void openWebPageIfUrl(Context context, String url) {
        // A null or empty detail_url makes codes 3 and 6 do nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        openWebPage(context, url);
    }

    private static void openPointCenter(Context context) {
        openWebPage(context, UrlConfig.pointCenterUrl);
    }

    private static void openWebPage(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void dispatchJump(Context context, MessageExtraBean messageExtra) {
        switch (messageExtra.getJump_type()) {
            case 1:
                openAssetTab(context);
                break;
            case 2:
                openExperienceCashHome(context);
                break;
            case 3:
                openWebPageIfUrl(context, messageExtra.getDetail_url());
                break;
            case 4:
                openPointCenter(context);
                break;
            case 5:
                openCashWallet(context);
                break;
            case 6:
                openWebPageIfUrl(context, messageExtra.getDetail_url());
                break;
        }
    }

    public static void jumpOrLaunch(Context context, MessageExtraBean messageExtra) {
        // A null bean is logged and dropped before any navigation is attempted.
        if (messageExtra == null) {
            LogUtils.debug("MessageExtraBean is null");
            return;
        }
        if (AppUtils.isAppForeground(context)) {
            dispatchJump(context, messageExtra);
        } else {
            launchApp(context, messageExtra);
        }
    }

}
