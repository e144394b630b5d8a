/*
 * Invoked from each page ImageView's click listener, on the UI thread.
 */
package com.cytedor.commonlib.wedget.banner.listener;

/**
 * Banner 点击监听，position 为被点击图片在 setImages 列表中的位置
 */
public interface OnBannerListener {
    void onBannerClick(int position);
}
