/*
 * Password login screen: it checks that a phone number and a password were entered, asks
 * AccountManager.checkUser for the account's uid, then passes an MD5 of the trimmed password and
 * that uid to the inherited login call. The phone field is shared with the SMS login screen
 * through the static AccountManager.lastLoginName. A watcher writes every edit there, and
 * fillAccount reads it back, falling back to the stored account. Views and clicks are wired by the
 * binding class, so the bound fields are null before binding and after unbind.
 */
package com.cytedor.qzhitou.ui.module.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytedor.commonlib.utils.FormatUtils;
import com.cytedor.commonlib.utils.Md5Utils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.entity.bean.CheckUserBean;
import com.cytedor.qzhitou.entity.params.LoginParams;
import com.cytedor.qzhitou.net.ApiCallback;
import com.cytedor.qzhitou.net.error.ErrorCodeHelper;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.utils.EventTracker;
import com.cytedor.qzhitou.utils.ToastUtils;

public class LoginByPWFragment extends BaseLoginFragment {

    @BindView(R.id.login_EtPhone)
    EditText mEtPhone;
    /**
     * The password field is bound to the login_EtMsgCode id, the same id the SMS screen uses for
     * its code field.
     */
    @BindView(R.id.login_EtMsgCode)
    EditText mEtPassword;
    @BindView(R.id.login_TvForgetPw)
    TextView mTvForgetPw;
    @BindView(R.id.login_TvUsePhone)
    TextView mTvUsePhone;
    @BindView(R.id.login_TvLogin)
    TextView mTvLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_by_pw;
    }

    @Override
    protected void initView(View view) {
        ((LoginMainActivity) getActivity()).hideBackButton();
        //填入保存的帐号
        fillAccount();
        mEtPhone.addTextChangedListener(createPhoneWatcher());
    }

    /**
     * Runs only after checkUser succeeds, so the uid comes from the server reply and not from the
     * typed number. It returns early when the fragment is detached, because getAutoType is read
     * from the activity below.
     */
    private void loginWithUid(int uid, String phone){
        if (getActivity() == null) {
            return;
        }

        // The text is trimmed before hashing, so spaces around the password never reach the hash,
        // and the request carries the MD5 string instead of the typed text.
        String password = Md5Utils.md5String(mEtPassword.getText().toString().trim());

        LoginParams params = new LoginParams();
        params.setPassword(password);
        // uid + "" turns the int into its decimal text, for example 1024 becomes "1024".
        params.setUid(uid + "");
        login(params, phone, ((LoginMainActivity) getActivity()).getAutoType());
    }

    private TextWatcher createPhoneWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after each edit, so a cleared field stores "" rather than null, and fillAccount
            // relies on that difference.
            @Override
            public void afterTextChanged(Editable s) {
                //保存正在输入的帐号
                AccountManager.lastLoginName = s.toString();
            }
        };
    }

    @Override
    protected void initData() {

    }

    /**
     * 点击登录按钮
     * 1. 校验手机号和密码是否填写
     * 2. http请求check
     * 3. http请求登录(密码被md5加密)
     */
    private void checkUserAndLogin() {

        // The number is trimmed before both local checks and the server call, so spaces around it
        // are ignored.
        String phone = mEtPhone.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showResource(R.string.please_input_phone_number);
            return;
        } else if (!FormatUtils.isPhoneNumber(phone)) {
            ToastUtils.showResource(R.string.phone_number_error_please_input);
            return;
        }

        // Only an empty field is rejected here; no length or format check is made on the password.
        if (TextUtils.isEmpty(mEtPassword.getText().toString())) {
            ToastUtils.showResource(R.string.please_input_password);
            return;
        }

        // Login goes ahead only when the account lookup succeeds; on error the login request is
        // never sent.
        AccountManager.getInstance().checkUser(phone, new ApiCallback<CheckUserBean>() {
            @Override
            public void onSuccess(CheckUserBean data) {
                loginWithUid(data.getUid(), phone);
            }

            // Other codes are toasted only when ErrorCodeHelper.isUntold reports that the shared
            // callback has not shown them, so one failure is not reported twice.
            @Override
            public void onError(ExceptionHandle.ResponseThrowable error) {
                // 11014 (no such account) is silent in ResponseCallback, so its dialog is shown here.
                if (error.code == 11014) {
                    ErrorCodeHelper.showError(error.code);
                } else if (ErrorCodeHelper.isUntold(error)) {
                    // A failure that ResponseCallback has not shown
                    showToast(error.message);
                }
            }
        });
    }


    /**
     * One handler serves three views. The binding class routes each view's click here, and the
     * view id chooses the action.
     */
    @OnClick({R.id.login_TvForgetPw, R.id.login_TvUsePhone, R.id.login_TvLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_TvForgetPw:
                FogerPwdPhoneActivity.launch(getActivity());
                EventTracker.trackEvent(getActivity(), "忘记密码入口");
                break;
            // Switches the host activity to the SMS screen by its tag "login_phone"; the null
            // check guards the call on the activity.
            case R.id.login_TvUsePhone:
                if (getActivity() == null) {
                    return;
                }
                ((LoginMainActivity) getActivity()).showFragment("login_phone");
                break;
            case R.id.login_TvLogin:
                checkUserAndLogin();
                break;
        }
    }

    @Override
    protected void fillAccount() {
        // 读取保存的帐号
        String content = AccountManager.lastLoginName;
        // A number typed in this session wins. The stored account is used only when nothing was
        // typed (null). A cleared field yields "", not null, and stays empty.
        if (content == null)
            content = AccountManager.getInstance().getStoredAccount();
        // 输入账号
        if (null != mEtPhone) {
            // Guarded because mEtPhone is null before binding and after unbind.
            mEtPhone.setText(content);
        }
    }
}
