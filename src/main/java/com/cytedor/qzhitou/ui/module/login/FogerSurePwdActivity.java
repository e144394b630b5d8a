/*
 * Final password-recovery step, where the user retypes the new password. The same four-rule
 * watcher as on the previous screen ticks RadioButtons and gates the login button. A click
 * re-checks the rules and requires the entry to equal the password carried in from
 * FogerSetPwdActivity. A match submits an MD5 hash of the trimmed password, with the phone number,
 * verify code and user id from the received ResetPwdParams, through NetApi.resetPassword. On
 * success it shows a toast, returns RESULT_OK so the earlier screens waiting on request code 10001
 * close too, and records the outcome with EventTracker; failures are only recorded.
 */
package com.cytedor.qzhitou.ui.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytedor.commonlib.utils.DisplayUtils;
import com.cytedor.commonlib.utils.Md5Utils;
import com.cytedor.commonlib.utils.ResourceUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.entity.bean.ResetPwdBean;
import com.cytedor.qzhitou.entity.params.RegerPwdParams;
import com.cytedor.qzhitou.entity.params.ResetPwdParams;
import com.cytedor.qzhitou.net.NetApi;
import com.cytedor.qzhitou.net.ResponseCallback;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;
import com.cytedor.qzhitou.utils.EventTracker;
import com.cytedor.qzhitou.utils.ToastUtils;

/**
 * 忘记密码确认新密码页面
 */
public class FogerSurePwdActivity extends BaseActivity {

    //信息
    @BindView(R.id.login_EtMsgCode)
    EditText mEtPassword;
    //登录
    @BindView(R.id.login_TvLogin)
    TextView mTvLogin;

    //长度
    @BindView(R.id.forget_RbNums)
    RadioButton mRbNums;
    //大写
    @BindView(R.id.forget_RbDaXie)
    RadioButton mRbDaXie;
    //小写
    @BindView(R.id.forget_RbXiaoXie)
    RadioButton mRbXiaoXie;
    //数字
    @BindView(R.id.forget_RbShuzi)
    RadioButton mRbShuzi;
    /**
     * Parcel from FogerSetPwdActivity; it supplies the user id at submit time, while its other
     * fields are copied out in initData.
     */
    private ResetPwdParams params;
    private String phoneNumber;
    private String verifyCode;
    /**
     * The password typed on the previous screen, already trimmed there; the click handler compares
     * the retyped value against it.
     */
    private String originalPassword;

    public static void launch(Activity activity, ResetPwdParams params) {
        Intent intent = new Intent(activity, FogerSurePwdActivity.class);
        intent.putExtra("reset_psw_bean", params);
        activity.startActivityForResult(intent, 10001);
    }

    @Override
    public void initData() {
        // The extra must be present under reset_psw_bean; otherwise params is null and the reads
        // below throw.
        params = getIntent().getParcelableExtra("reset_psw_bean");
        phoneNumber = params.getPhoneNumber();
        verifyCode = params.getVerifyCode();
        originalPassword = params.getPassword();
    }

    @Override
    public void initView() {
		SpannableString spannableString = new SpannableString(ResourceUtils.getString(R.string.password_contains_contents));
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DisplayUtils.sp2px(this, 11.0F));
		spannableString.setSpan(sizeSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannedString spannedString = new SpannedString(spannableString);
        mEtPassword.setHint(spannedString);
    }

    @Override
    public void initListener() {
        //设置输入新密码
        mEtPassword.addTextChangedListener(createTextWatcher());
    }

