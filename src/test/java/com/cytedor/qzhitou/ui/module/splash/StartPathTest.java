/*
 * Walks the launch path under Robolectric: the consent dialog on SplashActivity, the four-page
 * guide, the timed splash on later launches and MainActivity's five tabs. It also covers what
 * MainActivity does on start: an announcement popup and an expired-session dialog. No screen runs
 * on its own. Tests read the intents recorded by the shadow application and build the next
 * activity from them by hand. That is why waitForStart drops intents until the wanted class
 * appears. A test that needs a later launch or a login sets it up first through agreedBefore or
 * TestEnv.login. Recorder listens on EventBus for the application's foreground and background
 * events.
 */
package com.cytedor.qzhitou.ui.module.splash;

import static java.nio.file.Files.readString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cytedor.qzhitou.LCMApplication;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.WebActivity;
import com.cytedor.qzhitou.event.MessageEvent;
import com.cytedor.qzhitou.event.TypedEvent;
import com.cytedor.qzhitou.testing.TestEnv;
import com.cytedor.qzhitou.ui.module.announcement.AnnouncementActivity;
import com.cytedor.qzhitou.ui.module.home.HomeFragment;
import com.cytedor.qzhitou.ui.module.login.LoginMainActivity;
import com.cytedor.qzhitou.ui.module.main.MainActivity;
import com.cytedor.qzhitou.ui.module.member.MineFragment;
import com.cytedor.qzhitou.ui.module.service.InitService;
import com.cytedor.qzhitou.utils.AppPrefs;
import com.cytedor.qzhitou.utils.StoragePaths;
import com.cytedor.qzhitou.utils.VersionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start path from the launcher: privacy consent, first-launch guide, splash, main tabs, and what the
 * main screen does at start (announcement, session expiry) against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * The Robolectric application, whose shadow records the activities and services that the code
     * under test starts.
     */
    private Application app;

    @Before
    public void setUp() {
        TestEnv.backend();
        TestEnv.freshAppState();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Removes and returns the oldest recorded started-activity intent, or null once none are left.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Polls through TestEnv.waitUntil and throws away every intent for another class. The
     * one-element array carries the match out of the lambda, since a lambda may only capture
     * effectively final locals. Intents skipped while polling are gone for any later check.
     */
    private Intent waitForStart(Class<?> type) {
        Intent[] started = new Intent[1];
        TestEnv.waitUntil(type.getSimpleName() + " started", () -> {
            Intent intent = nextStarted();
            while (intent != null && !intent.getComponent().getClassName().equals(type.getName())) {
                intent = nextStarted();
            }
            started[0] = intent;
            return intent != null;
        });
        return started[0];
    }

    /**
     * Compares whole visible texts for an exact match, not substrings.
     */
    private static boolean shows(View root, String text) {
        return TestEnv.visibleTexts(root).contains(text);
    }

    /** A launch after the first: consent given and the app version saved. */
    private void agreedBefore() {
        AppPrefs.getInstance().setPrivacyAgreed();
        VersionManager.getInstance().saveAppVersion();
    }

    /** Records the app's foreground and background events. */
    public static class Recorder {
        /**
         * Keeps only COME_FOREGROUND and GO_BACKGROUND, in arrival order, so the test can compare
         * the exact sequence.
         */
        final List<MessageEvent.EventType> seen = new ArrayList<>();

        @Subscribe
        public void on(TypedEvent<Object> event) {
            if (event.eventType == MessageEvent.EventType.COME_FOREGROUND || event.eventType == MessageEvent.EventType.GO_BACKGROUND) {
                seen.add(event.eventType);
            }
        }
    }

    @Test
    public void appReportsComingToForegroundAndGoingToBackground() {
        // The events come from the application, so the runner must have loaded LCMApplication.
        assertTrue(app instanceof LCMApplication);
        Recorder recorder = new Recorder();
        EventBus.getDefault().register(recorder);
        // Setup, pause and stop take the only activity through start and stop. That should record
        // exactly one foreground event followed by one background event.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop();
        assertEquals(Arrays.asList(MessageEvent.EventType.COME_FOREGROUND, MessageEvent.EventType.GO_BACKGROUND), recorder.seen);
    }

    @Test
    public void firstLaunchAgreeGuideStartOpensMainWithFiveTabs() {
        // Without stored consent, the splash shows the agreement dialog with both buttons and
        // starts no service yet.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View root = splash.getWindow().getDecorView();
        List<String> texts = TestEnv.visibleTexts(root);
        assertTrue(texts.contains("用户协议与隐私政策"));
        assertTrue(texts.stream().anyMatch(t -> t.contains(app.getString(R.string.user_privacy_title))));
        assertTrue(texts.contains("同意") && texts.contains("不同意"));
        assertNull(shadowOf(app).getNextStartedService());

        // Agreeing stores consent, starts InitService and brings in the guide pager. The pager
        // does not appear at once, hence the wait.
        splash.findViewById(R.id.btn_agree).performClick();
        TestEnv.waitUntil("guide", () -> splash.findViewById(R.id.vp_guide_pager) != null);
        assertTrue(AppPrefs.getInstance().isPrivacyAgreed());
        assertEquals(InitService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ViewPager pager = splash.findViewById(R.id.vp_guide_pager);
        String[] titles = app.getResources().getStringArray(R.array.guide_title);
        assertEquals(4, pager.getAdapter().getCount());
        // Each of the four pages must show its title from R.array.guide_title, and only index 3
        // shows the start button. Passing false to setCurrentItem switches pages without a scroll
        // animation.
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i, false);
            int page = i;
            TestEnv.waitUntil("guide page " + i, () -> shows(root, titles[page]));
            View start = ((GuideAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.tv_guide_start);
            assertEquals(i == 3, start.getVisibility() == View.VISIBLE);
        }
        // Paging through the guide alone must not start anything; only the last page's start
        // button leads on.
        assertNull(nextStarted());
        ((GuideAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.tv_guide_start).performClick();

        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        RadioGroup bar = activity.findViewById(R.id.rg_bottom_bar);
        assertEquals(5, bar.getChildCount());
        // Tabs are found by the fragment tags main_tabN. The fifth radio button brings up
        // main_tab4, a MineFragment, which may appear after a delay, hence the wait. Home stays
        // attached but is hidden.
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("main_tab0");
        assertTrue(home instanceof HomeFragment && home.isVisible());
        ((RadioButton) activity.findViewById(R.id.rb_page_five)).performClick();
        TestEnv.waitUntil("mine tab", () -> activity.getSupportFragmentManager().findFragmentByTag("main_tab4") != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("main_tab4") instanceof MineFragment);
        assertTrue(home.isHidden());
    }

    @Test
    public void linksOpenTheAgreementsAndDisagreeClosesAndAsksAgainNextLaunch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView content = splash.findViewById(R.id.tv_protocols_content);
        // The consent text holds four clickable spans that alternate between the two PDF pages, so
        // link i opens pages[i % 2]. For example, i = 2 opens the platform-services agreement
        // again.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(4, links.length);
        String[] pages = {"platform-services.pdf", "personal-info-protection-policy.pdf"};
        for (int i = 0; i < 4; i++) {
            links[i].onClick(content);
            Intent web = nextStarted();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("url").endsWith(pages[i % 2]));
        }

        // Disagreeing finishes the splash without storing consent or starting a service. A new
        // SplashActivity therefore shows the dialog again.
        splash.findViewById(R.id.btn_disagree).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(AppPrefs.getInstance().isPrivacyAgreed());
        assertNull(shadowOf(app).getNextStartedService());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(shows(again.getWindow().getDecorView(), "用户协议与隐私政策"));
    }

    @Test
    public void laterLaunchShowsSplashForTwoSecondsThenMain() {
        agreedBefore();
        // The time is taken before the splash is built, so the check measures from launch. The
        // 1950 ms limit leaves a 50 ms margin on the two-second delay.
        long launchedAt = System.currentTimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(shows(splash.getWindow().getDecorView(), "智能投顾，专业理财"));

        waitForStart(MainActivity.class);
        assertTrue(System.currentTimeMillis() - launchedAt >= 1950);
        assertTrue(splash.isFinishing());
    }

    // the upgrade server: testing/ShadowBetaUpgrade
    @Test
    public void forcedAnnouncementEachLaunchOtherOnlyOnce() throws IOException {
        // logged out: type 2, whose effective announcement is forced
        for (int launch = 0; launch < 2; launch++) {
            // Both logged-out launches must show the same popup. A hidden confirm button is how
            // the forced announcement is recognised here.
            Robolectric.buildActivity(MainActivity.class).setup();
            Intent shown = waitForStart(AnnouncementActivity.class);
            AnnouncementActivity popup = Robolectric.buildActivity(AnnouncementActivity.class, shown).setup().get();
            assertEquals("系统升级公告", ((TextView) popup.findViewById(R.id.tv_announcement_title)).getText().toString());
            assertEquals(View.GONE, popup.findViewById(R.id.btn_announcement_confirm).getVisibility());
        }

        // logged in with a broker account and portfolios: type 3, not forced
        TestEnv.login(10001, "13800000001");
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent shown = waitForStart(AnnouncementActivity.class);
        AnnouncementActivity popup = Robolectric.buildActivity(AnnouncementActivity.class, shown).setup().get();
        assertTrue(shows(popup.getWindow().getDecorView(), "指纹登录已上线，欢迎体验。"));
        // The file is deleted before the confirm, so its appearance afterwards can only come from
        // this confirm.
        File update = new File(StoragePaths.getRootPath(), "update.txt");
        update.delete();
        popup.findViewById(R.id.btn_announcement_confirm).performClick();
        assertTrue(popup.isFinishing());
        // the confirm has Main check for an upgrade and write what is on offer
        TestEnv.waitUntil("upgrade info", update::exists);
        // The written upgrade info must include versionName 9.9.9.
        assertTrue(readString(update.toPath()).contains("\"versionName\":\"9.9.9\""));

        // After the type-3 announcement was confirmed, a further launch must show no popup.
        // TestEnv.advance(1000) runs before the check so that a delayed start would still be
        // caught, and every recorded intent is then checked.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestEnv.advance(1000);
        for (Intent intent = nextStarted(); intent != null; intent = nextStarted()) {
            assertFalse(intent.getComponent().getClassName().equals(AnnouncementActivity.class.getName()));
        }
    }

    @Test
    public void expiredSessionShowsDialogWhoseConfirmOpensLogin() {
        agreedBefore();
        // a stored login whose session the server no longer knows
        AppPrefs.getInstance().setUserId("10001");
        AppPrefs.getInstance().setAccessToken("expired");
        AppPrefs.getInstance().saveCookie("access_token=expired");
        AppPrefs.getInstance().setLoggedIn(true);

        // The splash reaches MainActivity through its normal timed path, and building MainActivity
        // from that intent sends the stored session to the backend.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent intent = waitForStart(MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        // The expiry message is showing, and the login flag is already cleared before the user
        // confirms.
        View dialog = TestEnv.dialogView(main);
        assertEquals("安全凭证过期或未登录，请重新登录", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertFalse(AppPrefs.getInstance().isLoggedIn());
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();

        // started together: login on top of Main at the Mine tab
        Intent login = nextStarted();
        Intent mine = nextStarted();
        // Login is recorded first, then MainActivity with tab_selection 4. Since getIntExtra
        // defaults to 0, a missing extra also fails this check.
        assertEquals(LoginMainActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(4, mine.getIntExtra("tab_selection", 0));
    }
}
