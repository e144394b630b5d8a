/*
 * Non-cancelable loading indicator built on BaseDialog. getLayoutId names dialog_custom_loading,
 * and initView loads the image_loading drawable into iv_loading_view through ImageLoaderManager.
 * Width and height are each 80 dp converted to pixels, so the window is a small square.
 */
package com.cytedor.qzhitou.ui.widgets.dialog;

import com.cytedor.commonlib.imageloader.ImageLoaderManager;

import android.view.View;

import com.cytedor.commonlib.base.BaseApplication;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.ui.widgets.dialog.base.view.BaseDialog;
import com.luck.picture.lib.tools.ScreenUtils;

public class LoadingDialog extends BaseDialog {

    public static LoadingDialog newInstance() {

        return new LoadingDialog();
    }

    @Override
    protected void initView(View view) {
        setCancelable(false);
        ImageLoaderManager.getInstance().loadImage(getActivity(),
                R.drawable.image_loading, view.findViewById(R.id.iv_loading_view));
    }

    @Override
    public int getHeight() {
        // Converts dp to px, so on a screen with density 2.0 the 80 dp becomes about 160 px;
        // getWidth uses the same value.
        return ScreenUtils.dip2px(BaseApplication.getInstance(), 80);
    }

    @Override
    protected View getCustomView() {
        return null;
    }

    @Override
    public int getWidth() {
        return ScreenUtils.dip2px(BaseApplication.getInstance(), 80);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_custom_loading;
    }
}
