/*
 * Screen shown after registration. It reads autoType from the "type" extra and, when the user info
 * has an account number, shows a coupon dialog after 600 ms. The user can then submit an invite
 * code or skip it. Every exit goes through completeRegistration, which tracks the event,
 * broadcasts auto-login with autoType and finishes. Exits include a successful code, the skip
 * button, the close icon and confirming the dialog for error 11021.
 */
package com.cytedor.qzhitou.ui.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytedor.commonlib.utils.ResourceUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.entity.params.InviteCodeParams;
import com.cytedor.qzhitou.net.ApiCallback;
import com.cytedor.qzhitou.net.error.ErrorCodeHelper;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;
import com.cytedor.qzhitou.utils.DialogHelper;
import com.cytedor.qzhitou.utils.EventTracker;
import com.cytedor.qzhitou.utils.UserManager;

public class RegisterSuccessActivity extends BaseActivity {

    @BindView(R.id.register_success_EtCode)
    EditText mEtCode;
    /**
     * Holds -1 when the intent has no "type" extra, and that -1 is broadcast unchanged.
     */
    private int autoType;

    public static void launch(Context context, int autoType) {
        Intent intent = new Intent(context, RegisterSuccessActivity.class);
        intent.putExtra("type", autoType);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        autoType = getIntent().getIntExtra("type", -1);
    }

    @Override
    public void initView() {
        // Both the user info and its account number must be non-null for the coupon dialog to be
        // scheduled.
        if (UserManager.getInstance().getUserInfo() != null && UserManager.getInstance().getUserInfo().getAccount_number() != null) {
            //显示
            showInviteDialogDelayed();
        }
    }

    /** 延迟显示领取弹窗 */
    private void showInviteDialogDelayed() {
        // The no-argument Handler posts to the looper of the calling thread, here the UI thread,
        // after 600 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogHelper.showCoupon(RegisterSuccessActivity.this, null);
            }
        }, 600);
    }

    @Override
    public void initListener() {
        mEtCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only a hardware Enter key-down submits. IME actions arrive with a null event and
                // return false, leaving default handling in place.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    submitInviteCode();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onTitleBarReady(CommonTitleBar titleBar) {
        // The close icon counts as skipping the invite code.
        titleBar.setTitleWithRightImage(null, R.mipmap.ic_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completeRegistration();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_success;
    }

    @OnClick({R.id.register_success_TvNext, R.id.register_success_TvPass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_success_TvNext:

                if (TextUtils.isEmpty(mEtCode.getText().toString())) {
                    showToast("请输入邀请码");
                    return;
                }
                submitInviteCode();
                break;
            case R.id.register_success_TvPass:
                completeRegistration();
                break;
            default:
                break;
        }
    }

    private void submitInviteCode() {
        InviteCodeParams params = new InviteCodeParams();
        params.setCode(mEtCode.getText().toString().trim());
        AccountManager.getInstance().submitInviteCode(params, new ApiCallback<BaseBean>() {
            @Override
            public void onError(ExceptionHandle.ResponseThrowable error) {
                // Error 11021 shows a dialog whose confirm completes registration. Other errors
                // only toast, and only when ErrorCodeHelper reports them as not yet shown. The
                // user stays on this screen either way.
                if (error.code == 11021) {
                    DialogHelper.showTipWithCallback(RegisterSuccessActivity.this, "温馨提示", ResourceUtils.getString(R.string.overtime_msg), "去开户", new DialogHelper.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            completeRegistration();
                        }
                    });
                } else if (ErrorCodeHelper.isUntold(error)) {
                    // A failure that ResponseCallback has not shown
                    showToast(error.message);
                }
            }

            @Override
            public void onSuccess(BaseBean result) {
                completeRegistration();
            }
        });
    }

    /**
     * 完成注册并自动登录
     */
    private void completeRegistration() {
        // Tracking comes before the broadcast, and finish comes last.
        EventTracker.trackEventLabel(this, "注册自动登录", UserManager.getInstance().getUserId());
        AccountManager.getInstance().sendAutoLoginBroadcast(this, autoType);
        finish();
    }

}
