/*
 * Drives the share panel, WeChat's reply screen and JPush's opened-notification broadcast under
 * Robolectric. Each is judged only by what it leaves behind: toasts, clipboard text, EventBus
 * posts and recorded activity intents. setUp calls backend() and freshAppState() before every
 * test, and any login a test needs it sets itself. The notify and reply helpers turn a raw payload
 * into what the app receives and read back the single result it produced. nextOf skips recorded
 * intents until it reaches a named screen.
 */
package com.cytedor.qzhitou.ui.module.service;

import static com.cytedor.qzhitou.ui.module.member.MineTabTest.*;
import static com.cytedor.qzhitou.testing.TestEnv.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.*;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.entity.params.ShareParams;
import com.cytedor.qzhitou.event.MessageEvent;
import com.cytedor.qzhitou.base.WebActivity;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.ui.module.home.DomesticActivity;
import com.cytedor.qzhitou.ui.module.main.MainActivity;
import com.cytedor.qzhitou.ui.module.member.ShareActivity;
import com.cytedor.qzhitou.ui.module.splash.SplashActivity;
import com.cytedor.qzhitou.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

/** Share from a portfolio screen, WeChat replies, opened push notifications. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndPushTest {

    @Before
    public void setUp() {
        backend();
        freshAppState();
    }

    // panel with title and link, copy, no WeChat; direct share opens ShareActivity
    @Test
    public void portfolioShareOpensThePanelCopiesTheLinkAndNeedsWeChat() {
        login(10001, "13800000001");
        DomesticActivity portfolio = Robolectric.buildActivity(DomesticActivity.class).setup().get();
        click(root(portfolio), R.id.iv_title_right_image);
        // Reads the ShareParams the panel was created with from its arguments under
        // "share_params", so the title and link are checked without parsing the dialog's views.
        ShareParams params = ((DialogFragment) portfolio.getSupportFragmentManager().findFragmentByTag("share"))
                .getArguments().getParcelable("share_params");
        assertEquals("智能国内组合", params.getTitle());
        // The link must start with the share base URL followed by a query string and must carry
        // pid=24. The message argument prints the actual URL when this fails.
        assertTrue(params.getUrl(), params.getUrl().startsWith(UrlConfig.shareUrl + "?") && params.getUrl().contains("pid=24"));
        click(dialogView(portfolio), R.id.ll_fz);
        // Copying puts the exact share link on the system clipboard and shows the copy toast. The
        // next check proves it also dismisses the panel.
        assertEquals(params.getUrl(), app().getSystemService(ClipboardManager.class).getText().toString());
        assertEquals(str(R.string.copy_success), toast());
        assertNull(portfolio.getSupportFragmentManager().findFragmentByTag("share"));
        // The panel is opened again because copying closed it. Tapping the moments option then
        // gives the not-installed toast, since no WeChat is installed in this environment.
        click(root(portfolio), R.id.iv_title_right_image);
        click(dialogView(portfolio), R.id.ll_pyq);
        assertEquals(str(R.string.wechat_not_installed), toast());

        // openSharePage is called directly on the singleton, and ShareActivity is built from the
        // intent that call recorded.
        com.cytedor.qzhitou.utils.ShareHelper.getInstance().openSharePage(portfolio, params);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next()).setup().get();
        click(root(share), R.id.ll_wx);
        assertTrue(share.isFinishing());
    }

    // each WeChat reply shows its result and closes; a share success is posted
    @Test
    public void weChatReplyShowsItsResultAndFinishes() {
        // Registered before any reply, so the one successful share reply is counted. The four
        // replies must add exactly one SHARE_SUCCESS post in total.
        Events shared = new Events(MessageEvent.EventType.SHARE_SUCCESS);
        EventBus.getDefault().register(shared);
        assertEquals(str(R.string.wx_share_success), reply(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_OK));
        // Any share reply that is not ERR_OK, here a user cancel, shows the share-failure toast.
        assertEquals(str(R.string.wx_share_fail), reply(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals(str(R.string.wx_login_fail), reply(new SendAuth.Resp(), BaseResp.ErrCode.ERR_AUTH_DENIED));
        // A successful login reply shows no toast, so reply returns null. It still finishes the
        // entry screen, as reply asserts.
        assertNull(reply(new SendAuth.Resp(), BaseResp.ErrCode.ERR_OK));
        assertEquals(1, shared.data.size());
    }

    // in the foreground a notification opens its jump type's page
    @Test
    public void openedNotificationOpensItsPageInTheForeground() {
        // The ActivityManager process list is left unset here, unlike the background test, and the
        // broadcast starts the target screen itself.
        Intent main = notify("{'jump_type':1}");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Jump type 1 opens MainActivity with tab_selection 2. Because getIntExtra's default is 0,
        // a missing extra also fails this check.
        assertEquals(2, main.getIntExtra("tab_selection", 0));
        assertEquals(UrlConfig.experienceCashHomeUrl, notify("{'jump_type':2}").getStringExtra("url"));
        // Types 3 and 6 open detail_url exactly as given. Types 2, 4 and 5 map to fixed UrlConfig
        // addresses.
        assertEquals("https://a.example/", notify("{'jump_type':3,'detail_url':'https://a.example/'}").getStringExtra("url"));
        assertEquals(UrlConfig.pointCenterUrl, notify("{'jump_type':4}").getStringExtra("url"));
        assertEquals(UrlConfig.CASH_WALLET_URL, notify("{'jump_type':5}").getStringExtra("url"));
        assertEquals("https://b.example/", notify("{'jump_type':6,'detail_url':'https://b.example/'}").getStringExtra("url"));
        // A type-3 payload without a usable link and text that is not JSON both start no screen,
        // so notify returns null.
        assertNull(notify("{'jump_type':3,'detail_url':''}"));
        assertNull(notify("not json"));
    }

    // from the background through the launcher, splash and main screen
    @Test
    public void openedNotificationGoesThroughTheLauncherFromTheBackground() {
        // One process entry with the app's package name and IMPORTANCE_CACHED makes
        // ActivityManager report the app as backgrounded.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app().getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        Intent launch = notify("{'jump_type':4}");
        // From the background the notification starts SplashActivity rather than the target page.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // The splash is only created, and goToMain is called directly, so the test needs no timed
        // wait. MainActivity is then built from the intent that call recorded. Its setup must
        // start WebActivity with the point-centre URL carried through from the notification.
        Robolectric.buildActivity(SplashActivity.class, launch).create().get().goToMain();
        Robolectric.buildActivity(MainActivity.class, nextOf(MainActivity.class.getName())).setup();
        assertEquals(UrlConfig.pointCenterUrl, nextOf(WebActivity.class.getName()).getStringExtra("url"));
    }

    /**
     * Discards recorded intents, such as those for screens in between, until one targets the named
     * class. The caller must know that screen was started.
     */
    private static Intent nextOf(String screen) {
        Intent next = next();
        while (!screen.equals(next.getComponent().getClassName())) {
            next = next();
        }
        return next;
    }

    /** Delivers an opened notification as JPush does; returns the screen it started. */
    private static Intent notify(String extras) {
        // drain() runs before the broadcast and idle() runs after it, so next() reads the screen
        // this notification started. The payload goes under JPush's EXTRA_EXTRA with the
        // opened-notification action.
        drain();
        app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extras));
        idle();
        return next();
    }

    /** WXEntryActivity given a reply as WeChat sends it; returns its toast. */
    private static String reply(BaseResp resp, int errCode) {
        // Toasts are reset first, so toast() reports only what this reply produced, or null when
        // it showed none.
        ShadowToast.reset();
        // errCode must be set before toBundle, so that the code travels in the bundle
        // WXEntryActivity receives.
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        // The content string, version 1 and the package string are passed both as their own extras
        // and to the call that fills _mmessage_checksum.
        Intent intent = new Intent().putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"));
        // Every reply, success or failure, must leave the entry activity finishing right after
        // setup.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
        return toast();
    }
}
