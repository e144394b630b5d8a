/*
 * SMS login screen. Tapping send checks the number locally, confirms the account with
 * AccountManager.checkUser and then requests a login code, after which a 60-second countdown keeps
 * the send button disabled. Tapping login checks the number, requires that a code was requested
 * and typed, confirms the account again and calls the inherited login with the trimmed number and
 * code. The codeSent flag carries the sending step into the login checks, and setSendingState ties
 * the loading indicator to the send button. As on the password screen, each phone edit is written
 * to AccountManager.lastLoginName, which fillAccount reads back.
 */
package com.cytedor.qzhitou.ui.module.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytedor.commonlib.utils.FormatUtils;
import com.cytedor.commonlib.utils.ResourceUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.entity.bean.CheckUserBean;
import com.cytedor.qzhitou.entity.params.LoginParams;
import com.cytedor.qzhitou.entity.params.SmsCodeParams;
import com.cytedor.qzhitou.net.ApiCallback;
import com.cytedor.qzhitou.net.error.ErrorCodeHelper;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.utils.DialogHelper;
import com.cytedor.qzhitou.utils.EventTracker;
import com.cytedor.qzhitou.utils.ToastUtils;

public class LoginByPhoneFragment extends BaseLoginFragment {

    @BindView(R.id.login_EtPhone)
    EditText mEtPhone;
    @BindView(R.id.login_EtMsgCode)
    EditText mEtMsgCode;
    @BindView(R.id.login_TvSendMsg)
    TextView mTvSendMsg;
    @BindView(R.id.login_TvUsePassWord)
    TextView mTvUsePassWord;
    @BindView(R.id.login_TvLogin)
    TextView mTvLogin;
    @BindView(R.id.login_TvNoMsgCode)
    TextView mTvNoMsgCode;

    /**
     * Created by startCountDown and cancelled in onDestroy, so no tick touches a destroyed
     * fragment.
     */
    private CountDownTimer countDownTimer;

    //查看是否已经发送验证码
    private boolean codeSent = false;

    /**
     * The arguments Bundle is empty; the factory only makes sure that getArguments is not null.
     */
    public static LoginByPhoneFragment newInstance() {
        Bundle options = new Bundle();

        LoginByPhoneFragment fragment = new LoginByPhoneFragment();
        fragment.setArguments(options);
        return fragment;
    }

    /**
     * Shows a tips dialog from DialogHelper for users who received no code.
     */
    private void openNoMsgCodeHelp() {
        DialogHelper.showVerificationTips(getContext());
    }

    private void startCountDown() {
        // A 60000 ms span with a 1000 ms interval gives about one tick a second. Each tick shows
        // the whole seconds left, so 45300 ms left shows 45, and each tick keeps the button
        // disabled.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks keep coming until the timer ends or is cancelled, so a detached fragment
                // or an unbound view, which is null after unbind, is skipped.
                if (getActivity() == null) {
                    return;
                }
                if (null != mTvSendMsg) {
                    mTvSendMsg.setText(String.format(ResourceUtils.getString(R.string.send_verify_code_again), millisUntilFinished / 1000));
                    mTvSendMsg.setEnabled(false);
                }
            }

