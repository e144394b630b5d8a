/*
 * Maps server error codes to user-facing text and decides how each failure is presented. Messages
 * are read lazily from the errorcode.json asset into a static map, with the entry for 99999 as
 * fallback text. showError resolves the message, finds the current activity through ActivityStack
 * and picks a presentation in a fixed order: a tip for listed toast codes, special dialogs for
 * 21003 and 11014, a debug log for 12001 and 10009, otherwise a message dialog with the code
 * appended. Separate predicates sort codes into silent, logout-triggering or successful for
 * callers.
 */
package com.cytedor.qzhitou.net.error;

import android.app.Activity;

import com.cytedor.commonlib.base.BaseApplication;
import com.cytedor.commonlib.utils.CollectionUtils;
import com.cytedor.commonlib.utils.JsonUtils;
import com.cytedor.commonlib.utils.LogUtils;
import com.cytedor.commonlib.utils.ResourceUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.ui.module.login.FogerPwdPhoneActivity;
import com.cytedor.qzhitou.ui.module.login.LoginMainActivity;
import com.cytedor.qzhitou.utils.ActivityStack;
import com.cytedor.qzhitou.utils.DialogHelper;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class ErrorCodeHelper {

    /**
     * Cache filled by getErrorMessages; stays null until the first lookup.
     */
    private static Map<Integer, String> errorMessages;

    // 以简单提示框展示的errorCode
    private static final int[] toastErrorCodes = new int[]{
            11001,
            11003,
            11004,
            11005,
            11008,
            11029,
            14009,
            21002,
    };

    /**
     * 不做提示的errorCode
     */
    public static int[] silentErrorCodes = new int[]{
            0,
            11001,
            11002,
            11003,
            11004,
            11005,
            11012,
            11014,
            11015,
            11029,
            11030,
            11031,
            11032,
            11033,
            11035,
            11036,
            11037,
            11038,
            11039,
            11040,
            11042,
            14001,
            14005,
            14006,
            14007,
            14008,
            14009,
            20002,
            21002,
            21003,
            21004,
            21009,
            21010,
            21011,
            21012,
            21013,
    };

    /**
     * Linear scan of silentErrorCodes; 0 is listed, so a zero code counts as silent and this
     * returns false.
     */
    public static boolean isNotSilentError(int errorCode) {
        for (int silentErrorCode : silentErrorCodes) {
            if (silentErrorCode == errorCode) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether a non-silent ResponseCallback left this failure untold: a local one (no network, a
     * parse error), which carries its cause, or a silent code.
     */
    public static boolean isUntold(ExceptionHandle.ResponseThrowable error) {
        return error.getCause() != null || !isNotSilentError(error.code);
    }

    /**
     * Reloads the asset whenever CollectionUtils.isMapEmpty reports the cache empty, so an empty
     * parse result is read again on the next call.
     */
    public static Map<Integer, String> getErrorMessages() {
        if (CollectionUtils.isMapEmpty(errorMessages)) {
            errorMessages = JsonUtils.fromJsonToken(ResourceUtils.readAssetFile(BaseApplication.getInstance(), "errorcode.json"),
                    new TypeToken<Map<Integer, String>>() {
                    });
        }

        return errorMessages;
    }

    // 未知的errorCode使用99999对应的文案
    public static String getErrorMessage(int errorCode) {
        // A code absent from the map, e.g. 12345, yields the text stored under 99999; if 99999 is
        // also absent, Map.get gives null.
        return getErrorMessages().containsKey(errorCode) ? getErrorMessages().get(errorCode) : getErrorMessages().get(99999);
    }

    public static void showError(final int errorCode) {
        final Activity activity = ActivityStack.getInstance().currentActivity();
        // With no activity to host a dialog, or one already finishing, the error is dropped
        // without any display.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        String message = getErrorMessage(errorCode);
        // Toast codes are checked first, so 21002, which is listed there, gets a plain tip even
        // though isLogoutRequired also matches it.
        if (isToastError(errorCode)) {
            DialogHelper.showTip(activity, message);
        } else if (errorCode == 21003) {
            // Tip dialog whose confirm button opens FogerPwdPhoneActivity from the same activity.
            DialogHelper.showTipWithCallback(activity, ResourceUtils.getString(R.string.warm_hints), message, ResourceUtils.getString(R.string.reset_password),new DialogHelper.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    FogerPwdPhoneActivity.launch(activity);
                }
            });

        } else if (errorCode == 11014) {
            DialogHelper.showConfirmDialog(activity, "", getErrorMessage(errorCode),
                    ResourceUtils.getString(R.string.go_register),
                    ResourceUtils.getString(R.string.reenter),
                    new DialogHelper.OnDialogActionListener() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                            LoginMainActivity.startWithUiType(activity, "register");
                        }
                    });
        } else if (isLogOnlyError(errorCode)) {
            LogUtils.debug(message);
        } else {
            // Any other code shows its message, a line break, then the code in parentheses, e.g.
            // "(30001)".
            DialogHelper.showMessageDialog(activity, message + "\n" + "(" + errorCode + ")");
        }
    }

    public static boolean isToastError(int errorCode) {
        for (int toastErrorCode : toastErrorCodes) {
            if (toastErrorCode == errorCode) {
                return true;
            }
        }

        return false;
    }

    private static boolean isLogOnlyError(int errorCode) {
        return errorCode == 12001
                || errorCode == 10009;
    }

    /**
     * Codes 20002 and 21004; isLogoutRequired covers both plus 21002 and 11021.
     */
    public static boolean isForceLogoutError(int errorCode) {
        return (errorCode == 20002
                || errorCode == 21004);
    }

    public static boolean isLogoutRequired(int errorCode) {
        return (errorCode == 21002
                || isForceLogoutError(errorCode)
                || errorCode == 11021);
    }

    /**
     * A null response is not a success; otherwise success means the status ecode equals 0.
     */
    public static boolean isSuccess(BaseBean response) {
        return response != null && response.getStatus().getEcode() == 0;
    }

}
