/*
 * Runs the common library's helpers under Robolectric with the inputs the screens pass them. The
 * JS bridge tests drive WVJBWebView from both sides. Page captures every script the bridge
 * evaluates and parses the message inside it. send delivers page messages from a separate thread
 * and then drains the main looper, so each assertion sees the state after the bridge has handled
 * everything queued.
 */
package com.cytedor.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.ValueCallback;

import com.cytedor.commonlib.utils.DateUtils;
import com.cytedor.commonlib.utils.FormatUtils;
import com.cytedor.commonlib.utils.UrlUtils;
import com.cytedor.commonlib.utils.ZipUtils;
import com.cytedor.commonlib.wedget.WVJBWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The common library's rules as the screens use them (money: as MineTabTest shows it): phone checks, dates,
 * URL parameters, the zip of the log folder and the JS bridge's own dispatch (its handlers: WebBridgeTest).
 */
@RunWith(RobolectricTestRunner.class)
public class CommonLibTest {

    @Test
    public void phoneAndDateRulesAsTheScreensUseThem() {
        // the login screens' phone check
        assertFalse(FormatUtils.isPhoneNumber("12800000001"));
        // Ten digits are rejected. So is a plus-prefixed country code, even though the digits
        // after it would form eleven.
        assertFalse(FormatUtils.isPhoneNumber("1380000000"));
        assertFalse(FormatUtils.isPhoneNumber("+8613800000001"));

        TimeZone zone = TimeZone.getDefault();
        // The formatters use the default time zone, so it is pinned to a fixed zone to get exact
        // strings. The finally block restores it, so other tests are unaffected even when an
        // assertion fails.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // NewsTypeAdapter gets seconds, PackageSelectDialog milliseconds
            assertEquals("06-15 23:06", DateUtils.formatUnixSeconds(1750000000L, "MM-dd HH:mm"));
            // This milliseconds value is the seconds value above times 1000, so both formatters
            // must land on the same instant.
            assertEquals("2025-06-15", DateUtils.formatTime(1750000000000L, "yyyy-MM-dd"));
        } finally {
            TimeZone.setDefault(zone);
        }
        // the chart's month window from a month's end
        assertTrue(DateUtils.isWithinMonth("2024-02-29", "2024-03-31"));
        // Counting a month back from a month's last day ends on the previous month's last day,
        // which in a leap year is the 29th; the 28th falls outside.
        assertFalse(DateUtils.isWithinMonth("2024-02-28", "2024-03-31"));
    }

    @Test
    public void urlParametersAreAppendedEncodedAndReadBack() {
        // DomesticActivity's optimise page and a base that already has a query
        Map<String, Object> params = new LinkedHashMap<>();
        // The space, & and = would break the query if left raw; reading back the same string
        // proves they were encoded.
        params.put("target", "组合 A&B=1");
        params.put("riskIndex", 6);
        // A null value still adds the key, and it reads back as an empty string rather than as
        // missing.
        params.put("iaccountId", null);
        String url = UrlUtils.appendParams("http://web.local/h5/assets/optimize", params);
        Uri uri = Uri.parse(url);
        assertEquals("/h5/assets/optimize", uri.getPath());
        assertEquals("组合 A&B=1", uri.getQueryParameter("target"));
        assertEquals("6", uri.getQueryParameter("riskIndex"));
        assertEquals("", uri.getQueryParameter("iaccountId"));

        Map<String, Object> one = new LinkedHashMap<>();
        one.put("fromNativePage", 1);
        String withQuery = UrlUtils.appendParams("http://web.local/blog/1/share?language=zh", one);
        // A base that already has a query gets & instead of a second ?.
        assertEquals("http://web.local/blog/1/share?language=zh&fromNativePage=1", withQuery);
    }

    @Test
    public void zipOfTheLogFolderHoldsEveryFileByItsRelativePath() throws Exception {
        // as SettingActivity: the log folder zipped into its parent
        File root = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        File logDir = new File(root, "log");
        new File(logDir, "crash").mkdirs();
        write(new File(logDir, "log_2026-12-15.txt"), "first line\n");
        write(new File(logDir, "crash/crash_1.txt"), "stack\n");
        // The zip goes into the log folder's parent, so it is not itself one of the files being
        // zipped.
        String zipPath = root + "/10001-model-file.zip";

        ZipUtils.zipFolder(logDir.getPath(), zipPath);

        Map<String, String> entries = new LinkedHashMap<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[256];
                // read returns -1 at the end of each entry, which ends this loop. The directory
                // entry yields no bytes, so its content is an empty string.
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                entries.put(entry.getName(), out.toString("UTF-8"));
            }
        }
        assertEquals("first line\n", entries.get("log_2026-12-15.txt"));
        assertEquals("stack\n", entries.get("crash/crash_1.txt"));
        // A subfolder appears as its own entry with a trailing slash, which is why the count is
        // three and not two.
        assertTrue(entries.containsKey("crash/"));
        assertEquals(3, entries.size());
    }

    /** A WVJBWebView whose scripts for the page are kept as the messages they carry. */
    private static class Page {
        final List<JSONObject> received = new ArrayList<>();
        final WVJBWebView view = new WVJBWebView(RuntimeEnvironment.getApplication()) {
            @Override
            public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
                // Messages to the page travel as the argument of this JS call. Any other script,
                // such as the bridge setup, is recorded as null so tests can still see that it
                // ran.
                String call = "_handleMessageFromNative(";
                if (!script.contains(call)) {
                    received.add(null);
                    return;
                }
                try {
                    // The JSON runs from just after the opening parenthesis to the last closing
                    // one. A script that does not parse fails the test, with the script in the
                    // message.
                    received.add(new JSONObject(script.substring(script.indexOf(call) + call.length(), script.lastIndexOf(')'))));
                } catch (Exception e) {
                    throw new AssertionError(script, e);
                }
            }
        };

        /** The page's script calls the bridge's interface from the JS thread. */
        void send(String json) throws InterruptedException {
            // The page's calls arrive off the main thread, so they are delivered from a fresh
            // thread. join and then idle run whatever the bridge posted to the main looper before
            // send returns.
            Thread js = new Thread(() -> view.onMessageFromPage(json));
            js.start();
            js.join();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pageCallsReachTheirHandlerAndRepliesGoBackByCallbackId() throws Exception {
        Page page = new Page();
        Map<String, WVJBWebView.WVJBResponseCallback<JSONObject>> pending = new LinkedHashMap<>();
        List<Object> data = new ArrayList<>();
        page.view.registerHandler("getUserIDToken", (body, callback) -> {
            // Handlers must run on the main thread even though the message came from the JS
            // thread.
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            data.add(body);
            // Callbacks are kept by their n value so the test can reply out of order; the call
            // with no data is stored under none.
            pending.put(body.optString("n", "none"), callback);
        });

        page.send("{\"handlerName\":\"getUserIDToken\",\"data\":{\"n\":\"1\"},\"callbackId\":\"cb_1_1\"}");
        page.send("{\"handlerName\":\"getUserIDToken\",\"data\":{\"n\":\"2\"},\"callbackId\":\"cb_2_1\"}");
        // This message has no data and no callbackId, yet the handler still runs, with an empty
        // JSONObject as the body.
        page.send("{\"handlerName\":\"getUserIDToken\"}");
        // An unknown handler name is dropped without a reply, which the empty received list
        // confirms.
        page.send("{\"handlerName\":\"noSuchHandler\",\"data\":{},\"callbackId\":\"cb_3_1\"}");
        assertEquals(3, data.size());
        assertEquals(0, ((JSONObject) data.get(2)).length());
        assertTrue(page.received.isEmpty());

        // replies in another order than the calls each go to their own callback id
        pending.get("2").onResult(new JSONObject("{\"token\":\"b\"}"));
        pending.get("1").onResult(new JSONObject("{\"token\":\"a\"}"));
        // The call without a callbackId has nothing to reply to, so this result sends no message
        // and only two arrive.
        pending.get("none").onResult(new JSONObject("{\"token\":\"c\"}"));
        assertEquals(2, page.received.size());
        assertEquals("cb_2_1", page.received.get(0).getString("responseId"));
        assertEquals("b", page.received.get(0).getJSONObject("responseData").getString("token"));
        assertEquals("cb_1_1", page.received.get(1).getString("responseId"));
        assertEquals("a", page.received.get(1).getJSONObject("responseData").getString("token"));
    }

    @Test
    public void appCallsThePageAndItsCallbackGetsThePagesResponseOnce() throws Exception {
        Page page = new Page();
        List<Object> results = new ArrayList<>();
        // while a page loads, calls wait until the bridge is injected into it
        page.view.getWebViewClient().onPageStarted(page.view, "http://web.local/h5/faq", null);
        page.view.callHandler("getSNSShareContent", new JSONObject("{\"channel\":\"wechat\"}"), (JSONObject result) -> results.add(result));
        page.view.callHandler("viewWillEnterForeground");
        assertTrue(page.received.isEmpty());
        page.view.getWebViewClient().onPageFinished(page.view, "http://web.local/h5/faq");
        // After finish, the first script is the bridge setup, recorded as null. The queued calls
        // follow in their original order.
        assertNull(page.received.remove(0));

        JSONObject call = page.received.get(0);
        assertEquals("getSNSShareContent", call.getString("handlerName"));
        assertEquals("wechat", call.getJSONObject("data").getString("channel"));
        String callbackId = call.getString("callbackId");
        JSONObject plain = page.received.get(1);
        assertEquals("viewWillEnterForeground", plain.getString("handlerName"));
        // A call with no data and no callback sends only the handler name.
        assertFalse(plain.has("callbackId") || plain.has("data"));

        // A response carrying an id the bridge never issued is ignored.
        page.send("{\"responseId\":\"other\",\"responseData\":{\"title\":\"x\"}}");
        assertTrue(results.isEmpty());
        page.send("{\"responseId\":\"" + callbackId + "\",\"responseData\":{\"title\":\"分享\"}}");
        // The first reply consumes the callback, so a second reply with the same id reaches
        // nobody.
        page.send("{\"responseId\":\"" + callbackId + "\",\"responseData\":{\"title\":\"again\"}}");
        assertEquals(1, results.size());
        assertEquals("分享", ((JSONObject) results.get(0)).getString("title"));

        // a second call gets its own id, so its reply doesn't reach the first callback
        page.view.callHandler("getSNSShareContent", null, (Object result) -> results.add("second:" + result));
        String second = page.received.get(2).getString("callbackId");
        // Each call gets a fresh id, so replies cannot cross between calls.
        assertNotEquals(callbackId, second);
        page.send("{\"responseId\":\"" + second + "\"}");
        // A response without responseData hands null to the callback, and a null data argument
        // leaves data out of the call.
        assertEquals("second:null", results.get(1));
        assertNull(page.received.get(2).opt("data"));
    }

    private static void write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
