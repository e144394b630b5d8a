// Stand-in for the JPush Android client (cn.jpush.android.api.JPushInterface), which is not served here;
// push is a service these machines lack. Only what the project calls, written from its callers: init,
// and setAlias, whose result reaches the app's JPushMessageReceiver as a broadcast, as JPush delivers it.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {

    /** Broadcast that JPush sends to the app's JPushMessageReceiver (operation results). */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    /** Broadcast for a notification the user opened; the receiver calls onNotifyMessageOpened. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** The notification's extras (a JSON string). */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** Extras of an operation result. */
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";

    /** Starts the push client; there is no push server here, so nothing to connect to. */
    public static void init(Context context) {
    }

    /**
     * Binds the alias to this device and reports the result to the app's receiver
     * (onAliasOperatorResult) with the given sequence.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_SEQUENCE, sequence);
        intent.putExtra(EXTRA_ALIAS, alias);
        intent.putExtra(EXTRA_ERROR_CODE, 0);
        context.sendBroadcast(intent);
    }
}
