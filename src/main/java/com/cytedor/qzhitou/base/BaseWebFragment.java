/*
 * Hosts one WebView page and bridges it to native code through named JavaScript handlers. initView
 * builds the WebView, settings, handlers and clients in that order, and initData then loads the
 * URL passed under "argUrl". A load shows the loading layout and arms a 10-second timeout.
 * Reaching progress 96, the page calling hideLoadingIndicator, or the timeout firing hides the
 * loading layout. Error callbacks, title checks and the timeout all end in showErrorLayout, which
 * sets pageFailed so that onPageFinished leaves the error layout visible instead of showing
 * content. onPageStarted clears pageFailed again for each new load.
 */
package com.cytedor.qzhitou.base;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.cytedor.commonlib.base.BaseApplication;
import com.cytedor.commonlib.utils.AppUtils;
import com.cytedor.commonlib.utils.JsonUtils;
import com.cytedor.commonlib.utils.LogUtils;
import com.cytedor.commonlib.wedget.WVJBWebView;
import com.cytedor.commonlib.wedget.banner.DelayHandler;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.entity.bean.JSBean;
import com.cytedor.qzhitou.entity.bean.NativeJumpInfoBean;
import com.cytedor.qzhitou.entity.params.ShareParams;
import com.cytedor.qzhitou.event.MessageEvent;
import com.cytedor.qzhitou.event.TypedEvent;
import com.cytedor.qzhitou.net.ErrorReportManager;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.ui.AndroidXFixedWebView;
import com.cytedor.qzhitou.ui.module.login.AccountManager;
import com.cytedor.qzhitou.ui.widgets.LoadingLayout;
import com.cytedor.qzhitou.utils.AppPrefs;
import com.cytedor.qzhitou.utils.DialogHelper;
import com.cytedor.qzhitou.utils.ShareHelper;
import com.cytedor.qzhitou.utils.UserManager;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 基础WebFragment类
 */
public class BaseWebFragment extends BaseFragment {
    protected FrameLayout container;
    protected LoadingLayout loadingLayout;

    protected WVJBWebView webView;
    protected String url;
    /**
     * Holds the pending load timeout; it is only armed and cleared through scheduleTimeout, and
     * onDestroy empties it.
     */
    private DelayHandler timeoutHandler = new DelayHandler();
    // 连接失败、超时、域名解析失败、代理认证失败
    private List<Integer> errorCodes = Arrays.asList(WebViewClient.ERROR_CONNECT, WebViewClient.ERROR_TIMEOUT,
            WebViewClient.ERROR_HOST_LOOKUP, WebViewClient.ERROR_PROXY_AUTHENTICATION);
    // 主页面加载失败时为true，加载完成后不再显示内容
    private boolean pageFailed;

