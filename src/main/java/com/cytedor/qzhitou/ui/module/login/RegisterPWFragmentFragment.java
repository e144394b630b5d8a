/*
 * Final registration step: it takes the phone number and SMS code passed through newInstance and
 * lets the user type a password. A TextWatcher keeps Next disabled until four password checks
 * pass. Next registers with the MD5 of the trimmed password, then logs in at once with the
 * returned uid and the same hash. After login it either offers the fingerprint dialog or opens
 * RegisterSuccessActivity, and then finishes the host. The host must be a LoginMainActivity,
 * because the autoType is read through a cast.
 */
package com.cytedor.qzhitou.ui.module.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytedor.commonlib.utils.Md5Utils;
import com.cytedor.fingerprint.BiometricAuthenticator;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseFragment;
import com.cytedor.qzhitou.entity.bean.LoginBean;
import com.cytedor.qzhitou.entity.bean.RegisterBean;
import com.cytedor.qzhitou.entity.params.LoginParams;
import com.cytedor.qzhitou.entity.params.RegisterParams;
import com.cytedor.qzhitou.net.ApiCallback;
import com.cytedor.qzhitou.net.error.ErrorCodeHelper;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.utils.AppPrefs;
import com.cytedor.qzhitou.utils.DialogHelper;
import com.cytedor.qzhitou.utils.EventTracker;
import com.cytedor.qzhitou.utils.UserManager;

/**
 * 设置密码
 */
public class RegisterPWFragmentFragment extends BaseFragment {

    @BindView(R.id.register_EtPwd)
    EditText mEtPwd;
    @BindView(R.id.register_TvNext)
    TextView mTvNext;
    /**
     * The watcher checks mRbDaXie when the text holds an A to Z letter, mRbXiaoXie for an a to z
     * letter, mRbShuzi for a digit, and mRbNums for a length of 8 to 16.
     */
    @BindView(R.id.register_RbNums)
    RadioButton mRbNums;
    @BindView(R.id.register_RbDaXie)
    RadioButton mRbDaXie;
    @BindView(R.id.register_RbXiaoXie)
    RadioButton mRbXiaoXie;
    @BindView(R.id.register_RbShuzi)
    RadioButton mRbShuzi;

    /**
     * Both fields stay null when the fragment has no arguments. In that case they are sent as null
     * in the register and login requests.
     */
    private String smsCode;
    private String phoneNumber;

    /**
     * The keys "phone" and "code" must match the ones initData reads back.
     */
    public static RegisterPWFragmentFragment newInstance(String phoneNum, String code) {

        Bundle args = new Bundle();
        args.putString("phone", phoneNum);
        args.putString("code", code);
        RegisterPWFragmentFragment fragment = new RegisterPWFragmentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_pw;
    }

    @Override
    protected void initView(View view) {
        // Next starts disabled and only the password watcher enables it.
        mTvNext.setEnabled(false);
        mEtPwd.addTextChangedListener(createPasswordWatcher());
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        smsCode = arguments.getString("code");
        phoneNumber = arguments.getString("phone");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventTracker.trackLaunch(getActivity());
    }

