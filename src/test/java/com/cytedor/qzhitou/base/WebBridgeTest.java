/*
 * Drives the app's JS bridge as a page would: call builds the JSON a page sends and hands it to
 * onMessageFromPage, idle runs the main looper, and lastMessage reads the app's answer back from
 * the last script the shadow WebView evaluated. started and drainStarted consume the application's
 * queue of started-activity intents. open drains that queue, so each test only sees intents caused
 * by its own bridge calls. Bus events are collected into events by onEvent, which setUp registers
 * for each test. The static helpers (call, lastMessage, idle, request, error,
 * assertErrorThenRetryReloads) keep no state of their own and work on whatever WebView they are
 * given.
 */
package com.cytedor.qzhitou.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytedor.commonlib.wedget.WVJBWebView;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.entity.bean.NativeJumpInfoBean;
import com.cytedor.qzhitou.event.BusEvent;
import com.cytedor.qzhitou.event.MessageEvent.EventType;
import com.cytedor.qzhitou.event.TypedEvent;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.testing.TestEnv;
import com.cytedor.qzhitou.ui.module.home.BondActivity;
import com.cytedor.qzhitou.ui.module.ifast.IFastCertActivity;
import com.cytedor.qzhitou.ui.module.login.AccountManager;
import com.cytedor.qzhitou.ui.module.login.LoginMainActivity;
import com.cytedor.qzhitou.ui.module.main.MainActivity;
import com.cytedor.qzhitou.ui.module.member.ShareActivity;
import com.cytedor.qzhitou.utils.AppPrefs;
import com.cytedor.qzhitou.utils.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The JS bridge of the web container (WebActivity) and of the web tab (BaseWebFragment as
 * MainActivity's tab 3): no page script runs here, so each call enters as the JSON a page sends.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    private Application app;
    /**
     * Filled by onEvent; JUnit makes a new instance per test, so the list starts empty for each
     * test.
     */
    private final List<EventType> events = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        // Brings the backend up once for the class, before any WebActivity loads a UrlConfig page.
        TestEnv.backend();
    }

    @Before
    public void setUp() {
        // Runs before each test; tests that first expect a guest (loginStatus false, userID 0)
        // rely on the state this leaves.
        TestEnv.freshAppState();
        app = RuntimeEnvironment.getApplication();
        // EventBus accepts this registration because onEvent carries @Subscribe; from then on, the
        // bus events the app posts are recorded.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(BusEvent event) {
        // Only the type is kept, so assertions check whether an event happened, not what it
        // carried or how many times.
        events.add(event.eventType);
    }

    // the page's questions are answered from the app's state
    @Test
    public void answersPageQuestionsFromAppState() throws Exception {
        // The bean's fields come back through getPortfolioBuyInfo: portfolioId 501 becomes
        // portfolioID, investPeriod B3 becomes investPref, and experienceBuyEnable 1 becomes
        // canUseTrialMoney true.
        NativeJumpInfoBean bean = new NativeJumpInfoBean();
        bean.setPortfolioId(501);
        bean.setInvestPeriod("B3");
        bean.setExperienceBuyEnable(1);
        WebActivity activity = open(new Intent(app, WebActivity.class)
                .putExtra("url", UrlConfig.applyUrl).putExtra("portfolio_bean", bean));
        WVJBWebView web = activity.webView;
        // The user agent must end with the app's versionName after the QZHITOU-Android-APP-
        // marker.
        assertTrue(web.getSettings().getUserAgentString().endsWith("; QZHITOU-Android-APP-"
                + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName));

        assertEquals("Android", call(web, "getDeviceType", null).getString("device"));
        // Data "{}" and null (no data key) are both sent, so the handler is checked with and
        // without a payload.
        assertFalse(call(web, "checkUserLogin", "{}").getBoolean("loginStatus"));
        JSONObject guest = call(web, "getUserIDToken", null);
        assertEquals(0, guest.getInt("userID"));
        assertEquals("", guest.getString("token"));

        // Logging in as user 10001 is what produces the broker accounts BA10001 and AC10001
        // asserted below.
        TestEnv.login(10001, "13800000001");
        assertTrue(call(web, "checkUserLogin", null).getBoolean("loginStatus"));
        JSONObject user = call(web, "getUserIDToken", null);
        assertEquals(10001, user.getInt("userID"));
        assertEquals(AppPrefs.getInstance().getToken(), user.getString("token"));
        assertFalse(user.getString("token").isEmpty());
        assertEquals("BA10001", user.getString("brokerAccount"));
        assertEquals("AC10001", user.getString("couponBrokerAccount"));

        JSONObject buy = call(web, "getPortfolioBuyInfo", null);
        assertEquals(501, buy.getLong("portfolioID"));
        assertEquals("B3", buy.getString("investPref"));
        assertTrue(buy.getBoolean("canUseTrialMoney"));
        assertEquals(1, call(web, "getSystemNotificationAuthorization", null).getInt("authorized"));

        // a page of another origin gets no session
        web.loadUrl("https://x.example/p");
        assertEquals("", call(web, "getUserIDToken", null).getString("token"));
    }

    // the page drives the title bar and what Back does
    @Test
    public void pageDrivesTitleBarAndBack() throws Exception {
        WebActivity activity = open(new Intent(app, WebActivity.class).putExtra("url", UrlConfig.faqUrl).putExtra("title", "FAQ"));
        WVJBWebView web = activity.webView;
        TextView title = activity.findViewById(R.id.tv_title_text);
        assertEquals("FAQ", title.getText().toString());

        // current 2 of max 5 must show the title progress bar at progress 2.
        call(web, "updateTitleProgress", "{\"current\":2,\"max\":5}");
        ProgressBar progress = activity.findViewById(R.id.pb_title_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(2, progress.getProgress());
        call(web, "updateTitle", "{\"title\":\"Step two\"}");
        assertEquals("Step two", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());

        View right = activity.findViewById(R.id.iv_title_right_image);
        call(web, "showSNSShareButton", "{\"show\":true}");
        right.performClick();
        // The share button does not share directly: it asks the page with getSNSShareContent, and
        // the share fragment appears only after the page's reply.
        JSONObject ask = lastMessage(web);
        assertEquals("getSNSShareContent", ask.getString("handlerName"));
        // The page's reply is faked by echoing the callbackId as responseId, which is how the
        // bridge matches an answer to its request.
        web.onMessageFromPage(new JSONObject().put("responseId", ask.getString("callbackId"))
                .put("responseData", new JSONObject().put("title", "T").put("url", "https://x.example/s")).toString());
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("share"));

        // The same right-hand view doubles as the close button; showing close replaces the share
        // action, and show false hides it.
        call(web, "showCloseWebViewButton", "{\"show\":true}");
        right.performClick();
        assertEquals("userCloseWebView", lastMessage(web).getString("handlerName"));
        call(web, "showCloseWebViewButton", "{\"show\":false}");
        assertEquals(View.GONE, right.getVisibility());

        // colorType 2 must turn the title text white.
        call(web, "setNavigationBarColor", "{\"colorType\":2}");
        assertEquals(app.getColor(R.color.color_white), title.getCurrentTextColor());
        call(web, "showNavigationBarAvatar", "{\"avatarURL\":\"" + TestEnv.backend().url() + "/a.png\"}");
        assertNotNull(activity.findViewById(R.id.iv_avatar));

        call(web, "showNavigationBackButton", "{\"show\":true,\"pageToShowAfterButtonClick\":2}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_title_left).getVisibility());
        activity.findViewById(R.id.tv_title_left).performClick();
        assertTrue(events.contains(EventType.RECHARGE_PAGE));
        assertFalse(activity.isFinishing());

        WebActivity questionnaire = open(new Intent(app, WebActivity.class).putExtra("url", UrlConfig.questionnaireUrl));
        // For the questionnaire URL, Back is forwarded to the page as userClickNavigationBackEvent
        // and does not finish the activity; for the chatbot URL, Back asks the page to close.
        questionnaire.onBackPressed();
        assertEquals("userClickNavigationBackEvent", lastMessage(questionnaire.webView).getString("handlerName"));
        assertFalse(questionnaire.isFinishing());
        WebActivity chatbot = open(new Intent(app, WebActivity.class).putExtra("url", UrlConfig.chatbotUrl));
        chatbot.onBackPressed();
        assertEquals("userCloseWebView", lastMessage(chatbot.webView).getString("handlerName"));
        WebActivity plain = open(new Intent(app, WebActivity.class).putExtra("url", UrlConfig.faqUrl));
        call(plain.webView, "showNavigationBackButton", "{\"show\":true,\"pageToShowAfterButtonClick\":1}");
        plain.onBackPressed();
        assertEquals(2, started(MainActivity.class).getIntExtra("tab_selection", -1));
    }

    // the page opens screens
    @Test
    public void pageOpensScreens() throws Exception {
        WebActivity activity = open(new Intent(app, WebActivity.class).putExtra("url", UrlConfig.faqUrl));
        WVJBWebView web = activity.webView;
        for (String handler : new String[]{"showNews", "openNewWebViewPage"}) {
            // showNews and openNewWebViewPage must produce the same WebActivity intent, with the
            // url and title copied over.
            call(web, handler, "{\"url\":\"https://x.example/n\",\"title\":\"News\"}");
            Intent page = started(WebActivity.class);
            assertEquals("https://x.example/n", page.getStringExtra("url"));
            assertEquals("News", page.getStringExtra("title"));
        }
        call(web, "showPdf", "{\"fileName\":\"risk\",\"title\":\"Risk\"}");
        assertEquals("file:///android_asset/risk.html", started(WebActivity.class).getStringExtra("url"));
        call(web, "showiFastCert", null);
        // The started intent is built into a real IFastCertActivity to check that its title starts
        // empty.
        IFastCertActivity cert = Robolectric.buildActivity(IFastCertActivity.class, started(IFastCertActivity.class)).setup().get();
        assertEquals("", ((TextView) cert.findViewById(R.id.tv_title_text)).getText().toString());
        call(web, "gotoNativePage", "{\"type\":\"finance\"}");
        assertEquals(1, started(MainActivity.class).getIntExtra("tab_selection", -1));
        call(web, "gotoNativePage", "{\"type\":\"portfolioDetail\",\"pid\":25}");
        started(BondActivity.class);
        call(web, "showSNSSharePanel", "{\"title\":\"T\",\"url\":\"https://x.example/s\",\"type\":\"1\"}");
        started(ShareActivity.class);
        call(web, "openSystemNotificationSettings", null);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // tel: links are claimed by the client (true) and passed to an ACTION intent carrying that
        // Uri; an https URL returns false, so the WebView loads it itself.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        assertEquals(Uri.parse("tel:10086"), shadowOf(app).getNextStartedActivity().getData());
        assertFalse(client.shouldOverrideUrlLoading(web, "https://x.example/"));
        // With checkActivities(true), Robolectric fails starts that no activity resolves; the
        // client must still report the nohandler: scheme as handled. The check is switched back
        // off afterwards.
        shadowOf(app).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "nohandler:x"));
        shadowOf(app).checkActivities(false);
        // no portfolio with this page: no answer
        assertNull(call(web, "getPortfolioBuyInfo", null));

        // pageToShowAfterButtonClick 1 opens MainActivity on tab 2 and keeps the container; 0
        // finishes it.
        call(web, "closeWebViewContainer", "{\"pageToShowAfterButtonClick\":1}");
        assertEquals(2, started(MainActivity.class).getIntExtra("tab_selection", -1));
        assertFalse(activity.isFinishing());
        call(web, "closeWebViewContainer", "{\"pageToShowAfterButtonClick\":0}");
        assertTrue(activity.isFinishing());
    }

    // the page's popup, alert, confirm and progress
    @Test
    public void popupAlertAndProgress() throws Exception {
        WebActivity activity = open(new Intent(app, WebActivity.class).putExtra("url", UrlConfig.faqUrl));
        WVJBWebView web = activity.webView;
        // The positive button maps to rightTitle and rightEventCallback; clicking it sends onYes
        // to the page as a handler call.
        call(web, "showPopup", "{\"title\":\"Sure?\",\"content\":\"Go\",\"leftTitle\":\"No\","
                + "\"rightTitle\":\"Yes\",\"leftEventCallback\":\"onNo\",\"rightEventCallback\":\"onYes\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Go", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("onYes", lastMessage(web).getString("handlerName"));

        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // Single-element arrays let the JsResult lambdas record a value from inside the callback.
        boolean[] answered = {false};
        // onJsAlert returning true means the app shows its own dialog; the result is confirmed
        // only after the looper runs.
        assertTrue(chrome.onJsAlert(web, UrlConfig.faqUrl, "Hello", new JsResult(result -> answered[0] = true)));
        idle();
        assertTrue(answered[0]);
        assertTrue(TestEnv.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Hello"));
        boolean[] confirmed = {false};
        // Confirm uses the app's custom dialog, not an AlertDialog, and its confirm button must
        // report true to the page.
        assertTrue(chrome.onJsConfirm(web, UrlConfig.faqUrl, "Leave?", new JsResult(result -> confirmed[0] = result.getResult())));
        View confirm = TestEnv.dialogView(activity);
        assertEquals("Leave?", ((TextView) confirm.findViewById(R.id.tv_custom_dialog_message)).getText().toString());
        confirm.findViewById(R.id.btn_custom_dialog_confirm).performClick();
        assertTrue(confirmed[0]);
        // The progress bar shows at 40 and hides once progress reaches 100.
        chrome.onProgressChanged(web, 40);
        assertEquals(40, activity.mWebProgress.getProgress());
        assertEquals(View.VISIBLE, activity.mWebProgress.getVisibility());
        chrome.onProgressChanged(web, 100);
        assertEquals(View.GONE, activity.mWebProgress.getVisibility());
    }

    // refresh and reload requests from the page, and the container's own events
    @Test
    public void pageEventsReachOtherScreens() throws Exception {
        WebActivity activity = open(new Intent(app, WebActivity.class).putExtra("url", UrlConfig.faqUrl));
        WVJBWebView web = activity.webView;
        call(web, "needRefreshAssetPage", null);
        call(web, "needRefreshUserInfo", null);
        assertTrue(events.contains(EventType.REFRESH_ASSET_PAGE));
        assertTrue(events.contains(EventType.REFRESH_USER_INFO));
        call(web, "reloadPreviousHTML5Container", null);
        assertEquals("reloadPageData", lastMessage(web).getString("handlerName"));
        // A GO_BACKGROUND bus event must reach the page as viewWillEnterBackground once the looper
        // has run.
        EventBus.getDefault().post(new TypedEvent<>(EventType.GO_BACKGROUND));
        idle();
        assertEquals("viewWillEnterBackground", lastMessage(web).getString("handlerName"));
    }

    // login asked by the page, then the page named for after login is loaded
    @Test
    public void loginFromPageLoadsRedirect() throws Exception {
        WebActivity activity = open(new Intent(app, WebActivity.class).putExtra("url", UrlConfig.faqUrl));
        call(activity.webView, "showUserLogin", "{\"urlToOpenAfterLogin\":\"" + UrlConfig.myCouponUrl + "\"}");
        started(LoginMainActivity.class);
        TestEnv.login(10001, "13800000001");
        // The login broadcast, not the login itself, is what makes the container load the
        // urlToOpenAfterLogin page.
        AccountManager.getInstance().sendAutoLoginBroadcast(app, 0);
        idle();
        assertEquals(UrlConfig.myCouponUrl, activity.webView.getUrl());
        assertFalse(activity.isFinishing());
    }

    // a failed main-frame load shows the error layout; retry reloads and the loaded page shows again
    @Test
    public void failedLoadShowsErrorAndRetryReloads() throws Exception {
        WebActivity activity = open(new Intent(app, WebActivity.class).putExtra("url", UrlConfig.faqUrl));
        WVJBWebView web = activity.webView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A sub-frame error leaves the content visible; only the main-frame error on the next line
        // switches to the error layout.
        client.onReceivedError(web, request(false), error(-2));
        assertEquals(View.VISIBLE, contentOf(web).getVisibility());
        client.onReceivedError(web, request(true), error(-2));
        assertErrorThenRetryReloads(activity.mLoadingLayout, web);

        // The page can also ask for the error layout directly; its visibility is read from the
        // retry button's parent.
        call(web, "showNetworkError", null);
        assertEquals(View.VISIBLE, ((View) activity.findViewById(R.id.retry_button).getParent()).getVisibility());
    }

    // the updates tab's bridge subset
    @Test
    public void updatesTabBridge() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fourth radio button selects the fragment tagged main_tab3, which loads updatesUrl.
        main.findViewById(R.id.rb_page_fourth).performClick();
        idle();
        BaseWebFragment tab = (BaseWebFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab3");
        WVJBWebView web = tab.webView;
        assertEquals(UrlConfig.updatesUrl, web.getUrl());
        // Clears intents started while MainActivity was set up, so the started() checks below see
        // only bridge effects.
        drainStarted();

        assertEquals("Android", call(web, "getDeviceType", null).getString("device"));
        assertFalse(call(web, "checkUserLogin", null).getBoolean("loginStatus"));
        assertNotNull(call(web, "getUserIDToken", null));
        TestEnv.login(10001, "13800000001");
        assertEquals("BA10001", call(web, "getUserIDToken", null).getString("brokerAccount"));

        // In the tab, showUserLogin opens login but posts no RE_URL event at this point.
        call(web, "showUserLogin", "{\"urlToOpenAfterLogin\":\"https://x.example/r\"}");
        started(LoginMainActivity.class);
        assertFalse(events.contains(EventType.RE_URL));
        call(web, "showNews", "{\"url\":\"https://x.example/n\",\"title\":\"News\"}");
        Intent page = started(WebActivity.class);
        assertEquals("https://x.example/n", page.getStringExtra("url"));
        // The tab's showNews drops the title that WebActivity passes on.
        assertNull(page.getStringExtra("title"));
        call(web, "showSNSSharePanel", "{\"title\":\"T\",\"url\":\"https://x.example/s\",\"type\":\"1\"}");
        assertNotNull(tab.getChildFragmentManager().findFragmentByTag("share"));
        call(web, "showiFastCert", null);
        // In the tab, showiFastCert opens nothing and only toasts the handler name.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals("showiFastCert", toast.getText().toString());
        call(web, "gotoNativePage", "{\"type\":\"mine\"}");
        assertEquals(4, started(MainActivity.class).getIntExtra("tab_selection", -1));
        call(web, "needRefreshAssetPage", null);
        call(web, "reloadPreviousHTML5Container", null);
        assertTrue(events.contains(EventType.REFRESH_ASSET_PAGE) && events.contains(EventType.RELOAD_WEB_CONTAINER));
        call(web, "showPopup", "{\"content\":\"Go\",\"rightTitle\":\"Yes\",\"rightEventCallback\":\"onYes\"}");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("onYes", lastMessage(web).getString("handlerName"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // An HTTP 404 on the main frame must show the same error layout as a load error.
        client.onReceivedHttpError(web, request(true), new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null));
        assertErrorThenRetryReloads(tab.loadingLayout, web);

        web.loadUrl("https://x.example/p");
        // From another origin the tab's answer has no token key at all.
        assertFalse(call(web, "getUserIDToken", null).has("token"));
    }

    /**
     * Shared check for both containers: the error layout is shown and the content hidden, a retry
     * click calls reload exactly once, and a later page start and finish restore the content.
     */
    static void assertErrorThenRetryReloads(View loadingLayout, WebView web) {
        View retry = loadingLayout.findViewById(R.id.retry_button);
        assertEquals(View.VISIBLE, ((View) retry.getParent()).getVisibility());
        assertEquals(View.GONE, contentOf(web).getVisibility());
        // The shadow's reload count accumulates, so the value is read before the click and
        // compared as plus one.
        int reloads = shadowOf(web).getReloadInvocations();
        retry.performClick();
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // No page really loads under Robolectric, so the client's start and finish callbacks are
        // invoked by hand.
        client.onPageStarted(web, web.getUrl(), null);
        client.onPageFinished(web, web.getUrl());
        idle();
        assertEquals(View.VISIBLE, contentOf(web).getVisibility());
        assertEquals(View.GONE, ((View) retry.getParent()).getVisibility());
    }

    /** The LoadingLayout's content child that holds the web view. */
    private static View contentOf(View web) {
        // Walks up from the web view to the child whose parent is a LoadingLayout; it assumes one
        // exists, since otherwise the walk passes the root and the cast fails.
        View view = web;
        while (!(view.getParent() instanceof com.cytedor.qzhitou.ui.widgets.LoadingLayout)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private WebActivity open(Intent intent) {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        drainStarted();
        return activity;
    }

    private void drainStarted() {
        // Each call removes one queued intent, so the empty body loops until the queue is empty.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what earlier steps started
        }
    }

    private Intent started(Class<?> type) {
        // Consumes exactly one queued intent, so each expected start must be checked once, in
        // turn.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Sends what a page's WebViewJavascriptBridge.callHandler sends; returns the reply's data, or null if none. */
    static JSONObject call(WVJBWebView web, String handler, String data) throws Exception {
        // nanoTime makes each callbackId unique, so a reply left over from an earlier call cannot
        // match this one.
        String id = "cb_" + handler + System.nanoTime();
        // data is spliced in raw, so it must be valid JSON text or null (no data key).
        web.onMessageFromPage("{\"handlerName\":\"" + handler + "\",\"callbackId\":\"" + id + "\""
                + (data == null ? "" : ",\"data\":" + data) + "}");
        idle();
        JSONObject message = lastMessage(web);
        // Null when the handler sent no reply, or when its last message to the page was something
        // other than the reply to this id.
        return message != null && id.equals(message.optString("responseId")) ? message.optJSONObject("responseData") : null;
    }

    /** The last message the app sent to the page. */
    static JSONObject lastMessage(WebView web) throws Exception {
        // Only the most recently evaluated script is visible, so an earlier message is lost once
        // another is sent.
        String js = shadowOf(web).getLastEvaluatedJavascript();
        if (js == null || !js.contains("_handleMessageFromNative(")) {
            return null;
        }
        // Parses the text between the first '(' and the last ')', e.g.
        // _handleMessageFromNative({"a":1}) yields {"a":1}.
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
    }

    static void idle() {
        // Runs every task already due on the main looper, without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static WebResourceRequest request(boolean mainFrame) {
        // The request always reports faqUrl, GET, no redirect, no gesture and null headers; only
        // isForMainFrame varies.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(UrlConfig.faqUrl);
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }

    static WebResourceError error(int code) {
        // The error carries the given code and a fixed description; tests only vary the code.
        return new WebResourceError() {
            public int getErrorCode() {
                return code;
            }

            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
    }
}
