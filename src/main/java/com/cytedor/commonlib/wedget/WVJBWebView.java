/*
 * Carries JSON messages between native code and page script in both directions. Native calls go
 * through callHandler, which stores a reply callback under a generated id and hands the message to
 * sendToPage. Page calls enter at onMessageFromPage, hop to the UI thread, and dispatchMessage
 * routes each one either to a waiting reply callback or to a registered handler, whose reply
 * returns by the same sendToPage path. The handler map, the callback map and the startup queue are
 * shared by these paths. The wrapping web client switches queuing on when a page starts, and on
 * finish it injects the bridge script and then flushes the queue.
 */
package com.cytedor.commonlib.wedget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带 JS 桥的 WebView（WebViewJavascriptBridge 方式）：
 * <ul>
 * <li>页面调用 WebViewJavascriptBridge.callHandler(name, data, callback)，原生由 registerHandler 注册的同名
 * handler 处理，handler 通过回调把结果交回页面；</li>
 * <li>原生调用 callHandler(name[, data, callback])，页面由 WebViewJavascriptBridge.registerHandler 注册的
 * handler 处理并回复。</li>
 * </ul>
 * 页面脚本把消息（JSON 字符串）交给 WVJBInterface.onMessageFromPage：调用为
 * {"handlerName", "data", "callbackId"}，对原生调用的回复为 {"responseId", "responseData"}。
 * 原生发给页面的消息经 WebViewJavascriptBridge._handleMessageFromNative(message) 送达，格式相同。
 * 页面桥脚本在每个页面加载完成时注入，加载期间发给页面的消息先排队，注入后再发出。
 */
public class WVJBWebView extends WebView {

    private static final String TAG = "WVJBWebView";
    /**
     * BRIDGE_JS calls window.WVJBInterface.onMessageFromPage, so this name and the script must
     * agree.
     */
    private static final String INTERFACE_NAME = "WVJBInterface";

    /**
     * 页面一侧的桥；注入后依次执行页面放在 window.WVJBCallbacks 中的初始化函数
     */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=0;"
            + "function send(m){window." + INTERFACE_NAME + ".onMessageFromPage(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){if(typeof d=='function'){cb=d;d=null;}"
            + "var m={handlerName:n};if(d!==undefined&&d!==null){m.data=d;}"
            + "if(cb){var id='cb_'+(++uid)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}send(m);},"
            + "_handleMessageFromNative:function(m){"
            + "if(m.responseId){var cb=callbacks[m.responseId];if(cb){delete callbacks[m.responseId];cb(m.responseData);}return;}"
            + "var h=handlers[m.handlerName];"
            + "var reply=function(r){if(m.callbackId){send({responseId:m.callbackId,responseData:r});}};"
            + "if(h){h(m.data,reply);}else{console.log('WebViewJavascriptBridge: no handler for '+m.handlerName);}}"
            + "};"
            + "var q=window.WVJBCallbacks;delete window.WVJBCallbacks;"
            + "if(q){for(var i=0;i<q.length;i++){q[i](window.WebViewJavascriptBridge);}}"
            + "})();";

    private final Map<String, WVJBHandler> messageHandlers = new HashMap<>();
    /**
     * Callbacks for native calls still awaiting a page reply, keyed by callbackId. An entry is
     * removed when its reply arrives and stays for as long as no reply comes.
     */
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<>();
    /**
     * Posts work to the UI thread, where WebView calls and message dispatch are made.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long uniqueId = 0;
    /**
     * 页面加载期间（桥脚本尚未注入）发往页面的消息；为 null 时直接发送
     */
    private List<JSONObject> startupMessages;