    @OnClick(R.id.register_TvNext)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_TvNext:
                submitRegistration();
                break;
            default:
                break;
        }
    }

    /**
     * 确认注册接口
     */
    private void submitRegistration() {

        RegisterParams params = new RegisterParams();
        params.setNum(phoneNumber);
        params.setSmscode(smsCode);
        // The password is trimmed before hashing, so leading and trailing spaces never reach the
        // server. loginWithUid hashes the field the same way, so both requests carry the same
        // value.
        params.setPassword(Md5Utils.md5String(mEtPwd.getText().toString().trim()));
        AccountManager.getInstance().register(params, new ApiCallback<RegisterBean>() {
            @Override
            public void onError(ExceptionHandle.ResponseThrowable error) {
                // On a registration error this only records the message; nothing here changes the
                // screen.
                EventTracker.trackEventDetail(getActivity(), "确认密码", "结果", error.message);
            }

            @Override
            public void onSuccess(RegisterBean result) {
                // The response can arrive after the fragment has left its activity, and the login
                // step needs that activity.
                if (getActivity() == null) {
                    return;
                }
                EventTracker.trackEventDetail(getActivity(), "确认密码", "结果", "成功");
                loginWithUid(String.valueOf(result.getUid()));
            }
        });
    }

    /**
     * 注册成功后自动登录
     */
    private void loginWithUid(String uid) {
        if (getActivity() == null) {
            return;
        }
        LoginParams params = new LoginParams();
        params.setPassword(Md5Utils.md5String(mEtPwd.getText().toString().trim()));
        params.setUid(uid);
        params.setMobile_num(phoneNumber);
        // An autoType of -1 or 4 becomes 5, and any other value is kept. For example, 2 stays 2
        // while 4 becomes 5.
        int hostAutoType = ((LoginMainActivity) getActivity()).getAutoType();
        final int autoType = hostAutoType == -1 || hostAutoType == 4 ? 5 : hostAutoType;

        AccountManager.getInstance().login(getActivity(), params, phoneNumber, new ApiCallback<LoginBean>() {
            @Override
            public void onError(ExceptionHandle.ResponseThrowable error) {
                // A failure that ResponseCallback has not shown
                if (ErrorCodeHelper.isUntold(error)) {
                    showToast(error.message);
                }
            }

            @Override
            public void onSuccess(LoginBean result) {
                if (getActivity() == null) {
                    return;
                }

                // Both branches end in finishRegistration. With fingerprint available, it runs
                // from the dialog's dismiss listener instead of directly.
                BiometricAuthenticator authenticator = BiometricAuthenticator.create(getActivity());
                if (authenticator.isFingerprintAvailable()) {
                    showFingerprintPrompt(autoType);//引导开启指纹登录
                } else {
                    finishRegistration(autoType);
                }


            }
        });
    }

    private void finishRegistration(int autoType) {
        // The success screen is started before the host is finished. The host is finished only
        // while the fragment is still attached.
        RegisterSuccessActivity.launch(getActivity(), autoType);
        EventTracker.trackEvent(getActivity(), "注册成功");
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void finishOnDialogDismiss(int autoType, DialogInterface dialog) {
        finishRegistration(autoType);
    }


    /**
     * Confirm and cancel only store the per-user fingerprint flag. Navigation comes from the
     * dismiss listener passed as the third argument, so either button leads to finishRegistration.
     */
    private void showFingerprintPrompt(final int autoType) {

        DialogHelper.showLoginSuccess(getActivity(), new DialogHelper.OnDialogActionListener() {
            @Override
            public void onConfirm() {//开启
                AppPrefs.getInstance().setFingerprintEnabled(UserManager.getInstance().getUserId(), true);
            }

            @Override
            public void onCancel() {
                AppPrefs.getInstance().setFingerprintEnabled(UserManager.getInstance().getUserId(), false);
            }
        }, (dialog) -> finishOnDialogDismiss(autoType, dialog));
    }

    /**
     * 检测密码长度及是否同时包含大写字母、小写字母和数字
     */
    private TextWatcher createPasswordWatcher() {
        return new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {

            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field resets every check and disables Next, then stops.
                int length = editable.toString().length();
                if (length == 0) {
                    mRbNums.setChecked(false);
                    mRbDaXie.setChecked(false);
                    mRbXiaoXie.setChecked(false);
                    mRbShuzi.setChecked(false);
                    mTvNext.setEnabled(false);
                    return;
                }

                // The length must be 8 to 16 inclusive, so 7 fails and 16 passes.
                if (length > 7 && length <= 16) {
                    mRbNums.setChecked(true);
                } else {
                    mRbNums.setChecked(false);
                }

                // Each loop unchecks on every non-matching character and stops at the first match,
                // so the final state means at least one matching character exists. Letters are
                // tested as ASCII ranges, while Character.isDigit also accepts non-ASCII digits.
                for (int i = 0; i < length; i++) {
                    if (editable.charAt(i) >= 'A' && editable.charAt(i) <= 'Z') {
                        mRbDaXie.setChecked(true);
                        break;
                    } else {
                        mRbDaXie.setChecked(false);
                    }
                }

                for (int i = 0; i < length; i++) {
                    if (editable.charAt(i) >= 'a' && editable.charAt(i) <= 'z') {
                        mRbXiaoXie.setChecked(true);
                        break;
                    } else {
                        mRbXiaoXie.setChecked(false);
                    }
                }

                if (length == 0) {
                    mRbShuzi.setChecked(false);
                }
                for (int i = 0; i < length; i++) {
                    if (Character.isDigit(editable.charAt(i))) {
                        mRbShuzi.setChecked(true);
                        break;
                    } else {
                        mRbShuzi.setChecked(false);
                    }
                }

                // Next is enabled only when all four checks pass. For example, "abc1" has no
                // uppercase letter and is under 8 characters, so Next stays disabled, while
                // "Abcdefg1" enables it.
                if (mRbShuzi.isChecked() && mRbXiaoXie.isChecked() && mRbNums.isChecked() && mRbDaXie.isChecked()) {
                    mTvNext.setEnabled(true);
                } else {
                    mTvNext.setEnabled(false);
                }

            }
        };
    }


}
