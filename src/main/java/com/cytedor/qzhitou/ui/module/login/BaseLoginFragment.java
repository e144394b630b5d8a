/*
 * Shared login flow for the login fragments. login hands the params to AccountManager. On success
 * it decides whether to offer fingerprint unlock before closing. The choice is stored in AppPrefs
 * per the user id that UserManager reports after login. Every success path with an attached
 * activity ends in finishLogin, which broadcasts the autoType and closes the host activity; on the
 * dialog path this waits until the dialog is dismissed. Subclasses supply fillAccount.
 */
package com.cytedor.qzhitou.ui.module.login;

import android.content.DialogInterface;

import com.cytedor.fingerprint.BiometricAuthenticator;
import com.cytedor.qzhitou.base.BaseFragment;
import com.cytedor.qzhitou.entity.bean.LoginBean;
import com.cytedor.qzhitou.entity.params.LoginParams;
import com.cytedor.qzhitou.net.ApiCallback;
import com.cytedor.qzhitou.net.error.ErrorCodeHelper;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.utils.AppPrefs;
import com.cytedor.qzhitou.utils.DialogHelper;
import com.cytedor.qzhitou.utils.UserManager;

/**
 * 登录相关的Fragment基类
 */
public abstract class BaseLoginFragment extends BaseFragment {

    /**
     * 登录验证通过，可以调到下一界面
     */
    final void finishLogin(int autoType) {
        // The autoType given to login is forwarded unchanged in this broadcast. The finish below
        // is skipped when the fragment is no longer attached to an activity.
        AccountManager.getInstance().sendAutoLoginBroadcast(getActivity(), autoType);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    protected void login(LoginParams loginParams, String phoneNumber, final int autoType) {
        AccountManager.getInstance().login(getActivity(), loginParams, phoneNumber, new ApiCallback<LoginBean>() {
            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                // Only a failure nothing has shown yet is told: a local one, or a code that
                // ResponseCallback keeps silent, other than 21002 whose dialog AccountManager.login shows.
                if (e.code != 21002 && ErrorCodeHelper.isUntold(e)) {
                    showToast(e.message);
                }
            }

            @Override
            public void onSuccess(LoginBean result) {

                // A detached fragment has no activity to show a dialog on or to finish, so nothing
                // more happens here, not even the finishLogin broadcast.
                if (getActivity() == null) {
                    return;
                }

                BiometricAuthenticator authenticator = BiometricAuthenticator.create(getActivity());
                if (authenticator.isFingerprintAvailable()) { // 可以具备访问指纹功能
                    // 弹窗询问是否启用快速解锁功能
                    if (!AppPrefs.getInstance().isFingerprintEnabled(UserManager.getInstance().getUserId())) {
                        DialogHelper.showLoginSuccess(getActivity(),
                                new DialogHelper.OnDialogActionListener() {
                                    @Override
                                    public void onConfirm() {
                                        AppPrefs.getInstance().setFingerprintEnabled(UserManager.getInstance().getUserId(), true);
                                    }

                                    @Override
                                    public void onCancel() {
                                        AppPrefs.getInstance().setFingerprintEnabled(UserManager.getInstance().getUserId(), false);
                                    }
                                },
                                new DialogInterface.OnDismissListener() {
                                    // Login is completed only when the dialog goes away, not from
                                    // onConfirm or onCancel, so the stored choice is written
                                    // before the activity closes.
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        finishLogin(autoType);
                                    }
                                }
                        );
                    } else {
                        finishLogin(autoType);
                    }

                } else {
                    // Without usable fingerprint support, the per-user flag is forced to false
                    // before finishing, so no earlier opt-in stays on record.
                    AppPrefs.getInstance().setFingerprintEnabled(UserManager.getInstance().getUserId(), false);
                    finishLogin(autoType);
                }
            }
        });
    }

    /**
     * Fills the phone field with the number typed this session, else the stored one.
     * LoginMainActivity calls it again each time it shows a reused fragment.
     */
    protected abstract void fillAccount();
}
