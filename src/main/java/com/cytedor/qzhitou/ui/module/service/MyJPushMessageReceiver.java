/*
 * Receives JPush SDK callbacks. Tag, alias, tag-check and mobile-number results go to
 * TagAliasOperatorHelper first and then to the base class. A tapped notification is turned into
 * navigation through NotificationJumper. Registration, connection, command, arrival and dismissal
 * callbacks only log what they receive, and taps on notification buttons are only logged too.
 */
package com.cytedor.qzhitou.ui.module.service;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.cytedor.commonlib.utils.JsonUtils;
import com.cytedor.commonlib.utils.LogUtils;
import com.cytedor.qzhitou.entity.bean.MessageExtraBean;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // The helper sees each result before the base-class handling runs.
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        // Command results and connection changes are logged without further handling.
        LogUtils.debug("PushMessageReceiver", "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onConnected(Context context, boolean connected) {
        LogUtils.debug("PushMessageReceiver", "[onConnected] " + connected);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        LogUtils.debug("PushMessageReceiver", "[onMultiActionClicked] 用户点击了通知栏按钮");
        // The SDK puts the tapped button's extra under this key. A notification without one is
        // logged as an error and ignored.
        String actionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (actionExtra == null) {
            LogUtils.error("PushMessageReceiver", "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // The three known button extras, and any other value, are only logged; none of them starts
        // an action.
        if (actionExtra.equals("my_extra1")) {
            //通知栏第一个按钮点击逻辑
            LogUtils.debug("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (actionExtra.equals("my_extra2")) {
            //通知栏第二个按钮点击逻辑
            LogUtils.debug("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (actionExtra.equals("my_extra3")) {
            //通知栏第三个按钮点击逻辑
            LogUtils.debug("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            //开发者自定义的其它 Action 点击逻辑

            LogUtils.debug("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        LogUtils.debug("PushMessageReceiver", "[onMessage] " + customMessage);
        handleCustomMessage(context, customMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMsg) {
        // Arrival and dismissal are only logged; navigation happens only when a notification is
        // opened.
        LogUtils.debug("PushMessageReceiver", "[onNotifyMessageArrived] " + notificationMsg);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        LogUtils.debug("PushMessageReceiver", "[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMsg) {
        // Anything thrown while parsing the extras or starting an activity is caught and logged,
        // so a malformed notification cannot crash the receiver.
        LogUtils.debug("PushMessageReceiver", "[onNotifyMessageOpened] " + notificationMsg);
        try {
            handleNotificationOpen(context, notificationMsg);
        } catch (Throwable t) {
            LogUtils.debug(t.getMessage());
        }
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        // The registration id is only logged here.
        LogUtils.debug("PushMessageReceiver", "[onRegister] " + registrationId);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    private void handleNotificationOpen(Context context, NotificationMessage notificationMessage) {
        // notificationExtras is a JSON string mapped onto MessageExtraBean, whose jump_type and
        // detail_url choose the destination. A null result makes jumpOrLaunch log and return.
        MessageExtraBean messageExtraBean = JsonUtils.fromJson(notificationMessage.notificationExtras, MessageExtraBean.class);
        NotificationJumper.jumpOrLaunch(context, messageExtraBean);
    }

    private void handleCustomMessage(Context context, CustomMessage customMessage) {
    }

}
