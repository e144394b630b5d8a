package com.cytedor.qzhitou.ui.module.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared by the login and fingerprint screen tests: starts screens, types and clicks like a user,
 * reads toasts and dialogs, and records the loginSuccess broadcasts (their auto_type).
 */
final class LoginScreens {

    static final List<Integer> loginBroadcasts = new ArrayList<>();

    private LoginScreens() {
    }

    /** Fresh app state, the stand-in backend, and a receiver for the login broadcasts. */
    static StandInServer setUp() throws ReflectiveOperationException {
        StandInServer server = TestEnv.backend();
        TestEnv.freshAppState();
        AccountManager.lastLoginName = null;
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        loginBroadcasts.clear();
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
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen started last (after the last click), waiting for a reply of the backend. */
    static Intent started() {
        Intent[] found = new Intent[1];
        TestEnv.waitUntil("a started screen", () -> (found[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return found[0];
    }

    static String startedClass() {
        return started().getComponent().getClassName();
    }

    /** The login host's visible page (phone, password, register or password-setting). */
    static BaseFragment page(FragmentActivity host) {
        idle();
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
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // screens started before this click are not its result
        }
        root.findViewById(id).performClick();
        idle();
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** The dialog shown last on the activity, or null. */
    static CommonDialog dialog(FragmentActivity activity) {
        idle();
        CommonDialog last = null;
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
        return String.join("|", TestEnv.visibleTexts(dialog.getContentView()));
    }

    /** Logs in on the password page of a login host. */
    static void loginByPassword(LoginMainActivity host, String phone, String password) {
        click(page(host).getView(), R.id.login_TvUsePassWord);
        View page = page(host).getView();
        type(page, R.id.login_EtPhone, phone);
        type(page, R.id.login_EtMsgCode, password);
        click(page, R.id.login_TvLogin);
    }
}
