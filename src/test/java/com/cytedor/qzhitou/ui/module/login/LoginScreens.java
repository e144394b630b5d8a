/*
 * Static helpers shared by the login test classes. setUp resets app state and the
 * LocalBroadcastManager singleton, then records the auto_type of every login-success broadcast in
 * loginBroadcasts. Helpers that act on the UI idle the main looper afterwards, while helpers that
 * depend on the backend poll through TestEnv.waitUntil, because a reply can take longer than one
 * looper pass. click first drops intents started earlier, so started() after a click returns a
 * screen that click caused.
 */
package com.cytedor.qzhitou.ui.module.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cytedor.backend.StandInServer;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseFragment;
import com.cytedor.qzhitou.testing.TestEnv;
import com.cytedor.qzhitou.ui.module.service.LoginResultReceiver;
import com.cytedor.qzhitou.ui.widgets.dialog.base.view.CommonDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Login screen tests: start, type, click, read toasts and dialogs, record loginSuccess auto_types. */
final class LoginScreens {

    /**
     * Static and shared by every case, so setUp clears it. It holds auto_types in arrival order,
     * with -99 for a broadcast without the extra.
     */
    static final List<Integer> loginBroadcasts = new ArrayList<>();

    private LoginScreens() {
    }

    static StandInServer setUp() throws ReflectiveOperationException {
        StandInServer server = TestEnv.backend();
        TestEnv.freshAppState();
        AccountManager.lastLoginName = null;
        // Nulling the private mInstance field makes the next getInstance build a new manager, so
        // receivers from an earlier case stop hearing broadcasts and nothing is counted twice.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        loginBroadcasts.clear();
        // Registered after the reset, so it lands on the new manager.
        LoginResultReceiver.register(app(), new LoginResultReceiver.LoginListener() {
            @Override
            public void onLoginSuccess(Intent successIntent) {
                loginBroadcasts.add(successIntent.getIntExtra("auto_type", -99));
            }

            @Override
            public void onLogout(Intent quitIntent) {
            }
        });
        return server;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume to visible before the looper
        // is drained.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static LoginMainActivity openLogin() {
        return start(LoginMainActivity.class, new Intent(app(), LoginMainActivity.class));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen started last, waiting for the backend. */
    static Intent started() {
        Intent[] found = new Intent[1];
        // The one-slot array lets the lambda hand out what it polled; getNextStartedActivity
        // removes each intent it returns, so each call sees a newer one.
        TestEnv.waitUntil("a started screen", () -> (found[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return found[0];
    }

    /** The code the stand-in sent, once the screen has heard it was sent: its send button counts down. */
    static String sentCode(StandInServer server, String phone, View root, int sendId) {
        // Both conditions matter: the server can hold the code before the app has processed the
        // send reply and started the countdown.
        TestEnv.waitUntil("the SMS code and its countdown", () -> server.lastSmsCode(phone) != null && text(root, sendId).contains("重新发送"));
        return server.lastSmsCode(phone);
    }

    static String startedClass() {
        return started().getComponent().getClassName();
    }

    /** The login host's visible page. */
    static BaseFragment page(FragmentActivity host) {
        idle();
        // Returns the first visible BaseFragment, or null when none is visible.
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && fragment.isVisible()) {
                return (BaseFragment) fragment;
            }
        }
        return null;
    }

    static View root(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View root, int id) {
        // The loop body is empty: each call pops one started intent, until none is left.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drop screens started before this click
        }
        root.findViewById(id).performClick();
        idle();
    }

    /** Clicks and gives the toast the click shows. */
    static String tap(View root, int id) {
        click(root, id);
        return toast();
    }

    static String toast() {
        return TestEnv.latestToast();
    }

    /** The dialog shown last on the activity, or null. */
    static CommonDialog dialog(FragmentActivity activity) {
        idle();
        CommonDialog last = null;
        // Keeps the last CommonDialog in fragment order, so a dialog opened from another dialog
        // wins.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommonDialog) {
                last = (CommonDialog) fragment;
            }
        }
        return last;
    }

    static CommonDialog awaitDialog(FragmentActivity activity) {
        TestEnv.waitUntil("a dialog", () -> dialog(activity) != null);
        return dialog(activity);
    }

    static String dialogText(CommonDialog dialog) {
        // Joins the dialog's visible texts with "|", so expectations read as title, message and
        // buttons in order.
        return String.join("|", TestEnv.visibleTexts(dialog.getContentView()));
    }

    static void loginByPassword(LoginMainActivity host, String phone, String password) {
        // Switches to the password page and then looks the page up again, since the visible
        // fragment has changed; the password goes into login_EtMsgCode, which that page reuses.
        click(page(host).getView(), R.id.login_TvUsePassWord);
        View page = page(host).getView();
        type(page, R.id.login_EtPhone, phone);
        type(page, R.id.login_EtMsgCode, password);
        click(page, R.id.login_TvLogin);
    }
}
