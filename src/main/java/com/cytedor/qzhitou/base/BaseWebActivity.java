/*
 * Hosts a web page in an activity and connects it to native code through a WVJBWebView bridge.
 * initView sets zoom, the user agent, the bridge handlers and the Chrome and WebView clients, and
 * initData loads the "url" extra. Calls from the page arrive as named handlers that parse the JSON
 * body into beans and then drive the title bar, dialogs, sharing, navigation and EventBus events.
 * Native code calls back into the page through callHandler with names such as userCloseWebView or
 * getSNSShareContent. Load errors set the shared pageFailed flag so the loading layout keeps
 * showing its error when the page finishes, and every "open a new page" request goes through the
 * subclass's openNewPage.
 */
package com.cytedor.qzhitou.base;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.cytedor.commonlib.base.BaseApplication;
import com.cytedor.commonlib.utils.AppUtils;
import com.cytedor.commonlib.utils.IntentUtils;
import com.cytedor.commonlib.utils.JsonUtils;
import com.cytedor.commonlib.utils.LogUtils;
import com.cytedor.commonlib.wedget.WVJBWebView;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.entity.bean.CloseWebviewBean;
import com.cytedor.qzhitou.entity.bean.JSBean;
import com.cytedor.qzhitou.entity.bean.JsUrlBean;
import com.cytedor.qzhitou.entity.bean.NativeJumpInfoBean;
import com.cytedor.qzhitou.entity.params.ShareParams;
import com.cytedor.qzhitou.event.MessageEvent;
import com.cytedor.qzhitou.event.TypedEvent;
import com.cytedor.qzhitou.net.ErrorReportManager;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.ui.module.ifast.IFastCertActivity;
import com.cytedor.qzhitou.ui.module.login.AccountManager;
import com.cytedor.qzhitou.ui.module.service.NotificationJumper;
import com.cytedor.qzhitou.ui.widgets.LoadingLayout;
import com.cytedor.qzhitou.ui.widgets.RoundImageView;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;
import com.cytedor.qzhitou.utils.AppPrefs;
import com.cytedor.qzhitou.utils.DialogHelper;
import com.cytedor.qzhitou.utils.ShareHelper;
import com.cytedor.qzhitou.utils.UserManager;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import com.cytedor.commonlib.imageloader.ImageLoaderManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract because subclasses decide how openNewPage works; titleBar and immersionBar are
 * inherited fields from BaseActivity, and the title bar setters below guard against titleBar being
 * null.
 */
public abstract class BaseWebActivity extends BaseActivity {

    /**
     * Injected by ButterKnife from the ids in the layout returned by getLayoutId.
     */
    @BindView(R.id.pb_web_progress)
    ProgressBar mWebProgress;
    @BindView(R.id.web_view)
    WVJBWebView webView;
    @BindView(R.id.loading_layout_activity)
    LoadingLayout mLoadingLayout;

    /**
     * Set only in initData from the "url" extra, and reused by reloadOrReopen when the page is
     * reopened in a new activity instead of reloaded.
     */
    protected String currentUrl;
    /**
     * Starts at 0 and is written only by setNavigationBackButton when the button is shown, so it
     * keeps its value if the button is later hidden; onBackPressed treats 1 and 2 specially and
     * any other value falls through to web history.
     */
    private int navigationBackType;
    // 主页面加载失败时为true，加载完成后不再显示内容
    private boolean pageFailed;
    // WebViewClient error codes: connect, timeout, host lookup, proxy authentication
    private List<Integer> fatalErrorCodes = Arrays.asList(WebViewClient.ERROR_CONNECT, WebViewClient.ERROR_TIMEOUT,
            WebViewClient.ERROR_HOST_LOOKUP, WebViewClient.ERROR_PROXY_AUTHENTICATION);


    /**
     * Retry from the error layout goes through reloadOrReopen, so the brand check there also
     * applies to this button.
     */
    private void onLoadingRetryClick(View v) {
        reloadOrReopen();
    }

    /**
     * Bridge handlers in this class share one pattern: the JSONObject body is turned back into
     * text and parsed into a bean, and a null bean from a body that cannot be parsed makes the
     * handler return without doing anything.
     */
    private void onShowCloseWebViewButton(final JSONObject body, final WVJBWebView.WVJBResponseCallback callback) {
        LogUtils.debug("showCloseWebViewButton:" + body.toString());
        CloseWebviewBean bean =
                JsonUtils.fromJson(body.toString(), CloseWebviewBean.class);
        if (bean == null) {
            return;
        }
        setCloseButtonVisible(bean.isShow());
    }

    /**
     * The title bar arrow goes through onBackPressed, so it follows the same page-specific rules
     * as the system back key.
     */
    private void onTitleBarBackClick(View v) {
        onBackPressed();
    }

    /**
     * Does exactly what openNewWebViewPage does: the url and title from the body go to the
     * subclass's openNewPage.
     */
    private void onShowNews(final JSONObject body, final WVJBWebView.WVJBResponseCallback callback) {
        LogUtils.debug("showNews:" + body.toString());
        JSBean bean = JsonUtils.fromJson(body.toString(), JSBean.class);
        if (bean == null) {
            return;
        }
        openNewPage(bean.getUrl(), bean.getTitle());
    }

