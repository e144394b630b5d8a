package com.cytedor.qzhitou.net;

import com.cytedor.commonlib.utils.LogUtils;
import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.event.MessageEvent;
import com.cytedor.qzhitou.event.TypedEvent;
import com.cytedor.qzhitou.net.error.ErrorCodeHelper;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.utils.UserManager;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 接口回调：返回 BaseBean 时 ecode 为 0 才算成功，其他 ecode 走 onApiError
 * <p>
 * silent 为 true 时不弹错误提示；需要重新登录的错误码会发送 LOGIN_INVALID
 */
public abstract class ResponseCallback<T> implements Observer<T> {

    private final boolean silent;

    public ResponseCallback() {
        this(false);
    }

    public ResponseCallback(boolean silent) {
        this.silent = silent;
    }

    protected abstract void onApiSuccess(T data);

    protected abstract void onApiError(ExceptionHandle.ResponseThrowable e);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        if (t instanceof BaseBean && !ErrorCodeHelper.isSuccess((BaseBean) t)) {
            handleApiError(new ExceptionHandle.ResponseThrowable((BaseBean) t));
            return;
        }
        onApiSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.warn("request failed: " + e);
        onApiError(ExceptionHandle.handleException(e));
    }

    @Override
    public void onComplete() {
    }

    private void handleApiError(ExceptionHandle.ResponseThrowable error) {
        int code = error.code;
        if (!silent && ErrorCodeHelper.isNotSilentError(code)) {
            ErrorCodeHelper.showError(code);
        }
        // 已登录时，会话失效类的错误码通知重新登录
        if (UserManager.loggedIn && ErrorCodeHelper.isLogoutRequired(code)) {
            EventBus.getDefault().postSticky(new TypedEvent<>(ErrorCodeHelper.getErrorMessage(code),
                    MessageEvent.EventType.LOGIN_INVALID));
        }
        onApiError(error);
    }
}
