/*
 * Second step of a password reset. It receives the ResetPwdParams holding the phone number,
 * immediately sends a reset SMS code to that number, and collects the code the user types. After
 * each accepted send, a 60-second countdown locks the send button, and codeSent records that at
 * least one send succeeded. A confirmed code is written into the same params object and passed on
 * to FogerSetPwdActivity. When that later step returns RESULT_OK, this screen relays the result to
 * its caller and closes.
 */
package com.cytedor.qzhitou.ui.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.entity.params.ResetPwdParams;
import com.cytedor.qzhitou.entity.params.SmsCodeCheckParams;
import com.cytedor.qzhitou.entity.params.SmsCodeParams;
import com.cytedor.qzhitou.net.ApiCallback;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;
import com.cytedor.qzhitou.utils.DialogHelper;
import com.cytedor.qzhitou.utils.EventTracker;
import com.cytedor.qzhitou.utils.ToastUtils;

public class FogerPwdMsgActivity extends BaseActivity {


    @BindView(R.id.forget_TvLoginPwd)
    TextView mTvPhone;
    @BindView(R.id.login_EtMsgCode)
    EditText mEtMsgCode;
    @BindView(R.id.forget_TvSendMsg)
    TextView mTvSendMsg;
    @BindView(R.id.forget_TvLogin)
    TextView mTvLogin;

    /**
     * The unmasked number from the params, used for sending and verifying; mTvPhone shows the
     * masked form.
     */
    private String phoneNumber;
    /**
     * Set only when a send returns ecode 0, and it never goes back to false.
     */
    private boolean codeSent = false;
    private ResetPwdParams resetParams;

    @Override
    public int getLayoutId() {
        return R.layout.activity_foger_pwd_msg;
    }

    @Override
    public void initView() {
        // The keyboard Enter key hands the trimmed code straight to FogerSetPwdActivity. Unlike
        // the confirm button, this path has no codeSent check and no verifySmsCode call.
        mEtMsgCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the key-down Enter event is consumed. Editor actions that arrive without a
                // KeyEvent return false and keep their default handling.
                if ((event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (TextUtils.isEmpty(mEtMsgCode.getText().toString())) {
                        showToast("请输入验证码");
                    } else {
                        resetParams.setVerifyCode(mEtMsgCode.getText().toString().trim());
                        FogerSetPwdActivity.launch(FogerPwdMsgActivity.this, resetParams);
                    }
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void initData() {
        // The extra must be present, because phoneNumber is read from it right away.
        resetParams = getIntent().getParcelableExtra("reset_psw_bean");
        phoneNumber = resetParams.getPhoneNumber();
        mTvPhone.setText(phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        // A code is requested as soon as the screen opens, without a button press.
        sendSmsCode();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onTitleBarReady(CommonTitleBar titleBar) {
        titleBar.showTitle(null);
    }

    private void showNoMsgCodeDialog() {
        DialogHelper.showVerificationTips(this);
    }

    public static void start(Activity ctx, ResetPwdParams resetPwdParams) {
        Intent intent = new Intent(ctx, FogerPwdMsgActivity.class);
        intent.putExtra("reset_psw_bean", resetPwdParams);
        // Request code 10001 is the one onActivityResult checks, so a caller gets RESULT_OK back
        // once the reset finishes.
        ctx.startActivityForResult(intent, 10001);
    }

    @OnClick({R.id.forget_TvSendMsg, R.id.forget_TvLogin, R.id.login_TvNoMsgCode})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.forget_TvSendMsg:
                // Checks the displayed masked number, which is empty only if the params carried an
                // empty phone number.
                if (TextUtils.isEmpty(mTvPhone.getText().toString())) {
                    ToastUtils.showResource(R.string.please_input_phone_number);
                    return;
                }
                sendSmsCode();
                break;

            case R.id.login_TvNoMsgCode:
                showNoMsgCodeDialog();
                break;

            case R.id.forget_TvLogin:
                // The checks run in this order: no successful send yet, then empty input, then a
                // server-side check of the trimmed code.
                if (!codeSent) {
                    ToastUtils.showResource(R.string.please_get_verify_code_first);
                } else if (codeSent && TextUtils.isEmpty(mEtMsgCode.getText().toString())) {
                    ToastUtils.showResource(R.string.please_input_verification_code);
                } else {
                    final String code = mEtMsgCode.getText().toString().trim();
                    SmsCodeCheckParams smsCodeCheckParams = new SmsCodeCheckParams();
                    smsCodeCheckParams.setMobile_num(phoneNumber);
                    smsCodeCheckParams.setCode(code);
                    AccountManager.getInstance().verifySmsCode(smsCodeCheckParams, new ApiCallback<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean result) {
                            // The response may arrive after the user has left; a finishing
                            // activity does not launch the next step.
                            if (FogerPwdMsgActivity.this.isFinishing()) {
                                return;
                            }
                            resetParams.setVerifyCode(code);
                            FogerSetPwdActivity.launch(FogerPwdMsgActivity.this, resetParams);
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {

                        }
                    });
                }
                break;
        }
    }

    private void startCountDown() {
        // Ticks every second for 60 seconds. Integer division shows whole seconds left, e.g.
        // 42,700 ms reads as 42.
        CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvSendMsg.setText(String.format("重新发送%ds", millisUntilFinished / 1000));
                // Disabling on each tick keeps the send button unclickable until onFinish
                // re-enables it.
                mTvSendMsg.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mTvSendMsg.setText("发送验证码");
                mTvSendMsg.setEnabled(true);
            }
        };
        timer.start();
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode() {
        EventTracker.trackEventDetail(this, "发送验证码", "点击位置", "忘记密码");
        SmsCodeParams smsCodeParams = new SmsCodeParams();
        smsCodeParams.setLang("zh_cn");
        smsCodeParams.setNum(phoneNumber);
        smsCodeParams.setType("reset_password");
        AccountManager.getInstance().sendSmsCode(smsCodeParams, new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                // A null body or a non-zero ecode leaves codeSent unchanged and starts no
                // countdown.
                if (result == null) {
                    return;
                }
                if (!isFinishing() && result.getStatus().getEcode() == 0) {
                    codeSent = true;
                    startCountDown();
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for 10001 is relayed. A cancelled child leaves this screen open
        // for another try.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
