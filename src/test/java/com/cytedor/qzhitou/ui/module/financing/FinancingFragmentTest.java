package com.cytedor.qzhitou.ui.module.financing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.localdb.DaoProvider;
import com.cytedor.qzhitou.net.HttpManager;
import com.cytedor.qzhitou.testing.TestEnv;
import com.cytedor.qzhitou.ui.module.home.BondActivity;
import com.cytedor.qzhitou.ui.module.home.CashActivity;
import com.cytedor.qzhitou.ui.module.home.DomesticActivity;
import com.cytedor.qzhitou.ui.module.home.GlobalActivity;
import com.cytedor.qzhitou.ui.module.login.AccountManager;
import com.cytedor.qzhitou.ui.module.login.FingerprintUnlockingActivity;
import com.cytedor.qzhitou.ui.module.login.LoginMainActivity;
import com.cytedor.qzhitou.ui.module.main.MainActivity;
import com.cytedor.qzhitou.utils.AppPrefs;
import com.cytedor.qzhitou.utils.UserManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The financing tab (MainActivity tab 1) against the stand-in backend: the served products,
 * the error state and its retry, the statements, the "?" tips and where each card leads.
 */
@RunWith(RobolectricTestRunner.class)
public class FinancingFragmentTest {

    /**
     * The application context, used to format the expected string resources.
     */
    private Application app;
    private MainActivity main;
    private FinancingFragment tab;

    @BeforeClass
    public static void startBackend() {
        TestEnv.backend();
    }

    @Before
    public void setUp() {
        TestEnv.freshAppState();
        app = RuntimeEnvironment.getApplication();
        AppPrefs.getInstance().put("appVersionCode", 1);
    }

    // a load that fails shows the error state; its retry loads and shows the served products
    @Test
    public void failedLoadRetriesToServedProducts() {
        // The configured backend URL is saved, so the finally block can put it back.
        String server = System.getProperty(HttpManager.API_BASE_PROPERTY);
        // Points the API at an address where no server is expected to answer, so the first load
        // fails.
        System.setProperty(HttpManager.API_BASE_PROPERTY, "http://127.0.0.1:9");
        // The test relies on setApiType picking up the changed base property; the same call in
        // finally restores the real one.
        HttpManager.getInstance().setApiType(HttpManager.ApiType.RELEASE);
        View retry;
        try {
            openTab();
            TestEnv.waitUntil("error state", () -> tab.getView().findViewById(R.id.retry_button) != null
                    && tab.getView().findViewById(R.id.retry_button).isShown());
            retry = tab.getView().findViewById(R.id.retry_button);
        } finally {
            System.setProperty(HttpManager.API_BASE_PROPERTY, server);
            HttpManager.getInstance().setApiType(HttpManager.ApiType.RELEASE);
        }
        retry.performClick();
        // The served title together with a hidden retry button shows that the products replaced
        // the error state.
        TestEnv.waitUntil("products", () -> "稳健组合".equals(text(R.id.tv_title1)) && !tab.getView().findViewById(R.id.retry_button).isShown());

        // year_returm_format filled with the period text; it is the third text of each card
        // compared below.
        String year = app.getString(R.string.year_returm_format, "一年");
        // texts joins the given views' texts as [a, b, c], so one assert checks a whole card.
        assertEquals("[2.35, 1.80, " + year + "]", texts(R.id.tv_item1_num, R.id.tv_item1_num2, R.id.tv_item1_date));
        assertEquals("[4.21, 3.30, " + year + "]", texts(R.id.tv_item2_num, R.id.tv_item2_num2, R.id.tv_item2_date));
        assertEquals("[国内智投组合, 3.50, 11.20, " + year + "]", texts(R.id.tv_title3, R.id.tv_item3_num, R.id.tv_item3_num2, R.id.tv_item3_date));
        // The banner's inner ViewPager must hold exactly one page.
        assertEquals(1, bannerPages());
    }

