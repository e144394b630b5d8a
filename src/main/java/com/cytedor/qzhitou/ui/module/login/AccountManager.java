/*
 * Wraps the account network calls (user check, SMS code send and check, login, registration,
 * invite code, logout) and turns each ResponseCallback into a plain ApiCallback of the result. A
 * successful login stores the user id, touch-id token, phone number and logged-in flag through
 * saveLoginState. resetSession clears the session part of that state, and clearSessionAndNotify
 * pairs that reset with a logout broadcast. The screen opened for login depends on whether
 * fingerprint login is enabled in AppPrefs for the user id UserManager reports at that moment.
 * Every network result arrives later through its callback, not as a return value.
 */
package com.cytedor.qzhitou.ui.module.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cytedor.commonlib.utils.ResourceUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.entity.bean.CheckUserBean;
import com.cytedor.qzhitou.entity.bean.LoginBean;
import com.cytedor.qzhitou.entity.bean.RegisterBean;
import com.cytedor.qzhitou.entity.params.CheckUserParams;
import com.cytedor.qzhitou.entity.params.InviteCodeParams;
import com.cytedor.qzhitou.entity.params.LoginParams;
import com.cytedor.qzhitou.entity.params.RegisterParams;
import com.cytedor.qzhitou.entity.params.SmsCodeCheckParams;
import com.cytedor.qzhitou.entity.params.SmsCodeParams;
import com.cytedor.qzhitou.event.MessageEvent;
import com.cytedor.qzhitou.event.TypedEvent;
import com.cytedor.qzhitou.net.ApiCallback;
import com.cytedor.qzhitou.net.NetApi;
import com.cytedor.qzhitou.net.ResponseCallback;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.net.error.ErrorCodeHelper;
import com.cytedor.qzhitou.ui.module.service.LoginResultReceiver;
import com.cytedor.qzhitou.utils.AppPrefs;
import com.cytedor.qzhitou.utils.DialogHelper;
import com.cytedor.qzhitou.utils.EventTracker;
import com.cytedor.qzhitou.utils.ToastUtils;
import com.cytedor.qzhitou.utils.UserManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录帐户管理
 */
public class AccountManager {
    public static String tag;
    // 登录页两种方式间共享的最近一次输入的手机号
    public static String lastLoginName;