    /**
     * When gotoAssetPage is true the user is sent to the main screen through NotificationJumper;
     * otherwise only this activity is finished.
     */
    private void onCloseWebViewContainer(final JSONObject body, final WVJBWebView.WVJBResponseCallback callback) {
        LogUtils.debug("closeWebViewContainer:" + body.toString());
        CloseWebviewBean bean = JsonUtils.fromJson(body.toString(), CloseWebviewBean.class);
        if (bean == null) {
            return;
        }
        if (bean.gotoAssetPage()) {
            NotificationJumper.jumpToMain(this);
        } else {
            finish();
        }
    }

    /**
     * The handler name to call comes from the page in the showPopup body, so the page decides what
     * the right button does; the page's reply is ignored.
     */
    private void onPopupRightClick(JSBean bean, DialogInterface dialog, int which) {
        webView.callHandler(bean.getRightEventCallback(), null, data -> {
        });
    }

    /**
     * The close icon does not finish the activity; it tells the page through userCloseWebView, and
     * the page can then call closeWebViewContainer to actually close.
     */
    private void onCloseButtonClick(View v) {
        notifyCloseWebView();
    }

    private void onPopupLeftClick(JSBean bean, DialogInterface dialog, int which) {
        webView.callHandler(bean.getLeftEventCallback(), null, data -> {
        });
    }

    /**
     * The share panel is not shown here; the page is asked for its share content first, and
     * onSnsShareResult shows the panel when the reply arrives.
     */
    private void onMoreButtonClick(View v) {
        requestSnsShareContent();
    }