    public WVJBWebView(Context context) {
        super(context);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        // JavaScript must be on for the bridge script to run. Exposing this object makes its
        // @JavascriptInterface methods callable from the page.
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, INTERFACE_NAME);
        // This goes through the overridden setWebViewClient, so the bridge wrapper is installed
        // around a default client even if the caller never sets one.
        setWebViewClient(new WebViewClient());
    }

    /**
     * 页面回复一次原生调用
     */
    public interface WVJBResponseCallback<T> {
        /**
         * Receives the page's responseData after unwrap, with JSON null turned into null. T is
         * never checked, so it must match what the page actually sends.
         */
        void onResult(T data);
    }

    /**
     * 处理页面按名调用的原生 handler；data 为页面传来的数据（页面不传时为空 JSONObject）
     */
    public interface WVJBHandler<T, R> {
        /**
         * Runs on the UI thread. callback.onResult sends a reply only when the page supplied a
         * callback. Further onResult calls send more replies, but the page script drops them
         * because it deletes its callback after the first.
         */
        void handler(T data, WVJBResponseCallback<R> callback);
    }

    public void registerHandler(String handlerName, WVJBHandler<JSONObject, JSONObject> handler) {
        // A second registration under the same name replaces the first.
        messageHandlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName) {
        // Fire-and-forget: with no data and no callbackId, the page handler's reply function sends
        // nothing back.
        callHandler(handlerName, null, null);
    }

    public <T> void callHandler(String handlerName, Object data, WVJBResponseCallback<T> callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            // Null data leaves the key out, so the page handler receives undefined as its data.
            if (data != null) {
                message.put("data", data);
            }
            if (callback != null) {
                // Pre-incrementing from 0 makes the first id native_cb_1. The prefix keeps these
                // ids apart from page ids, which start with cb_.
                String callbackId = "native_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            Log.e(TAG, "callHandler " + handlerName + ": " + e.getMessage());
            return;
        }
        sendToPage(message);
    }

    /**
     * 页面脚本发来的消息（JSON 字符串）的入口；JS 线程上的调用转到主线程处理
     */
    @JavascriptInterface
    public void onMessageFromPage(final String message) {
        // @JavascriptInterface methods are invoked on a WebView background thread, so the message
        // is posted to the UI thread before it touches the maps or the WebView. The check only
        // skips the post when already on that thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatchMessage(message);
        } else {
            mainHandler.post(() -> dispatchMessage(message));
        }
    }

    @SuppressWarnings("unchecked")
    private void dispatchMessage(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            Log.e(TAG, "bad message from page: " + json);
            return;
        }
        // A responseId marks the page's reply to a native call. Each callback fires at most once
        // because it is removed here, and a reply whose id is unknown is ignored.
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            WVJBResponseCallback callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.onResult(unwrap(message.opt("responseData")));
            }
            return;
        }
        // A missing or unregistered name is logged and dropped, and any page callback for it never
        // gets a reply.
        String handlerName = message.optString("handlerName");
        WVJBHandler handler = messageHandlers.get(handlerName);
        if (handler == null) {
            Log.w(TAG, "no handler for message from page: " + handlerName);
            return;
        }
        // A null callbackId means the page wants no reply; the reply closure below then sends
        // nothing.
        final String callbackId = message.optString("callbackId", null);
        Object data = unwrap(message.opt("data"));
        // Handlers always get non-null data: missing or JSON null data is replaced by a new empty
        // JSONObject.
        handler.handler(data == null ? new JSONObject() : data, new WVJBResponseCallback<Object>() {
            @Override
            public void onResult(Object responseData) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    // JSONObject.put with a null value removes the key, so NULL keeps an explicit
                    // responseData: null for the page.
                    response.put("responseData", responseData == null ? JSONObject.NULL : responseData);
                } catch (JSONException e) {
                    Log.e(TAG, "response " + callbackId + ": " + e.getMessage());
                    return;
                }
                sendToPage(response);
            }
        });
    }

    /**
     * Maps the JSON null sentinel to Java null so callers can test with == null. Every other value
     * passes through unchanged.
     */
    private static Object unwrap(Object value) {
        return value == JSONObject.NULL ? null : value;
    }

    private void sendToPage(JSONObject message) {
        // While a page is loading, messages queue here rather than being evaluated before the
        // bridge script exists.
        if (startupMessages != null) {
            startupMessages.add(message);
            return;
        }
        // The JSON text is inserted as a JavaScript object literal. The leading guard silently
        // skips delivery if no bridge exists yet, for example for a call made before the first
        // page load has started.
        final String script = "window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative(" + message + ");";
        // evaluateJavascript is a WebView call, so calls from other threads are posted to the UI
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    private void injectBridge() {
        // The script runs first so the flushed messages find _handleMessageFromNative. On a page
        // where the bridge already exists, the script returns early.
        evaluateJavascript(BRIDGE_JS, null);
        List<JSONObject> queued = startupMessages;
        // The queue is cleared before flushing so sendToPage evaluates each message instead of
        // appending it to the very list being iterated.
        startupMessages = null;
        if (queued != null) {
            for (JSONObject message : queued) {
                sendToPage(message);
            }
        }
    }

    /**
     * 包一层调用方的 WebViewClient：页面开始加载时消息改为排队，加载完成时先注入桥再交给调用方
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        // Each call replaces the installed client with a fresh wrapper around the given one, so
        // the bridge hooks stay in place when a caller sets its own client.
        super.setWebViewClient(new BridgeWebViewClient(client));
    }

    /**
     * Does the bridge's own work, then forwards to the wrapped client. WebViewClient methods not
     * overridden here run the base behaviour and never reach the wrapped client.
     */
    private class BridgeWebViewClient extends WebViewClient {
        private final WebViewClient client;

        BridgeWebViewClient(WebViewClient client) {
            this.client = client;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A new list on each start also throws away messages still queued from a load that
            // never finished.
            startupMessages = new ArrayList<>();
            client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Injection comes before the caller's onPageFinished, so calls made there are sent
            // directly instead of being queued.
            injectBridge();
            client.onPageFinished(view, url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            client.onPageCommitVisible(view, url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            client.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return client.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return client.shouldOverrideUrlLoading(view, request);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            client.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            client.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            client.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            client.onReceivedSslError(view, handler, error);
        }
    }
}