    /**
     * 加载Url
     *
     * @param url 目标地址
     */
    public void loadUrl(String url) {
        // Does nothing before createWebView has run or when the URL is null or empty.
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * 重新加载数据
     */
    protected void reloadPageData() {
        // Asks the page's own reloadPageData JavaScript handler to refresh its data in place; the
        // response is only logged, and nothing is reloaded natively.
        webView.callHandler("reloadPageData",
                null, new WVJBWebView.WVJBResponseCallback() {
                    @Override
                    public void onResult(Object data) {
                        LogUtils.debug("reloadPageData");
                    }
                });
    }

    /**
     * Description: 处理loading页面
     */
    protected void showLoadingWithTimeout(boolean isShow) {
        // Showing and timing move together: showing arms the timeout and hiding cancels it, so any
        // path that ends loading also disarms the timer.
        showLoading(isShow);
        scheduleTimeout(isShow);
    }

    /**
     * @desc 通知view将要进入前台
     */
    public void notifyEnterForeground() {
        // The page's answer is ignored; the call only tells the page it is returning to the
        // foreground.
        webView.callHandler("viewWillEnterForeground",
                null, new WVJBWebView.WVJBResponseCallback() {
                    @Override
                    public void onResult(Object data) {
                    }
                });
    }

    /**
     * @desc 通知view将要进入后台
     */
    public void notifyEnterBackground() {
        webView.callHandler("viewWillEnterBackground",
                null, new WVJBWebView.WVJBResponseCallback() {
                    @Override
                    public void onResult(Object data) {
                    }
                });
    }

    /**
     * @return fragment layout id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_web;
    }

    /**
     * @param rootView 根布局
     * @desc 初始化界面
     */
    @Override
    protected void initView(View rootView) {
        container = rootView.findViewById(R.id.fl_web_container);
        loadingLayout = rootView.findViewById(R.id.ll_loading_layout);
        // The error layout's retry button goes through onRetry, so a subclass can replace the
        // retry behaviour without touching the layout.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        // The WebView must exist and sit in the container before settings, handlers and clients
        // are applied to it. Disabling contents debugging is a static switch that covers every
        // WebView in the process, not just this one.
        createWebView();
        WebView.setWebContentsDebuggingEnabled(false);
        configureWebSettings();
        registerJsHandlers();
        setupChromeClient();
        setupWebViewClient();
    }

    /**
     * @desc 加载页面
     */
    @Override
    protected void initData() {
        // Without arguments nothing is loaded; the "argUrl" key must match the one written by
        // newInstance.
        if (getArguments() != null) {
            url = getArguments().getString("argUrl");
            loadUrl(this.url);
        }
    }

    /**
     * Shows the loading layout at once; the onPageStarted that follows the reload then clears
     * pageFailed and arms a fresh timeout.
     */
    protected void reloadPage() {
        if (loadingLayout != null) {
            loadingLayout.showLoading();
        }
        // Skipped once the fragment is detached from its activity.
        if (webView != null && getActivity() != null)
            webView.reload();
    }

    protected void onRetry() {
        reloadPage();
    }

    /**
     * 创建一个新的WebView
     */
    protected void createWebView() {
        // The WebView is built in code rather than taken from the layout, so subclasses can
        // override this to supply their own instance; it always fills the container.
        webView = new AndroidXFixedWebView(getActivity());
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hideDebugTool() {
        // Called from onPageFinished, so the page is told to hide its debug tool after every
        // finished load.
        webView.callHandler("hideDebugTool", // jsHandlerMethodName
                null, // data
                new WVJBWebView.WVJBResponseCallback() {
                    @Override
                    public void onResult(Object data) {
                    }
                });
    }

    /**
     * Creates the plain fragment; its URL is read back by initData from the same "argUrl" key.
     */
    public static BaseWebFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("argUrl", url);
        BaseWebFragment fragment = new BaseWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each handler is keyed by the name the page uses to call it. Handlers with a response echo
     * back the JSON object the page sent, with fields added. The others act natively and never
     * answer.
     */
    private void registerJsHandlers() {
        webView.registerHandler("getDeviceType", new WVJBWebView.WVJBHandler<JSONObject, JSONObject>() {
            @Override
            public void handler(JSONObject data, WVJBWebView.WVJBResponseCallback<JSONObject> responseCallback) {
                LogUtils.info("getDeviceType");
                try {
                    // Worked example: the page sends {} and receives {"device":"Android"}.
                    data.put("device", "Android");
                } catch (JSONException e) {
                    LogUtils.debug(e.getMessage());
                }
                responseCallback.onResult(data);
            }
        });
        webView.registerHandler("checkUserLogin", new WVJBWebView.WVJBHandler<JSONObject, JSONObject>() {
            @Override
            public void handler(JSONObject data, WVJBWebView.WVJBResponseCallback<JSONObject> responseCallback) {
                LogUtils.info("checkUserLogin");
                try {
                    // Reads UserManager.loggedIn at call time, so the answer reflects login
                    // changes made after the page loaded.
                    data.put("loginStatus", UserManager.loggedIn);
                } catch (JSONException e) {
                    LogUtils.debug(e.getMessage());
                }
                responseCallback.onResult(data);
            }
        });
        // The response callback is never invoked; the page learns about the login result only
        // through later calls such as checkUserLogin.
        webView.registerHandler("showUserLogin", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback responseCallback) {
                LogUtils.info("showUserLogin");
                //跳转登录
                AccountManager.getInstance().startLogin(getActivity());
            }
        });
        webView.registerHandler("getUserIDToken", new WVJBWebView.WVJBHandler<JSONObject, JSONObject>() {
            @Override
            public void handler(JSONObject data, WVJBWebView.WVJBResponseCallback<JSONObject> responseCallback) {
                LogUtils.info("getUserIDToken");
                try {
                    // 只把登录信息交给本应用的网页
                    if (UrlConfig.isAppPage(webView.getUrl())) {
                        // userID is written first. A stored id of "42" becomes the number 42. A
                        // non-numeric id such as "abc" throws, the catch logs it, and none of the
                        // five fields are added.
                        data.put("userID", Integer.parseInt(AppPrefs.getInstance().getUserId()));
                        data.put("token", AppPrefs.getInstance().getToken());
                        data.put("brokerAccount", UserManager.getInstance().getBrokerAccNum());
                        data.put("userAvatar", UserManager.getInstance().getAvatar());
                        data.put("couponBrokerAccount", UserManager.getInstance().getAccountNumber());
                    }
                } catch (JSONException | NumberFormatException e) {
                    LogUtils.debug(e.getMessage());
                }
                responseCallback.onResult(data);
            }
        });
        webView.registerHandler("showNews", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback responseCallback) {
                LogUtils.info("showNews:" + data.toString());
                // A payload that cannot be parsed yields null and the call is silently ignored.
                JSBean jsBean = JsonUtils.fromJson(data.toString(), JSBean.class);
                if (jsBean == null) return;
                WebActivity.start(getActivity(), jsBean.getUrl());
            }
        });
        webView.registerHandler("showPopup", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback responseCallback) {
                LogUtils.info("showPopup:" + data.toString());
                // Declared final because the button listeners below read it after this handler has
                // returned.
                final JSBean jsBean = JsonUtils.fromJson(data.toString(), JSBean.class);
                if (jsBean == null) return;
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(jsBean.getTitle());
                builder.setMessage(jsBean.getContent());
                builder.setCancelable(true);
                builder.setPositiveButton(jsBean.getRightTitle(),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The page supplies the name of its own handler for each button,
                                // so it decides which JavaScript function runs on confirm and on
                                // cancel.
                                webView.callHandler(jsBean.getRightEventCallback(),
                                        null, new WVJBWebView.WVJBResponseCallback() {
                                            @Override
                                            public void onResult(Object data) {
                                            }
                                        });
                            }
                        });
                builder.setNegativeButton(jsBean.getLeftTitle(),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                webView.callHandler(jsBean.getLeftEventCallback(),
                                        null, new WVJBWebView.WVJBResponseCallback() {
                                            @Override
                                            public void onResult(Object data) {
                                            }
                                        });
                            }
                        });
                builder.show();
            }
        });
        webView.registerHandler("gotoNativePage", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback responseCallback) {
                LogUtils.info("gotoNativePage:" + data.toString());
                // The bean itself decides the native destination; this handler only parses it and
                // passes the activity.
                NativeJumpInfoBean nativeJumpInfoBean = JsonUtils.fromJson(data.toString(), NativeJumpInfoBean.class);
                if (nativeJumpInfoBean == null) return;
                nativeJumpInfoBean.performJump(getActivity());
            }
        });
        webView.registerHandler("gotoWeiXinOfficialAccount", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback responseCallback) {
                LogUtils.info("gotoWeiXinOfficialAccount:" + data.toString());
            }
        });
        webView.registerHandler("showSNSSharePanel", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback responseCallback) {
                LogUtils.info("showSNSSharePanel:" + data.toString());
                JSBean jsBean = JsonUtils.fromJson(data.toString(), JSBean.class);
                if (jsBean != null && getActivity() != null) {
                    ShareParams params = new ShareParams();
                    params.setTitle(jsBean.getTitle());
                    params.setDescription(jsBean.getDescription());
                    params.setUrl(jsBean.getUrl());
                    params.setImage(jsBean.getImage());
                    params.setThumbnail(jsBean.getThumbnail());
                    // The panel is shown with the child fragment manager, so it belongs to this
                    // fragment; it is skipped when the fragment is detached or the payload fails
                    // to parse.
                    ShareHelper.getInstance().showSharePanel(getChildFragmentManager(), params);
                }
            }
        });
        webView.registerHandler("openNewWebViewPage", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback responseCallback) {
                LogUtils.info("openNewWebViewPage:" + data.toString());
                JSBean jsBean = JsonUtils.fromJson(data.toString(), JSBean.class);
                if (jsBean == null) return;
                WebActivity.start(getActivity(), jsBean.getUrl());
            }
        });
        webView.registerHandler("showiFastCert", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback responseCallback) {
                LogUtils.info("showiFastCert:" + data.toString());
                showToast("showiFastCert");
            }
        });
        webView.registerHandler("needRefreshAssetPage", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback responseCallback) {
                LogUtils.info("needRefreshAssetPage" + data.toString());
                // Posted on the default EventBus to whichever screens subscribe to
                // REFRESH_ASSET_PAGE; no reply goes back to the page.
                EventBus.getDefault().post(new TypedEvent<>(MessageEvent.EventType.REFRESH_ASSET_PAGE));
            }
        });
        webView.registerHandler("reloadPreviousHTML5Container", new WVJBWebView.WVJBHandler<JSONObject, JSONObject>() {
            @Override
            public void handler(JSONObject data, WVJBWebView.WVJBResponseCallback<JSONObject> responseCallback) {
                LogUtils.info("reloadPreviousHTML5Container");
                // WebActivity instances subscribe to this event and answer it by calling
                // reloadPageData, which includes the activity hosting this page.
                EventBus.getDefault().post(new TypedEvent<>(MessageEvent.EventType.RELOAD_WEB_CONTAINER));
            }
        });
        webView.registerHandler("hideLoadingIndicator", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback responseCallback) {
                LogUtils.info("hideLoadingIndicator");
                // Lets the page end loading before progress reaches 96; this also cancels the
                // pending timeout.
                showLoadingWithTimeout(false);
            }
        });
    }

    private void configureWebSettings() {
        // DOM storage lets pages keep localStorage and sessionStorage data.
        WebSettings webSettings = webView.getSettings();
        // 启用 HTML5 DOM 存储
        webSettings.setDomStorageEnabled(true);
        String appUA = webSettings.getUserAgentString();
        // The existing user agent is kept, and "; QZHITOU-Android-APP-" plus the app's version
        // name is appended, so pages and servers can tell the request comes from this app and
        // which version.
        webSettings.setUserAgentString(appUA + String.format(Locale.getDefault(), "; QZHITOU-Android-APP-%1s", AppUtils.getVersionName(BaseApplication.getInstance())));
    }

    protected void setupChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            // 重写JS弹框
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The JavaScript result is confirmed at once, so the page's script continues while
                // the native tip is still showing.
                DialogHelper.showTitledTip(getActivity(), null, message);
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // Here the script stays blocked until the user chooses: confirm makes the
                // JavaScript confirm() return true and cancel makes it return false.
                DialogHelper.showNormalDialog(getActivity(), null, message, new DialogHelper.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        result.confirm();
                    }

                    @Override
                    public void onCancel() {
                        result.cancel();
                    }
                });
                // Returning true tells the WebView the dialog is handled here, so its default
                // dialog is not shown.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtils.debug("onProgressChanged:" + newProgress);
                // The fragment's progress is routed through onProgress so subclasses can override
                // it.
                onProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Below API 23 there is no HTTP error callback, so error pages are detected from
                // their title. Any title containing one of these keywords switches to the error
                // layout.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("找不到网页") || title.contains("网页无法打开")) {
                        showErrorLayout();
                    }
                }
            }
        });
    }

    protected void onProgress(int newProgress) {
        // Progress 96 to 100 hides loading and disarms the timeout; 95 or lower leaves both in
        // place.
        if (newProgress > 95) {
            showLoadingWithTimeout(false);
        }
    }

    private void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.debug("onPageFinished:" + url);
                // Releases the network-image block set in onPageStarted, so images load after the
                // page itself has finished.
                webView.getSettings().setBlockNetworkImage(false);
                // If this load hit an error, the error layout stays on screen even though the page
                // has finished.
                if (!pageFailed) loadingLayout.showContent();
                hideDebugTool();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new load blocks network images, resets pageFailed and starts a new loading
                // timeout.
                webView.getSettings().setBlockNetworkImage(true);
                pageFailed = false;
                LogUtils.debug("onPageStarted:" + url);
                showLoadingWithTimeout(true);
            }

            // 小于23
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This legacy overload acts only below API 23. The newer overload handles later
                // versions, so the SDK guard stops the same failure from being reported twice.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    ErrorReportManager.getInstance().reportHtmlError(failingUrl, errorCode, description);
                    LogUtils.debug("onReceivedError: " + errorCode);
                    // The legacy callback has no main-frame flag, so any error with one of the
                    // four listed codes shows the error layout. Other codes are only reported.
                    if (errorCodes.contains(errorCode)) {
                        showErrorLayout();
                    }
                }
            }

            // 大于等于23
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int errorCode = error.getErrorCode();
                    String des = (String) error.getDescription();
                    String url = request.getUrl().toString();
                    ErrorReportManager.getInstance().reportHtmlError(url, errorCode, des);
                    LogUtils.debug("onReceivedError: " + errorCode);
                    // Every failure is reported, but only main-frame failures with a listed code
                    // replace the page; a failing image or script leaves the page visible.
                    if (request.isForMainFrame() && errorCodes.contains(errorCode)) {
                        showErrorLayout();
                    }
                }
            }

            // Android6.0以上
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int errorCode = errorResponse.getStatusCode();
                    String des = errorResponse.getReasonPhrase();
                    String url = request.getUrl().toString();
                    ErrorReportManager.getInstance().reportHtmlError(url, errorCode, des);
                    LogUtils.debug("onReceivedHttpError: " + errorCode);
                    // Only 404 and 500 on the main frame show the error layout; other statuses
                    // such as 403, and any subresource errors, are only reported.
                    if (request.isForMainFrame() && (HttpURLConnection.HTTP_NOT_FOUND == errorCode || HttpURLConnection.HTTP_INTERNAL_ERROR == errorCode)) {
                        showErrorLayout();
                    }
                }
            }

            // A certificate error is never bypassed: cancel stops the load instead of proceeding.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时中止加载
                handler.cancel();
            }
        });
    }

    /**
     * pageFailed is set before the layout changes, so a later onPageFinished for the same load
     * does not swap the error back to content.
     */
    private void showErrorLayout() {
        pageFailed = true;
        if (loadingLayout != null) {
            loadingLayout.showError();
        }
    }

    @Override
    public void onDestroy() {
        // 取消未到的超时并释放WebView
        timeoutHandler.removeCallbacksAndMessages(null);
        // The pending timeout is removed first, so it cannot fire after the WebView is destroyed.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * A true argument posts a runnable that fires after 10 * 1000 = 10000 ms. A false argument
     * removes every pending callback on the handler at once.
     */
    private void scheduleTimeout(boolean schedule) {
        if (schedule) {
            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.debug("timeout");
                    // On expiry the error layout is shown, then loading is hidden. The final
                    // removal clears any other timeouts still queued.
                    showErrorLayout();
                    showLoadingWithTimeout(false);
                    timeoutHandler.removeCallbacksAndMessages(null);//不再接收消息
                }
            }, 10 * 1000);
        } else {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }
}