    /**
     * Builds a two-button dialog entirely from the page's bean. The right title becomes the
     * positive button and the left title the negative one. Because the dialog is cancelable,
     * dismissing it with back or an outside tap calls neither page handler.
     */
    private void onShowPopup(final JSONObject body, final WVJBWebView.WVJBResponseCallback callback) {
        LogUtils.debug("showPopup:" + body.toString());
        JSBean bean = JsonUtils.fromJson(body.toString(), JSBean.class);
        if (bean == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(bean.getTitle());
        builder.setMessage(bean.getContent());
        builder.setCancelable(true);

        // The lambda captures the parsed bean, so the callback name is fixed at the moment the
        // dialog is built.
        builder.setPositiveButton(bean.getRightTitle(), (dialog, which) -> {
            onPopupRightClick(bean, dialog, which);
        });
        builder.setNegativeButton(bean.getLeftTitle(), (dialog, which) -> {
            onPopupLeftClick(bean, dialog, which);
        });
        builder.show();
    }

    /**
     * The bean chooses the native screen itself through performJump; this handler only parses the
     * body and passes the activity along.
     */
    private void onGotoNativePage(final JSONObject body, final WVJBWebView.WVJBResponseCallback callback) {
        LogUtils.debug("gotoNativePage:" + body.toString());
        NativeJumpInfoBean bean = JsonUtils.fromJson(body.toString(), NativeJumpInfoBean.class);
        if (bean == null) {
            return;
        }
        bean.performJump(this);
    }

    /**
     * The isFinishing check avoids opening a share page or fragment panel on an activity that is
     * closing.
     */
    private void onShowSnsSharePanel(final JSONObject body, final WVJBWebView.WVJBResponseCallback callback) {
        LogUtils.debug("showSNSSharePanel:" + body.toString());
        JSBean bean = JsonUtils.fromJson(body.toString(), JSBean.class);
        if (bean == null || isFinishing()) {
            return;
        }
        ShareParams params = new ShareParams();
        params.setTitle(bean.getTitle());
        params.setDescription(bean.getDescription());
        params.setUrl(bean.getUrl());
        params.setImage(bean.getImage());
        params.setThumbnail(bean.getThumbnail());
        // Putting the constant first makes a null type safe: type "1" opens the share page, while
        // type "2" or a missing type shows the bottom panel through the fragment manager.
        if ("1".equals(bean.getType())) {
            ShareHelper.getInstance().openSharePage(this, params);
        } else {
            ShareHelper.getInstance().showSharePanel(getSupportFragmentManager(), params);
        }
    }

    private void openIFastCert() {
        IFastCertActivity.start(this);
    }

    /**
     * pageToShowAfterButtonClick becomes navigationBackType in setNavigationBackButton, and
     * onBackPressed reads it later.
     */
    private void onShowNavigationBackButton(final JSONObject body, final WVJBWebView.WVJBResponseCallback callback) {
        LogUtils.debug("showNavigationBackButton:" + body.toString());
        CloseWebviewBean bean = JsonUtils.fromJson(body.toString(), CloseWebviewBean.class);
        if (bean == null) {
            return;
        }
        setNavigationBackButton(bean.isShow(), bean.getPageToShowAfterButtonClick());
    }

    /**
     * Registers every name the page can call on the bridge. Handlers that reply write their fields
     * into the same body object the page sent and return it, so the page gets back its own keys
     * plus the added ones. Handlers that do not call callback.onResult never reply to the page.
     */
    private void registerJsHandlers() {
        webView.registerHandler("getDeviceType", (body, callback) -> {
            LogUtils.debug("getDeviceType");
            try {
                // If put throws, the exception is logged and the unchanged body is still returned
                // to the page.
                body.put("device", "Android");
            } catch (JSONException e) {
                LogUtils.info(e.getMessage());
            }
            callback.onResult(body);
        });

        webView.registerHandler("checkUserLogin", (body, callback) -> {
            LogUtils.debug("checkUserLogin");
            LogUtils.debug(body.toString());
            try {
                // UserManager.loggedIn is read when the call happens, so the page sees the current
                // login state, not the state when the page was loaded.
                body.put("loginStatus", UserManager.loggedIn);
            } catch (JSONException e) {
                LogUtils.info(e.getMessage());
            }
            callback.onResult(body);
        });
        webView.registerHandler("showUserLogin", (body, callback) -> {
            onShowUserLogin(body, callback);
        });

        webView.registerHandler("getUserIDToken", (body, callback) -> {
            LogUtils.debug("getUserIDToken");
            try {
                // Starts empty so that couponBrokerAccount is "" whenever the logged-in branch
                // below is not taken.
                String brokerAccount = "";
                // 只把登录信息交给本应用的网页
                if (UserManager.loggedIn && UrlConfig.isAppPage(webView.getUrl())) {
                    // userID is sent as a JSON number, not a string, so the stored id has to parse
                    // as an int.
                    body.put("userID", Integer.parseInt(AppPrefs.getInstance().getUserId()));
                    body.put("token", AppPrefs.getInstance().getToken());
                    body.put("brokerAccount", UserManager.getInstance().getBrokerAccNum());
                    body.put("userAvatar", UserManager.getInstance().getAvatar());
                    brokerAccount = UserManager.getInstance().getAccountNumber();
                } else {
                    // Logged-out users and pages outside the app get the same four keys with zero
                    // or empty values, so the page always receives all of them.
                    body.put("userID", 0);
                    body.put("token", "");
                    body.put("brokerAccount", "");
                    body.put("userAvatar", "");
                }
                // couponBrokerAccount comes from getAccountNumber, which is a different getter
                // from the one used for brokerAccount.
                body.put("couponBrokerAccount", brokerAccount);
            } catch (JSONException e) {
                LogUtils.info(e.getMessage());
            }
            callback.onResult(body);
        });

        webView.registerHandler("showSNSShareButton", (body, callback) -> {
            onShowSnsShareButton(body, callback);
        });

        webView.registerHandler("showCloseWebViewButton", (body, callback) -> {
            onShowCloseWebViewButton(body, callback);
        });

        webView.registerHandler("showNews", (body, callback) -> {
            onShowNews(body, callback);
        });
        webView.registerHandler("closeWebViewContainer", (body, callback) -> {
            onCloseWebViewContainer(body, callback);
        });

        webView.registerHandler("showPopup", (body, callback) -> {
            onShowPopup(body, callback);
        });
        webView.registerHandler("gotoNativePage", (body, callback) -> {
            onGotoNativePage(body, callback);
        });

        webView.registerHandler("gotoWeiXinOfficialAccount", (body, callback) -> {
            LogUtils.debug("gotoWeiXinOfficialAccount:" + body.toString());
        });

        webView.registerHandler("showSNSSharePanel", (body, callback) -> {
            onShowSnsSharePanel(body, callback);
        });

        webView.registerHandler("showNavigationBackButton", (body, callback) -> {
            onShowNavigationBackButton(body, callback);
        });

        webView.registerHandler("updateTitle", (body, callback) -> {
            onUpdateTitle(body, callback);
        });

        webView.registerHandler("updateTitleProgress", (body, callback) -> {
            onUpdateTitleProgress(body, callback);
        });

        webView.registerHandler("openNewWebViewPage", (body, callback) -> {
            onOpenNewWebViewPage(body, callback);
        });

        webView.registerHandler("showiFastCert", (body, callback) -> {
            onShowIFastCert(body, callback);
        });

        webView.registerHandler("getPortfolioBuyInfo", (body, callback) -> {
            onGetPortfolioBuyInfo(body, callback);
        });
        webView.registerHandler("setNavigationBarColor", (body, callback) -> {
            onSetNavigationBarColor(body, callback);
        });

        // Only posts an EventBus event for other subscribed screens to refresh; nothing is
        // returned to the page.
        webView.registerHandler("needRefreshAssetPage", (body, callback) -> {
            LogUtils.debug("needRefreshAssetPage");
            EventBus.getDefault().post(new TypedEvent<>(MessageEvent.EventType.REFRESH_ASSET_PAGE));
        });

        webView.registerHandler("needRefreshUserInfo", (body, callback) -> {
            LogUtils.debug("needRefreshUserInfo");
            EventBus.getDefault().post(new TypedEvent<>(MessageEvent.EventType.REFRESH_USER_INFO));
        });

        webView.registerHandler("openSystemNotificationSettings", (body, callback) -> {
            onOpenSystemNotificationSettings(body, callback);
        });

        webView.registerHandler("getSystemNotificationAuthorization", (body, callback) -> {
            onGetSystemNotificationAuthorization(body, callback);
        });

        // Posts RELOAD_WEB_CONTAINER so that another web container subscribed to the event can
        // reload.
        webView.registerHandler("reloadPreviousHTML5Container", (body, callback) -> {
            LogUtils.debug("reloadPreviousHTML5Container");
            EventBus.getDefault().post(new TypedEvent<>(MessageEvent.EventType.RELOAD_WEB_CONTAINER));
        });

        webView.registerHandler("showPdf", (body, callback) -> {
            onShowPdf(body, callback);
        });
        webView.registerHandler("showNetworkError", (body, callback) -> {
            onShowNetworkError(body, callback);
        });

        webView.registerHandler("showNavigationBarAvatar", (body, callback) -> {
            onShowNavigationBarAvatar(body, callback);
        });
        webView.registerHandler("hideLoadingIndicator", (body, callback) -> {
            LogUtils.debug("hideLoadingIndicator");
        });
    }

    /**
     * Goes through setTitleText, so a title update is dropped while the activity is finishing or
     * before the title bar exists.
     */
    private void onUpdateTitle(JSONObject body, WVJBWebView.WVJBResponseCallback callback) {
        LogUtils.debug("updateTitle:" + body.toString());
        JSBean bean = JsonUtils.fromJson(body.toString(), JSBean.class);
        if (bean == null) {
            return;
        }
        setTitleText(bean.getTitle());
    }

    /**
     * current and max are passed to the title bar unchanged; checking their range is left to
     * setTitleProgress.
     */
    private void onUpdateTitleProgress(JSONObject body, WVJBWebView.WVJBResponseCallback callback) {
        LogUtils.debug("updateTitleProgress:" + body.toString());
        JSBean bean = JsonUtils.fromJson(body.toString(), JSBean.class);
        if (bean == null) {
            return;
        }
        titleBar.setTitleProgress(bean.getCurrent(), bean.getMax());
    }

    /**
     * Same path as showNews: both end in the subclass's openNewPage.
     */
    private void onOpenNewWebViewPage(JSONObject body, WVJBWebView.WVJBResponseCallback callback) {
        LogUtils.debug("openNewWebViewPage:" + body.toString());
        JSBean bean = JsonUtils.fromJson(body.toString(), JSBean.class);
        if (bean == null) {
            return;
        }
        openNewPage(bean.getUrl(), bean.getTitle());
    }

    /**
     * Adds an app marker to the WebView's default user agent instead of replacing it, so servers
     * still see the standard browser string. For example, a default ending in "Mobile
     * Safari/537.36" becomes that string followed by "; QZHITOU-Android-APP-" and the version
     * name. In "%1s" the 1 is a minimum width, so the whole version name is printed.
     */
    private void configureWebSettings() {
        WebSettings settings = webView.getSettings();
        String defaultAgent = settings.getUserAgentString();
        // LOAD_DEFAULT follows the HTTP cache headers, and DOM storage is switched on so pages can
        // use localStorage and sessionStorage.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        String userAgent = String.format(Locale.getDefault(),
                "; QZHITOU-Android-APP-%1s",
                AppUtils.getVersionName(BaseApplication.getInstance()));
        LogUtils.info("defaultAgent:" + defaultAgent);
        LogUtils.info("userAgent:" + userAgent);
        defaultAgent += userAgent;
        settings.setUserAgentString(defaultAgent);
    }

