package com.cytedor.qzhitou.ui.module.member;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.ui.module.login.FingerprintUnlockingActivity;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;

/**
 * 账户安全: 修改登录密码、指纹解锁设置、登录设备管理
 */
public class AccountSafeActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountSafeActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    public void onTitleBarReady(CommonTitleBar titleBar) {
        titleBar.setTitleRes(R.string.account_safe_title);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.accountSafe_LlModifyPwd, R.id.accountSafe_LlFingerprint, R.id.accountSafe_LlEquipment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.accountSafe_LlModifyPwd:
                ModifyPWDActivity.start(this);
                break;
            case R.id.accountSafe_LlFingerprint:
                FingerprintUnlockingActivity.start(this, "setting");
                break;
            case R.id.accountSafe_LlEquipment:
                EquipmentAdministrationActivity.startEquipmentAdministration(this);
                break;
        }
    }
}
