package com.cytedor.qzhitou.ui.module.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.WebActivity;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.testing.TestEnv;
import com.cytedor.qzhitou.ui.module.login.AccountManager;
import com.cytedor.qzhitou.ui.module.login.FingerprintUnlockingActivity;
import com.cytedor.qzhitou.ui.module.login.LoginMainActivity;
import com.cytedor.qzhitou.ui.module.main.MainActivity;
import com.cytedor.qzhitou.utils.AppPrefs;
import com.cytedor.qzhitou.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/**
 * The Mine tab (MainActivity tab 4) against the stand-in backend: the overview (J28), its entries
 * (J29) and logging out from the settings (J30).
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private MainActivity main;

    @Before
    public void setUp() {
        TestEnv.backend();
        TestEnv.freshAppState();
    }

    // J28: name, served figures and risk row of a bound user; the eye hides the figures for this user;
    // the login broadcast reloads and binds the push alias, which JPush reports to the app's receiver
    @Test
    public void overviewShowsServedFiguresAndHidesThem() {
        TestEnv.login(10001, "13800000001");
        View tab = openMine();
        TestEnv.waitUntil("figures", () -> "10,250.36".equals(text(tab, R.id.mine_TvToTalMoney)));
        assertEquals("250.36", text(tab, R.id.mine_TvProfitMoney));
        assertEquals("张三", text(tab, R.id.min_TvName));
        assertEquals(View.GONE, tab.findViewById(R.id.tv_mine_login).getVisibility());
        assertEquals("平衡型", text(tab, R.id.mine_TvRiskAssessment));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.mine_LlRiskAssessment).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.mine_LlTradingAccount).getVisibility());

        click(tab, R.id.mine_TvMoney);
        assertEquals(View.GONE, tab.findViewById(R.id.mine_TvToTalMoney).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.mine_TvToTalXing).getVisibility());
        assertFalse(AppPrefs.getUserPrefs(UserManager.getInstance().getSessionToken()).isMoneyVisible());
        View again = openMine();
        assertEquals(View.VISIBLE, again.findViewById(R.id.mine_TvProfitMoneyXing).getVisibility());

        AccountManager.getInstance().sendAutoLoginBroadcast(main, 1);
        idle();
        Intent alias = null;
        for (Intent sent : shadowOf(app()).getBroadcastIntents()) {
            if (JPushInterface.ACTION_RECEIVE_MESSAGE.equals(sent.getAction())) {
                alias = sent;
            }
        }
        assertNotNull("alias not set after login", alias);
        assertEquals("10001", alias.getStringExtra(JPushInterface.EXTRA_ALIAS));
        assertFalse(shadowOf(app()).getReceiversForIntent(alias).isEmpty());
    }

    // J29: entries open their screens; the gated ones lead to login or fingerprint unlock when logged
    // out; rate us needs an app store
    @Test
    public void entriesOpenTheirScreensLoginFirstWhenGated() {
        View tab = openMine();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_mine_login).getVisibility());
        assertOpens(tab, R.id.tv_coupon, LoginMainActivity.class);
        assertOpens(tab, R.id.mine_SRIvAvatar, LoginMainActivity.class);
        assertEquals("register", assertOpens(tab, R.id.tv_mine_register, LoginMainActivity.class).getStringExtra("ui_type"));
        assertEquals(4, assertOpens(tab, R.id.mine_LlTradingAccount, LoginMainActivity.class).getIntExtra("auto_type", 0));
        AppPrefs.getInstance().setFingerprintEnabled(UserManager.getInstance().getSessionToken(), true);
        assertEquals("loginSuccess", assertOpens(tab, R.id.tv_mine_present, FingerprintUnlockingActivity.class).getStringExtra("type"));
        assertEquals(6, assertOpens(tab, R.id.mine_LlTradingAccount, FingerprintUnlockingActivity.class).getIntExtra("autoType", 0));
        AppPrefs.getInstance().setFingerprintEnabled(UserManager.getInstance().getSessionToken(), false);

        assertOpens(tab, R.id.mine_IvNews, NewsMainActivity.class);
        assertOpens(tab, R.id.mine_IvSetting, SettingActivity.class);
        assertOpens(tab, R.id.mine_LlFeedBack, UploadErrorActivity.class);
        assertOpens(tab, R.id.mine_LlAboutUs, AboutUsActivity.class);
        assertEquals(UrlConfig.chatbotUrl, assertOpens(tab, R.id.mine_LlCustomerService, WebActivity.class).getStringExtra("url"));
        assertEquals(UrlConfig.faqUrl, assertOpens(tab, R.id.mine_LlHelpCenter, WebActivity.class).getStringExtra("url"));
        click(tab, R.id.mine_LlGood);
        assertNull(next());
        assertEquals(app().getString(R.string.goto_appstore_fail), toast());
        Intent market = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + app().getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "store.example";
        store.activityInfo.name = "Store";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(market, store);
        click(tab, R.id.mine_LlGood);
        assertEquals("market://details?id=" + app().getPackageName(), next().getDataString());

        // an unbound user: masked phone, the trading account row opens the account opening page
        TestEnv.login(10002, "13800000002");
        AccountManager.getInstance().sendAutoLoginBroadcast(main, 1);
        TestEnv.waitUntil("name", () -> "138****0002".equals(text(tab, R.id.min_TvName)));
        assertEquals(UrlConfig.openAccountUrl, assertOpens(tab, R.id.mine_LlTradingAccount, WebActivity.class).getStringExtra("url"));

        TestEnv.login(10001, "13800000001");
        AccountManager.getInstance().sendAutoLoginBroadcast(main, 1);
        TestEnv.waitUntil("risk row", () -> "平衡型".equals(text(tab, R.id.mine_TvRiskAssessment)));
        while (next() != null) {
            // drop the pages opened so far
        }
        assertOpens(tab, R.id.tv_coupon, CouponActivity.class);
        assertOpens(tab, R.id.mine_SRIvAvatar, UserInfoActivity.class);
        assertOpens(tab, R.id.min_TvName, UserInfoActivity.class);
        assertTrue(assertOpens(tab, R.id.mine_LlRiskAssessment, WebActivity.class).getStringExtra("url")
                .matches(java.util.regex.Pattern.quote(UrlConfig.questionResultUrl) + ".*riskRating=3.*"));
        assertEquals(UrlConfig.accountDetailUrl, assertOpens(tab, R.id.mine_IvCash, WebActivity.class).getStringExtra("url"));
        assertEquals(UrlConfig.accountDetailUrl, assertOpens(tab, R.id.ll_assert_container, WebActivity.class).getStringExtra("url"));
        assertEquals(UrlConfig.pointCenterUrl, assertOpens(tab, R.id.tv_mine_present, WebActivity.class).getStringExtra("url"));
        assertEquals(UrlConfig.inviteFriendUrl, assertOpens(tab, R.id.tv_mine_friend, WebActivity.class).getStringExtra("url"));
        assertEquals(UrlConfig.experienceCashHomeUrl, assertOpens(tab, R.id.tv_mine_experience, WebActivity.class).getStringExtra("url"));
        assertEquals(UrlConfig.experienceCashActivityUrl, assertOpens(tab, R.id.tv_experience_join_now, WebActivity.class).getStringExtra("url"));
    }

    // J30: logout from the settings ends the session, tells the user and clears the tab
    @Test
    public void logoutClearsTheTab() {
        TestEnv.login(10001, "13800000001");
        View tab = openMine();
        TestEnv.waitUntil("figures", () -> "10,250.36".equals(text(tab, R.id.mine_TvToTalMoney)));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_setting_logout).getVisibility());
        click(settings.getWindow().getDecorView(), R.id.tv_setting_logout);
        assertTrue(settings.isFinishing());
        assertEquals(app().getString(R.string.have_safely_logout), toast());
        assertFalse(UserManager.forceRefresh);
        assertFalse(AppPrefs.getInstance().isLoggedIn());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_mine_login).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.min_TvName).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.cv_account).getVisibility());
        assertEquals("0.00", text(tab, R.id.mine_TvToTalMoney));
        assertEquals(View.GONE, Robolectric.buildActivity(SettingActivity.class).setup().get()
                .findViewById(R.id.tv_setting_logout).getVisibility());
    }

    private View openMine() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_page_five).performClick();
        idle();
        while (next() != null) {
            // drop what starting the app opened
        }
        return main.getSupportFragmentManager().findFragmentByTag("main_tab4").getView();
    }

    private static Intent assertOpens(View root, int id, Class<?> screen) {
        click(root, id);
        Intent started = next();
        assertNotNull("nothing opened", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast (the app's toasts carry their own view), or null. */
    public static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
