/*
 * Drives MainActivity under Robolectric to check the home tab's content, taps, first-launch guide,
 * popup advert and notes. Every test goes through openHome, which builds a new activity, waits
 * until the served banner, blogs and card values are bound, and then drains the intents that
 * startup fired. After that, each tap is judged by popping the next intent from the activity
 * shadow's started-activity queue through next(). The fields are rebuilt per test, and setUp
 * resets app state before anything opens. The guide is recognised as the decor view's last child,
 * and the advert as a showing DialogFragment that holds the advert image.
 */
package com.cytedor.qzhitou.ui.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.WebActivity;
import com.cytedor.qzhitou.event.MessageEvent.EventType;
import com.cytedor.qzhitou.event.TypedEvent;
import com.cytedor.qzhitou.localdb.DaoProvider;
import com.cytedor.qzhitou.net.NetApi;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.testing.TestEnv;
import com.cytedor.qzhitou.ui.module.login.AccountManager;
import com.cytedor.qzhitou.ui.module.login.FingerprintUnlockingActivity;
import com.cytedor.qzhitou.ui.module.login.LoginMainActivity;
import com.cytedor.qzhitou.ui.module.main.MainActivity;
import com.cytedor.qzhitou.ui.module.member.CashWalletActivity;
import com.cytedor.qzhitou.ui.module.web.KnowLCMWebActivity;
import com.cytedor.qzhitou.ui.widgets.guide.GuideManager;
import com.cytedor.qzhitou.utils.AppPrefs;
import com.cytedor.qzhitou.utils.UserManager;
import com.cytedor.qzhitou.utils.VersionManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/**
 * The home tab (MainActivity tab 0) against the stand-in backend: what it shows, what each tap
 * opens, the first-launch guide and the popup advert, the product notes.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private Application app;
    /**
     * Kept so a test can drive the lifecycle itself (pause, save state, stop, start, resume) after
     * setup.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The fragment tagged main_tab0, looked up again on each openHome because every call builds a
     * new MainActivity.
     */
    private HomeFragment home;

    @BeforeClass
    public static void startBackend() {
        // Runs once for the class; each test only resets app state in setUp.
        TestEnv.backend();
    }

    @Before
    public void setUp() {
        TestEnv.freshAppState();
        // GuideManager is a singleton, so a guide left over from an earlier test is dismissed
        // before the next activity is built.
        GuideManager.getInstance().dismiss();
        app = RuntimeEnvironment.getApplication();
    }

    // Banners, blogs, the three product cards and the wallet card (the monetary fund, not the
    // bond fund with the higher yield) with the served values; the bottom bar and the red dot
    @Test
    public void showsServedContent() {
        // Passing false marks the app as already launched, so no guide covers the screen.
        openHome(false);
        assertEquals(2, pager().getAdapter().getCount());
        assertEquals(View.VISIBLE, home.mIndicator.getVisibility());
        assertEquals(2, home.mBlogContainer.getChildCount());
        View blog = home.mBlogContainer.getChildAt(0);
        assertEquals("如何理解组合的最大回撤", text(blog, R.id.tv_blog_view_title));
        assertEquals("投研团队  2026-11-20", text(blog, R.id.tv_blog_view_date));

        // The three product cards share this one-year label; the wallet card uses the seven-day
        // label instead.
        String year = app.getString(R.string.year_returm_format, "一年");
        assertCard(home.mDomestic, "国内智投组合", "股债均衡", "8.12%", year);
        assertCard(home.mBond, "债券组合", "稳健收益", "4.21%", year);
        assertCard(home.mCash, "稳健组合", "灵活存取", "2.35%", year);
        // A null tag makes assertCard expect the wallet's tag view to be GONE.
        assertCard(home.mWallet, app.getString(R.string.cash_wallet), null, "0.0152%", app.getString(R.string.seven_day_year_profit));
        // Loading the home data also leaves this ratio in UserManager.
        assertEquals(Integer.valueOf(80), UserManager.getInstance().getMaxRiskRatio());

        assertEquals(View.VISIBLE, home.mBottomBar.getVisibility());
        home.getView().findViewById(R.id.iv_home_close).performClick();
        assertEquals(View.GONE, home.mBottomBar.getVisibility());
        // Posting false and then true checks both directions; waitUntil lets queued main-thread
        // work run before the dot is read.
        EventBus.getDefault().post(new TypedEvent<>(false, EventType.UNREAD_MESSAGE));
        TestEnv.waitUntil("no red dot", () -> home.mRedDot.getVisibility() == View.GONE);
        EventBus.getDefault().post(new TypedEvent<>(true, EventType.UNREAD_MESSAGE));
        TestEnv.waitUntil("red dot", () -> home.mRedDot.getVisibility() == View.VISIBLE);
    }

    // Banner, blog, company, safety, newcomer guide and know-LCM (whose return closes the first-launch
    // guide)
    @Test
    public void tapsOpenTheirPages() {
        // First launch: appVersionCode is left unset, and advancing the clock 600 ms lets the
        // guide appear.
        openHome(true);
        TestEnv.advance(600);
        assertTrue(guideShown());

        pager().getChildAt(0).performClick();
        // A null url in assertWeb skips its exact check, so only the suffix is compared here.
        assertTrue(assertWeb(next(), null).getStringExtra("url").endsWith("/h5/activity/newcomer"));
        home.mBlogContainer.getChildAt(1).performClick();
        // The second blog (index 1) opens a URL built from BLOG_BASE_URL, its id 302 and a
        // language parameter.
        assertEquals(UrlConfig.BLOG_BASE_URL + "302/share?language=zh_cn", assertWeb(next(), null).getStringExtra("url"));
        click(R.id.cv_first_user);
        assertEquals(UrlConfig.newcomerGuideUrl, next().getStringExtra("url"));

        click(R.id.cv_about_company);
        Intent about = next();
        // The default of 0 makes a missing extra fail; the company page uses 1 and the safety
        // details use 2.
        assertEquals(1, about.getIntExtra("about_type", 0));
        // The intent is fed to a real AboutImageActivity to check it renders the company text and
        // image.
        AboutImageActivity company = Robolectric.buildActivity(AboutImageActivity.class, about).setup().get();
        assertTrue(TestEnv.visibleTexts(company.getWindow().getDecorView()).contains(app.getString(R.string.about_company)));
        assertEquals(R.mipmap.image_about_company3, shadowOf(company.ivAboutImage3.getDrawable()).getCreatedFromResId());
        click(R.id.tv_home_safe_details);
        assertEquals(2, next().getIntExtra("about_type", 0));

        click(R.id.cv_one_minute_know_lcm_container);
        // This page is started for a result, so it is read from the for-result queue, not through
        // next().
        Intent know = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(KnowLCMWebActivity.class.getName(), know.getComponent().getClassName());
        assertEquals(UrlConfig.aboutUsUrl, know.getStringExtra("url"));
        KnowLCMWebActivity knowPage = Robolectric.buildActivity(KnowLCMWebActivity.class, know).setup().get();
        // Finishing the page yields RESULT_OK, and receiveResult hands that to main; the 600 ms
        // advance then lets the guide close.
        knowPage.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(knowPage).getResultCode());
        shadowOf(main).receiveResult(know, Activity.RESULT_OK, null);
        TestEnv.advance(600);
        assertFalse(guideShown());
    }

    // Logged out a card leads to login (or fingerprint unlock) with its auto_type and, after login,
    // to the product; logged in it opens the product
    @Test
    public void cardsLeadThroughLoginToProducts() {
        openHome(false);
        // Pairs of card view id and the auto_type the login screen must receive.
        int[][] cards = {{R.id.pcv_portfolio_domestic, 2}, {R.id.pcv_portfolio_bond, 3}, {R.id.pcv_portfolio_cash, 1}, {R.id.pcv_portfolio_cash_wallet, 7}};
        for (int[] card : cards) {
            // Each click opens a login screen, and next() pops it, so every pass sees only its own
            // card's intent.
            click(card[0]);
            Intent login = next();
            assertEquals(LoginMainActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(card[1], login.getIntExtra("auto_type", 0));
        }
        // With fingerprint enabled for the current user id, the wallet card opens the unlock
        // screen, whose extra key is autoType rather than auto_type.
        AppPrefs.getInstance().setFingerprintEnabled(UserManager.getInstance().getUserId(), true);
        click(R.id.pcv_portfolio_cash_wallet);
        Intent unlock = next();
        assertEquals(FingerprintUnlockingActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals(7, unlock.getIntExtra("autoType", 0));

        TestEnv.login(10001, "13800000001");
        // Replays the wallet card's action for type 7; the wait pops intents until
        // CashWalletActivity turns up, so any others started before it are dropped.
        AccountManager.getInstance().sendAutoLoginBroadcast(main, 7);
        TestEnv.waitUntil("wallet after login", () -> {
            Intent next = next();
            return next != null && CashWalletActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // Logged in, the bond card opens BondActivity directly with no login step.
        click(R.id.pcv_portfolio_bond);
        assertEquals(BondActivity.class.getName(), next().getComponent().getClassName());

        // the domestic screen reads the user's saved sector and period, so it waits for the user's info
        TestEnv.login(10003, "13800000003");
        Map<String, Object> saved = Map.of("invest_prefer", "A2", "invest_period", "B3");
        // A result of 0 from the reply is required before the cached user info is cleared.
        assertEquals(0, TestEnv.reply(callback -> NetApi.updatePreference(UserManager.getInstance().getSessionToken(), saved, callback)));
        UserManager.getInstance().clearUserInfo();
        AccountManager.getInstance().sendAutoLoginBroadcast(main, 2);
        // A one-slot array lets the lambda keep the intent it popped.
        Intent[] domestic = new Intent[1];
        TestEnv.waitUntil("domestic after login", () -> (domestic[0] = next()) != null);
        // Building the screen from that intent shows it loads model 2415 once the user info is
        // back.
        DomesticActivity screen = Robolectric.buildActivity(DomesticActivity.class, domestic[0]).setup().get();
        TestEnv.waitUntil("the saved preferences' model", () -> screen.algoModel != null && "2415".equals(screen.algoModel.getId()));
    }

    // The open-account button leads to login (auto_type 4); after login a user without a broker
    // account goes to account opening; the bar hides on REFRESH_PAGE for a user with one
    @Test
    public void openAccountLeadsThroughLoginToAccountOpening() {
        openHome(false);
        click(R.id.tv_home_open_account);
        // Logged out, the button opens login with auto_type 4.
        assertEquals(4, next().getIntExtra("auto_type", 0));

        TestEnv.login(10002, "13800000002");
        AccountManager.getInstance().sendAutoLoginBroadcast(main, 4);
        // User 10002 has no broker account, so the replayed action ends on the account-opening
        // URL.
        TestEnv.waitUntil("account opening", () -> {
            Intent next = next();
            return next != null && UrlConfig.openAccountUrl.equals(next.getStringExtra("url"));
        });
        click(R.id.tv_home_open_account);
        // The same button, now logged in, opens the web page directly.
        assertEquals(UrlConfig.openAccountUrl, assertWeb(next(), null).getStringExtra("url"));

        TestEnv.login(10001, "13800000001");
        // User 10001 has an account, so the refresh hides the bar.
        EventBus.getDefault().post(new TypedEvent<>(EventType.REFRESH_PAGE));
        TestEnv.waitUntil("bar hidden", () -> home.mBottomBar.getVisibility() == View.GONE);
    }

    // On first launch the guide runs first; its end schedules the advert for a logged-out
    // user, whose tap opens its page; the advert shows at most its frequency (2) times
    @Test
    public void guideThenAdvertAtMostItsFrequency() {
        openHome(true);
        TestEnv.advance(600);
        int steps = 0;
        // Each ACTION_UP on the guide moves it one step; the cap of 8 ends the loop if the guide
        // never closes.
        for (; steps < 8 && guideShown(); steps++) {
            View guide = guideView();
            guide.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        }
        assertEquals("four home targets, then Main's asset and mine tabs", 6, steps);
        assertFalse(guideShown());
        assertFalse(VersionManager.getInstance().isFirstLaunch());
        // 2100 ms lets the advert, scheduled by the guide's end, come up.
        TestEnv.advance(2100);
        View advert = advertView();
        // The stored count of remaining shows: a frequency of 2 minus the one shown gives 1. The
        // default of 5 only applies if the key is missing.
        assertEquals(1, AppPrefs.getInstance().get("advertisement41", 5));
        advert.findViewById(R.id.iv_advertisement_image).performClick();
        assertTrue(assertWeb(next(), null).getStringExtra("url").endsWith("/h5/activity/newcomer"));

        // A second, non-first launch, so the advert is scheduled without a guide in front of it.
        openHome(false);
        // the user opened another screen: the advert comes while Main's state is saved, and shows on return
        controller.pause().saveInstanceState(new Bundle()).stop();
        TestEnv.advance(2100);
        controller.start().resume();
        advertView();
        // The second show brings the count from 1 to 0.
        assertEquals(0, AppPrefs.getInstance().get("advertisement41", 5));

        openHome(false);
        // With the count at 0, even 3000 ms brings no advert.
        TestEnv.advance(3000);
        assertNull(findAdvert());
    }

    // The notes expand and collapse; a card's return-term label shows its explanation (7 for
    // the domestic card) from the local table
    @Test
    public void notesToggleAndTermShowsExplanation() {
        openHome(false);
        View description = home.getView().findViewById(R.id.tv_home_moderate_investment_description);
        // The test does not assume a starting state; it only checks that one click flips it and a
        // second click restores it.
        int before = description.getVisibility();
        click(R.id.tv_home_moderate_investment_content);
        assertEquals(before == View.GONE ? View.VISIBLE : View.GONE, description.getVisibility());
        click(R.id.tv_home_moderate_investment_content);
        assertEquals(before, description.getVisibility());

        // The tip reads explanation 7 from the local table, so the test waits until the served
        // explanations have been stored.
        TestEnv.waitUntil("explanations stored", () -> DaoProvider.getInstance().getExplanationDao().load(7L) != null);
        home.mDomestic.findViewById(R.id.tv_portfolio_return_term).performClick();
        View tip = TestEnv.dialogView(main);
        assertTrue(TestEnv.visibleTexts(tip).contains("长期年化收益：按组合成立以来的表现折算的年化收益率。"));
    }

    /** Starts the app's main screen on the home tab and waits until the served data is bound. */
    private void openHome(boolean firstLaunch) {
        if (!firstLaunch) {
            // Setting a version code marks the app as run before; on first launch the key stays as
            // freshAppState left it.
            AppPrefs.getInstance().put("appVersionCode", 1);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab0");
        // All four parts are awaited so that any test can read the cards, blogs and banner pager
        // at once.
        TestEnv.waitUntil("home data", () -> text(home.mWallet, R.id.tv_portfolio_return).length() > 0
                && home.mBlogContainer.getChildCount() > 0 && text(home.mCash, R.id.tv_portfolio_name).length() > 0
                && pager().getAdapter() != null);
        // Each next() pops one intent and returns null once the queue is empty, so later
        // assertions see only intents from their own taps.
        while (next() != null) {
            // drop what starting the app opened
        }
    }

    private ViewPager pager() {
        // The banner widget holds its ViewPager among other children, so the first child of that
        // type is returned.
        for (int i = 0; i < home.mBanner.getChildCount(); i++) {
            if (home.mBanner.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) home.mBanner.getChildAt(i);
            }
        }
        throw new AssertionError("no pager in banner");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void assertCard(View card, String name, String tag, String value, String term) {
        assertEquals(name, text(card, R.id.tv_portfolio_name));
        TextView tagView = card.findViewById(R.id.tv_portfolio_tag);
        // A null tag means the tag view must be hidden; otherwise it must be visible with that
        // text.
        assertEquals(tag == null ? View.GONE : View.VISIBLE, tagView.getVisibility());
        if (tag != null) {
            assertEquals(tag, tagView.getText().toString());
        }
        assertEquals(value, text(card, R.id.tv_portfolio_return));
        assertEquals(term, text(card, R.id.tv_portfolio_return_term));
    }

    private static Intent assertWeb(Intent intent, String url) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // A null url leaves the caller to check the URL itself, as with suffix matches.
        if (url != null) {
            assertEquals(url, intent.getStringExtra("url"));
        }
        return intent;
    }

    private void click(int id) {
        home.getView().findViewById(id).performClick();
        // A condition that is already true makes this wait only a settle step after the click.
        TestEnv.waitUntil("idle", () -> true);
    }

    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    private View guideView() {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        View last = decor.getChildAt(decor.getChildCount() - 1);
        // The guide is the decor view's last child, and its class name starts with GuideManager's,
        // which also matches nested classes; any other last child means no guide is shown.
        return last.getClass().getName().startsWith(GuideManager.class.getName()) ? last : null;
    }

    private boolean guideShown() {
        return guideView() != null;
    }

    private View findAdvert() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // A dismissed advert can keep its fragment and view, so a dialog that is actually
            // showing is required as well.
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(R.id.iv_advertisement_image) != null
                    && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return f.getView();
            }
        }
        return null;
    }

    private View advertView() {
        TestEnv.waitUntil("advert", () -> findAdvert() != null);
        // Queried again after the wait, since the wait yields only a boolean.
        return findAdvert();
    }
}
