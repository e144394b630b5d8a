package com.cytedor.qzhitou.net;

import android.net.Uri;

/**
 * 网页地址，均基于当前环境的网页地址（HttpManager.getWebBaseUrl）
 */
public class UrlConfig {

    private static final String WEB = HttpManager.getWebBaseUrl();

    public static String qzhitouBaseUrl = WEB + "/static/images/home_banner.png";
    // 动态
    public static String updatesUrl = WEB + "/h5/updates";
    // 资产
    public static String assetsInvestUrl = WEB + "/h5/assets/invest";
    public static String assetsUninvestUrl = WEB + "/h5/assets/uninvest";
    public static String assetsOptimizeUrl = WEB + "/h5/assets/optimize";
    public static String accountDetailUrl = WEB + "/h5/assets/account_detail";
    // 开户
    public static String openAccountUrl = WEB + "/h5/open_account";
    // 帮助与客服
    public static String faqUrl = WEB + "/h5/faq";
    public static String chatbotUrl = WEB + "/h5/chatbot";
    // 风险测评
    public static String questionnaireUrl = WEB + "/h5/risk/questionnaire";
    public static String questionIndexUrl = WEB + "/h5/risk/index";
    public static String questionResultUrl = WEB + "/h5/risk/result";
    // 组合
    public static String portfolioDetailUrl = WEB + "/h5/portfolio/detail";
    public static String applyUrl = WEB + "/h5/portfolio/apply";
    public static String shareUrl = WEB + "/h5/portfolio/share";
    // 关于
    public static String newcomerGuideUrl = WEB + "/h5/blog/newcomer_guide";
    public static String aboutUsUrl = WEB + "/h5/about_us";
    // 会员
    public static String pointCenterUrl = WEB + "/h5/member/points";
    public static String inviteFriendUrl = WEB + "/h5/member/invite";
    public static String experienceCashHomeUrl = WEB + "/h5/experience_cash/home";
    public static String experienceCashActivityUrl = WEB + "/h5/experience_cash/activity";
    public static String myCouponUrl = WEB + "/h5/member/coupons";
    public static String CASH_WALLET_URL = WEB + "/h5/cash_wallet";
    public static String CARD_MANAGEMENT_URL = WEB + "/h5/member/cards";
    // 博客，后接 id + "/share?language=..."
    public static String BLOG_BASE_URL = WEB + "/blog/";
    public static String BLOG_TEMPLATE_URL = WEB + "/blog/template/";

    /**
     * 是否为本应用的网页（与 WEB 同协议、主机与端口）
     */
    public static boolean isAppPage(String url) {
        Uri page = Uri.parse(String.valueOf(url));
        Uri web = Uri.parse(WEB);
        return page.getHost() != null && page.getHost().equalsIgnoreCase(web.getHost())
                && String.valueOf(page.getScheme()).equalsIgnoreCase(web.getScheme()) && page.getPort() == web.getPort();
    }
}
