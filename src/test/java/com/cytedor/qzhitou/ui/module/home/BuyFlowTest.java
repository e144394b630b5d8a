package com.cytedor.qzhitou.ui.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.WebActivity;
import com.cytedor.qzhitou.entity.bean.NativeJumpInfoBean;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.testing.TestEnv;
import com.cytedor.qzhitou.ui.module.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Buying from a product screen on users the stand-in holds in each state, and rebalancing.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyFlowTest {

    @Before
    public void setUp() {
        // Runs before every test, not once per class; the server is started only on the first
        // call, and the property is set again each time.
        TestEnv.backend();
        TestEnv.freshAppState();
    }

    private static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the intent that ended the wait; each poll takes
        // one intent off the activity's queue.
        TestEnv.waitUntil("a started activity", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static <T extends BaseSmartPackageActivity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Both fields are filled from the backend's replies; waiting keeps tests from pressing
        // confirm before they are set.
        TestEnv.waitUntil("screen", () -> activity.algoModel != null && activity.chartData != null);
        return activity;
    }

    private static <T extends BaseSmartPackageActivity> T open(Class<T> screen) {
        // A null intent lets Robolectric build a default one for the screen.
        return open(screen, null);
    }

    /** Confirm, then OK in the ConfirmDialog. */
    private static void confirm(BaseSmartPackageActivity activity) {
        // Two idles: one shows the dialog that confirm opens, and one runs what its OK button
        // triggers. The latest dialog is the one just shown.
        activity.mConfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the custom dialog that shows message and returns the activity it opens. */
    private static Intent acceptHint(BaseSmartPackageActivity activity, String message) {
        android.view.View hint = TestEnv.dialogView(activity);
        assertEquals(message, ((TextView) hint.findViewById(R.id.tv_custom_dialog_message)).getText().toString());
        hint.findViewById(R.id.btn_custom_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Uses nextStarted, which waits, so an activity started only after a further reply is
        // still caught.
        return nextStarted(activity);
    }

    @Test
    public void withoutBrokerAccountTheHintOpensAccountOpening() {
        TestEnv.login(10002, "13800000002");
        DomesticActivity activity = open(DomesticActivity.class);
        confirm(activity);
        Intent web = acceptHint(activity, "您还没有交易账户，请先开户。");
        // The hint opens the account-opening URL with fromNativePage=1 appended.
        assertEquals(UrlConfig.openAccountUrl + "?fromNativePage=1", web.getStringExtra("url"));
    }

    @Test
    public void withoutRiskAssessmentTheHintOpensTheTest() {
        TestEnv.login(10004, "13800000004");
        CashActivity activity = open(CashActivity.class);
        confirm(activity);
        Intent web = acceptHint(activity, "您的风险承受能力与该组合不匹配，建议重新进行风险测评。");
        // This user's hint leads to the risk test, again with fromNativePage=1 appended.
        assertEquals(UrlConfig.questionIndexUrl + "?fromNativePage=1", web.getStringExtra("url"));
    }

    @Test
    public void atTheAccountLimitTheDialogLeadsToTheAssetPage() {
        TestEnv.login(10003, "13800000003");
        BondActivity activity = open(BondActivity.class);
        confirm(activity);
        Intent main = acceptHint(activity, "每位用户最多可开立2个组合账户，您已达到上限。");
        // Here the hint's confirm starts MainActivity rather than a WebActivity.
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    /** One existing (trial) domestic portfolio: the purchase page opens with the model as target. */
    @Test
    public void oneExistingPortfolioOpensThePurchasePage() {
        TestEnv.login(10001, "13800000001");
        DomesticActivity activity = open(DomesticActivity.class);
        confirm(activity);
        Intent web = nextStarted(activity);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(UrlConfig.applyUrl, web.getStringExtra("url"));
        NativeJumpInfoBean bean = web.getParcelableExtra("portfolio_bean");
        // With one existing portfolio, no choice is asked. The bean carries target 2405, product
        // 24, risk index 5 and portfolioId 0.
        assertEquals(2405, bean.getTarget());
        assertEquals(24, bean.getAlgoProductID());
        assertEquals(5, bean.getRiskIndex());
        assertEquals(0, bean.getPortfolioId());
    }

    /** Two existing domestic portfolios: the user picks one, whose ids and target go to the purchase page. */
    @Test
    public void twoExistingPortfoliosAskWhichOne() {
        TestEnv.login(10005, "13800000005");
        DomesticActivity activity = open(DomesticActivity.class);
        // User 10005's screen shows model 2408, the target expected in the bean below.
        assertEquals("2408", activity.algoModel.getId());
        confirm(activity);
        android.view.View dialog = TestEnv.dialogView(activity);
        ViewGroup list = dialog.findViewById(R.id.ll_package_container);
        // The rows fill in after a reply, so the wait is for both of them.
        TestEnv.waitUntil("screen", () -> list.getChildCount() == 2);
        // The second row's account text contains 15003.2; picking it chooses portfolio 702 on
        // account 9005.
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.tv_package_account)).getText().toString().contains("15003.2"));
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = nextStarted(activity);
        NativeJumpInfoBean bean = web.getParcelableExtra("portfolio_bean");
        // The ids come from the chosen row; target and latest target both equal the shown model,
        // 2408.
        assertEquals(702, bean.getPortfolioId());
        assertEquals(9005, bean.getIaccountId());
        assertEquals(2408, bean.getTarget());
        assertEquals(2408, bean.getLatestTarget());
    }

    /** The same target keeps the dialog (choosing another closes); a new level opens the optimize page. */
    @Test
    public void rebalanceOpensTheNewTargetOrOffersToKeep() {
        TestEnv.login(10001, "13800000001");
        NativeJumpInfoBean jump = new NativeJumpInfoBean();
        // Opening the screen with native_jump_info makes it a rebalance of portfolio 501 on
        // account 9001, with the confirm button showing the plain confirm string.
        jump.setPortfolioId(501);
        jump.setIaccountId(9001);
        jump.setRiskIndex(5);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DomesticActivity.class)
                .putExtra("native_jump_info", jump);
        DomesticActivity same = open(DomesticActivity.class, intent);
        assertEquals(same.getString(R.string.confirm), same.mConfirm.getText().toString());
        same.mConfirm.performClick();
        android.view.View keep = TestEnv.dialogView(same);
        // With risk index 5, the chosen model matches the current one, so confirm shows the keep
        // dialog instead of starting an activity.
        assertEquals("您选择的组合与当前组合相同，无需调整。",
                ((TextView) keep.findViewById(R.id.tv_custom_dialog_message)).getText().toString());
        // Cancel on the keep dialog finishes the screen.
        keep.findViewById(R.id.btn_custom_dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(same.isFinishing());

        // Risk index 8 gives a different model, so confirm goes straight to the optimize page.
        jump.setRiskIndex(8);
        intent.putExtra("native_jump_info", jump);
        DomesticActivity other = open(DomesticActivity.class, intent);
        other.mConfirm.performClick();
        Intent web = nextStarted(other);
        // The URL, also used as the failure message, is assetsOptimizeUrl with a query carrying
        // target 2408 and portfolioId 501.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").startsWith(UrlConfig.assetsOptimizeUrl + "?"));
        assertTrue(web.getStringExtra("url").contains("target=2408"));
        assertTrue(web.getStringExtra("url").contains("portfolioId=501"));
        // The screen finishes itself after opening the optimize page.
        assertTrue(other.isFinishing());
    }
}
