/*
 * Drives the fingerprint login screens through Robolectric with a simulated sensor.
 * FingerprintDevice.install sets whether a sensor exists and whether a finger is enrolled, and
 * FingerprintDevice.touch feeds a match or a miss. Each case starts from LoginScreens.setUp, so
 * app state, the recorded login broadcasts and the backend begin fresh. The cases then check the
 * dialog texts, the screen started next and what AppPrefs ends up storing.
 */
package com.cytedor.qzhitou.ui.module.login;

import static com.cytedor.qzhitou.ui.module.login.LoginScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.cytedor.fingerprint.FingerprintDevice;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.testing.TestEnv;
import com.cytedor.qzhitou.ui.module.home.BondActivity;
import com.cytedor.qzhitou.ui.widgets.dialog.base.view.CommonDialog;
import com.cytedor.qzhitou.utils.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Fingerprint login (the offer after login, the unlock) on the stand-in device and backend. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintUnlockTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every case, so a user, fingerprint flag or broadcast stored by an earlier
        // case cannot leak into this one.
        LoginScreens.setUp();
    }

    @Test
    public void userTurnsFingerprintOnAndLaterLogsInByATouch() {
        // A sensor is present and a finger is enrolled, which is what makes the offer dialog
        // appear after the password login.
        FingerprintDevice.install(true, true);
        LoginMainActivity host = openLogin();
        loginByPassword(host, "13800000001", "abc12345");
        CommonDialog offer = awaitDialog(host);
        assertEquals("登录成功|是否开启指纹登录，下次可用指纹快速登录？|取消|立即开启", dialogText(offer));
        // Accepting the offer finishes the login host and stores the flag under "10001", the user
        // id this phone logs in as.
        click(offer.getContentView(), R.id.btn_custom_dialog_confirm);
        assertTrue(host.isFinishing());
        assertTrue(AppPrefs.getInstance().isFingerprintEnabled("10001"));
        // Logout leaves the fingerprint flag in place, and that flag is what sends the next
        // navigation to the unlock screen instead of the login form.
        AccountManager.getInstance().logout(app());

        // logged out, the user taps the bond card
        AccountManager.getInstance().navigateAfterLogin(start(Activity.class, new Intent()), 3);
        // The host here is a plain Activity and nobody is logged in, so navigateAfterLogin with 3
        // must start the unlock screen; started() waits for that intent.
        Intent unlock = started();
        assertEquals(FingerprintUnlockingActivity.class.getName(), unlock.getComponent().getClassName());
        FingerprintUnlockingActivity screen = start(FingerprintUnlockingActivity.class, unlock);
        // The phone is shown masked, keeping the first three and last four digits.
        assertEquals("138****0001", text(root(screen), R.id.finger_TvPhone));
        assertEquals("改为输入密码", text(root(screen), R.id.finger_TvToLoginMain));
        FingerprintDevice.touch(false);
        // Draining the looper lets a miss be fully handled, so the still-open screen proves that a
        // wrong finger did nothing.
        idle();
        assertFalse("a wrong finger logs nobody in", screen.isFinishing());
        FingerprintDevice.touch(true);
        // A match logs in through the backend, so the case polls instead of idling once.
        TestEnv.waitUntil("the touch login", screen::isFinishing);
        assertTrue(AppPrefs.getInstance().isLoggedIn());
        assertEquals("10001", AppPrefs.getInstance().getUserId());
        // The password login broadcast auto_type -1, and the touch login carried on the 3 given to
        // navigateAfterLogin; an absent extra would be recorded as -99.
        assertEquals(List.of(-1, 3), loginBroadcasts);
    }

    @Test
    public void withoutHardwareTheTipShowsSkipOpensTheProductAndLoginStoresOff() {
        // No sensor and no finger.
        FingerprintDevice.install(false, false);
        // With autoType 3, the skip link leads to BondActivity rather than to the login form.
        Intent intent = new Intent(app(), FingerprintUnlockingActivity.class).putExtra("type", "loginSuccess").putExtra("autoType", 3);
        FingerprintUnlockingActivity screen = start(FingerprintUnlockingActivity.class, intent);
        assertEquals("提示|您的设备不支持指纹识别|确定", dialogText(dialog(screen)));
        assertEquals("跳过", text(root(screen), R.id.finger_TvToLoginMain));
        click(root(screen), R.id.finger_TvToLoginMain);
        assertEquals(BondActivity.class.getName(), startedClass());
        assertTrue(screen.isFinishing());
        // Skipping opens the product screen without logging anyone in.
        assertFalse(AppPrefs.getInstance().isLoggedIn());

        LoginMainActivity host = openLogin();
        loginByPassword(host, "13800000002", "abc12345");
        TestEnv.waitUntil("the login", host::isFinishing);
        // Without a sensor, the login finishes with no offer dialog at all.
        assertNull("no offer without a sensor", dialog(host));
        // The user still gets a prefs entry, with the fingerprint flag stored off.
        assertTrue(AppPrefs.contains(app(), "10002"));
        assertFalse(AppPrefs.getInstance().isFingerprintEnabled("10002"));
    }

    @Test
    public void nothingEnrolledLeadsToSettingsAndUsePasswordOpensLogin() {
        // A sensor is present but no finger is enrolled, so the screen points the user to system
        // settings instead of waiting for a touch.
        FingerprintDevice.install(true, false);
        // A stored user with the flag on, as after an earlier opt-in.
        AppPrefs.getInstance().setUserId("10001");
        AppPrefs.getInstance().setFingerprintEnabled("10001", true);
        Intent intent = new Intent(app(), FingerprintUnlockingActivity.class).putExtra("type", "loginSuccess");
        FingerprintUnlockingActivity screen = start(FingerprintUnlockingActivity.class, intent);
        assertEquals("提示|请先在系统设置中录入指纹|取消|去设置", dialogText(dialog(screen)));
        click(dialog(screen).getContentView(), R.id.btn_custom_dialog_confirm);
        // The confirm button starts the generic system settings action.
        assertEquals(Settings.ACTION_SETTINGS, started().getAction());

        // Without autoType, the bottom link opens the password login and closes the unlock screen.
        click(root(screen), R.id.finger_TvToLoginMain);
        assertEquals(LoginMainActivity.class.getName(), startedClass());
        assertTrue(screen.isFinishing());
    }
}