            @Override
            public void onFinish() {
                if (getActivity() == null) {
                    return;
                }
                if (null != mTvSendMsg) {
                    // At the end the button shows its normal label again and is enabled, so the
                    // user can request another code.
                    mTvSendMsg.setText(R.string.send_verification_code);
                    mTvSendMsg.setEnabled(true);
                }
            }
        }.start();
    }

    /**
     * Called only from a successful checkUser. codeSent is set before the request goes out, so the
     * login checks see it even if the send then fails.
     */
    private void sendVerifyCode() {
        codeSent = true;

        EventTracker.trackEventDetail(getActivity(), "发送验证码", "点击位置", "登录");

        SmsCodeParams params = new SmsCodeParams();
        params.setLang("zh_cn");
        // The number is trimmed, as for the checks before the send.
        params.setNum(mEtPhone.getText().toString().trim());
        params.setType("login");

        // Both outcomes end the sending state, but only a success starts the countdown, so after a
        // failure the button can be used again at once.
        AccountManager.getInstance().sendSmsCode(params, new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // The button is enabled here first, and the countdown's first tick disables it
                // again almost at once.
                setSendingState(false);
                startCountDown();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable error) {
                setSendingState(false);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView(View view) {
        // When the fragment is detached, it returns before any setup, so the views get no listener
        // and no text.
        if (getActivity() == null) {
            return;
        }
        ((LoginMainActivity) getActivity()).hideBackButton();
        // An Enter key-down on the code field switches to the password screen and consumes the
        // key. Any other action, or one with no KeyEvent such as an IME action, falls through as
        // unhandled.
        mEtMsgCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction()) {
                    if (getActivity() == null) {
                        return false;
                    }
                    //切换到密码登录
                    ((LoginMainActivity) getActivity()).showFragment("login_psw");
                    return true;
                }
                return false;
            }
        });

        //填入保存的帐号
        String content = AccountManager.getInstance().getStoredAccount();
        // Unlike fillAccount, this reads only the stored account and ignores lastLoginName. It
        // runs before the watcher is added, so this text is not written to lastLoginName.
        mEtPhone.setText(content);

        mEtPhone.addTextChangedListener(createPhoneWatcher());
    }

    @Override
    protected void initData() {

    }

    /**
     * 校验验证码, 不合法弹toast告诉用户
     *
     * @return true: 已发送且已填写验证码 false: 未发送或未填写验证码
     */
    private boolean checkVerifyCode() {

        // codeSent is never reset in this class, so after one send it stays true for the
        // fragment's life.
        if (!codeSent) {//用户没有发送短信验证码
            ToastUtils.showResource(R.string.please_send_verify_code_first);
            return false;
        }

        // The code is trimmed before the empty check, so a field holding only spaces is rejected.
        if (TextUtils.isEmpty(mEtMsgCode.getText().toString().trim())) {
            ToastUtils.showResource(R.string.please_input_verification_code);
            return false;
        }

        return true;
    }

    /**
     * 校验手机号码
     * 1. 手机号码是否为空
     * 2. 是否是合法的手机号
     *
     * @param phone 手机号字符串
     * @return true: 合法的手机号 false: 不合法的手机号
     */
    private boolean checkPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showResource(R.string.please_input_phone_number);
            return false;
        } else if (!FormatUtils.isPhoneNumber(phone)) {
            ToastUtils.showResource(R.string.phone_number_error_please_input);
            return false;
        }
        return true;
    }

    /**
     * 使用手机号和短信验证码登录
     */
    private void loginWithSmsCode() {

        // Runs from checkUser's success. The guard repeats the caller's check because getAutoType
        // is read from the activity.
        if (getActivity() == null) {
            return;
        }

        String phone = mEtPhone.getText().toString().trim();
        String smsCode = mEtMsgCode.getText().toString().trim();

        LoginParams params = new LoginParams();
        params.setSmscode(smsCode);
        // Only the number and the code come from the screen; the area code is fixed.
        params.setMobile_area("+86");
        params.setMobile_num(phone);
        login(params, phone, ((LoginMainActivity) getActivity()).getAutoType());
    }

    /**
     * 点击事件
     * 发送短信验证码和登录之前都先检测用户
     */

    @OnClick({R.id.login_TvSendMsg, R.id.login_TvUsePassWord, R.id.login_TvLogin, R.id.login_TvNoMsgCode})
    public void onViewClicked(View view) {
        // Both branches that need the number re-read and trim the field at click time.
        String phone;
        switch (view.getId()) {
            case R.id.login_TvSendMsg:
                phone = mEtPhone.getText().toString().trim();
                if (checkPhoneNumber(phone)) {
                    // Loading is shown and the button disabled before the account check, so
                    // repeated taps cannot start a second check; both error paths clear this
                    // state.
                    setSendingState(true);
                    AccountManager.getInstance().checkUser(phone, new ApiCallback<CheckUserBean>() {
                        @Override
                        public void onSuccess(CheckUserBean data) {
                            if (getActivity() == null) {
                                return;
                            }
                            sendVerifyCode();
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable error) {
                            setSendingState(false);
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
                break;
            // Switches to the password screen by its tag "login_psw".
            case R.id.login_TvUsePassWord:
                ((LoginMainActivity) getActivity()).showFragment("login_psw");
                break;
            // The local checks run first and stop with a toast. The account is then checked again
            // on the server before the login request.
            case R.id.login_TvLogin:
                phone = mEtPhone.getText().toString().trim();
                if (!checkPhoneNumber(phone)) {
                    return;
                }
                if (!checkVerifyCode()) {
                    return;
                }
                AccountManager.getInstance().checkUser(phone, new ApiCallback<CheckUserBean>() {
                    @Override
                    public void onSuccess(CheckUserBean data) {
                        if (getActivity() == null) {
                            return;
                        }
                        loginWithSmsCode();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable error) {
                        // Errors are reported as in the send branch, but the sending state is not
                        // touched here because login never set it.
                        if (error.code == 11014) {
                            ErrorCodeHelper.showError(error.code);
                        } else if (ErrorCodeHelper.isUntold(error)) {
                            showToast(error.message);
                        }
                    }
                });
                break;
            case R.id.login_TvNoMsgCode:
                openNoMsgCodeHelp();
                break;
        }
    }

    /**
     * The two branches mirror each other: true shows loading and disables the send button, false
     * hides it and enables the button. The null checks cover callbacks that arrive after unbind.
     */
    private void setSendingState(boolean sending) {
        if (sending) {
            showLoading(true);
            if (null != mTvSendMsg) {
                mTvSendMsg.setEnabled(false);
            }
        } else {
            showLoading(false);
            if (null != mTvSendMsg) {
                mTvSendMsg.setEnabled(true);
            }
        }
    }

    private TextWatcher createPhoneWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit, even one that clears the field to "", replaces the shared lastLoginName,
            // which the password screen also reads in its fillAccount.
            @Override
            public void afterTextChanged(Editable s) {
                //保存正在输入的帐号
                AccountManager.lastLoginName = s.toString();
            }
        };
    }

    /**
     * Puts the given text into the code field as it is, without trimming.
     */
    @Override
    public void onClipText(String text) {
        mEtMsgCode.setText(text);
    }


    @Override
    public void onDestroy() {
        // Cancelling stops further ticks once the fragment is destroyed; the timer is null when no
        // code was sent successfully.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


    @Override
    protected void fillAccount() {
        // 读取保存的帐号
        String content = AccountManager.lastLoginName;
        // A number typed this session (even "") wins. The stored account fills in only when
        // nothing was typed.
        if (content == null)
            content = AccountManager.getInstance().getStoredAccount();
        // 输入账号
        if (null != mEtPhone) {
            // Guarded because mEtPhone is null before binding and after unbind.
            mEtPhone.setText(content);
        }
    }
}
