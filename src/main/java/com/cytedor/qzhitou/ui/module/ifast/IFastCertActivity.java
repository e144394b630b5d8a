/*
 * Shows the iFast certification screen. start launches it with no extras, and getLayoutId supplies
 * activity_ifast_cert. The view, data and listener hooks are empty, so the screen consists of that
 * layout plus the title bar.
 */
package com.cytedor.qzhitou.ui.module.ifast;

import android.content.Context;
import android.content.Intent;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;

/**
 * iFast认证页
 *
 * <li>非MVP 模式</li>
 */
public class IFastCertActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, IFastCertActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ifast_cert;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onTitleBarReady(CommonTitleBar titleBar) {
        titleBar.showTitle(null);
    }
}
