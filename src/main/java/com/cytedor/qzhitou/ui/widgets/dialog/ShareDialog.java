/*
 * Bottom sheet of share actions for a ShareParams passed in through arguments under
 * "share_params". ButterKnife binds four views in initView, and all of them lead to onViewClicked.
 * ll_fz copies the URL from the params to the clipboard and shows a toast. ll_pyq and ll_wx hand
 * the params to ShareHelper with the codes 2 and 1. tv_cancel does nothing extra. All four then
 * close the dialog, while any other view id returns without closing it.
 */
package com.cytedor.qzhitou.ui.widgets.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytedor.commonlib.utils.DisplayUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.entity.params.ShareParams;
import com.cytedor.qzhitou.ui.widgets.dialog.base.view.BaseDialog;
import com.cytedor.qzhitou.utils.ShareHelper;
import com.cytedor.qzhitou.utils.ToastUtils;

public class ShareDialog extends BaseDialog {

    private ShareParams shareParams;

    @OnClick(value = {R.id.ll_fz, R.id.ll_pyq, R.id.ll_wx, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fz:
                copyToClipboard();
                ToastUtils.showResource(R.string.copy_success);
                break;
            case R.id.ll_pyq:
                // The same ShareParams goes to ShareHelper for both targets; only the integer code
                // differs between them.
                ShareHelper.getInstance().share(getActivity(), shareParams, 2);
                break;
            case R.id.ll_wx:
                ShareHelper.getInstance().share(getActivity(), shareParams, 1);
                break;
            case R.id.tv_cancel:
                break;
            default:
                return;
        }
        dismiss();
    }

    private void copyToClipboard() {
        // 获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Overwrites whatever the clipboard held with the URL from the params.
        clipboard.setText(shareParams.getUrl());
    }

    public static ShareDialog newInstance(ShareParams params) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("share_params", params);
        ShareDialog dialog = new ShareDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initView(View contentView) {
        ButterKnife.bind(this, contentView);
        if (getArguments() != null) {
            // Without arguments, shareParams stays null.
            shareParams = getArguments().getParcelable("share_params");
        }
    }

    @Override
    protected View getCustomView() {
        return null;
    }

    @Override
    public int getWidth() {
        // Full screen width together with BOTTOM gravity makes the sheet span the bottom edge.
        return DisplayUtils.getScreenWidth(getActivity());
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }
}
