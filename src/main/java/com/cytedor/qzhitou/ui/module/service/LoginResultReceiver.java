/*
 * Carries login and logout events within the app through LocalBroadcastManager. register builds a
 * receiver for the login-success, logout and login-failure actions and returns it, and the caller
 * keeps it to pass to unregister later. sendLoginSuccess and sendLogout broadcast those actions
 * with an optional Bundle. onReceive forwards success and logout intents to the LoginListener
 * given at registration, while a login-failure intent passes the filter but reaches no callback.
 */
package com.cytedor.qzhitou.ui.module.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LoginResultReceiver extends BroadcastReceiver {

    private LoginListener listener;

    public LoginResultReceiver(LoginListener listener) {
        this.listener = listener;
    }

    /**
     * A null context or receiver is ignored, so teardown code can call this even if registration
     * never happened.
     */
    public static void unregister(@Nullable Context context, @Nullable BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static BroadcastReceiver register(Context context, LoginListener listener) {
        BroadcastReceiver receiver = new LoginResultReceiver(listener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cytedor.qzhitou.action.loginSuccess");
        intentFilter.addAction("com.cytedor.qzhitou.action.logout");
        intentFilter.addAction("com.cytedor.qzhitou.action.loginFailure");
        // The returned receiver is the only handle for unregistering it later.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
        return receiver;
    }

    public static void sendAction(Context context, String action, @Nullable Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(action);
        // Without a bundle, the intent carries only the action.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Delivery stays inside this app's process rather than going system-wide.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendLogout(Context context, @Nullable Bundle bundle) {
        sendAction(context, "com.cytedor.qzhitou.action.logout", bundle);
    }

    public static void sendLoginSuccess(Context context, @Nullable Bundle bundle) {
        sendAction(context, "com.cytedor.qzhitou.action.loginSuccess", bundle);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if ("com.cytedor.qzhitou.action.loginSuccess".equals(intent.getAction())) {
            // The listener may be null, in which case the event is dropped.
            if (listener != null) {
                listener.onLoginSuccess(intent);
            }
        } else if ("com.cytedor.qzhitou.action.logout".equals(intent.getAction())) {
            if (listener != null) {
                listener.onLogout(intent);
            }
        }
    }

    public interface LoginListener {

        void onLoginSuccess(Intent successIntent);

        void onLogout(Intent quitIntent);

    }

}