    @Override
    public void onTitleBarReady(CommonTitleBar titleBar) {
        titleBar.showTitle(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_foger_sure_pwd;
    }

    @OnClick({R.id.login_TvLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_TvLogin:
                // Trimmed the same way as on the previous screen, so the comparison with
                // originalPassword is between trimmed values.
                final String newPassword = mEtPassword.getText().toString().trim();
                // Checks run in order and stop at the first failure, so at most one toast appears
                // per click; for example, "Abcdefg1" retyped as "Abcdefg2" passes every rule but
                // gets the not-same toast from the last check.
                if (TextUtils.isEmpty(newPassword)) {
                    ToastUtils.showResource(R.string.please_input_nonnull_password);
                    return;
                }
                if (!lengthValid) {
                    ToastUtils.showMessage("请输入符合要求的密码长度");
                    return;
                }
                if (!hasUpperCase) {
                    ToastUtils.showMessage("请输入符合要求的密码大写字符");
                    return;
                }
                if (!hasLowerCase) {
                    ToastUtils.showMessage("请输入符合要求的密码小写字符");
                    return;
                }
                if (!hasDigit) {
                    ToastUtils.showMessage("请输入符合要求的密码数字");
                    return;
                }
                // TextUtils.equals treats a null against text as different, so a missing
                // originalPassword never matches a non-empty entry.
                if (!TextUtils.equals(originalPassword, newPassword)) {
                    ToastUtils.showResource(R.string.two_password_not_same);
                    return;
                }
                submitNewPassword();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the field again instead of taking the value the click handler checked; both are the
     * same trimmed text because this runs synchronously right after the checks.
     */
    private void submitNewPassword() {
        RegerPwdParams regerPwdParams = new RegerPwdParams();
        regerPwdParams.setMobile_num(phoneNumber);
        String newPassword = mEtPassword.getText().toString().trim();
        // Only the digest from Md5Utils is sent as the password, not the typed text.
        newPassword = Md5Utils.md5String(newPassword);
        regerPwdParams.setPassword(newPassword);
        // The verify code comes from the parcel received at launch; this screen does not collect
        // it.
        regerPwdParams.setSmscode(verifyCode);
        NetApi.resetPassword(params.getUserId(), regerPwdParams,
				new ResponseCallback<BaseBean<ResetPwdBean>>() {
					@Override
					protected void onApiError(ExceptionHandle.ResponseThrowable responseThrowable) {
						// Only records the failure message; this override shows nothing to the
						// user itself.
						EventTracker.trackEventDetail(FogerSurePwdActivity.this, "提交忘记密码", "结果", responseThrowable.message);
					}

					@Override
					protected void onApiSuccess(BaseBean<ResetPwdBean> bean) {
						// If the user left while the request was in flight, no toast is shown, no
						// result is set and nothing is tracked.
						if (FogerSurePwdActivity.this.isFinishing()) {
							return;
						}
						FogerSurePwdActivity.this.showToast("修改成功");
						// RESULT_OK under request code 10001 makes FogerSetPwdActivity finish in
						// turn.
						FogerSurePwdActivity.this.setResult(Activity.RESULT_OK);
						FogerSurePwdActivity.this.finish();
						// Tracked after finish(), which only schedules destruction, so the
						// activity is still usable as a context here.
						EventTracker.trackEventDetail(FogerSurePwdActivity.this, "提交忘记密码", "结果", bean.getStatus().getMessage());
					}
				});
    }

    //是否有大写字母
    private boolean hasUpperCase;
    //是否有小写字母
    private boolean hasLowerCase;
    //是否有数字
    private boolean hasDigit;
    //密码是否满足长度
    private boolean lengthValid;

    private TextWatcher createTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int len = s.toString().length();
                // An empty field only clears the ticks while the flags keep their last values,
                // which is why the click handler checks for an empty entry first.
                if (len == 0) {
                    mRbNums.setChecked(false);
                    mRbDaXie.setChecked(false);
                    mRbXiaoXie.setChecked(false);
                    mRbShuzi.setChecked(false);
                    return;
                }
                //校验长度
                if (len > 7 && len <= 16) {
                    mRbNums.setChecked(true);
                    lengthValid = true;
                } else {
                    lengthValid = false;
                    mRbNums.setChecked(false);
                }
                //校验大写
                for (int i = 0; i < len; i++) {
                    if (s.charAt(i) >= 'A' && s.charAt(i) <= 'Z') {
                        mRbDaXie.setChecked(true);
                        hasUpperCase = true;
                        break;
                    } else {
                        mRbDaXie.setChecked(false);
                        hasUpperCase = false;
                    }
                }
                //校验小写
                for (int i = 0; i < len; i++) {
                    if (s.charAt(i) >= 'a' && s.charAt(i) <= 'z') {
                        mRbXiaoXie.setChecked(true);
                        hasLowerCase = true;
                        break;
                    } else {
                        mRbXiaoXie.setChecked(false);
                        hasLowerCase = false;
                    }
                }
                if (len == 0) {
                    mRbShuzi.setChecked(false);
                }
                //校验数字值
                for (int i = 0; i < len; i++) {
                    //是数字值
                    if (Character.isDigit(s.charAt(i))) {
                        mRbShuzi.setChecked(true);
                        hasDigit = true;
                        break;
                    } else {
                        mRbShuzi.setChecked(false);
                        hasDigit = false;
                    }
                }

                // The button is enabled only when all four rules hold; whether the entry matches
                // the first password is checked on click, not here.
                if (hasDigit && hasLowerCase && hasUpperCase && lengthValid) {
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
}
