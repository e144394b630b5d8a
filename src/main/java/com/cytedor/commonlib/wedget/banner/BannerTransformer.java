/*
 * Page transforms for Banner.setBannerAnimation. DEFAULT changes nothing, so pages simply slide
 * with ViewPager's own scrolling.
 */
package com.cytedor.commonlib.wedget.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Banner 翻页动画
 */
public enum BannerTransformer implements ViewPager.PageTransformer {
    /**
     * 普通的左右滑动，页面不做变换
     */
    DEFAULT {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
