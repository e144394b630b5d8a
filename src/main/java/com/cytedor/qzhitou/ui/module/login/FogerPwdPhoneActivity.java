/*
 * First step of password recovery: the user enters a phone number, and the login button is enabled
 * once the field holds any text. A click validates the trimmed number locally, then asks
 * AccountManager whether an account exists for it. On success, the account's uid and the number
 * are packed into a ResetPwdParams and handed to FogerPwdMsgActivity. Callers start this screen
 * with request code 10001. It closes itself when a screen it started returns RESULT_OK under that
 * same code.
 */
package com.cytedor.qzhitou.ui.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytedor.commonlib.utils.FormatUtils;
import com.cytedor.commonlib.utils.LogUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.entity.bean.CheckUserBean;
import com.cytedor.qzhitou.entity.params.ResetPwdParams;
import com.cytedor.qzhitou.net.ApiCallback;
import com.cytedor.qzhitou.net.error.ErrorCodeHelper;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;
import com.cytedor.qzhitou.utils.ToastUtils;

/**
 * 手机号页面
 */
public class FogerPwdPhoneActivity extends BaseActivity {

    //手机号
    @BindView(R.id.login_EtPhone)
    EditText mEtPhone;
    //登录
    @BindView(R.id.login_TvLogin)
    TextView mTvLogin;

    /**
     * Uses request code 10001, the same code FogerSetPwdActivity and FogerSurePwdActivity use for
     * their own launches and the code onActivityResult below listens for.
     */
    public static void launch(Activity activity) {
        activity.startActivityForResult(new Intent(activity, FogerPwdPhoneActivity.class), 10001);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The watcher is the only code here that changes mTvLogin's enabled state, so the button
        // starts in whatever state the layout gives it until the first edit.
        mEtPhone.addTextChangedListener(createTextWatcher());
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onTitleBarReady(CommonTitleBar titleBar) {
        titleBar.showTitle(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_foger_pwd_phone;
    }

    private TextWatcher createTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any character enables the button, spaces included; for input of only spaces the
                // click handler's trim yields an empty string and shows the please-input toast
                // instead of calling the server.
                if (s.length() > 0) {
                    mTvLogin.setEnabled(true);
                } else {
                    mTvLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 10001 closes this screen, so the recovery chain unwinds
        // together; a cancel or any other code leaves the user here to try again.
        if (requestCode == 10001 &&
                resultCode == Activity.RESULT_OK) {
            LogUtils.debug("忘记密码手机页面");
            finish();
        }
    }

    @OnClick({R.id.login_TvLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_TvLogin:
                // Trimmed so surrounding spaces neither fail the format check nor reach the
                // server; the callback below captures this same trimmed value.
                final String phoneNumber = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.showResource(R.string.please_input_phone_number);
                    return;
                }
                if (!FormatUtils.isPhoneNumber(phoneNumber)) {
                    ToastUtils.showResource(R.string.phone_number_error_please_input);
                    return;
                }
                // The lookup is asynchronous; only onSuccess moves the flow forward, and every
                // error path keeps the user on this screen.
                AccountManager.getInstance().checkUser(phoneNumber, new ApiCallback<CheckUserBean>() {
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable throwable) {
                        // 11014 (no such account) is silent in ResponseCallback, so its dialog is shown here.
                        if (throwable.code == 11014) {
                            ErrorCodeHelper.showError(throwable.code);
                        } else if (ErrorCodeHelper.isUntold(throwable)) {
                            // A failure that ResponseCallback has not shown
                            showToast(throwable.message);
                        }
                    }

                    @Override
                    public void onSuccess(CheckUserBean data) {
                        // The numeric uid is kept as text; FogerSurePwdActivity later passes it to
                        // NetApi.resetPassword, and FogerSetPwdActivity adds the password to the
                        // same params.
                        String userId = String.valueOf(data.getUid());
                        ResetPwdParams params = new ResetPwdParams();
                        params.setPhoneNumber(phoneNumber);
                        params.setUserId(userId);
                        FogerPwdMsgActivity.start(FogerPwdPhoneActivity.this, params);
                    }
                });
                break;
            default:
                break;
        }
    }
}
