/*
 * Shows a static screen with a title and a download link that opens an external web page; the init
 * hooks have nothing to set up.
 */
package com.cytedor.qzhitou.ui.module.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.cytedor.commonlib.utils.IntentUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;

public class GlobalActivity extends BaseActivity {
    /**
     * 跳转
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GlobalActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onTitleBarReady(CommonTitleBar titleBar) {
        titleBar.setTitleRes(R.string.smart_global_package);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_smart_global;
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

    /**
     * The generated binding class routes clicks on the download view here.
     */
    @OnClick({R.id.tv_download_cytedor})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_download_cytedor) {
            openDownloadSite();
        }
    }

    private void openDownloadSite() {
        Intent intent = IntentUtils.getUrlIntent("https://www.wealth-app.example");
        // The intent starts only if some installed app can handle it, which avoids an
        // ActivityNotFoundException when none can.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