    /**
     * The private constructor and the holder class make getInstance the only source of the
     * instance. The holder's static field is initialised on the first getInstance call, and JVM
     * class initialisation guarantees a single instance even across threads.
     */
    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static AccountManager instance = new AccountManager();
    }

    /**
     * Passes an empty url, which the isEmpty check in startLoginWithRedirect treats as no
     * redirect, so no RE_URL event is posted.
     */
    public void startLogin(Context context) {
        startLoginWithRedirect(context, "");
    }

    /**
     * A session already marked logged in is reset and announced as logged out before the login
     * screen opens, so the new login starts from a cleared session. The url is posted as a RE_URL
     * TypedEvent only after the screen start is requested. A null or empty url posts nothing.
     */
    public void startLoginWithRedirect(Context context, String url) {
        if (UserManager.loggedIn) {//重新登录
            clearSessionAndNotify(context);
        }
        openLoginScreen(context);
        if (!TextUtils.isEmpty(url)) {
            EventBus.getDefault().post(new TypedEvent<>(url, MessageEvent.EventType.RE_URL));
        }
    }

    /**
     * 已开启指纹登录时进入指纹解锁页，否则进入登录页
     */
    private void openLoginScreen(Context context) {
        // The flag is looked up under the id UserManager returns at call time, so a flag stored
        // for a different user id is not consulted.
        if (AppPrefs.getInstance().isFingerprintEnabled(UserManager.getInstance().getUserId())) {
            FingerprintUnlockingActivity.start(context, "loginSuccess");
        } else {
            LoginMainActivity.start(context);
        }
    }

    /**
     * The phone number goes out as mobile_num. Only the data inside the BaseBean reaches the
     * callback, and a null callback turns the request into fire-and-forget.
     */
    public void checkUser(String phoneNumber, ApiCallback<CheckUserBean> callback) {
        CheckUserParams userParams = new CheckUserParams();
        userParams.setMobile_num(phoneNumber);
        NetApi.checkUser(userParams, new ResponseCallback<BaseBean<CheckUserBean>>() {
            @Override
            protected void onApiError(ExceptionHandle.ResponseThrowable error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            protected void onApiSuccess(BaseBean<CheckUserBean> result) {
                if (callback != null) {
                    callback.onSuccess(result.getData());
                }
            }
        });
    }

    /**
     * 校验短信验证码
     */
    public void verifySmsCode(SmsCodeCheckParams params, ApiCallback<BaseBean> callback) {
        // Unlike checkUser, this hands the whole BaseBean to the callback rather than its data.
        NetApi.checkSmsCode(params, new ResponseCallback<BaseBean>() {
            @Override
            protected void onApiError(ExceptionHandle.ResponseThrowable error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            protected void onApiSuccess(BaseBean result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    public String getStoredAccount() {
        return AppPrefs.getInstance().getStoredAccount();
    }

    /**
     * Uses the same fingerprint check as openLoginScreen but carries autoType into whichever
     * screen is started.
     */
    public void navigateAfterLogin(Context context, int autoType) {
        if (AppPrefs.getInstance().isFingerprintEnabled(UserManager.getInstance().getUserId())) {
            FingerprintUnlockingActivity.start(context, "loginSuccess", autoType);
        } else {
            LoginMainActivity.startWithAutoType(context, autoType);
        }
    }

    /**
     * 登录
     *
     * @param context     上下文
     * @param params      请求参数
     * @param phoneNumber 手机号码
     * @param callback    回调
     */
    public void login(Context context, LoginParams params, String phoneNumber, ApiCallback<LoginBean> callback) {

        // On success the login state is saved and a user-info refresh is requested, both before
        // the callback runs. So by the time the caller hears of success, AppPrefs and UserManager
        // already report the user as logged in. The status message is tracked last.
        NetApi.login(params, new ResponseCallback<BaseBean<LoginBean>>() {
            @Override
            protected void onApiSuccess(BaseBean<LoginBean> result) {
                // A null result stops here: nothing is saved, the callback is not told, and
                // nothing is tracked.
                if (result == null) {
                    return;
                }
                // 返回参数,保存到本地
                saveLoginState(result.getData(), phoneNumber);
                // 更新用户信息
                UserManager.getInstance().fetchUserInfo(null);
                if (callback != null) {
                    callback.onSuccess(result.getData());
                }
                EventTracker.trackEventDetail(context, "提交登录", "结果", result.getStatus().getMessage());
            }

            @Override
            protected void onApiError(ExceptionHandle.ResponseThrowable error) {
                // Only code 21002 is handled here; every other code goes straight to the callback.
                // A missing errorData counts as counter 0. A counter of 0 to 2 shows the generic
                // message for 21002, a counter of exactly 5 shows the message for 21003, and any
                // other counter of 3 or more formats all minus counter into a tip. For example,
                // all 5 and counter 3 show 2.
                if (error.code == 21002) {
                    LoginBean errorData = (LoginBean) error.errorData;
                    final int counter = errorData == null ? 0 : errorData.getCounter();
                    final int all = errorData == null ? 0 : errorData.getAll();
                    if (counter >= 3) {
                        if (counter == 5) {
                            ErrorCodeHelper.showError(21003);
                        } else {
                            DialogHelper.showTip(context, String.format(ResourceUtils.getString(R.string.username_or_password_error_times), all - counter));
                        }
                    } else {
                        ErrorCodeHelper.showError(error.code);
                    }
                }
                // The callback is told of every error, after any dialog above has been shown.
                callback.onError(error);
                EventTracker.trackEventDetail(context, "提交登录", "结果", error.message);
            }
        });
    }

    /**
     * 退出登录
     */
    public void logout(Context context) {
        // 不等待回调结果
        NetApi.logout(new ResponseCallback<BaseBean>(true) {
            @Override
            protected void onApiSuccess(BaseBean result) {

            }

            @Override
            protected void onApiError(ExceptionHandle.ResponseThrowable error) {

            }

        });
        // The local session is cleared at once rather than in the callbacks, so logout completes
        // even if the request fails or never answers.
        clearSessionAndNotify(context);
    }

    /**
     * 删除用户信息并通知退出
     */
    public void clearSessionAndNotify(Context context) {
        // The reset comes before the broadcast, so the logged-out state is already in place when
        // the logout is announced.
        resetSession();
        LoginResultReceiver.sendLogout(context, null);
    }

    /**
     * 注册
     */
    public void register(RegisterParams params, ApiCallback<RegisterBean> callback) {
        // The callback is used without a null check, so callers must always pass one. A null
        // result is dropped without telling the callback.
        NetApi.register(params, new ResponseCallback<BaseBean<RegisterBean>>() {
            @Override
            protected void onApiError(ExceptionHandle.ResponseThrowable error) {
                callback.onError(error);
            }

            @Override
            protected void onApiSuccess(BaseBean<RegisterBean> result) {
                if (result == null) {
                    return;
                }
                callback.onSuccess(result.getData());
            }
        });
    }

    /**
     * 保存登录后的信息
     */
    public void saveLoginState(LoginBean result, String phoneNumber) {
        // The result must be non-null. The numeric user id is stored as its string form. Both the
        // AppPrefs flag and the UserManager flag are set, so both report the user as logged in.
        AppPrefs.getInstance().setUserId(String.valueOf(result.getUserId()));
        AppPrefs.getInstance().setTouchIdToken(result.getTouch_id_token());
        AppPrefs.getInstance().setPhoneNumber(phoneNumber);
        AppPrefs.getInstance().setLoggedIn(true);
        UserManager.getInstance().setLoggedIn(true);
    }

    /**
     * 注册成功填写邀请码
     */
    public void submitInviteCode(InviteCodeParams params, ApiCallback<BaseBean> callback) {
        // The request carries the user id UserManager reports at call time, so it belongs after
        // login has stored one.
        NetApi.submitInviteCode(UserManager.getInstance().getUserId(), params, new ResponseCallback<BaseBean>() {
            @Override
            protected void onApiError(ExceptionHandle.ResponseThrowable error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            protected void onApiSuccess(BaseBean result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * An autoType of 4 is sent as 6 and every other value passes through unchanged, so 5 stays 5
     * and -1 stays -1. Receivers read it under the key "auto_type".
     */
    public void sendAutoLoginBroadcast(Context context, int autoType) {
        Bundle bundle = new Bundle();
        bundle.putInt("auto_type", autoType == 4 ? 6 : autoType);
        LoginResultReceiver.sendLoginSuccess(context, bundle);
    }

    /**
     * 发送验证码
     */
    public void sendSmsCode(SmsCodeParams params, ApiCallback<BaseBean> callback) {
        // A response can arrive as an API success yet carry a non-zero ecode. That case is wrapped
        // into a ResponseThrowable and routed to onError, so the toast and onSuccess happen only
        // for ecode 0. A null result reaches neither callback.
        NetApi.sendSmsCode(params, new ResponseCallback<BaseBean>() {

            @Override
            protected void onApiError(ExceptionHandle.ResponseThrowable error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            protected void onApiSuccess(BaseBean result) {
                if (result == null) {
                    return;
                }

                int ecode = result.getStatus().getEcode();
                if (ecode == 0) {
                    ToastUtils.showResource(R.string.verification_code_send_success);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(new ExceptionHandle.ResponseThrowable(result));
                    }
                }

            }
        });
    }

    /**
     * 退出登录，清空本地用户数据
     */
    public void resetSession() {
        // Clears the user info, the AppPrefs flag, the access token, the session id and the static
        // UserManager.loggedIn flag. The stored user id, touch-id token and phone number are left
        // untouched, so fingerprint settings keyed by user id survive a logout.
        UserManager.getInstance().clearUserInfo();
        AppPrefs.getInstance().setLoggedIn(false);
        AppPrefs.getInstance().setAccessToken("");
        AppPrefs.getInstance().setSessionId("");
        UserManager.loggedIn = false;
    }

}
