package com.cytedor.qzhitou.ui.module.assest;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseFragment;
import com.cytedor.qzhitou.ui.module.login.FingerprintUnlockingActivity;
import com.cytedor.qzhitou.ui.module.login.LoginMainActivity;
import com.cytedor.qzhitou.utils.AppPrefs;
import com.cytedor.qzhitou.utils.UserManager;

public class AssetEmptyFragment extends BaseFragment {

    private View.OnClickListener clickListener;

    public static AssetEmptyFragment newInstance() {
        Bundle args = new Bundle();
        AssetEmptyFragment fragment = new AssetEmptyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_assets_without_trading_account;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.btn_open, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_open:
                // With loggedIn set, the open button is handed to the listener from the
                // parent. setClickListener must have been called before the click.
                if (UserManager.loggedIn) {
                    clickListener.onClick(view);
                } else {
                    String token = UserManager.getInstance().getUserId();
                    // Fingerprint unlock is offered only when it is enabled for the last
                    // logged-in user. Otherwise the login screen opens.
                    if (AppPrefs.getInstance().isFingerprintEnabled(token)) {
                        FingerprintUnlockingActivity.start(getActivity(), "loginSuccess", 6);
                    } else {
                        LoginMainActivity.startWithAutoType(getActivity(), 4);
                    }
                }
                break;
            case R.id.btn_login:
                // With loggedIn set, the login button does nothing.
                if (UserManager.loggedIn) {
                } else {
                    String token = UserManager.getInstance().getUserId();
                    if (AppPrefs.getInstance().isFingerprintEnabled(token)) {
                        FingerprintUnlockingActivity.start(getActivity(), "loginSuccess");
                    } else {
                        LoginMainActivity.start(getActivity());
                    }
                }
                break;
        }
    }

    /**
     * The listener is held only in a field and not in the arguments. A fragment recreated by the
     * system has no listener until this is called again.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