    // the statements expand while checked; the "?" icons show explanations 1, 5, 3 and 6
    @Test
    public void statementsAndTips() {
        openTab();
        // Each checkbox click toggles its statement: checked shows it, and unchecked hides it
        // again.
        tab.cbState1.performClick();
        assertEquals(View.VISIBLE, tab.tvStatement1.getVisibility());
        tab.cbState1.performClick();
        assertEquals(View.GONE, tab.tvStatement1.getVisibility());
        tab.cbState2.performClick();
        assertEquals(View.VISIBLE, tab.tvStatement2.getVisibility());

        // Waits for explanation 6, the highest id used below; the loop then reads ids 1, 5 and 3
        // from the same store without waiting.
        TestEnv.waitUntil("explanations stored", () -> DaoProvider.getInstance().getExplanationDao().load(6L) != null);
        // Each pair is a clickable view and the id of the explanation its dialog must show.
        int[][] tips = {{R.id.iv_faq1, 1}, {R.id.tv_faq2, 5}, {R.id.iv_faq3, 3}, {R.id.tv_faq4, 6}};
        for (int[] tip : tips) {
            click(tip[0]);
            String content = DaoProvider.getInstance().getExplanationDao().load((long) tip[1]).getContent();
            // The content doubles as the failure message; dialogView returns the last showing
            // dialog, so each tip's own dialog is the one checked.
            assertTrue(content, TestEnv.visibleTexts(TestEnv.dialogView(main)).contains(content));
        }
    }

    // logged out cards 1-3 lead to login (or fingerprint unlock) with their product's auto_type, and
    // after login to the product; card 4 opens directly; logged in cards 1-3 open their products
    @Test
    public void cardsLeadThroughLoginToProducts() {
        openTab();
        // Each pair is a card view and the auto_type its login intent must carry; card 2 carries 3
        // and card 3 carries 2.
        int[][] cards = {{R.id.fl_item1, 1}, {R.id.fl_item2, 3}, {R.id.fl_item3, 2}};
        for (int[] card : cards) {
            click(card[0]);
            Intent login = next();
            assertEquals(LoginMainActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(card[1], login.getIntExtra("auto_type", 0));
        }
        click(R.id.fl_item4);
        assertEquals(GlobalActivity.class.getName(), next().getComponent().getClassName());
        // Enabling fingerprint login for the current user id turns card 1's login into fingerprint
        // unlock, carrying autoType 1.
        AppPrefs.getInstance().setFingerprintEnabled(UserManager.getInstance().getUserId(), true);
        click(R.id.fl_item1);
        Intent unlock = next();
        assertEquals(FingerprintUnlockingActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals(1, unlock.getIntExtra("autoType", 0));

        TestEnv.login(10001, "13800000001");
        // The auto-login broadcast with type 1 makes the tab open card 1's product, CashActivity,
        // after login.
        AccountManager.getInstance().sendAutoLoginBroadcast(main, 1);
        // Each poll takes one intent off the queue, so other started activities are dropped until
        // CashActivity appears.
        TestEnv.waitUntil("cash after login", () -> {
            Intent next = next();
            return next != null && CashActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // Indexed together with cards: card 1 opens CashActivity, card 2 BondActivity and card 3
        // DomesticActivity.
        Class<?>[] products = {CashActivity.class, BondActivity.class, DomesticActivity.class};
        for (int i = 0; i < 3; i++) {
            click(cards[i][0]);
            assertEquals(products[i].getName(), next().getComponent().getClassName());
        }
    }

    private void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_page_second).performClick();
        // Waits until the fragment tagged main_tab1 exists, then until its view is created, before
        // any view is read.
        TestEnv.waitUntil("financing tab", () -> main.getSupportFragmentManager().findFragmentByTag("main_tab1") != null);
        tab = (FinancingFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab1");
        TestEnv.waitUntil("tab view", () -> tab.getView() != null);
        while (next() != null) {
            // drop what starting the app opened
        }
    }

    private int bannerPages() {
        // Scans the banner's direct children for a ViewPager and returns its adapter's page count,
        // or 0 when there is none.
        for (int i = 0; i < tab.banner.getChildCount(); i++) {
            if (tab.banner.getChildAt(i) instanceof androidx.viewpager.widget.ViewPager) {
                return ((androidx.viewpager.widget.ViewPager) tab.banner.getChildAt(i)).getAdapter().getCount();
            }
        }
        return 0;
    }

    private String text(int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    private String texts(int... ids) {
        StringBuilder sb = new StringBuilder("[");
        for (int id : ids) {
            // Adds a separator only once sb holds more than the opening bracket, so before every
            // text but the first.
            sb.append(sb.length() > 1 ? ", " : "").append(text(id));
        }
        return sb.append("]").toString();
    }

    private void click(int id) {
        tab.getView().findViewById(id).performClick();
        // An always-true condition: waitUntil idles the main looper once and returns.
        TestEnv.waitUntil("idle", () -> true);
    }

    private Intent next() {
        // Reads intents started through main, one per call, and returns null when none is left.
        return shadowOf(main).getNextStartedActivity();
    }
}