    /**
     * Replaces JavaScript alert and confirm with the app's own dialogs and passes page progress
     * and titles to the activity.
     */
    private void setupChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, final String url, final String message,
                                     final JsResult result) {
                LogUtils.info("onJsAlert url:" + url + "=====message:" + message);
                DialogHelper.showTitledTip(BaseWebActivity.this, null, message);
                // The alert is confirmed as soon as the dialog is shown, so the page's script
                // continues without waiting for the user to close it.
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                                       final JsResult result) {
                LogUtils.info("onJsConfirm url:" + url + "====message" + message);
                // Returning true while resolving the result only in the dialog callbacks keeps the
                // page's confirm() waiting until the user picks a button.
                DialogHelper.showNormalDialog(BaseWebActivity.this, null, message,
                        new DialogHelper.OnDialogActionListener() {
                            @Override
                            public void onConfirm() {
                                result.confirm();
                            }

                            @Override
                            public void onCancel() {
                                result.cancel();
                            }
                        });
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Every progress value is forwarded; updateProgress decides whether the bar is
                // shown.
                BaseWebActivity.this.updateProgress(progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Below API 23 there is no HTTP error callback, so the page title is the only sign
                // of a server error page: a title such as "404 Not Found" contains "404" and shows
                // the error layout. On API 23 and above this check is skipped and
                // onReceivedHttpError handles these cases.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && (title.contains("404") || title.contains("500") || title.contains("Error") ||
                        title.contains("找不到网页") || title.contains("网页无法打开"))) {
                    BaseWebActivity.this.showErrorLayout();
                }
            }
        });
    }

    /**
     * The body is ignored; the call always opens the certification screen.
     */
    private void onShowIFastCert(JSONObject body, WVJBWebView.WVJBResponseCallback callback) {
        LogUtils.debug("showiFastCert:" + body.toString());
        openIFastCert();
    }

    /**
     * Decides which load failures replace the page with the error layout, reports every failure
     * through ErrorReportManager, and keeps non-web URL schemes out of the WebView.
     */
    private void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.info("onPageFinished: " + url);
                // An error shown during this load sets pageFailed, so finishing does not switch
                // back to content. hideDebugTool is still sent to the page whether the load failed
                // or not.
                if (!pageFailed) mLoadingLayout.showContent();
                BaseWebActivity.this.notifyPageFinished();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Cleared at each new load so that a retry after a failure can show content again.
                pageFailed = false;
                LogUtils.info("onPageStarted: " + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The guard avoids double reporting: on API 23 and above, the newer overload's
                // super call forwards main-frame errors to this older method. Below API 23 the
                // system calls this method only for the main frame, so there is no frame check
                // here.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    ErrorReportManager.getInstance().reportHtmlError(failingUrl, errorCode, description);
                    LogUtils.info("onReceivedError: " + errorCode);
                    // Only the connection-level codes in fatalErrorCodes show the error layout;
                    // other error codes are reported and logged but the page stays.
                    if (fatalErrorCodes.contains(errorCode)) {
                        BaseWebActivity.this.showErrorLayout();
                    }
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int errorCode = error.getErrorCode();
                    String description = (String) error.getDescription();
                    String failingUrl = request.getUrl().toString();
                    ErrorReportManager.getInstance().reportHtmlError(failingUrl, errorCode, description);
                    LogUtils.info("onReceivedError: " + errorCode);
                    // Failures of subresources such as images or scripts are reported but never
                    // replace the page; only main-frame connection failures do.
                    if (request.isForMainFrame() && fatalErrorCodes.contains(errorCode)) {
                        BaseWebActivity.this.showErrorLayout();
                    }
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // The system calls onReceivedHttpError only from API 23, so this guard holds on
                // every device that reaches it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int statusCode = errorResponse.getStatusCode();
                    String reason = errorResponse.getReasonPhrase();
                    String failingUrl = request.getUrl().toString();
                    ErrorReportManager.getInstance().reportHtmlError(failingUrl, statusCode, reason);
                    LogUtils.info("onReceivedHttpError: " + statusCode);
                    // Only 404 and 500 on the main frame show the error layout; for example, a
                    // main-frame 503 or a 404 for an image is reported while the page stays
                    // visible.
                    if (request.isForMainFrame() && (HttpURLConnection.HTTP_NOT_FOUND == statusCode || HttpURLConnection.HTTP_INTERNAL_ERROR == statusCode)) {
                        BaseWebActivity.this.showErrorLayout();
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Refuse pages whose certificate fails validation
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.info("shouldOverrideUrlLoading:" + url);
                // http, https and file URLs return false, so the WebView loads them itself. Any
                // other scheme, such as tel: or mailto:, is sent out as ACTION_VIEW and returns
                // true so the WebView does not try to load it, even when no app can handle it.
                if (url.startsWith("http://") || url.startsWith("https://")
                        || url.startsWith("file://")) {
                    return false;
                } else {
                    // Other schemes are handed to the system
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles this scheme; the page stays as it is
                    }
                    return true;
                }
            }
        });
    }

    /**
     * Reads the purchase data from the launching intent's "portfolio_bean" extra, not from the
     * page, and copies it into the reply. Key names do not all match the getters; investPref is
     * filled from getInvestPeriod. Without the extra the handler returns without replying.
     */
    private void onGetPortfolioBuyInfo(JSONObject body, WVJBWebView.WVJBResponseCallback callback) {
        LogUtils.info("getPortfolioBuyInfo");
        NativeJumpInfoBean bean = getPortfolioBean();
        if (bean == null) {
            return;
        }
        LogUtils.info(bean.toString());
        try {
            body.put("target", bean.getTarget());
            body.put("latestTarget", bean.getLatestTarget());
            body.put("algoProductID", bean.getAlgoProductID());
            body.put("algoProductName", bean.getAlgoProductName());
            body.put("portfolioID", bean.getPortfolioId());
            body.put("iaccountID", bean.getIaccountId());
            body.put("riskIndex", bean.getRiskIndex());
            body.put("investPref", bean.getInvestPeriod());
            body.put("trialMoneyRecordID", bean.getTrialMoneyRecordID());
            // Becomes a boolean: an experience-buy value of 1 gives true, and 0 or any other value
            // gives false.
            body.put("canUseTrialMoney", bean.getExperienceBuyEnable() == 1);
        } catch (JSONException e) {
            LogUtils.info(e.getMessage());
        }
        callback.onResult(body);
    }

    private void showLoading() {
        mLoadingLayout.showLoading();
    }

    /**
     * Color types 2 and 3 give dark title and status bars with light status-bar text; any other
     * value, including 0, gives the white theme. Each branch hides the divider and calls init on
     * immersionBar again so the status bar matches the title bar. Only the dark branches set
     * statusBarDarkFont.
     */
    private void onSetNavigationBarColor(JSONObject body, WVJBWebView.WVJBResponseCallback callback) {
        LogUtils.debug("setNavigationBarColor" + body.toString());
        JSBean bean = JsonUtils.fromJson(body.toString(), JSBean.class);
        if (bean == null) {
            return;
        }
        switch (bean.getColorType()) {
            case 2:
                titleBar.setTitleTheme(false, R.color.color_283852);
                titleBar.setDividerVisible(false);
                immersionBar.barColor(R.color.color_283852)
                        .statusBarDarkFont(false)
                        .init();
                break;
            case 3:
                titleBar.setTitleTheme(false, R.color.color_2F2F41);
                titleBar.setDividerVisible(false);
                immersionBar.barColor(R.color.color_2F2F41)
                        .statusBarDarkFont(false)
                        .init();
                break;
            default:
                titleBar.setTitleTheme(true, R.color.color_white);
                titleBar.setDividerVisible(false);
                immersionBar.barColor(R.color.color_white)
                        .init();
                break;
        }
    }

    /**
     * pageFailed is set before the error is shown so that the onPageFinished of the same load
     * keeps the error view; the null check covers calls made before the view is bound.
     */
    private void showErrorLayout() {
        pageFailed = true;
        if (mLoadingLayout != null) {
            mLoadingLayout.showError();
        }
    }

    /**
     * Opens the system notification settings for this app through IntentUtils; the page gets no
     * reply and has to ask again with getSystemNotificationAuthorization.
     */
    private void onOpenSystemNotificationSettings(JSONObject body, WVJBWebView.WVJBResponseCallback callback) {
        LogUtils.debug("openSystemNotificationSettings");
        startActivity(IntentUtils.getNotificationSettingsIntent(this));
    }

    /**
     * authorized is sent as the integer 1 or 0, not as a JSON boolean.
     */
    private void onGetSystemNotificationAuthorization(JSONObject body, WVJBWebView.WVJBResponseCallback callback) {
        LogUtils.info("getSystemNotificationAuthorization");
        try {
            boolean enable = AppUtils.isNotificationEnabled(this);
            LogUtils.info("authorized: " + enable);
            body.put("authorized", enable ? 1 : 0);
        } catch (JSONException e) {
            LogUtils.info(e.getMessage());
        }
        callback.onResult(body);
    }

    private void onShowPdf(JSONObject body, WVJBWebView.WVJBResponseCallback callback) {
        LogUtils.debug("showPdf:" + body.toString());
        JSBean bean = JsonUtils.fromJson(body.toString(), JSBean.class);
        if (bean == null) {
            return;
        }
        String url = String.format(Locale.getDefault(),
                "file:///android_asset/%1s.html", bean.getFileName());
        LogUtils.debug("showPdf url:" + url);
        openNewPage(url, bean.getTitle());
    }

    /**
     * Shows the error view directly without setting pageFailed, so a later onPageFinished in the
     * same load will switch back to content.
     */
    private void onShowNetworkError(JSONObject body, WVJBWebView.WVJBResponseCallback callback) {
        LogUtils.debug("showNetworkError:");
        mLoadingLayout.showError();
    }

    /**
     * An empty avatar URL is ignored in setTitleAvatar, so the current title bar view stays as it
     * is.
     */
    private void onShowNavigationBarAvatar(JSONObject body, WVJBWebView.WVJBResponseCallback callback) {
        LogUtils.debug("showNavigationBarAvatar:" + body.toString());
        JSBean bean = JsonUtils.fromJson(body.toString(), JSBean.class);
        if (bean == null) {
            return;
        }
        setTitleAvatar(bean.getAvatarURL());
    }

    /**
     * The single path for opening another page; showNews, openNewWebViewPage and showPdf all end
     * here with a url and a title that may be null.
     */
    protected abstract void openNewPage(String url, String title);

    /**
     * Returns null when there is no intent or no "portfolio_bean" extra, which makes
     * getPortfolioBuyInfo return without replying.
     */
    private NativeJumpInfoBean getPortfolioBean() {
        Intent intent = getIntent();
        return null != intent ? intent.getParcelableExtra("portfolio_bean") : null;
    }

    /**
     * Login starts even when the body cannot be parsed; in that case the redirect URL is ""
     * instead of the page's urlToOpenAfterLogin.
     */
    private void onShowUserLogin(final JSONObject body, final WVJBWebView.WVJBResponseCallback callback) {
        LogUtils.debug("showUserLogin===" + body.toString());
        JsUrlBean bean = JsonUtils.fromJson(body.toString(), JsUrlBean.class);
        String url = bean == null ? "" : bean.getUrlToOpenAfterLogin();
        AccountManager.getInstance().startLoginWithRedirect(this, url);
    }

    /**
     * Handles the page's reply to getSNSShareContent by parsing it straight into ShareParams.
     * Unlike showSNSSharePanel, this path always shows the bottom panel and never the share page.
     */
    private void onSnsShareResult(JSONObject result) {
        if (result == null) {
            LogUtils.debug("result is null");
            return;
        }
        LogUtils.debug(result);
        ShareParams params = JsonUtils.fromJson(result.toString(), ShareParams.class);
        if (params == null || isFinishing()) {
            return;
        }
        ShareHelper.getInstance().showSharePanel(getSupportFragmentManager(), params);
    }

    /**
     * Shows or hides the share icon in the title bar's right slot, which it shares with the close
     * icon.
     */
    private void onShowSnsShareButton(final JSONObject body, final WVJBWebView.WVJBResponseCallback callback) {
        LogUtils.debug("showSNSShareButton:" + body.toString());
        JSBean bean = JsonUtils.fromJson(body.toString(), JSBean.class);
        if (bean == null) {
            return;
        }
        setShareButtonVisible(bean.isShow());
    }

    /**
     * On the brand named in the check, the page is reopened in a new WebActivity for currentUrl
     * and this one is finished; if currentUrl is empty nothing happens. On other devices the
     * loading view is shown and the same WebView reloads. The brand comparison is exact and
     * case-sensitive.
     */
    protected void reloadOrReopen() {
        // On OPPO devices the page is reopened in a new activity instead of being reloaded
        if (Build.BRAND.equals("OPPO")) {
            if (!TextUtils.isEmpty(currentUrl)) {
                WebActivity.start(this, currentUrl);
                finish();
            }
        } else {
            showLoading();
            if (webView != null) {
                webView.reload();
            }
        }
    }

    /**
     * Asks the page to refresh its data without navigating; the reply is only logged.
     */
    protected void reloadPageData() {
        webView.callHandler("reloadPageData", null, data -> {
            LogUtils.info("reloadPageData");
        });
    }

    /**
     * Shows loading first. A URL exactly equal to the WebView's current URL triggers reload, and
     * any other URL triggers loadUrl; for example, two URLs that differ only by a trailing slash
     * count as different and load again.
     */
    protected void loadUrlOrReload(String url) {
        showLoading();
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (url.equals(webView.getUrl())) {
            webView.reload();
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Inflates a new avatar view on each call and sets it as the title bar's custom view,
     * replacing the previous one; ic_avart_error is passed to the image loader along with the URL.
     */
    public void setTitleAvatar(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        View view = View.inflate(this, R.layout.view_customer_title, null);
        RoundImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        ImageLoaderManager.getInstance().loadImage(this, url, ivAvatar, R.mipmap.ic_avart_error);
        titleBar.setCustomView(view);
    }

    public void setTitleText(String title) {
        if (titleBar == null || isFinishing()) {
            return;
        }
        titleBar.setTitle(title);
    }

    // 设置标题栏返回按钮是否显示隐藏
    public void setNavigationBackButton(boolean enable, int showType) {
        // showType is stored only when the button is enabled, so hiding the button leaves the
        // earlier back behavior in navigationBackType.
        if (titleBar == null || isFinishing()) {
            return;
        }
        if (enable) {
            navigationBackType = showType;
            titleBar.setLeftVisiable(true);
            titleBar.setLeftImage(R.mipmap.nav_back);
        } else {
            titleBar.setLeftVisiable(false);
        }
    }

    // 设置右侧关闭按钮是否显示隐藏
    public void setCloseButtonVisible(boolean visible) {
        if (titleBar == null || isFinishing()) {
            return;
        }
        // The close and share icons use the same right image and listener, so whichever setter is
        // called last decides what the right button shows and does.
        if (visible) {
            titleBar.setRightImage(R.mipmap.ic_close);
            titleBar.setRightClickListener(v -> {
                onCloseButtonClick(v);
            });
        } else {
            titleBar.setRightImageVisiable(false);
        }
    }

    // 设置右侧分享标题是否显示隐藏
    public void setShareButtonVisible(boolean visible) {
        if (titleBar == null || isFinishing()) {
            return;
        }
        // Shows the more icon and makes its click ask the page for share content; this replaces
        // any close listener set earlier.
        if (visible) {
            titleBar.setRightImage(R.mipmap.nav_more);
            titleBar.setRightClickListener(v -> {
                onMoreButtonClick(v);
            });
        } else {
            titleBar.setRightImageVisiable(false);
        }
    }

    /**
     * Zoom is opt-in through the "zoom_able" extra; without it the WebView keeps its default zoom
     * settings. A wide viewport lets the page lay out at its own width and be zoomed out to fit.
     */
    protected void applyZoomSettings() {
        if (getIntent().getBooleanExtra("zoom_able", false)) {
            WebSettings settings = webView.getSettings();
            //是否允许缩放
            settings.setSupportZoom(true);
            settings.setUseWideViewPort(true);
            //设置出现缩放工具
            settings.setBuiltInZoomControls(true);
        }
    }

    @Override
    public void initData() {
        // Without a "url" extra nothing is loaded and currentUrl stays empty, which makes the
        // reopen path in reloadOrReopen do nothing.
        currentUrl = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(currentUrl)) {
            LogUtils.debug(currentUrl);
            webView.loadUrl(currentUrl);
        }
    }

    /**
     * Sends platform and success to the page's thirdPartyShareResult handler as integers chosen by
     * the caller; a JSONException here only prints the stack trace, and the call still goes ahead.
     */
    protected void notifyThirdPartyShareResult(int platform, int success) {
        JSONObject data = new JSONObject();
        try {
            data.put("platform", platform);
            data.put("success", success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.debug("thirdPartyShareResult " + data.toString());
        webView.callHandler("thirdPartyShareResult", data, result -> {
        });
    }

    /**
     * The bar is visible only for progress from 1 to 94; for example, 50 shows the bar at 50,
     * while 0 or anything from 95 to 100 hides it, so it disappears a little before the load is
     * complete.
     */
    public void updateProgress(int newProgress) {
        if (mWebProgress == null || isFinishing()) {
            return;
        }
        if (newProgress > 0 && newProgress < 95) {
            mWebProgress.setVisibility(View.VISIBLE);
            mWebProgress.setProgress(newProgress);
        } else {
            mWebProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        // The call is static, so it turns off remote debugging for every WebView in the process,
        // not only this one.
        WebView.setWebContentsDebuggingEnabled(false);
        // 设置放大按钮
        applyZoomSettings();
        configureWebSettings();
        registerJsHandlers();
        //设置一些chrome 行为，例如alert等
        setupChromeClient();
        // The WebViewClient set here is where pageFailed is cleared and read, so error handling
        // depends on this client being installed.
        setupWebViewClient();
    }

    @Override
    public void initListener() {
        // The retry button on the error view goes through onLoadingRetryClick into reloadOrReopen.
        mLoadingLayout.setRetryListener(v -> {
            onLoadingRetryClick(v);
        });
    }

    /**
     * Lets the page handle back itself; onBackPressed uses this on the questionnaire page instead
     * of going back.
     */
    public void notifyNavigationBackEvent() {
        webView.callHandler("userClickNavigationBackEvent", null, data -> {
        });
    }

    @Override
    public void onTitleBarReady(CommonTitleBar titleBar) {
        // Uses the titleBar field instead of the parameter. The "title" extra is only a starting
        // title; a later updateTitle call from the page replaces it.
        this.titleBar.setLeftClickListener(this::onTitleBarBackClick);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            this.titleBar.setTitle(title);
        }
    }

    /**
     * Used by the close icon and by back on the chatbot page; the page decides whether to close
     * the container.
     */
    public void notifyCloseWebView() {
        webView.callHandler("userCloseWebView", null, data -> {
            LogUtils.debug("userCloseWebView");
        });
    }

    /**
     * Tells the page that the screen is about to go to the background; this class never calls it
     * itself.
     */
    public void notifyViewWillEnterBackground() {
        webView.callHandler("viewWillEnterBackground", null, data -> {
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    public void notifyViewWillEnterForeground() {
        webView.callHandler("viewWillEnterForeground", null, data -> {
        });
    }

    @Override
    public void onBackPressed() {
        // The order of checks matters: on questionnaire and chatbot URLs, matched as substrings,
        // back is always handed to the page, even if navigationBackType is set. After that
        // navigationBackType is checked, then web history. For example, with navigationBackType 2
        // on an ordinary page, RECHARGE_PAGE is posted and the activity stays open.
        if (webView.getUrl() != null && webView.getUrl().contains(UrlConfig.questionnaireUrl)) {
            notifyNavigationBackEvent();
            return;
        }
        if (webView.getUrl() != null && webView.getUrl().contains(UrlConfig.chatbotUrl)) {
            notifyCloseWebView();
            return;
        }
        if (navigationBackType == 1) {
            NotificationJumper.jumpToMain(this);
            return;
        }
        if (navigationBackType == 2) {
            EventBus.getDefault().post(new TypedEvent<>(MessageEvent.EventType.RECHARGE_PAGE));
            return;
        }
        // Without a special case, back goes one step back in the WebView's history, and only on
        // the first page does it fall through to the activity's normal back handling.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The reply is typed as a JSONObject and passed to onSnsShareResult, which logs and ignores a
     * null reply.
     */
    public void requestSnsShareContent() {
        webView.callHandler("getSNSShareContent", null, (JSONObject result) -> {
            onSnsShareResult(result);
        });
    }

    /**
     * Called from onPageFinished on every finished load, including loads that failed, and the
     * reply is only logged.
     */
    public void notifyPageFinished() {
        webView.callHandler("hideDebugTool", null, data -> {
            LogUtils.info("hideDebugTool");
        });
    }
}
