/*
 * Tests the Mine tab of MainActivity against the backend, and holds the static helpers the other
 * member tests import. openMine rebuilds MainActivity, selects the fifth tab, runs the main looper
 * and drops every intent started so far, so later checks only see new screens. click runs the
 * looper after each click, and assertOpens then waits for the next started intent and checks its
 * class; next and drain read the shadow application's queue of started activities. The main field
 * keeps the latest MainActivity as the context for the auto-login broadcast, and Events collects
 * the data of typed EventBus events.
 */
package com.cytedor.qzhitou.ui.module.member;

import static com.cytedor.qzhitou.testing.TestEnv.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.*;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.WebActivity;
import com.cytedor.qzhitou.event.MessageEvent;
import com.cytedor.qzhitou.event.TypedEvent;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.ui.module.login.*;
import com.cytedor.qzhitou.ui.module.main.MainActivity;
import com.cytedor.qzhitou.utils.*;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import java.util.*;

import cn.jpush.android.api.JPushInterface;

/** Mine tab on the stand-in backend; its helpers serve the other member tests. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Replaced by each openMine call; the auto-login broadcast is sent through it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        backend();
        freshAppState();
    }

    // served figures, hidden per user; login binds the push alias, reported to the receiver
    @Test
    public void overviewShowsServedFiguresAndHidesThem() {
        login(10001, "13800000001");
        View tab = openMine();
        // The total comes formatted with a thousands separator and two decimals.
        waitUntil("figures", () -> "10,250.36".equals(text(tab, R.id.mine_TvToTalMoney)));
        assertEquals("张三", text(tab, R.id.min_TvName));
        assertEquals("平衡型", text(tab, R.id.mine_TvRiskAssessment));

        // The money label hides the figures: the total gives way to its masked text.
        click(tab, R.id.mine_TvMoney);
        assertEquals(View.GONE, vis(tab, R.id.mine_TvToTalMoney));
        assertEquals(View.VISIBLE, vis(tab, R.id.mine_TvToTalXing));
        // The hiding lasts: a newly built tab shows the profit masked as well.
        assertEquals(View.VISIBLE, vis(openMine(), R.id.mine_TvProfitMoneyXing));

        AccountManager.getInstance().sendAutoLoginBroadcast(main, 0);
        idle();
        // Keeps the last broadcast with the JPush receive action among all those sent.
        Intent alias = null;
        for (Intent sent : shadowOf(app()).getBroadcastIntents()) {
            alias = JPushInterface.ACTION_RECEIVE_MESSAGE.equals(sent.getAction()) ? sent : alias;
        }
        // The push alias is the user id.
        assertEquals("10001", alias.getStringExtra(JPushInterface.EXTRA_ALIAS));
        assertFalse(shadowOf(app()).getReceiversForIntent(alias).isEmpty());
    }

    // entries open their screens, gated ones login or unlock first; rate us needs a store;
    // the coupon page and its rules
    @Test
    public void entriesOpenTheirScreensLoginFirstWhenGated() {
        // Logged out: the gated entries open the login screen.
        View tab = openMine();
        assertOpens(tab, R.id.tv_coupon, LoginMainActivity.class);
        assertEquals("register", assertOpens(tab, R.id.tv_mine_register, LoginMainActivity.class).getStringExtra("ui_type"));
        // The trading account entry sends auto_type 4 to the login screen.
        assertEquals(4, assertOpens(tab, R.id.mine_LlTradingAccount, LoginMainActivity.class).getIntExtra("auto_type", 0));
        // With fingerprint unlock on for the current user id, the gated entries go to the unlock
        // screen instead.
        AppPrefs.getInstance().setFingerprintEnabled(UserManager.getInstance().getUserId(), true);
        assertEquals("loginSuccess", assertOpens(tab, R.id.tv_mine_present, FingerprintUnlockingActivity.class).getStringExtra("type"));
        // The unlock screen gets autoType 6, a key spelled differently from the login screen's
        // auto_type.
        assertEquals(6, assertOpens(tab, R.id.mine_LlTradingAccount, FingerprintUnlockingActivity.class).getIntExtra("autoType", 0));

        assertOpens(tab, R.id.mine_IvNews, NewsMainActivity.class);
        assertOpens(tab, R.id.mine_IvSetting, SettingActivity.class);
        assertOpens(tab, R.id.mine_LlFeedBack, UploadErrorActivity.class);
        assertOpens(tab, R.id.mine_LlAboutUs, AboutUsActivity.class);
        assertEquals(UrlConfig.chatbotUrl, url(tab, R.id.mine_LlCustomerService));
        assertEquals(UrlConfig.faqUrl, url(tab, R.id.mine_LlHelpCenter));
        // No app handles the market intent yet, so nothing starts and a toast says so.
        click(tab, R.id.mine_LlGood);
        assertNull(next());
        assertEquals(str(R.string.goto_appstore_fail), toast());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app().getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = store.activityInfo.name = "store.example";
        // Registering one resolver lets the same click start the store page.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(market, store);
        click(tab, R.id.mine_LlGood);
        assertEquals(market.getData(), next().getData());

        login(10002, "13800000002");
        AccountManager.getInstance().sendAutoLoginBroadcast(main, 0);
        // For user 10002 the name row shows the masked phone.
        waitUntil("masked phone", () -> "138****0002".equals(text(tab, R.id.min_TvName)));
        // This user's trading account entry opens the account-opening page.
        assertEquals(UrlConfig.openAccountUrl, url(tab, R.id.mine_LlTradingAccount));

        login(10001, "13800000001");
        AccountManager.getInstance().sendAutoLoginBroadcast(main, 0);
        waitUntil("risk row", () -> "平衡型".equals(text(tab, R.id.mine_TvRiskAssessment)));
        // Drops the screens started so far, so the coupon click's intent is the next one.
        drain();
        Intent coupon = assertOpens(tab, R.id.tv_coupon, CouponActivity.class);
        View coupons = root(Robolectric.buildActivity(CouponActivity.class, coupon).setup().get());
        // The coupon page loads myCouponUrl into its web view.
        assertEquals(UrlConfig.myCouponUrl, shadowOf((WebView) coupons.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertOpens(coupons, R.id.tv_title_right_text, CouponRulesActivity.class);
        assertOpens(tab, R.id.mine_SRIvAvatar, UserInfoActivity.class);
        // The risk row adds the user's rating, riskRating=3, as a query to the result page.
        assertEquals(UrlConfig.questionResultUrl + "?riskRating=3", url(tab, R.id.mine_LlRiskAssessment));
        assertEquals(UrlConfig.accountDetailUrl, url(tab, R.id.mine_IvCash));
        assertEquals(UrlConfig.pointCenterUrl, url(tab, R.id.tv_mine_present));
        assertEquals(UrlConfig.inviteFriendUrl, url(tab, R.id.tv_mine_friend));
        assertEquals(UrlConfig.experienceCashHomeUrl, url(tab, R.id.tv_mine_experience));
        assertEquals(UrlConfig.experienceCashActivityUrl, url(tab, R.id.tv_experience_join_now));
    }

    // logout from the settings clears the tab
    @Test
    public void logoutClearsTheTab() {
        login(10001, "13800000001");
        View tab = openMine();
        waitUntil("figures", () -> "10,250.36".equals(text(tab, R.id.mine_TvToTalMoney)));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(root(settings), R.id.tv_setting_logout);
        assertTrue(settings.isFinishing());
        assertEquals(str(R.string.have_safely_logout), toast());
        // Both the in-memory flag and the stored preference are cleared.
        assertFalse(UserManager.loggedIn || AppPrefs.getInstance().isLoggedIn());
        assertEquals(View.VISIBLE, vis(tab, R.id.tv_mine_login));
        assertEquals(View.GONE, vis(tab, R.id.cv_account));
        // The total drops back to "0.00".
        assertEquals("0.00", text(tab, R.id.mine_TvToTalMoney));

        // a page refresh after the logout finds no user info: the tab stays cleared, no delivery fails
        ShadowLog.clear();
        // Sent straight to the bus; any error EventBus logs while delivering it fails the loop
        // below.
        EventBus.getDefault().post(new TypedEvent<>(MessageEvent.EventType.REFRESH_PAGE));
        assertEquals(View.VISIBLE, vis(tab, R.id.mine_LlTradingAccount));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) {
            assertNotEquals(item.msg, Log.ERROR, item.type);
        }
    }

    private View openMine() {
        // A new MainActivity each call, so a tab opened after a setting change shows the stored
        // state.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_page_five).performClick();
        idle();
        drain();
        // The fifth tab's fragment is found by its tag "main_tab4".
        return main.getSupportFragmentManager().findFragmentByTag("main_tab4").getView();
    }

    private static String url(View root, int id) {
        return assertOpens(root, id, WebActivity.class).getStringExtra("url");
    }

    /** Clicks the view; returns the screen it started, of the given class (null: any). */
    public static Intent assertOpens(View root, int id, Class<?> screen) {
        // The click may start its screen only after a reply, so the next started intent is
        // awaited.
        click(root, id);
        Intent[] started = new Intent[1];
        waitUntil("a screen", () -> (started[0] = next()) != null);
        if (screen != null) {
            assertEquals(screen.getName(), started[0].getComponent().getClassName());
        }
        return started[0];
    }

    public static void click(View root, int id) {
        // Runs the looper after the click so work posted by the click handler is done before
        // checks.
        root.findViewById(id).performClick();
        idle();
    }

    static View screen(Class<? extends Activity> type) {
        return root(Robolectric.buildActivity(type).setup().get());
    }

    public static View root(Activity activity) {
        // The decor view covers the whole window, so views in the title bar are found too.
        return activity.getWindow().getDecorView();
    }

    public static String str(int id) {
        return app().getString(id);
    }

    static int vis(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The latest toast's text (the app's toasts have their own view). */
    public static String toast() {
        return latestToast();
    }

    public static void drain() {
        // Each call removes one intent from the queue; the loop ends when it is empty.
        while (next() != null) {
            // drop the screens started so far
        }
    }

    public static Intent next() {
        // Returns null once no started intent is left.
        return shadowOf(app()).getNextStartedActivity();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        // Runs every task waiting on the main looper now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Collects the data of the app's events of one type. */
    public static class Events {
        /**
         * Filled in arrival order.
         */
        public final List<Object> data = new ArrayList<>();
        private final Object type;

        public Events(Object type) {
            this.type = type;
        }

        @Subscribe
        public void on(TypedEvent<?> event) {
            // Events of other types are dropped; types are compared by identity.
            if (event.eventType == type) {
                data.add(event.data);
            }
        }
    }
}
