/*
 * Runs the first registration step: it checks a phone number, requests an SMS code for it and
 * verifies the entered code through AccountManager. On success it asks LoginMainActivity to show
 * the "register_password" fragment with the phone and code. A successful send starts a 60-second
 * countdown on the send button and sets codeSent, while lastSentPhone records the number of the
 * latest send attempt. Submitting needs, in order: a valid phone, an earlier successful send, a
 * non-empty code, the agreement box checked, and the same phone as lastSentPhone.
 */
package com.cytedor.qzhitou.ui.module.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytedor.commonlib.utils.FormatUtils;
import com.cytedor.commonlib.utils.ResourceUtils;
import com.cytedor.commonlib.utils.SpanUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseFragment;
import com.cytedor.qzhitou.base.WebActivity;
import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.entity.params.SmsCodeCheckParams;
import com.cytedor.qzhitou.entity.params.SmsCodeParams;
import com.cytedor.qzhitou.net.ApiCallback;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.utils.DialogHelper;
import com.cytedor.qzhitou.utils.EventTracker;
import com.cytedor.qzhitou.utils.ToastUtils;

/**
 * 注册界面获取手机验证码界面
 */

public class RegisterMsgFragment extends BaseFragment {

    @BindView(R.id.register_EtPhone)
    EditText mEtPhone;
    @BindView(R.id.register_EtMsgCode)
    EditText mEtMsgCode;
    @BindView(R.id.register_TvSendMsg)
    TextView mTvSendMsg;
    @BindView(R.id.register_Tvregister)
    TextView mTvregister;
    @BindView(R.id.register_CBRegister)
    CheckBox mCBRegister;
    @BindView(R.id.tv_service_privacy_protocol)
    TextView mServiceProtocol;
    /**
     * Cancelled in onDestroy and after a successful verification.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set to true only by a successful send and never reset. A later send for a different number
     * does not clear it.
     */
    private boolean codeSent = false;
    /**
     * Set before the send request returns, so it holds the latest attempted number even when that
     * request fails.
     */
    private String lastSentPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initView(View view) {
        // When detached, the method returns early without hiding the back button or wiring the
        // Enter key.
        if (getActivity() == null) {
            return;
        }
        ((LoginMainActivity) getActivity()).hideBackButton();
        mEtMsgCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (getActivity() == null) {
                    return false;
                }
                // A null event, as sent by editor actions that carry no key event, is ignored.
                // Only an Enter key-down moves to the password login fragment and consumes the
                // event.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    ((LoginMainActivity) getActivity()).showFragment("login_psw");
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Attaches an empty arguments bundle; no state is passed in.
     */
    public static RegisterMsgFragment newInstance() {
        Bundle args = new Bundle();
        RegisterMsgFragment fragment = new RegisterMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // Builds the agreement sentence with two clickable spans: one opens the service agreement
        // page and the other opens the privacy policy page.
        SpanUtils.with(mServiceProtocol)
                .append(ResourceUtils.getString(R.string.have_agreed))
                .append(ResourceUtils.getString(R.string.user_service_protocol)).setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.startServiceAgreement(getActivity());
            }
        })
                .append(ResourceUtils.getString(R.string.and))
                .append(ResourceUtils.getString(R.string.user_privacy_title)).setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.startPrivacyPolicy(getActivity());
            }
        }).create();
    }


    @Override
    public void onDestroy() {
        EventTracker.trackLaunch(getActivity());
        super.onDestroy();
        // Stopping the timer keeps its ticks from updating the send button after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 检查手机号码是否有错误
     *
     * @param phone
     * @return true 若有错误
     */
    private boolean isPhoneNumberInvalid(String phone) {
        int messageRes = 0;
        if (TextUtils.isEmpty(phone)) {
            messageRes = R.string.please_input_phone_number;
        } else if (!FormatUtils.isPhoneNumber(phone)) {
            messageRes = R.string.phone_number_error_please_input;
        } else {
            return false;
        }

        ToastUtils.showResource(messageRes);
        return true;
    }

    private void openNoCodeHelp() {
        DialogHelper.showVerificationTips(getContext());
    }

    /**
     * Counts down 60,000 ms in 1,000 ms ticks. The label shows the whole seconds left; for
     * example, 45,300 ms left formats as 45. Each tick keeps the button disabled, and onFinish
     * restores the label and enables it again.
     */
    private void startCountDown() {
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvSendMsg.setText(String.format(ResourceUtils.getString(R.string.send_verify_code_again), millisUntilFinished / 1000));
                mTvSendMsg.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mTvSendMsg.setText(R.string.send_verification_code);
                mTvSendMsg.setEnabled(true);
            }
        }.start();
    }

    private void sendVerifyCode() {
        if (isPhoneNumberInvalid(mEtPhone.getText().toString().trim())) {
            return;
        }

        // Recorded before the request so that submit can compare it with the phone currently
        // entered.
        lastSentPhone = mEtPhone.getText().toString().trim();
        SmsCodeParams params = new SmsCodeParams();
        params.setLang("zh_cn");
        params.setNum(lastSentPhone);
        params.setType("register");
        showLoading(true);
        // Disabled until the request returns, so repeated taps cannot send twice. On success it
        // stays disabled because the countdown takes over.
        mTvSendMsg.setEnabled(false);
        EventTracker.trackEventDetail(getActivity(), "发送验证码", "点击位置", "注册");

        AccountManager.getInstance().sendSmsCode(params, new ApiCallback<BaseBean>() {
            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                showLoading(false);
                // After a failed send the button is usable again, and codeSent keeps its old
                // value.
                mTvSendMsg.setEnabled(true);
            }

            @Override
            public void onSuccess(BaseBean bean) {
                if (getActivity() == null) {
                    return;
                }

                showLoading(false);
                codeSent = true;

                // The countdown starts only after the server accepts the send.
                startCountDown();

            }
        });


    }

    @OnClick({R.id.register_TvSendMsg, R.id.register_Tvregister, R.id.login_TvNoMsgCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_TvSendMsg:
                String phoneStr = mEtPhone.getText().toString().trim();
                if (isPhoneNumberInvalid(phoneStr)) {
                    return;
                }

                sendVerifyCode();
                break;
            case R.id.register_Tvregister:
                // Both values are trimmed before they are validated.
                String registerPhone = mEtPhone.getText().toString().trim();
                String codeStr = mEtMsgCode.getText().toString().trim();
                if (isPhoneNumberInvalid(registerPhone)) {
                    return;
                }

                // Blocks submit until some send has succeeded, whatever number it was for.
                if (!codeSent) {
                    ToastUtils.showResource(R.string.please_send_verify_code_first);
                    return;
                }


                // Empty code is checked before the agreement box, so each branch below leaves
                // exactly one message id.
                int messageRes = 0;
                if (TextUtils.isEmpty(codeStr)) {
                    messageRes = R.string.please_input_verification_code;
                } else if (!mCBRegister.isChecked()) {
                    messageRes = R.string.please_read_and_agree_service_terms;
                } else {
                    // If the number was edited after sending, the user is asked to send a new code
                    // instead of verifying against the old number.
                    if (!TextUtils.equals(registerPhone, lastSentPhone)) {
                        ToastUtils.showResource(R.string.please_send_verify_code_first);
                        return;
                    }

                    SmsCodeCheckParams request = new SmsCodeCheckParams();
                    request.setCode(mEtMsgCode.getText().toString().trim());
                    request.setMobile_num(registerPhone);

                    // The code sent for verification is trimmed. The success path passes the
                    // fields' text untrimmed to the next fragment.
                    AccountManager.getInstance().verifySmsCode(request, new ApiCallback<BaseBean>() {
                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {
                            // A failed verification is only recorded as a tracking event with the
                            // error message.
                            EventTracker.trackEventDetail(getActivity(), "提交注册", "结果", e.message);

                        }

                        @Override
                        public void onSuccess(BaseBean bean) {
                            if (getActivity() == null) {
                                return;
                            }
                            ((LoginMainActivity) getActivity()).showFragmentWithArgs("register_password", mEtPhone.getText().toString(),

                                    mEtMsgCode.getText().toString());

                            ((LoginMainActivity) getActivity()).showBackButton();


                            // The fragment is hidden, not removed, when the next one is shown, so
                            // the timer is stopped here.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }

                            EventTracker.trackEventDetail(getActivity(), "提交注册", "结果", "成功");

                        }
                    });

                    // Returning here skips the toast below, because the request reports its own
                    // outcome.
                    return;
                }
                // Both remaining branches set a message id, so messageRes is never 0 here.
                ToastUtils.showResource(messageRes);
                break;
            // Opens a help dialog for users who did not receive a code.
            case R.id.login_TvNoMsgCode:
                openNoCodeHelp();
                break;
            default:
                break;
        }
    }
}
