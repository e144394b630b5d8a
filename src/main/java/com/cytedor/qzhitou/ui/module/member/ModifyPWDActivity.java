/*
 * Lets the signed-in user change the login password using three password fields, three eye icons
 * that show or mask each field, and a confirm button. Text watchers keep the button enabled only
 * while all three fields hold non-blank text. Tapping the button runs validateAndSubmit, which
 * checks the passwords and then calls submitChangePassword. That sends digests of the trimmed old
 * and new passwords together with the stored user id. On success a toast is shown and the screen
 * closes; both success and failure are recorded through EventTracker.
 */
package com.cytedor.qzhitou.ui.module.member;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytedor.commonlib.utils.Md5Utils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.entity.bean.ResetPwdBean;
import com.cytedor.qzhitou.entity.params.changPwdParams;
import com.cytedor.qzhitou.net.NetApi;
import com.cytedor.qzhitou.net.ResponseCallback;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;
import com.cytedor.qzhitou.utils.AppPrefs;
import com.cytedor.qzhitou.utils.DialogHelper;
import com.cytedor.qzhitou.utils.EventTracker;

public class ModifyPWDActivity extends BaseActivity {

    @BindView(R.id.modify_EtOldPwd)
    EditText mEtOldPwd;
    @BindView(R.id.modify_IvOldPwd)
    ImageView mIvOldPwd;
    @BindView(R.id.modify_EtNewPwd)
    EditText mEtNewPwd;
    @BindView(R.id.modify_IvNewPwd)
    ImageView mIvNewPwd;
    @BindView(R.id.modify_EtAgainPwd)
    EditText mEtAgainPwd;
    @BindView(R.id.modify_IvAgainPwd)
    ImageView mIvAgainPwd;
    @BindView(R.id.modify_TvSure)
    TextView mTvSure;
    /**
     * Whether each field currently shows its text. All three start false, meaning masked, and are
     * flipped by the matching eye icon.
     */
    private boolean oldPwdVisible = false;
    private boolean newPwdVisible = false;
    private boolean againPwdVisible = false;

    @Override
    public void initData() {

    }


