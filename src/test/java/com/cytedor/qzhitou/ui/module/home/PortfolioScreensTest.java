/*
 * Opens the Domestic, Bond, Cash, Global and CashWallet screens directly under Robolectric and
 * checks what each shows and opens. The three package screens share BaseSmartPackageActivity, so
 * open() waits on their common chart data, line chart and FAQ list before a test reads fields.
 * legend() reads one pie-chart legend row as "name value". Unlike HomeFragmentTest, setUp starts
 * the backend and resets app state before every test. Tests log in as a given user first, because
 * the model shown depends on that user's level or saved preferences.
 */
package com.cytedor.qzhitou.ui.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.WebActivity;
import com.cytedor.qzhitou.database.bean.ExplanationBean;
import com.cytedor.qzhitou.localdb.DaoProvider;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.testing.TestEnv;
import com.cytedor.qzhitou.ui.module.home.model.CommentAdapter;
import com.cytedor.qzhitou.ui.module.home.model.CommentItemHolder;
import com.cytedor.qzhitou.ui.module.member.CashWalletActivity;
import com.cytedor.qzhitou.ui.widgets.seekbar.RangeSeekBar;
import com.cytedor.qzhitou.utils.UserManager;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MPPointD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * The product screens opened as their cards open them, on the stand-in's models.
 */
@RunWith(RobolectricTestRunner.class)
public class PortfolioScreensTest {

    @Before
    public void setUp() {
        // Called per test here, so each test starts from a fresh backend and app state.
        TestEnv.backend();
        TestEnv.freshAppState();
    }

    private static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // The start can follow asynchronous work, so the queue is polled; the one-slot array
        // carries the popped intent out of the lambda.
        TestEnv.waitUntil("a started activity", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Bound to BaseSmartPackageActivity so all three package screens can be opened and awaited the
     * same way.
     */
    private static <T extends BaseSmartPackageActivity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // The FAQ item count is awaited as well, since it can arrive after the chart.
        TestEnv.waitUntil("screen", () -> activity.chartData != null && activity.mLineChart.getLineData() != null
                && activity.mQuestionList.getAdapter().getItemCount() > 0);
        return activity;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static String legend(BaseSmartPackageActivity activity, int index) {
        // Rows sit in the pie chart's item container in display order, so index 0 is the first
        // legend row.
        ViewGroup items = activity.mPieChart.findViewById(R.id.ll_item_container);
        View item = items.getChildAt(index);
        return text(item.findViewById(R.id.tv_item_name)) + " " + text(item.findViewById(R.id.tv_item_value));
    }

    /** A balanced user (appetite 3) gets level 5, the stand-in's 50% model, its summary, pie, comments and FAQ. */
    @Test
    public void domesticShowsTheModelOfTheUsersLevel() {
        // User 10001 is balanced, which gives level 5 and model 2405.
        TestEnv.login(10001, "13800000001");
        DomesticActivity activity = open(DomesticActivity.class);

        assertEquals("2405", activity.algoModel.getId());
        assertEquals("风险等级5", text(activity.mPortfolioRiskLevel));
        // Hidden at the user's own level; sliderReleaseReloadsTheModel shows it visible at level
        // 8.
        assertEquals(View.GONE, activity.riskTipsView.getVisibility());
        assertEquals("7.00%", text(activity.mYearReturn));
        assertEquals("1.40", text(activity.mSharpValue));
        assertEquals("-10.00%", text(activity.mBackTestValue));
        assertEquals("一年年化收益", text(activity.mYearReturnTitle));
        assertEquals("一年回测收益", text(activity.mBackTestTitle));
        assertEquals("高风险", text(activity.mPortfolioRiskType));
        assertEquals("您的风险测评类型：平衡型", text(activity.mUserRiskType));
        assertEquals("股票型 50.00%", legend(activity, 0));
        // The preference tags are filled after the rest of the screen, so they get their own wait.
        TestEnv.waitUntil("screen", () -> text(activity.preferenceTagOne).length() > 0);
        assertEquals("均衡配置", text(activity.preferenceTagOne));
        assertEquals("投资期限：长期(3年以上)", text(activity.preferenceTagTwo));
        assertEquals(2, activity.mCommentList.getAdapter().getCount());
        assertEquals(2, activity.mQuestionList.getAdapter().getItemCount());

        // Comments replaced by a shorter list: dropping the pages removes each page shown.
        CommentAdapter comments = (CommentAdapter) activity.mCommentList.getAdapter();
        // The list shrinks to one item before the adapter is removed; a child count of 0 then
        // shows that every page view was taken out.
        comments.setItems(Collections.singletonList(new CommentItemHolder(activity)));
        comments.notifyDataSetChanged();
        activity.mCommentList.setAdapter(null);
        assertEquals(0, activity.mCommentList.getChildCount());

        // A question row unfolds its answer on tap.
        View row = activity.mQuestionList.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        // Idle lets the tap's work run; the row is then looked up again so the assertion reads it
        // as laid out after the tap.
        shadowOf(Looper.getMainLooper()).idle();
        row = activity.mQuestionList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_question_content).getVisibility());

