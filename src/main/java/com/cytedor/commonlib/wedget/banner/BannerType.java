package com.cytedor.commonlib.wedget.banner;

/**
 * Banner 的页面样式
 */
public enum BannerType {
    /**
     * 每页一张铺满的图片
     */
    STANDARD
}