    /**
     * Opens the screen from the given Context; no extras are put on the Intent.
     */
    public static void start(Context context) {
        Intent starter = new Intent();
        starter.setClass(context, ModifyPWDActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initView() {
    }


    /**
     * All three watchers only recompute the confirm button's enabled state. The new-password field
     * gets its own watcher instance, but it behaves the same as the other two.
     */
    @Override
    public void initListener() {
        mEtNewPwd.addTextChangedListener(createNewPwdWatcher());
        mEtOldPwd.addTextChangedListener(createButtonStateWatcher());
        mEtAgainPwd.addTextChangedListener(createButtonStateWatcher());
    }

    @Override
    public void onTitleBarReady(CommonTitleBar bar) {
        bar.showTitle(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }


    /**
     * An eye icon flips its own flag and reapplies it to its field. The confirm button starts
     * validation, and submission happens only if every check passes.
     */
    @OnClick({R.id.modify_IvOldPwd, R.id.modify_IvNewPwd, R.id.modify_IvAgainPwd, R.id.modify_TvSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.modify_IvOldPwd:
                oldPwdVisible = !oldPwdVisible;
                togglePasswordVisibility(mEtOldPwd, oldPwdVisible, mIvOldPwd);
                break;
            case R.id.modify_IvNewPwd:
                newPwdVisible = !newPwdVisible;
                togglePasswordVisibility(mEtNewPwd, newPwdVisible, mIvNewPwd);
                break;
            case R.id.modify_IvAgainPwd:
                againPwdVisible = !againPwdVisible;
                togglePasswordVisibility(mEtAgainPwd, againPwdVisible, mIvAgainPwd);
                break;
            case R.id.modify_TvSure:
                validateAndSubmit();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: new and repeat differ (toast),
     * then new equals old (dialog), then the strength rules (toast). The two equality checks
     * compare raw text, while the length checks and the hashing use trimmed text.
     */
    private void validateAndSubmit() {
        if (!mEtNewPwd.getText().toString().equals(mEtAgainPwd.getText().toString())) {
            showToast(getResources().getString(R.string.two_password_not_the_same));
            return;
        }
        if (mEtOldPwd.getText().toString().equals(mEtNewPwd.getText().toString())) {
            DialogHelper.showTip(this, getResources().getString(R.string.psw_new_and_old_same));
            return;
        }
        // 7 to 16 characters with at least one upper case letter, one lower case letter and one digit
        if ((mEtNewPwd.getText().toString().trim().length() <7 || mEtNewPwd.getText().toString().trim().length() > 16) ||
                (mEtAgainPwd.getText().toString().trim().length() <7 || mEtNewPwd.getText().toString().trim().length() > 16) ||
                !hasUppercase(mEtNewPwd.getText().toString())||!hasUppercase(mEtAgainPwd.getText().toString())||
                !hasLowercase(mEtNewPwd.getText().toString()) || !hasLowercase(mEtAgainPwd.getText().toString()) ||
                !hasDigit(mEtNewPwd.getText().toString()) || !hasDigit(mEtAgainPwd.getText().toString())) {
            // Example: "Abcdef1" has 7 characters, an upper-case A, lower-case letters and the
            // digit 1, so it passes. "abcdef12" fails because it has no upper-case letter, and any
            // new password that is 6 or 17 characters long after trimming fails on length.
            showToast(getResources().getString(R.string.password_contains_contents));
            return;
        }
        submitChangePassword();
    }

    /**
     * Both passwords are trimmed and passed through Md5Utils.md5String before sending, so the
     * request carries digests instead of the typed text. The user id is read from AppPrefs at
     * submit time.
     */
    private void submitChangePassword() {
        changPwdParams params = new changPwdParams();
        params.setNew_password(Md5Utils.md5String(mEtNewPwd.getText().toString().trim()));
        params.setOld_password(Md5Utils.md5String(mEtOldPwd.getText().toString().trim()));
        params.setUid(AppPrefs.getInstance().getUserId());
        NetApi.changePassword(params, new ResponseCallback<BaseBean<ResetPwdBean>>() {
            @Override
            protected void onApiError(ExceptionHandle.ResponseThrowable throwable) {
                // On failure the screen stays open and nothing is shown to the user here; only the
                // error's message is recorded.
                EventTracker.trackEventDetail(ModifyPWDActivity.this,"提交修改登录密码","结果",throwable.message);
            }

            @Override
            protected void onApiSuccess(BaseBean<ResetPwdBean> response) {
                // If the activity is already closing when the response arrives, nothing more is
                // done, so there is no toast and no tracking.
                if (isFinishing()) {
                    return;
                }
                showToast("登录密码修改成功");
                finish();
                // This runs after finish(), which only schedules closing, so the activity can
                // still serve as the Context here.
                EventTracker.trackEventDetail(ModifyPWDActivity.this,"提交修改登录密码","结果",response.getStatus().getMessage());
            }
        });
    }

    /**
     * Shows or masks the field's text: HideReturnsTransformationMethod displays it and
     * PasswordTransformationMethod masks it. It then swaps the eye icon to match. Finally it
     * stores isVisible in the flag matching the icon's id, keeping that flag in step with what was
     * applied.
     */
    private void togglePasswordVisibility(EditText editText, boolean isVisible, ImageView imageView) {
        int drawableId;
        if (isVisible) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            drawableId = R.mipmap.ic_show_pwd_yes;
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            drawableId = R.mipmap.ic_show_pwd_no;
        }
        imageView.setImageResource(drawableId);

        if (imageView.getId() == R.id.modify_IvOldPwd) {
            oldPwdVisible = isVisible;
        } else if (imageView.getId() == R.id.modify_IvNewPwd) {
            newPwdVisible = isVisible;
        } else if (imageView.getId() == R.id.modify_IvAgainPwd) {
            againPwdVisible = isVisible;
        }
    }

    /**
     * Only ASCII A–Z counts, so accented or other non-ASCII upper-case letters do not meet the
     * rule. An empty string returns false.
     */
    private boolean hasUppercase(String password) {
        boolean hasUppercase = false;
        for (int i = 0; i < password.length(); i++) {
            if (password.charAt(i) >= 'A' && password.charAt(i) <= 'Z') {
                hasUppercase = true;
                break;
            }
        }
        return hasUppercase;
    }

    /**
     * Uses Character.isDigit, so digits from other scripts also count, unlike the ASCII-only
     * letter checks.
     */
    private boolean hasDigit(String password) {
        boolean hasDigit = false;
        for (int i = 0; i < password.length(); i++) {
            if (Character.isDigit(password.charAt(i))) {
                hasDigit = true;
                break;
            }
        }
        return hasDigit;
    }

    /**
     * Only ASCII a–z counts; the loop stops at the first match. An empty string returns false.
     */
    private boolean hasLowercase(String str) {
        boolean hasLowercase = false;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) >= 'a' && str.charAt(i) <= 'z') {
                hasLowercase = true;
                break;
            }
        }
        return hasLowercase;
    }

    /**
     * On every edit to its field, enables the confirm button only if all three fields are
     * non-blank.
     */
    private TextWatcher createButtonStateWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTvSure.setEnabled(isInputFilled());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    /**
     * Behaves the same as createButtonStateWatcher and is attached to the new-password field.
     */
    private TextWatcher createNewPwdWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTvSure.setEnabled(isInputFilled());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    /**
     * Blank means empty after trim, so a field holding only spaces keeps the button disabled. This
     * only gates the button; the strength rules are checked by validateAndSubmit on tap.
     */
    private boolean isInputFilled() {
        return !TextUtils.isEmpty(mEtOldPwd.getText().toString().trim()) &&
                !TextUtils.isEmpty(mEtAgainPwd.getText().toString().trim()) &&
                !TextUtils.isEmpty(mEtNewPwd.getText().toString().trim());
    }
}
