/*
 * Shows short messages in one shared toast that uses a custom, centered layout. Every public
 * overload ends in showMessageWithDurationAndHandler, which either calls showToast directly or
 * posts it to the given Handler's thread. Resource ids are first resolved to text through the
 * application instance. The toast instance is created once and reused, so a new message updates
 * that same toast rather than adding another.
 */
package com.cytedor.qzhitou.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cytedor.commonlib.base.BaseApplication;
import com.cytedor.qzhitou.R;

public class ToastUtils {
    /**
     * Created lazily by showToast with the application instance and kept for the life of the
     * process.
     */
    private static CustomToast toast;
    public static void showResource(int strResId) {
        showResourceWithDuration(strResId, Toast.LENGTH_SHORT);
    }
    public static void showResourceWithDuration(int strResId, final int duration) {
        showResourceWithDurationAndHandler(strResId, duration, null);
    }
    public static void showResourceWithDurationAndHandler(final int strResId, final int duration, final Handler handler) {
        showMessageWithDurationAndHandler(BaseApplication.getInstance().getString(strResId), duration, handler);
    }
    public static void showMessage(String message) {
        showMessageWithDuration(message, Toast.LENGTH_SHORT);
    }
    public static void showMessageWithDuration(final String message, final int duration) {
        showMessageWithDurationAndHandler(message, duration, null);
    }
    public static void showMessageWithDurationAndHandler(final String message, final int duration,
                                                         Handler handler) {
        if (handler == null) {
            showToast(message, duration);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(message, duration);
                }
            });
        }
    }

    private static void showToast(String message, final int duration) {
        if (toast == null) {
            toast = new CustomToast(BaseApplication.getInstance());
        }
        toast.setText(message);
        toast.setDuration(duration);
        // Text and duration are applied even when nothing is shown; a null, empty or
        // whitespace-only message leaves the toast hidden.
        if (!TextUtils.isEmpty(message == null ? "" : message.trim())) {
            toast.show();
        }
    }

    /**
     * Replaces the standard toast view with the view_toast layout, so both setText overrides write
     * into its tv_toast TextView instead of the default message view.
     */
    private static class CustomToast extends Toast {
        private CustomToast(Context context) {
            super(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View toastView = inflater.inflate(R.layout.view_toast, null, false);
            setGravity(Gravity.CENTER, 0, 0);
            setView(toastView);
        }
        private TextView getTextView() {
            View toastView = getView();
            return toastView.findViewById(R.id.tv_toast);
        }
        @Override
        public void setText(int resId) {
            getTextView().setText(resId);
        }
        @Override
        public void setText(CharSequence s) {
            getTextView().setText(s);
        }
    }

}
