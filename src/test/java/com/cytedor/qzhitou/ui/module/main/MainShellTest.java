/*
 * Checks MainActivity and what it relies on against the backend from TestEnv.backend. The cases
 * cover the explanation fetch stored through DaoProvider, tab selection by a new intent, Back
 * twice to exit, text size under a larger font scale, the crash handler InitService installs, and
 * how ErrorCodeHelper turns server codes into dialogs and screens. Each case starts from fresh app
 * state and builds its own MainActivity through Robolectric.
 */
package com.cytedor.qzhitou.ui.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.entity.bean.PortfolioQuestionBean;
import com.cytedor.qzhitou.localdb.DaoProvider;
import com.cytedor.qzhitou.net.NetApi;
import com.cytedor.qzhitou.net.ResponseCallback;
import com.cytedor.qzhitou.net.error.ErrorCodeHelper;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.testing.TestEnv;
import com.cytedor.qzhitou.ui.module.assest.AssetFragment;
import com.cytedor.qzhitou.ui.module.login.FogerPwdPhoneActivity;
import com.cytedor.qzhitou.ui.module.login.LoginMainActivity;
import com.cytedor.qzhitou.ui.module.service.InitService;
import com.cytedor.qzhitou.utils.CrashHandler;
import com.tencent.bugly.beta.Beta;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.List;

/**
 * The main shell against the stand-in backend: tabs and Back, the explanation sync and the unread dot,
 * the background init, and how server error codes are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    /**
     * Taken from Robolectric fresh for each case.
     */
    private Application app;

    @Before
    public void setUp() {
        TestEnv.backend();
        TestEnv.freshAppState();
        app = RuntimeEnvironment.getApplication();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // The unread dot is covered by AppStateTest.typedEventsReachMainActivitysBusEventSubscriber.
    @Test
    public void startStoresExplanations() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The explanations arrive in the background, so the case polls the local database for the
        // entry with key 2.
        TestEnv.waitUntil("explanations stored", () -> DaoProvider.getInstance().getExplanationDao().load(2L) != null);
        // the loading shown for the fetch ends with it
        DialogFragment loading = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("loading");
        // The loading counts as ended when its fragment is gone, has no dialog, or its dialog is
        // no longer showing.
        assertTrue(loading == null || loading.getDialog() == null || !loading.getDialog().isShowing());
        assertEquals("最大回撤：统计期内组合净值从最高点到最低点的最大跌幅。",
                DaoProvider.getInstance().getExplanationDao().load(2L).getContent());
    }

    @Test
    public void tabSelectionReachesRunningMainAndBackTwiceExits() throws Exception {
        // The manifest's singleTask mode is what lets a tab intent reach the running MainActivity
        // instead of creating a new one.
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, MainActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // newIntent hands the intent to the running instance; tab_selection 2 is the third tab,
        // tagged main_tab2, with rb_page_third checked.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("tab_selection", 2));
        TestEnv.waitUntil("asset tab", () -> main.getSupportFragmentManager().findFragmentByTag("main_tab2") instanceof AssetFragment);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_page_third)).isChecked());
        // The first tab is hidden, not removed.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main_tab0").isHidden());

        // The first Back only shows the exit toast; the second, sent with no time in between,
        // finishes the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(app.getString(R.string.exit_toast), TestEnv.latestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    // a larger system font leaves a page's text at its own size
    @Test
    public void pageTextKeepsItsSizeUnderALargerSystemFont() {
        // At font scale 1.5 the text still measures 12 times the density, so the system scale is
        // not applied.
        RuntimeEnvironment.setFontScale(1.5f);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        float density = main.getResources().getDisplayMetrics().density;
        assertEquals(12 * density, ((TextView) main.findViewById(R.id.rb_page_fourth)).getTextSize(), 0.01f);
    }

    @Test
    public void initServiceInstallsCrashHandlerWhichEndsTheAppAfterItsToast() {
        // The default handler is process-wide, so the previous one is saved here and put back in
        // finally.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        try {
            ServiceController<InitService> service = Robolectric.buildService(InitService.class,
                    new Intent(app, InitService.class)).create();
            // create() alone must already run the service in the foreground, on channel "110".
            Notification notification = shadowOf(service.get()).getLastForegroundNotification();
            assertEquals("110", notification.getChannelId());
            // The handler appears only after startCommand, so the case polls for it.
            service.startCommand(0, 1);
            TestEnv.waitUntil("crash handler", () -> Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
            assertFalse(Beta.autoCheckUpgrade);

            // An uncaught exception shows the toast, finishes every activity and ends the process
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // This security manager lets every permission through but turns System.exit into a
            // SecurityException carrying the status, so the case survives the exit and can check
            // status 1.
            SecurityManager system = System.getSecurityManager();
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    throw new SecurityException("exit " + status);
                }
            });
            try {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
                // Reaching this line means the handler returned without calling exit.
                fail("the process goes on");
            } catch (SecurityException e) {
                assertEquals("exit 1", e.getMessage());
            } finally {
                System.setSecurityManager(system);
            }
            assertTrue(main.isFinishing());
            // Polled instead of read once, since the toast may be shown after the handler returns.
            TestEnv.waitUntil("the crash toast", () -> "很抱歉,程序出现异常,即将退出.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void serverErrorCodeShowsItsMessage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An unknown product id with callbacks that do nothing, so the dialog has to come from the
        // shared error handling.
        NetApi.getPortfolioQuestions("no_such_product", new ResponseCallback<BaseBean<List<PortfolioQuestionBean>>>() {
            @Override
            protected void onApiSuccess(BaseBean<List<PortfolioQuestionBean>> data) {
            }

            @Override
            protected void onApiError(ExceptionHandle.ResponseThrowable e) {
            }
        });
        View dialog = TestEnv.dialogView(main);
        // The server's message is shown with its code in parentheses on a new line.
        assertEquals("产品不存在\n(30001)", text(dialog, R.id.tv_message));
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
    }

    @Test
    public void lockedAndUnregisteredCodesLeadToTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Code 21003 gives the locked dialog, whose button opens the first reset step; code 11014
        // gives the unregistered dialog, whose cancel-side button opens login with ui_type
        // "register".
        ErrorCodeHelper.showError(21003);
        View locked = TestEnv.dialogView(main);
        assertEquals(app.getString(R.string.warm_hints), text(locked, R.id.tv_title));
        assertEquals(app.getString(R.string.reset_password), text(locked, R.id.btn_dialog_confirm));
        locked.findViewById(R.id.btn_dialog_confirm).performClick();
        assertEquals(FogerPwdPhoneActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The locked dialog closes only after its click is handled, so the case waits for it
        // before showing the next code.
        TestEnv.waitUntil("locked dialog closed", () -> !locked.isAttachedToWindow());

        ErrorCodeHelper.showError(11014);
        View unregistered = TestEnv.dialogView(main);
        assertEquals("该手机号尚未注册，是否立即注册？", text(unregistered, R.id.tv_custom_dialog_message));
        assertEquals(app.getString(R.string.go_register), text(unregistered, R.id.btn_custom_dialog_cancel));
        unregistered.findViewById(R.id.btn_custom_dialog_cancel).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginMainActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("register", login.getStringExtra("ui_type"));
    }
}
