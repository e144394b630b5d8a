/*
 * One shared entry point for sharing. The panel and the share page only open UI with the given
 * params. share sends straight to WeChat and first records the chosen platform, so code handling
 * the result later can read it back through getPlatform.
 */
package com.cytedor.qzhitou.utils;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.cytedor.qzhitou.entity.params.ShareParams;
import com.cytedor.qzhitou.ui.module.member.ShareActivity;
import com.cytedor.qzhitou.ui.widgets.dialog.ShareDialog;
import com.cytedor.qzhitou.wxapi.WeChatShareHelper;

/**
 * 分享入口: 底部分享面板(ShareDialog)、分享页(ShareActivity)、直接分享到微信好友(1)或朋友圈(2)。
 */
public class ShareHelper {

    /**
     * 最近一次分享的平台(1: 微信好友 2: 朋友圈),分享成功后回传给网页
     */
    private int platform;

    public static ShareHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 显示底部分享面板
     */
    public void showSharePanel(FragmentManager fragmentManager, ShareParams params) {
        ShareDialog.newInstance(params).show(fragmentManager, "share");
    }

    /**
     * 网页的商务分享: 打开分享页
     */
    public void openSharePage(Activity activity, ShareParams params) {
        ShareActivity.start(activity, params);
    }

    /**
     * @param platform 1: 微信好友 2: 微信朋友圈
     */
    public void share(Activity activity, ShareParams params, int platform) {
        // Stored before the share call, so the value is already set when the share result comes
        // back.
        this.platform = platform;
        WeChatShareHelper.shareWebpage(activity, params, platform);
    }

    /**
     * 0 until share has been called once. After that it holds the most recent platform, whether or
     * not that share went through.
     */
    public int getPlatform() {
        return platform;
    }

    private static class InstanceHolder {
        private static ShareHelper instance = new ShareHelper();
    }
}
