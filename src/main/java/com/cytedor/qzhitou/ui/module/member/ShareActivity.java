/*
 * Share sheet. It reads ShareParams from the "share_param" extra and offers two ShareHelper
 * channels plus copying the link. start writes the params into the Intent, and initData reads them
 * back under the same key. Each channel row calls ShareHelper.share with channel 1 or 2 and then
 * closes the screen. The copy row puts the URL on the clipboard, shows a toast and leaves the
 * screen open.
 */
package com.cytedor.qzhitou.ui.module.member;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.entity.params.ShareParams;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;
import com.cytedor.qzhitou.utils.ShareHelper;
import com.cytedor.qzhitou.utils.ToastUtils;

public class ShareActivity extends BaseActivity {

    /**
     * getParcelableExtra returns null when the activity was started without the extra, and
     * copyLink reads this field directly.
     */
    private ShareParams shareParams;

    public static void start(Context context, ShareParams params) {
        Intent intent = new Intent(context, ShareActivity.class);
        // This key must match the one that initData passes to getParcelableExtra.
        intent.putExtra("share_param", params);
        context.startActivity(intent);
    }

    private void copyLink() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held with the share URL as plain text.
        clipboardManager.setText(shareParams.getUrl());
    }

    @Override public void initData() {
        shareParams = getIntent().getParcelableExtra("share_param");
    }

    @Override public void initView() {

    }

    @Override public void initListener() {

    }

    @Override public void onTitleBarReady(CommonTitleBar titleBar) {
        titleBar.getBackTitleBuilder().setTitleRes(R.string.share_invite).setBackgroundColor(R.color.color_F7F8F9).build();
    }

    @Override public int getLayoutId() {
        return R.layout.activity_share;
    }

    @OnClick({R.id.ll_wx, R.id.ll_pyq, R.id.ll_fz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wx:
                // The numbers 1 and 2 select the channel inside ShareHelper. ll_wx maps to 1 and
                // ll_pyq to 2.
                ShareHelper.getInstance().share(this, shareParams, 1);
                finish();
                break;
            case R.id.ll_pyq:
                ShareHelper.getInstance().share(this, shareParams, 2);
                finish();
                break;
            case R.id.ll_fz:
                // Copying does not finish the activity, so the user can still pick a channel
                // afterwards.
                copyLink();
                ToastUtils.showResource(R.string.copy_success);
                break;
            default:
                break;
        }
    }

}