        // The baseline tip splits the level: 5 gives 50% stocks and 50% bonds.
        activity.mBaselineValue.performClick();
        assertEquals("业绩基准由50%的股票指数和50%的债券指数构成",
                text(TestEnv.dialogView(activity).findViewById(R.id.tv_message)));
    }

    /** Releasing the slider on level 8 reloads the model of that level. */
    @Test
    public void sliderReleaseReloadsTheModel() {
        TestEnv.login(10001, "13800000001");
        DomesticActivity activity = open(DomesticActivity.class);
        RangeSeekBar seekBar = activity.riskSeekBar;
        // 79% of the track between its left and right margins; the wait below expects this to land
        // on level 8.
        float x = seekBar.getLineLeft() + (seekBar.getWidth() - 2 * seekBar.getLineLeft()) * 0.79f;
        long now = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, seekBar.getHeight() / 2f, 0));
        // DOWN and UP at the same point; the model reloads on release.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, seekBar.getHeight() / 2f, 0));
        // The model id and the pie legend are both awaited, so the wait also covers the redraw.
        TestEnv.waitUntil("level 8 model", () -> "2408".equals(activity.algoModel.getId()) && "股票型 80.00%".equals(legend(activity, 0)));
        assertEquals("风险等级8", text(activity.mPortfolioRiskLevel));
        assertEquals(View.VISIBLE, activity.riskTipsView.getVisibility());
    }

    /** A user's saved preferences pick the model; choosing others reloads it and saves them. */
    @Test
    public void preferenceDialogReloadsAndSaves() {
        // User 10003 has saved preferences, which select model 2415 with the tag 科技.
        TestEnv.login(10003, "13800000003");
        DomesticActivity activity = open(DomesticActivity.class);
        assertEquals("2415", activity.algoModel.getId());
        // The setting view gets its click listener only once the tags are loaded, so the test
        // waits for it before tapping.
        TestEnv.waitUntil("preference tags", () -> activity.preferenceSettingView.hasOnClickListeners());
        assertEquals("科技", text(activity.preferenceTagOne));

        activity.preferenceSettingView.performClick();
        View dialog = TestEnv.dialogView(activity);
        ((ViewGroup) dialog.findViewById(R.id.label_type)).getChildAt(2).performClick();
        ((ViewGroup) dialog.findViewById(R.id.label_date)).getChildAt(1).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
        // The wait covers both the reloaded model and the saved user info, which arrive
        // separately.
        TestEnv.waitUntil("saved preference", () -> "2416".equals(activity.algoModel.getId())
                && "A3".equals(UserManager.getInstance().getUserInfo().getInvest_prefer()));
        assertEquals("消费", text(activity.preferenceTagOne));
        assertEquals("投资期限：中期(1-3年)", text(activity.preferenceTagTwo));
        assertEquals("B2", UserManager.getInstance().getUserInfo().getInvest_period());
    }

    /** Each period tab draws its own window of both lines; the texts show its last values. */
    @Test
    public void periodTabsShowTheirOwnWindow() {
        TestEnv.login(10001, "13800000001");
        DomesticActivity activity = open(DomesticActivity.class);
        int[] tabs = {R.id.rb_portfolio_performance_1M, R.id.rb_portfolio_performance_3M,
                R.id.rb_portfolio_performance_6M, R.id.rb_portfolio_performance_1yr, R.id.rb_portfolio_performance_all};
        // Biweekly history ending 2026-11-09; a window whose start date is missing starts one point
        // earlier at 0 (entries 28, 24, 17, 4 and 0).
        int[] sizes = {4, 8, 15, 28, 32};
        String[] returns = {"1.96", "3.19", "4.19", "10.16", "7.65"};
        String[] baselines = {"-0.67%", "0.99%", "2.98%", "6.97%", "5.34%"};
        // Before any tab is picked, all 32 history entries are drawn.
        assertEquals(32, activity.mLineChart.getLineData().getDataSetByIndex(0).getEntryCount());
        for (int i = 0; i < tabs.length; i++) {
            activity.mTermGroup.check(tabs[i]);
            assertEquals(sizes[i], activity.mLineChart.getLineData().getDataSetByIndex(0).getEntryCount());
            assertEquals(sizes[i], activity.mLineChart.getLineData().getDataSetByIndex(1).getEntryCount());
            // Every window starts at 0 on its own baseline, whatever its size.
            assertEquals(0f, activity.mLineChart.getLineData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
            assertEquals(returns[i], text(activity.mReturnValue));
            assertEquals(baselines[i], text(activity.mBaselineValue));
        }
    }

    /** A touch on the chart before the model has loaded does nothing; a period tab picked then is the one drawn once it has. */
    @Test
    public void periodPickedBeforeTheModelLoadsIsDrawn() {
        TestEnv.login(10001, "13800000001");
        // Only create() is called, so the model has not loaded when the touches and the tab pick
        // arrive.
        DomesticActivity activity = Robolectric.buildActivity(DomesticActivity.class).create().get();
        long now = SystemClock.uptimeMillis();
        // A touch before the data exists must not throw; afterwards the pending 1M pick must be
        // the one drawn.
        activity.mLineChart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.mLineChart.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, 10, 0));
        activity.mTermGroup.check(R.id.rb_portfolio_performance_1M);
        TestEnv.waitUntil("chart", () -> activity.chartData != null && "1.96".equals(text(activity.mReturnValue)));
        assertEquals(4, activity.mLineChart.getLineData().getDataSetByIndex(0).getEntryCount());
    }

    /** A horizontal drag on the chart highlights the entry under it and shows its values; lifting restores the last. */
    @Test
    public void touchOnTheChartShowsTheValuesThere() {
        TestEnv.login(10001, "13800000001");
        DomesticActivity activity = open(DomesticActivity.class);
        activity.mTermGroup.check(R.id.rb_portfolio_performance_1M);
        // The 1M window starts at entry 28, so index 1 has x 29 and index 2 has x 30.
        Entry entry = activity.mLineChart.getLineData().getDataSetByIndex(0).getEntryForIndex(1);
        // The entry's values are converted to screen pixels through the left-axis transformer, so
        // the touch lands exactly on it.
        MPPointD pixel = activity.mLineChart.getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(entry.getX(), entry.getY());
        long now = SystemClock.uptimeMillis();
        float x = (float) pixel.x;
        float y = (float) pixel.y;
        activity.mLineChart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A MOVE after DOWN is what starts the highlight drag.
        activity.mLineChart.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, y, 0));

        assertEquals(1, activity.mLineChart.getHighlighted().length);
        assertEquals(29f, activity.mLineChart.getHighlighted()[0].getX(), 0f);
        assertEquals("1.39", text(activity.mReturnValue));

        // The drag on to the next entry wavers a little up and down, as a finger does.
        Entry next = activity.mLineChart.getLineData().getDataSetByIndex(0).getEntryForIndex(2);
        MPPointD nextPixel = activity.mLineChart.getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(next.getX(), next.getY());
        // The 2-pixel vertical offset must not stop the highlight moving to x 30.
        activity.mLineChart.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_MOVE, (float) nextPixel.x, y + 2, 0));
        assertEquals(30f, activity.mLineChart.getHighlighted()[0].getX(), 0f);

        activity.mLineChart.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
        // Lifting clears the highlight and puts back the last value of the 1M window.
        assertNull(activity.mLineChart.getHighlighted());
        assertEquals("1.96", text(activity.mReturnValue));
    }

    /** Bond hides the baseline, shows its superiority view and the fund types sorted by rate. */
    @Test
    public void bondSortsFundTypesAndHidesBaseline() {
        TestEnv.login(10001, "13800000001");
        BondActivity activity = open(BondActivity.class);
        assertEquals("2501", activity.algoModel.getId());
        assertEquals(View.GONE, activity.mBaselineContainer.getVisibility());
        assertTrue(activity.mSuperiorityContainer.getChildCount() > 0);
        // The legend is sorted by rate, highest first: 55, 35, 10.
        assertEquals("利率债 55.00%", legend(activity, 0));
        assertEquals("信用债 35.00%", legend(activity, 1));
        assertEquals("货币 10.00%", legend(activity, 2));

        // The detail link: the model's detail page.
        activity.findViewById(R.id.tv_detail).performClick();
        String url = nextStarted(activity).getStringExtra("url");
        // The query parameters are checked with contains, so their order does not matter.
        assertTrue(url, url.startsWith(UrlConfig.portfolioDetailUrl + "?") && url.contains("target=2501")
                && url.contains("algoProductId=25"));
    }

    /** Tips: the "?" icons read explanation 10 and the product's back-test row (15 for bond) from the local explanations. */
    @Test
    public void helpIconsShowStoredExplanations() {
        // Inserted before the screen opens, so the tips read these texts rather than served ones.
        DaoProvider.getInstance().getExplanationDao().insertOrReplaceAll(Arrays.asList(
                new ExplanationBean(10L, "基金类型占比说明"), new ExplanationBean(15L, "债券回测说明")));
        TestEnv.login(10001, "13800000001");
        BondActivity activity = open(BondActivity.class);
        activity.findViewById(R.id.iv_portfolio_proportion_help).performClick();
        assertEquals("基金类型占比说明", text(TestEnv.dialogView(activity).findViewById(R.id.tv_message)));
        // The first tip is confirmed and the looper idled, so the next dialogView lookup finds the
        // back-test tip, not the old one.
        TestEnv.dialogView(activity).findViewById(R.id.btn_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.mBackTestTitle.performClick();
        TestEnv.waitUntil("back-test tip", () -> "债券回测说明".equals(text(TestEnv.dialogView(activity).findViewById(R.id.tv_message))));
    }

    /** The cash package loads pid 26; a baseline tap explains the baseline. */
    @Test
    public void cashBaselineTapExplainsTheBaseline() {
        TestEnv.login(10001, "13800000001");
        CashActivity activity = open(CashActivity.class);
        // The cash package has model 2601 with 80% in the money-market type.
        assertEquals("2601", activity.algoModel.getId());
        assertEquals("货币型 80.00%", legend(activity, 0));
        activity.mBaselineValue.performClick();
        View tip = TestEnv.dialogView(activity);
        assertTrue(text(tip.findViewById(R.id.tv_message)).contains("业绩基准为七天通知存款利率"));
    }

    /** The download link opens the site only when a browser can take it. */
    @Test
    public void globalDownloadLinkNeedsABrowser() {
        GlobalActivity activity = Robolectric.buildActivity(GlobalActivity.class).setup().get();
        activity.findViewById(R.id.tv_download_cytedor).performClick();
        // With no activity able to handle the link, the click starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The registered intent has to match the one the screen builds for resolution to succeed;
        // only its data is compared below.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.wealth-app.example"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
        // Idle lets the new resolve info take effect before the second click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_download_cytedor).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(view.getData(), started.getData());
    }

    /** The wallet shows the money-market fund's date, seven-day yield and earnings per 10,000. */
    @Test
    public void cashWalletShowsTheFund() {
        // No login is needed for the wallet screen.
        CashWalletActivity activity = Robolectric.buildActivity(CashWalletActivity.class).setup().get();
        TextView date = activity.findViewById(R.id.cash_TXT2);
        // A prefix match, since the date text can carry more after the date.
        TestEnv.waitUntil("screen", () -> text(date).startsWith("2026-12-14"));
        assertEquals("0.0152%", text(activity.findViewById(R.id.cash_Tv7year)));
        assertEquals("0.4123", text(activity.findViewById(R.id.cash_Tv10000)));

        activity.findViewById(R.id.cash_TvRecharge).performClick();
        // The recharge button opens WebActivity with the wallet URL.
        Intent web = nextStarted(activity);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(UrlConfig.CASH_WALLET_URL, web.getStringExtra("url"));
    }
}
