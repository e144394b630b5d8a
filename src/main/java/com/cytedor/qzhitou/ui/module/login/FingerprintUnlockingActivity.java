/*
 * Fingerprint unlock screen. It starts a fingerprint check as soon as its data is initialised, and
 * again on the login button. Only a successful check in encrypt mode leads to a network login,
 * using the touch ID token and phone number saved in AppPrefs. A successful login broadcasts the
 * autoType from the intent and closes the screen; a failed one only hides the loading state. The
 * second button's label is set in initView from the launch type and the user's fingerprint flag,
 * and that label also decides what a click on the button does.
 */
package com.cytedor.qzhitou.ui.module.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytedor.commonlib.utils.LogUtils;
import com.cytedor.commonlib.utils.ResourceUtils;
import com.cytedor.fingerprint.BiometricAuthenticator;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.entity.bean.LoginBean;
import com.cytedor.qzhitou.entity.params.LoginParams;
import com.cytedor.qzhitou.net.ApiCallback;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;
import com.cytedor.qzhitou.utils.AppPrefs;
import com.cytedor.qzhitou.utils.DialogHelper;
import com.cytedor.qzhitou.utils.ProductJumper;
import com.cytedor.qzhitou.utils.UserManager;

/**
 * 登录界面
 */

public class FingerprintUnlockingActivity extends BaseActivity {


    @BindView(R.id.finger_IvAvatar)
    ImageView mIvAvatar;
    @BindView(R.id.finger_TvPhone)
    TextView mTvPhone;
    @BindView(R.id.finger_TvToLoginMain)
    TextView mTvToLoginMain;
    /**
     * Read from the "type" extra. Only the value "setting" is tested, and it forces the password
     * label.
     */
    private String loginType;

    private AlertDialog dialog;
    /**
     * Forwarded in the success broadcast and to ProductJumper. It stays -1 when the two-argument
     * start was used.
     */
    private int autoType;

    @Override
    public void initData() {
        // Authentication begins right away, so the user is prompted without pressing anything.
        verifyFingerprint();
    }

    /**
     * Logs in using the touch ID token and phone number stored on the device, with the stored
     * user id as uid. No password is sent.
     */
    private void login() {
        showLoading(true);
        String phoneNumber = AppPrefs.getInstance().getPhoneNumber();
        String touchIdToken = AppPrefs.getInstance().getTouchIdToken();
        LoginParams loginParams = new LoginParams();
        loginParams.setUid(UserManager.getInstance().getUserId());
        loginParams.setTouch_id_token(touchIdToken);
        AccountManager.getInstance().login(FingerprintUnlockingActivity.this, loginParams, phoneNumber, new ApiCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean result) {
                showLoading(false);
                // Only the success path broadcasts and finishes. On error the screen stays, so the
                // user can retry with the login button or switch to password entry.
                AccountManager.getInstance().sendAutoLoginBroadcast(FingerprintUnlockingActivity.this, autoType);
                finish();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                showLoading(false);
            }
        });
    }

    /**
     * Builds, but does not show, a prompt that sends the user to system settings. It is kept in
     * the dialog field so both buttons can dismiss it.
     */
    private void buildSetFingerprintDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(R.string.you_should_set_finger_print_first);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FingerprintUnlockingActivity.this.dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.go_to_setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FingerprintUnlockingActivity.this.dialog.dismiss();
                startActivity(new Intent(Settings.ACTION_SETTINGS));

            }
        });
        dialog = builder.create();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fingerprint_unlocking;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView() {
        setStatusBarWhite();
        loginType = getIntent().getStringExtra("type");
        autoType = getIntent().getIntExtra("autoType", -1);
        // The skip label appears only when the launch type is not "setting" and the current user
        // has not turned fingerprint unlock on. Every other case gets the password label, which
        // onViewClicked later matches by its text.
        if (!loginType.equals("setting") && !AppPrefs.getInstance().isFingerprintEnabled(UserManager.getInstance().getUserId())) {
            mTvToLoginMain.setText("跳过");
        } else {
            mTvToLoginMain.setText("改为输入密码");
        }
        // Masks the middle four digits of the first run of 11 digits, e.g. 12345678901 becomes
        // 123****8901. A number with fewer than 11 consecutive digits is shown unchanged.
        mTvPhone.setText(AppPrefs.getInstance().getPhoneNumber().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        buildSetFingerprintDialog();
    }

    public static void start(Context context, String loginType) {
        Intent intent = new Intent(context, FingerprintUnlockingActivity.class);
        intent.putExtra("type", loginType);
        context.startActivity(intent);
    }

    /**
     * Variant that carries autoType. The other start leaves it out, which initView reads as -1.
     */
    public static void start(Context context, String loginType, int autoType) {
        Intent intent = new Intent(context, FingerprintUnlockingActivity.class);
        intent.putExtra("type", loginType);
        intent.putExtra("autoType", autoType);
        context.startActivity(intent);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onTitleBarReady(CommonTitleBar titleBar) {
    }

    @OnClick({R.id.finger_TvFinish, R.id.finger_TvLogin, R.id.finger_TvToLoginMain})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.finger_TvLogin:
                verifyFingerprint();
                break;
            case R.id.finger_TvToLoginMain:
                // Compares against the exact label set in initView, so the two strings must change
                // together.
                if (mTvToLoginMain.getText().toString().equals("改为输入密码")) {
                    LoginMainActivity.start(this);
                } else {
                    // The skip label jumps straight to the product target for autoType instead of
                    // logging in.
                    ProductJumper.jumpByType(this, autoType);
                }
            // Also reached by fall-through from the case above, so this screen closes after either
            // jump.
            case R.id.finger_TvFinish:
                finish();
                break;
        }
    }

    private void verifyFingerprint() {
        BiometricAuthenticator authenticator = BiometricAuthenticator.create(FingerprintUnlockingActivity.this);
        authenticator.authenticate(true, new BiometricAuthenticator.AuthResultListener() {
            @Override
            public void onSuccess(boolean encryptMode) {
                // Only a success in encrypt mode, the mode asked for above, starts the network
                // login.
                if (encryptMode) {
                    login();
                }

            }

            @Override
            public void onNotEnrolled() {
                DialogHelper.showDialog(FingerprintUnlockingActivity.this,
                        ResourceUtils.getString(R.string.hints),
                        ResourceUtils.getString(R.string.you_should_set_finger_print_first),
                        ResourceUtils.getString(R.string.cancel),
                        ResourceUtils.getString(R.string.go_to_setting),
                        true, new DialogHelper.OnDialogActionListener() {
                            @Override
                            public void onConfirm() {
                                startActivity(new Intent(Settings.ACTION_SETTINGS));
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }

            @Override
            public void onUnavailable() {
                // Only a tip is shown here and no login is attempted.
                DialogHelper.showTitledTip(FingerprintUnlockingActivity.this,
                        ResourceUtils.getString(R.string.hints),
                        ResourceUtils.getString(R.string.no_fingerprint_module));
            }

            @Override
            public void onUsePassword() {
                // These remaining outcomes are only logged. The screen stays open, so the login
                // button can start another attempt.
                LogUtils.debug("onUsePassword");
            }

            @Override
            public void onFailed() {
                LogUtils.debug("onFailed");
            }

            @Override
            public void onCancel() {
                LogUtils.debug("onCancel");
            }

            @Override
            public void onError(int code, String reason) {
                LogUtils.debug("onError: " + reason);
            }
        });
    }
}
