package com.cytedor.qzhitou.testing;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cytedor.backend.StandInServer;
import com.cytedor.commonlib.base.BaseApplication;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.entity.bean.LoginBean;
import com.cytedor.qzhitou.entity.params.LoginParams;
import com.cytedor.qzhitou.net.ApiCallback;
import com.cytedor.qzhitou.net.HttpManager;
import com.cytedor.qzhitou.net.ResponseCallback;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.ui.module.login.AccountManager;
import com.cytedor.qzhitou.localdb.DaoProvider;
import com.cytedor.qzhitou.localdb.dao.DatabaseManager;
import com.cytedor.qzhitou.utils.DialogHelper;
import com.cytedor.qzhitou.utils.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Shared by the screen tests and the launcher: the stand-in backend and a call to it, a bounded wait on the main looper,
 * the app's process-wide state reset between tests, log-in of a seeded user, the dialog, toast and texts a
 * screen shows.
 */
public final class TestEnv {

    /** md5 of the seeded users' password (abc12345), as the login screen sends it. */
    public static final String PASSWORD_MD5 = "d68e90776b7859116da6eb9f673192b2";

    /**
     * Created lazily by backend and kept for the life of the JVM; nothing here stops it.
     */
    private static StandInServer server;

    private TestEnv() {
    }

    /**
     * Starts the stand-in backend once (one per Robolectric sandbox, so one per JVM when all tests share
     * one) and points the app's server setting at it. Call it before the app first reads UrlConfig.
     */
    public static synchronized StandInServer backend() {
        // synchronized, so that first calls racing each other still start only one server.
        if (server == null) {
            server = new StandInServer();
            try {
                // A start failure becomes an unchecked IllegalStateException, so callers need no
                // throws clause.
                server.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(HttpManager.API_BASE_PROPERTY, server.url());
        return server;
    }

    /**
     * Statics outlive Robolectric's per-test reset: replies still due to earlier requests, a fresh default
     * EventBus (so activities of earlier tests no longer receive events), no message dialog left over for
     * DialogHelper to reuse, no cached user, and the logged-out flag.
     */
    public static void freshAppState() {
        // replies to an earlier test's requests land first, so none ends this test's login
        for (int quiet = 0; quiet < 2; ) {
            // quiet counts checks in a row that find the looper idle after a 100 ms real wait. Any
            // pending work resets it to 0, so the loop ends only after two quiet checks in a row,
            // at least 200 ms.
            sleep(100);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            // Runs whatever replies have posted, so they are spent before the state below is
            // reset.
            shadowOf(Looper.getMainLooper()).idle();
        }
        try {
            // Each static field is set to null by reflection; for EventBus, the next getDefault
            // then builds a new bus.
            for (Field field : new Field[]{EventBus.class.getDeclaredField("defaultInstance"),
                    DialogHelper.class.getDeclaredField("currentDialog"),
                    DatabaseManager.class.getDeclaredField("instance"), DaoProvider.class.getDeclaredField("instance")}) {
                // Needed because these fields are not public.
                field.setAccessible(true);
                field.set(null, null);
            }
            // ButterKnife's debounce flag is re-enabled by a post to the main looper, which is
            // dropped when a test ends right after a click; later clicks would then be ignored.
            Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Done after the looper drain, so a reply still queued cannot fill the cached user again.
        UserManager.getInstance().clearUserInfo();
        UserManager.loggedIn = false;
    }

    /**
     * Logs a seeded user in by password through the app's AccountManager (session cookie, stored
     * login) and waits until the user's info has arrived.
     */
    public static void login(int uid, String mobile) {
        // Cleared first, so the user-info check in the wait below can pass only on info fetched
        // for this login.
        UserManager.getInstance().clearUserInfo();
        LoginParams params = new LoginParams();
        params.setUid(String.valueOf(uid));
        params.setMobile_area("+86");
        params.setMobile_num(mobile);
        params.setPassword(PASSWORD_MD5);
        // A one-element array, so the anonymous callback can set a flag that the wait condition
        // reads.
        boolean[] done = {false};
        AccountManager.getInstance().login(BaseApplication.getInstance(), params, mobile, new ApiCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean data) {
                // a user fetched for an earlier test may have landed first; this login's own fetch comes after
                UserManager.getInstance().clearUserInfo();
                done[0] = true;
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                // An error reply fails the test at once, rather than waiting out the full timeout.
                throw new AssertionError("login of " + uid + ": " + e.message);
            }
        });
        // Success alone is not enough: the user info is fetched after the login reply, so both
        // must hold.
        waitUntil("login of " + uid, () -> done[0] && UserManager.getInstance().getUserInfo() != null);
    }

    /** Makes a silent call to the stand-in and waits for it; returns 0 or its error code. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static int reply(Consumer<ResponseCallback> call) {
        // -1 means no answer yet; onApiSuccess sets 0 and onApiError sets the error code, so the
        // wait stops at the first reply of either kind.
        int[] code = {-1};
        // A raw ResponseCallback, hence the suppressed warnings; the caller passes it to whatever
        // API method it invokes.
        call.accept(new ResponseCallback<Object>(true) {
            protected void onApiSuccess(Object data) {
                code[0] = 0;
            }

            protected void onApiError(ExceptionHandle.ResponseThrowable e) {
                code[0] = e.code;
            }
        });
        waitUntil("reply", () -> code[0] >= 0);
        return code[0];
    }

    /** The view of the newest dialog fragment the activity shows (not its loading dialog), waited for. */
    public static View dialogView(FragmentActivity activity) {
        // found is never reset during a poll, so once a showing dialog is seen the wait ends.
        // Among several matches, the last in the manager's fragment list wins.
        View[] found = new View[1];
        waitUntil("a dialog", () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Skips the fragment tagged loading, and any dialog fragment whose view or dialog
                // is not yet there or not showing.
                if (f instanceof DialogFragment && !"loading".equals(f.getTag()) && f.getView() != null && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) {
                    found[0] = f.getView();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The text of the newest toast (ToastUtils shows its text in tv_toast of its own view). */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown; otherwise the toast's view must hold a TextView with
        // id tv_toast.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /**
     * Idles the main looper (work posted by OkHttp and pool threads) until the condition holds; fails
     * after about fifteen seconds of real time.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is in wall-clock time, not looper time, because replies come from real
        // background threads.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idles before checking, so work that is already posted runs even on the first pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that becomes true just at the deadline
            // still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // A short real sleep lets background threads post their results.
            sleep(10);
        }
    }

    /**
     * Lets time pass for timed steps: the main looper's clock and real time (for Rx timers) move on
     * together, in steps of 100 ms.
     */
    public static void advance(long millis) {
        // Rounds up to whole 100 ms steps: advance(250) runs three steps, 300 ms of looper time
        // and about 300 ms of real time.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(100);
        }
        // Runs the tasks that the last step's work posted for the current time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the TextViews shown on screen under root, in tree order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped along with its subtree. A laid-out view (width
        // above 0) is also skipped when no part of it is on screen. Zero-width views, such as ones
        // not yet measured, are kept.
        if (view.getVisibility() != View.VISIBLE || (view.getWidth() > 0 && !view.getGlobalVisibleRect(new Rect()))) {
            return;
        }
        // Empty texts are left out, so blank labels add no entries.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children in index order give the tree order; a hidden group returns before reaching
            // here.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Turns interruption into a test failure, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }
}
