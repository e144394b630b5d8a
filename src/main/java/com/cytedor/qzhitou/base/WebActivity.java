/*
 * Opens web pages in their own screen: static starters pack the URL, an optional title and a zoom
 * flag into an Intent for this activity. While open, the activity listens for login broadcasts and
 * EventBus events. A RE_URL event remembers a page to load after login, and a successful login
 * either loads that page or leaves for the main screen. The other events forward share results,
 * reload requests and foreground or background changes to the page.
 */
package com.cytedor.qzhitou.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cytedor.commonlib.utils.LogUtils;
import com.cytedor.commonlib.utils.ResourceUtils;
import com.cytedor.commonlib.utils.UrlUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.entity.bean.NativeJumpInfoBean;
import com.cytedor.qzhitou.event.TypedEvent;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.ui.module.main.MainActivity;
import com.cytedor.qzhitou.ui.module.service.LoginResultReceiver;
import com.cytedor.qzhitou.utils.ShareHelper;
import com.cytedor.qzhitou.utils.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 统一一个跳转其它WebView到入口
 */

public class WebActivity extends BaseWebActivity implements LoginResultReceiver.LoginListener {

    /**
     * Kept from LoginResultReceiver.register so the same instance can be unregistered in
     * onDestroy.
     */
    private BroadcastReceiver receiver;
    /**
     * 记录登录成功后需要加载的页面
     */
    private String pendingUrl;

    public static void start(Context context, String url) {
        startWithTitle(context, url, null);
    }

    public static void startWithTitle(Context context, String url, String title) {
        startWithOptions(context, url, title, false);
    }

    // 需要放大缩小的
    public static void startWithOptions(Context context, String url, String title, boolean canZoom) {
        // The page arrives in the extras "url", "title" and "zoom_able"; zoom is enabled here only
        // for callers that pass true.
        Intent starter = new Intent(context, WebActivity.class);
        starter.putExtra("url", url);
        // An empty or null title is left out entirely rather than stored as an empty extra.
        if (!TextUtils.isEmpty(title)) {
            starter.putExtra("title", title);
        }
        starter.putExtra("zoom_able", canZoom);
        context.startActivity(starter);
    }

    /**
     * 首次使用指引
     *
     * @param context
     */
    public static void startFirstUseGuide(Context context) {
        startWithTitle(context, UrlConfig.newcomerGuideUrl, ResourceUtils.getString(R.string.about_first_use));
    }

    /**
     * @param context
     */
    public static void startOpenAccount(Context context) {
        start(context, UrlConfig.openAccountUrl);
    }

    /**
     * @param context
     */
    public static void startPortfolio(Context context, NativeJumpInfoBean infoBean) {
        // Carries the jump bean under "portfolio_bean" alongside the apply URL; no title or zoom
        // extra is set.
        Intent starter = new Intent(context, WebActivity.class);
        starter.putExtra("url", UrlConfig.applyUrl);
        starter.putExtra("portfolio_bean", infoBean);
        context.startActivity(starter);
    }

    /**
     * 隐私政策
     *
     * @param context
     */
    public static void startPrivacyPolicy(Context context) {
        startWithOptions(context, "https://static.example/pdf/pdfjs-scale/web/viewer.html?file=/pdf/personal-info-protection-policy.pdf"
                , ResourceUtils.getString(R.string.user_secret), true);
    }

    /**
     * @param context
     */
    public static void startRiskQuestionnaire(Context context) {
        start(context, UrlConfig.questionnaireUrl);
    }

    /**
     * 风险评测
     *
     * @param context
     */
    public static void startRiskAssessment(Context context) {
        // The user's risk appetite is appended to the result URL as the "riskRating" parameter.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("riskRating", UserManager.getInstance().getUserInfo().getRiskAppetite());
        WebActivity.start(context, UrlUtils.appendParams(UrlConfig.questionResultUrl, paramsMap));
    }

    /**
     * 平台服务协议
     *
     * @param context context
     */
    public static void startServiceAgreement(Context context) {
        startWithOptions(context, "https://static.example/pdf/pdfjs-scale/web/viewer.html?file=/pdf/platform-services.pdf"
                , ResourceUtils.getString(R.string.service_protocols), true);
    }

    @Override
    protected void openNewPage(String url, String title) {
        // Pages opened from this activity each get a new WebActivity rather than replacing the
        // current page.
        WebActivity.startWithTitle(this, url, title);
    }


    @Override
    public void onLoginSuccess(Intent intent) {
        // With no page recorded by a RE_URL event, this screen closes and the main screen opens on
        // tab 0. Otherwise the recorded page is loaded here.
        if (TextUtils.isEmpty(pendingUrl)) {
            finish();
            MainActivity.startWithTab(this, 0);
        } else {
            loadUrlOrReload(pendingUrl);
        }
    }

    @Override
    public void onLogout(Intent intent) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both registrations are undone in onDestroy; the receiver delivers onLoginSuccess and
        // onLogout to this activity.
        EventBus.getDefault().register(this);
        receiver = LoginResultReceiver.register(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        pendingUrl = null;
        // pendingUrl is cleared so a recorded page does not outlive this activity.
        if (receiver != null) LoginResultReceiver.unregister(this, receiver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TypedEvent event) {
        // Events are delivered on the main thread, so each case can touch the WebView directly.
        switch (event.eventType) {
            case SHARE_SUCCESS:
                //分享成功
                notifyThirdPartyShareResult(ShareHelper.getInstance().getPlatform(), 1);
                break;
            case RELOAD_WEB_CONTAINER:
                LogUtils.verbose("reloadPageData");
                reloadPageData();
                break;
            case COME_FOREGROUND:
                notifyViewWillEnterForeground();
                break;
            case GO_BACKGROUND:
                notifyViewWillEnterBackground();
                break;
            case RE_URL:
                // Only records the page; it is loaded when onLoginSuccess runs, not now.
                pendingUrl = (String) event.data;
                LogUtils.debug("RE_URL:" + pendingUrl);
                break;
            default:
                break;
        }
    }
}
