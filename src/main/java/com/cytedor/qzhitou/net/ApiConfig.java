package com.cytedor.qzhitou.net;

/**
 * 接口相关的配置
 */
public class ApiConfig {

    // 没有 banner 时显示的默认图片
    public static String DEFAULT_BANNER_IMAGE = HttpManager.getWebBaseUrl() + "/static/images/default_banner.png";
}
