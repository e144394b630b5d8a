/*
 * Second password-recovery step, where the user types a new password. On every edit, a text
 * watcher re-checks four rules: 8 to 16 characters, an ASCII capital, an ASCII lowercase letter
 * and a digit. It ticks one RadioButton per satisfied rule and enables the next button only when
 * all four hold. The rule results live in four boolean fields shared by the watcher and the click
 * handler. A valid click stores the trimmed password in the received ResetPwdParams and passes it
 * to FogerSurePwdActivity; when that screen returns RESULT_OK for request 10001, this screen
 * reports RESULT_OK to its own caller and finishes.
 */
package com.cytedor.qzhitou.ui.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytedor.commonlib.utils.DisplayUtils;
import com.cytedor.commonlib.utils.ResourceUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.entity.params.ResetPwdParams;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;

/**
 * 忘记密码设置新密码页面
 */
public class FogerSetPwdActivity extends BaseActivity {

    //信息
    @BindView(R.id.login_EtMsgCode)
    EditText mEtPassword;
    //前进
    @BindView(R.id.forget_TvNext)
    TextView mTvNext;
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
     * Parcel received from the previous step; this screen adds the password and forwards the same
     * object.
     */
    private ResetPwdParams params;
    private String phoneNumber;
    private String verifyCode;

    /**
     * Carries the params under the key reset_psw_bean, which initData reads back.
     */
    public static void launch(Activity activity, ResetPwdParams params) {
        Intent intent = new Intent(activity, FogerSetPwdActivity.class);
        intent.putExtra("reset_psw_bean", params);
        activity.startActivityForResult(intent, 10001);
    }

    @Override
    public void initData() {
        // Precondition: the extra must be present, otherwise params is null and getPhoneNumber
        // throws.
        params = getIntent().getParcelableExtra("reset_psw_bean");
        phoneNumber = params.getPhoneNumber();
        verifyCode = params.getVerifyCode();
    }

    @Override
    public void initView() {
        SpannableString spannableString = new SpannableString(ResourceUtils.getString(R.string.password_contains_contents));
        // Applies an absolute 11sp size, converted to pixels, across the whole hint, so the hint
        // renders at that size whatever the field's own text size is.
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
        return R.layout.activity_foger_set_pwd;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 &&
                resultCode == Activity.RESULT_OK) {
            // Propagates success up the chain: FogerSurePwdActivity sets RESULT_OK after the
            // server accepts the reset, this screen repeats it for its own caller, and each
            // finishes in turn.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @OnClick({R.id.forget_TvNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forget_TvNext:
                // Rules are checked in a fixed order and only the first failing one is reported;
                // for example, a 6-character all-lowercase entry reports the length message, not
                // the missing capital.
                String msg = null;
                //是否满足长度
                if (!lengthValid) {
                    msg = "请输入符合要求的密码长度";
                } else if (!hasUpperCase) {
                    msg = "请输入符合要求的密码大写字符";
                } else if (!hasLowerCase) {
                    msg = "请输入符合要求的密码小写字符";
                } else if (!hasDigit) {
                    msg = "请输入符合要求的密码数字";
                }
                if (msg != null) {
                    showToast(msg);
                    return;
                }

                // Only the password is added; the phone, user id and any verify code already in
                // params are carried on unchanged to the confirm screen.
                params.setPassword(mEtPassword.getText().toString().trim());
                FogerSurePwdActivity.launch(this, params);
                break;
            default:
                break;
        }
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
                if (len == 0) {
                    mRbNums.setChecked(false);
                    mRbDaXie.setChecked(false);
                    mRbXiaoXie.setChecked(false);
                    mRbShuzi.setChecked(false);
                    mTvNext.setEnabled(false);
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
                    // Only ASCII A to Z count as capitals here; accented capital letters do not.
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

                // Example: "Abcdefg1" has length 8, a capital, lowercase letters and a digit, so
                // the button is enabled; deleting the 1 disables it again.
                if (lengthValid && hasUpperCase && hasLowerCase && hasDigit) {
                    mTvNext.setEnabled(true);
                } else {
                    mTvNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }
}
