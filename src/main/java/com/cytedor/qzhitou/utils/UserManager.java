package com.cytedor.qzhitou.utils;

import android.text.TextUtils;

import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.entity.bean.UserInfoBean;
import com.cytedor.qzhitou.entity.bean.UserPortfolioInfoBean;
import com.cytedor.qzhitou.event.MessageEvent;
import com.cytedor.qzhitou.event.TypedEvent;
import com.cytedor.qzhitou.net.ApiCallback;
import com.cytedor.qzhitou.net.NetApi;
import com.cytedor.qzhitou.net.ResponseCallback;
import com.cytedor.qzhitou.net.error.ExceptionHandle;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The getters return "" or 0 until fetchUserInfo has succeeded, and again after clearUserInfo.
 */
public class UserManager {

    /**
     * This is a static field shared by all callers, although setLoggedIn is an instance
     * method.
     */
    public static boolean loggedIn = false;
    public static String defaultUserId = "10000002";
    private UserInfoBean userInfo;
    private Integer pollInterval = 60;

    public static UserManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Every successful user-info load posts REFRESH_PAGE, even when the data has not changed.
     */
    private void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
        EventBus.getDefault().post(new TypedEvent<>(MessageEvent.EventType.REFRESH_PAGE));
    }

    /**
     * Unlike setUserInfo, clearing posts no refresh event.
     */
    public void clearUserInfo() {
        this.userInfo = null;
    }
    public String getBrokerAccNum() {
        return userInfo == null ? "" : userInfo.getBroker_acc_num();
    }

    public String getAccountNumber(){
        return userInfo == null ? "" : userInfo.getAccount_number();
    }

    public Integer getPollInterval() {
        return pollInterval;
    }

    public int getRiskAppetite() {
        return userInfo == null ? 0 : userInfo.getRiskAppetite();
    }

    public String getAvatar() {
        return userInfo == null ? "" : userInfo.getAvatar();
    }

    public String getSessionToken() {
        return AppPrefs.getInstance().getToken();
    }

    /**
     * 登录用户的 id，退出登录后仍保留：指纹登录开关按它保存，指纹登录以它为 uid
     */
    public String getUserId() {
        return AppPrefs.getInstance().getUserId();
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void fetchPortfolios(final ApiCallback<List<UserPortfolioInfoBean>> callback) {
        NetApi.getUserPortfolioInfo(getSessionToken(), new ResponseCallback<BaseBean<List<UserPortfolioInfoBean>>>() {
            @Override
            protected void onApiSuccess(BaseBean<List<UserPortfolioInfoBean>> data) {
                // A null response reaches neither callback method, so the caller is never
                // notified.
                if (data == null) {
                    return;
                }
                List<UserPortfolioInfoBean> userInfoBean = data.getData();
                if (callback != null) {
                    callback.onSuccess(userInfoBean);
                }
            }

            @Override
            protected void onApiError(ExceptionHandle.ResponseThrowable e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    /**
     * A missing user info also reads as 0, so an unloaded user counts as not assessed.
     */
    public boolean isRiskAssessed() {
        return getRiskAppetite() > 0;
    }

    public boolean isBrokerBound() {
        return !TextUtils.isEmpty(getBrokerAccNum());
    }

    public void fetchUserInfo(final ApiCallback<UserInfoBean> callback) {
        NetApi.getUserInfo(getSessionToken(), new ResponseCallback<BaseBean<UserInfoBean>>() {
            @Override
            public void onApiSuccess(BaseBean<UserInfoBean> data) {
                if (data == null) {
                    return;
                }
                // Only ecode 0 counts as success. Any other code goes to onError with the server's
                // message and code.
                if (data.getStatus().getEcode() == 0) {
                    UserInfoBean userInfoBean = data.getData();
                    // The status request is sent and its result ignored. It does not delay the
                    // steps below.
                    NetApi.fetchStatus(getSessionToken(), new ResponseCallback<BaseBean<Object>>() {
                        @Override
                        protected void onApiSuccess(BaseBean<Object> data) {

                        }

                        @Override
                        protected void onApiError(ExceptionHandle.ResponseThrowable e) {

                        }
                    });

                    // The user info is stored before onSuccess runs, so getters called inside the
                    // callback already see the new data.
                    setUserInfo(userInfoBean);
                    if (callback != null) {
                        callback.onSuccess(userInfoBean);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(new ExceptionHandle.ResponseThrowable(data.getStatus().getMessage(),
                                data.getStatus().getEcode()));
                    }
                }
            }

            @Override
            public void onApiError(ExceptionHandle.ResponseThrowable e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }


    public void setLoggedIn(boolean newLoggedIn) {
        loggedIn = newLoggedIn;
    }

    public void setPollInterval(Integer pollInterval) {
        this.pollInterval = pollInterval;
    }

    private static class InstanceHolder {
        private static UserManager instance = new UserManager();
    }
}
