package com.cytedor.qzhitou.ui.module.service;

import static com.cytedor.qzhitou.ui.module.member.MineTabTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.WebActivity;
import com.cytedor.qzhitou.entity.bean.MessageExtraBean;
import com.cytedor.qzhitou.entity.params.ShareParams;
import com.cytedor.qzhitou.event.MessageEvent;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.testing.TestEnv;
import com.cytedor.qzhitou.ui.module.home.DomesticActivity;
import com.cytedor.qzhitou.ui.module.main.MainActivity;
import com.cytedor.qzhitou.ui.module.member.ShareActivity;
import com.cytedor.qzhitou.ui.module.splash.SplashActivity;
import com.cytedor.qzhitou.utils.ShareHelper;
import com.cytedor.qzhitou.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * Sharing from a portfolio screen (J61), the WeChat SDK's replies (J62) and opened push
 * notifications (J63), through the app's own classes; WeChat is not installed here.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAndPushTest {

    @Before
    public void setUp() {
        TestEnv.backend();
        TestEnv.freshAppState();
    }

    // J61: the portfolio's share button opens the panel with its title and link; copy puts the link on
    // the clipboard; WeChat friend and Moments need WeChat, which is not installed
    @Test
    public void portfolioShareOpensThePanelCopiesTheLinkAndNeedsWeChat() {
        TestEnv.login(10001, "13800000001");
        DomesticActivity portfolio = Robolectric.buildActivity(DomesticActivity.class).setup().get();
        View panel = openSharePanel(portfolio);
        ShareParams params = ((DialogFragment) portfolio.getSupportFragmentManager().findFragmentByTag("share"))
                .getArguments().getParcelable("share_params");
        assertEquals("智能国内组合", params.getTitle());
        assertTrue(params.getUrl(), params.getUrl().startsWith(UrlConfig.shareUrl) && params.getUrl().contains("pid=24"));

        panel.findViewById(R.id.ll_fz).performClick();
        idle();
        assertEquals(params.getUrl(), app().getSystemService(ClipboardManager.class).getText().toString());
        assertEquals(app().getString(R.string.copy_success), toast());
        assertNull(portfolio.getSupportFragmentManager().findFragmentByTag("share"));

        for (int target : new int[]{R.id.ll_wx, R.id.ll_pyq}) {
            ShadowToast.reset();
            openSharePanel(portfolio).findViewById(target).performClick();
            idle();
            assertEquals(app().getString(R.string.wechat_not_installed), toast());
        }
    }

    // J61: a page's direct share opens the share screen, whose copy keeps it open and whose WeChat
    // targets close it
    @Test
    public void shareScreenCopiesTheLinkAndClosesOnWeChat() {
        ShareParams params = new ShareParams();
        params.setTitle("邀请好友");
        params.setUrl(UrlConfig.inviteFriendUrl);
        ShareHelper.getInstance().shareDirectly(Robolectric.buildActivity(FragmentActivity.class).setup().get(), params);
        Intent start = next();
        FragmentActivity share = Robolectric.buildActivity(ShareActivity.class, start).setup().get();
        share.findViewById(R.id.ll_fz).performClick();
        idle();
        assertEquals(UrlConfig.inviteFriendUrl, app().getSystemService(ClipboardManager.class).getText().toString());
        assertTrue(!share.isFinishing());
        share.findViewById(R.id.ll_pyq).performClick();
        idle();
        assertEquals(app().getString(R.string.wechat_not_installed), toast());
        assertTrue(share.isFinishing());
    }

    // J62: each WeChat reply shows its result and closes the callback screen; a share success is
    // posted for the web pages
    @Test
    public void weChatReplyShowsItsResultAndFinishes() {
        Events events = new Events(MessageEvent.EventType.SHARE_SUCCESS);
        EventBus.getDefault().register(events);
        assertEquals(app().getString(R.string.wx_share_success), reply(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_OK));
        assertEquals(1, events.data.size());
        assertEquals(app().getString(R.string.wx_share_fail), reply(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals(app().getString(R.string.wx_login_fail), reply(new SendAuth.Resp(), BaseResp.ErrCode.ERR_USER_CANCEL));
        assertNull(reply(new SendAuth.Resp(), BaseResp.ErrCode.ERR_OK));
        assertNull(reply(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_SENT_FAILED));
        assertEquals(1, events.data.size());
        // an intent that is not WeChat's closes the screen too
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get().isFinishing());
    }

    // J63: in the foreground an opened notification opens the page of its jump type at once
    @Test
    public void openedNotificationOpensItsPageInTheForeground() {
        assertEquals(2, notify("{\"jump_type\":1}").getIntExtra("tab_selection", 0));
        assertEquals(MainActivity.class.getName(), lastOpened.getComponent().getClassName());
        assertEquals(UrlConfig.experienceCashHomeUrl, notify("{\"jump_type\":2}").getStringExtra("url"));
        assertEquals("https://news.example/a", notify("{\"jump_type\":3,\"detail_url\":\"https://news.example/a\"}").getStringExtra("url"));
        assertEquals(UrlConfig.pointCenterUrl, notify("{\"jump_type\":4}").getStringExtra("url"));
        assertEquals(UrlConfig.CASH_WALLET_URL, notify("{\"jump_type\":5}").getStringExtra("url"));
        assertEquals("https://news.example/b", notify("{\"jump_type\":6,\"detail_url\":\"https://news.example/b\"}").getStringExtra("url"));
        assertEquals(WebActivity.class.getName(), lastOpened.getComponent().getClassName());
        assertNull(notify("{\"jump_type\":3,\"detail_url\":\"\"}"));
        assertNull(notify("{\"jump_type\":7}"));
        assertNull(notify("not json"));
    }

    // J63: in the background the launcher opens with the jump, and the app passes it from the splash to
    // the main screen, which opens the page
    @Test
    public void openedNotificationGoesThroughTheLauncherFromTheBackground() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app().getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));

        Intent launch = notify("{\"jump_type\":4}");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        MessageExtraBean jump = launch.getParcelableExtra("notify_jump");
        assertEquals(4, jump.getJump_type());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).create().get();
        splash.goToMain();
        Intent main = null;
        for (Intent started; (started = next()) != null; ) {
            if (MainActivity.class.getName().equals(started.getComponent().getClassName())) {
                main = started;
            }
        }
        assertNotNull(main);
        Robolectric.buildActivity(MainActivity.class, main).setup();
        List<String> urls = new ArrayList<>();
        for (Intent started; (started = next()) != null; ) {
            urls.add(started.getStringExtra("url"));
        }
        assertTrue(urls.toString(), urls.contains(UrlConfig.pointCenterUrl));
    }

    private Intent lastOpened;

    /** Delivers a notification-opened broadcast, as JPush does, and returns the screen it started. */
    private Intent notify(String extras) {
        while (next() != null) {
            // drop earlier ones
        }
        app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extras));
        idle();
        lastOpened = next();
        return lastOpened;
    }

    /** Starts WXEntryActivity with a reply as WeChat sends it; returns the toast shown (null: none). */
    private static String reply(BaseResp resp, int errCode) {
        ShadowToast.reset();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int sdkVersion = 0x27000D00;
        Intent intent = new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        return toast();
    }

    private static View openSharePanel(DomesticActivity portfolio) {
        portfolio.findViewById(R.id.iv_title_right_image).performClick();
        idle();
        return TestEnv.dialogView(portfolio);
    }

}
