package com.cytedor.qzhitou.ui.module.assest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.event.MessageEvent.EventType;
import com.cytedor.qzhitou.event.TypedEvent;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.testing.TestEnv;
import com.cytedor.qzhitou.ui.module.login.AccountManager;
import com.cytedor.qzhitou.ui.module.login.FingerprintUnlockingActivity;
import com.cytedor.qzhitou.ui.module.login.LoginMainActivity;
import com.cytedor.qzhitou.ui.module.main.MainActivity;
import com.cytedor.qzhitou.utils.AppPrefs;
import com.cytedor.qzhitou.utils.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The asset tab (MainActivity tab 2): the empty page when logged out, the asset web page when
 * logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetTabTest {

    /**
     * Set by showAssetTab, or taken again from the controller after recreate; the helpers read the
     * tab through it.
     */
    private MainActivity main;

    @BeforeClass
    public static void startBackend() {
        TestEnv.backend();
    }

    @Before
    public void setUp() {
        TestEnv.freshAppState();
    }

    // Logged out the tab offers opening an account or logging in; a login shows the web page
    // at once, or when the tab is next shown; a logout shows the empty page again
    @Test
    public void loggedOutShowsEmptyPageLeadingToLogin() throws Exception {
        showAssetTab();
        assertTrue(child() instanceof AssetEmptyFragment);
        assertTrue(TestEnv.visibleTexts(child().getView()).contains("已有账户，去登录"));

        click(R.id.btn_open);
        Intent login = next();
        assertEquals(LoginMainActivity.class.getName(), login.getComponent().getClassName());
        // Logged out, the open button starts login carrying auto_type 4.
        assertEquals(4, login.getIntExtra("auto_type", 0));
        click(R.id.btn_login);
        assertEquals(LoginMainActivity.class.getName(), next().getComponent().getClassName());
        // With fingerprint login enabled for the current user id, the same button leads to
        // fingerprint unlock instead, carrying autoType 6.
        AppPrefs.getInstance().setFingerprintEnabled(UserManager.getInstance().getUserId(), true);
        click(R.id.btn_open);
        Intent unlock = next();
        assertEquals(FingerprintUnlockingActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals(6, unlock.getIntExtra("autoType", 0));

        TestEnv.login(10001, "13800000001");
        // After the auto-login broadcast with type 4, the visible tab shows assetsInvestUrl
        // without being reselected.
        AccountManager.getInstance().sendAutoLoginBroadcast(main, 4);
        idle();
        assertEquals(UrlConfig.assetsInvestUrl, web().getUrl());

        // Switching to the main tab first keeps this tab hidden while the logout and the next
        // login happen.
        main.findViewById(R.id.rb_page_main).performClick();
        idle();
        // Logging out turns the hidden tab back into the empty page.
        AccountManager.getInstance().clearSessionAndNotify(main);
        idle();
        assertTrue(child() instanceof AssetEmptyFragment);
        TestEnv.login(10002, "13800000002");
        // A type 0 broadcast while the tab is hidden: the page for user 10002, assetsUninvestUrl,
        // is checked only after the tab is shown again.
        AccountManager.getInstance().sendAutoLoginBroadcast(main, 0);
        idle();
        main.findViewById(R.id.rb_page_third).performClick();
        idle();
        assertEquals(UrlConfig.assetsUninvestUrl, web().getUrl());
    }

    // After a configuration change: the restored empty page's open button, once logged in, opens
    // account opening
    @Test
    public void restoredEmptyPageOpensAccountOpening() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.rb_page_third).performClick();
        idle();
        // recreate destroys and rebuilds the activity, so main must be taken from the controller
        // again before child() is read.
        controller.recreate();
        main = controller.get();
        idle();
        assertTrue(child() instanceof AssetEmptyFragment);

        TestEnv.login(10002, "13800000002");
        click(R.id.btn_open);
        // Once logged in, the open button loads account opening in the tab's own WebView instead
        // of starting login.
        assertEquals(UrlConfig.openAccountUrl, web().getUrl());
    }

    // Logged in the tab shows the page for the account, refreshes on events and pull, and a load
    // that times out shows the error layout, whose retry on OPPO builds a new page
    @Test
    public void loggedInShowsAssetWebPage() throws Exception {
        TestEnv.login(10002, "13800000002");
        showAssetTab();
        AssetWebFragment page = (AssetWebFragment) child();
        WebView web = web();
        assertEquals(UrlConfig.assetsUninvestUrl, web.getUrl());

        // Counted relative to the value before the event, so only the reload that the event causes
        // is measured.
        int reloads = shadowOf(web).getReloadInvocations();
        EventBus.getDefault().post(new TypedEvent<>(EventType.REFRESH_ASSET_PAGE));
        idle();
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
        EventBus.getDefault().post(new TypedEvent<>(EventType.RELOAD_WEB_CONTAINER));
        idle();
        // RELOAD_WEB_CONTAINER and COME_FOREGROUND reach the page as evaluated JavaScript naming
        // reloadPageData and viewWillEnterForeground, not as reloads.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"reloadPageData\""));
        EventBus.getDefault().post(new TypedEvent<>(EventType.COME_FOREGROUND));
        idle();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"viewWillEnterForeground\""));

        // Starts a page load by hand, then moves the looper clock 11 seconds, past the page's load
        // timeout. That shows the error layout that holds retry_button.
        shadowOf(web).getWebViewClient().onPageStarted(web, UrlConfig.assetsUninvestUrl, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        View retry = page.getView().findViewById(R.id.retry_button);
        assertEquals(View.VISIBLE, ((View) retry.getParent()).getVisibility());
        // With Build.BRAND set to this value, retry replaces the page fragment with a new one,
        // which assertNotSame checks.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "OPPO");
        retry.performClick();
        idle();
        assertNotSame(page, child());
        assertEquals(UrlConfig.assetsUninvestUrl, web().getUrl());
    }

    private void showAssetTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_page_third).performClick();
        idle();
        // Drains the started-activity queue until it returns null, so later checks see only
        // intents from the test's own clicks.
        while (next() != null) {
            // drop what starting the app opened
        }
    }

    private Fragment child() {
        // The page lives in the tab fragment's child fragment manager, not the activity's, so it
        // is looked up there.
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab2");
        return tab.getChildFragmentManager().findFragmentById(R.id.fl_fragment_container);
    }

    private WebView web() {
        return child().getView().findViewById(R.id.asset_webview);
    }

    private void click(int id) {
        child().getView().findViewById(id).performClick();
        idle();
    }

    private static Intent next() {
        // Each call takes one intent off the application's queue and returns null once it is
        // empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void idle() {
        // One pass runs what is due now on the main looper; unlike TestEnv.waitUntil, it does not
        // wait for background threads.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
