/*
 * Exercises custom widgets and DialogHelper inside a LoginMainActivity host that setUp builds
 * fresh for each test. RangeSeekBar is measured and laid out by hand and then driven with
 * synthetic touches built by touch. Dialogs are read through TestEnv.dialogView, and they are
 * counted as open through the fragment manager in shownDialogs. That count covers only
 * DialogFragments whose dialog is currently showing, which is how closing is verified.
 * CommonTitleBar is rebuilt through its builder to show that each build starts from new params.
 * text reads a TextView's content by id.
 */
package com.cytedor.qzhitou.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.testing.TestEnv;
import com.cytedor.qzhitou.ui.module.login.LoginMainActivity;
import com.cytedor.qzhitou.ui.widgets.chart.IndicatorPieChart;
import com.cytedor.qzhitou.ui.widgets.seekbar.OnRangeChangeListener;
import com.cytedor.qzhitou.ui.widgets.seekbar.RangeSeekBar;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;
import com.cytedor.qzhitou.utils.DialogHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rules of the widgets and dialogs: the risk seek bar's steps and range, the dialogs' button
 * callbacks and the message dialog's reuse, the title bar's builder (the loading layout's error and retry
 * run through the screens: WebBridgeTest, AssetTabTest, FinancingFragmentTest).
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * Every test uses this activity as context and dialog host; the message-dialog test also
     * builds a second one.
     */
    private LoginMainActivity host;

    @Before
    public void setUp() {
        TestEnv.backend();
        TestEnv.freshAppState();
        host = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
    }

    /**
     * Turns a fraction of the track into an x coordinate. The track runs from getLineLeft() to the
     * width minus getLinePaddingRight(), so 0 is its left end and 1 its right end, and values
     * outside 0..1 land beyond it. For example, on a 1080-wide bar with a line left of 40 and
     * right padding of 40, the track is 1000 wide and 0.74 gives x = 780. The event is recycled
     * after delivery because MotionEvent.obtain takes it from a pool.
     */
    private static void touch(RangeSeekBar bar, int action, float percent) {
        int lineWidth = bar.getWidth() - bar.getLinePaddingRight() - bar.getLineLeft();
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, bar.getLineLeft() + lineWidth * percent, bar.getHeight() / 2f, 0);
        bar.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void riskSeekBarSettlesOnItsElevenStepsFromZeroToTen() {
        // DomesticActivity's risk selector
        View container = LayoutInflater.from(host).inflate(R.layout.view_portfolio_risk_select, null);
        RangeSeekBar bar = container.findViewById(R.id.rsb_portfolio_risk_select);
        // The measure and layout give the bar a real width, which touch() needs to place events.
        // Before layout the width is 0.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(144, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1080, 144);
        List<String> calls = new ArrayList<>();
        List<Float> values = new ArrayList<>();
        bar.setOnRangeChangedListener(new OnRangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                values.add(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                calls.add("start " + isLeft);
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                calls.add("stop " + isLeft + " " + view.getCurrent());
            }
        });
        // Ten tick marks split the track into ten intervals, giving eleven settle points, 0
        // through 10.
        assertEquals(10, bar.getTickMarkNumber());
        assertEquals(0, bar.getCurrent());

        // a stored level as DomesticActivity sets it
        bar.getLeftSeekBar().setPercent(6 / (float) bar.getTickMarkNumber());
        assertEquals(6, bar.getCurrent());

        // a drag that ends between steps settles on the nearest one
        touch(bar, MotionEvent.ACTION_DOWN, 0.21f);
        touch(bar, MotionEvent.ACTION_MOVE, 0.74f);
        touch(bar, MotionEvent.ACTION_UP, 0.74f);
        assertEquals("[start true, stop true 7]", calls.toString());
        assertEquals(7f, values.get(values.size() - 1), 0.001f);

        // past either end of the track: the range's ends
        touch(bar, MotionEvent.ACTION_DOWN, 1.3f);
        touch(bar, MotionEvent.ACTION_UP, 1.3f);
        assertEquals(10, bar.getCurrent());
        assertEquals(10f, values.get(values.size() - 1), 0.001f);
        touch(bar, MotionEvent.ACTION_DOWN, -0.2f);
        touch(bar, MotionEvent.ACTION_UP, -0.2f);
        assertEquals(0, bar.getCurrent());
        for (float value : values) {
            assertTrue(String.valueOf(value), value >= 0 && value <= 10);
        }
    }

    private List<Fragment> shownDialogs(LoginMainActivity activity) {
        // A condition that is true at once makes this call only a pause before the fragment list
        // is read.
        TestEnv.waitUntil("idle", () -> true);
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                shown.add(f);
            }
        }
        return shown;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void dialogButtonsCallTheirOwnCallbackThenClose() {
        List<String> calls = new ArrayList<>();
        DialogHelper.OnDialogActionListener listener = new DialogHelper.OnDialogActionListener() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        };
        // The same listener serves both rounds. Each button must call only its own callback and
        // close the dialog, giving [confirm, cancel].
        for (int button : new int[]{R.id.btn_custom_dialog_confirm, R.id.btn_custom_dialog_cancel}) {
            // The confirm button shows the fifth argument, 卖出, so the cancel label comes before
            // the confirm label in this call.
            DialogHelper.showConfirmDialog(host, "温馨提示", "确定卖出？", "再想想", "卖出", listener);
            View dialog = TestEnv.dialogView(host);
            assertEquals("温馨提示", text(dialog, R.id.tv_custom_dialog_title));
            assertEquals("确定卖出？", text(dialog, R.id.tv_custom_dialog_message));
            assertEquals("卖出", text(dialog, R.id.btn_custom_dialog_confirm));
            assertEquals(View.GONE, dialog.findViewById(R.id.tv_custom_dialog_tips).getVisibility());
            dialog.findViewById(button).performClick();
            assertTrue(shownDialogs(host).isEmpty());
        }
        assertEquals("[confirm, cancel]", calls.toString());

        // the tips text runs its own callback and leaves the dialog open; confirm closes it
        DialogHelper.showTipWithBothCallbacks(host, null, "说明", "查看详情", "知道了", () -> calls.add("ok"), () -> calls.add("tips"));
        View tip = TestEnv.dialogView(host);
        assertEquals(View.GONE, tip.findViewById(R.id.tv_title).getVisibility());
        tip.findViewById(R.id.tv_tips).performClick();
        assertEquals(1, shownDialogs(host).size());
        tip.findViewById(R.id.btn_dialog_confirm).performClick();
        assertTrue(shownDialogs(host).isEmpty());
        assertEquals("[confirm, cancel, tips, ok]", calls.toString());
    }

    @Test
    public void messageDialogIsReusedWhileOpenAndShownAgainOnceClosed() {
        // two errors in one turn of the main loop
        DialogHelper.showMessageDialog(host, "服务器错误\n(50001)");
        DialogHelper.showMessageDialog(host, "服务器错误\n(50002)");
        // The second call updates the dialog already open instead of stacking another, so one
        // dialog shows the later code, 50002.
        assertEquals(1, shownDialogs(host).size());
        assertEquals("服务器错误\n(50002)", text(TestEnv.dialogView(host), R.id.tv_message));

        // closed with Back, then an error on another screen
        ((DialogFragment) shownDialogs(host).get(0)).getDialog().onBackPressed();
        assertTrue(shownDialogs(host).isEmpty());
        LoginMainActivity next = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        DialogHelper.showMessageDialog(next, "服务器错误\n(50003)");
        assertEquals("服务器错误\n(50003)", text(TestEnv.dialogView(next), R.id.tv_message));
        TestEnv.dialogView(next).findViewById(R.id.btn_dialog_confirm).performClick();
        assertTrue(shownDialogs(next).isEmpty());
    }

    @Test
    public void loginTitleBarFromItsBuilder() {
        CommonTitleBar bar = host.findViewById(R.id.title_bar);
        // The login screen's build gives a title of five spaces, hides the divider and shows the
        // right image.
        assertEquals("     ", text(bar, R.id.tv_title_text));
        assertEquals(View.GONE, bar.findViewById(R.id.v_title_divider_line).getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.iv_title_right_image).getVisibility());

        // the left button switches to the register tab and hides itself
        host.showBackButton();
        assertEquals(View.VISIBLE, bar.findViewById(R.id.tv_title_left).getVisibility());
        bar.findViewById(R.id.tv_title_left).performClick();
        assertEquals(View.GONE, bar.findViewById(R.id.tv_title_left).getVisibility());
        // The register choice becoming visible is the proof that the tap switched tabs.
        assertEquals(View.VISIBLE, host.findViewById(R.id.longinMain_IvChooseRegister).getVisibility());

        // a new build starts from empty params: the close action is gone with the old ones
        CommonTitleBar built = bar.getTitleBuilder().setTitle("注册").setRightText("帮助").setDividerVisible(true).build();
        // build() returns the same bar, so the builder reconfigures the existing view rather than
        // creating one.
        assertSame(bar, built);
        assertEquals("注册", text(bar, R.id.tv_title_text));
        assertEquals("帮助", text(bar, R.id.tv_title_right_text));
        assertEquals(View.VISIBLE, bar.findViewById(R.id.v_title_divider_line).getVisibility());
        bar.findViewById(R.id.iv_title_right_image).performClick();
        // The image is still shown, but the tap leaves the host running.
        assertFalse(host.isFinishing());

        // Setting the image and a listener again in a fresh build restores closing.
        bar.getTitleBuilder().setRightImage(R.mipmap.ic_close).setRightClickListener(v -> host.finish()).build();
        bar.findViewById(R.id.iv_title_right_image).performClick();
        assertTrue(host.isFinishing());
    }

    /** Built in code: a round image drawing a plain color, and a pie chart given its items. */
    @Test
    public void widgetsBuiltInCodeTakeTheirContent() {
        // The round image is only drawn into a 100 by 60 bitmap; no pixel is asserted, so the
        // check is that drawing completes.
        RoundImageView image = new RoundImageView(host);
        image.setImageDrawable(new ColorDrawable(Color.RED));
        image.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        image.layout(0, 0, 100, 60);
        Bitmap shown = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(shown));

        IndicatorPieChart pie = new IndicatorPieChart(host);
        // setupData fills ll_item_container with one row per item, so the single item gives one
        // row whose name is checked.
        pie.setupData(Collections.singletonList(new IndicatorPieChart.PieItem("股票型", 50f)));
        View item = ((ViewGroup) pie.findViewById(R.id.ll_item_container)).getChildAt(0);
        assertEquals("股票型", text(item, R.id.tv_item_name));
    }
}
