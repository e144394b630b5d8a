/*
 * Checks the fingerprint module against the device state that FingerprintDevice sets up. Each test
 * builds a fresh Activity. listener() records every callback the authenticators make into calls,
 * so assertions compare the exact order of events. Tests move time forward by idling the main
 * looper, which is what lets the dialog's delayed close and the authenticators' posted callbacks
 * run.
 */
package com.cytedor.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytedor.qzhitou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.lang.reflect.Proxy;
import java.security.Security;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/**
 * The fingerprint module on the stand-in device: the dialog at the pinned ids, the API 23 authenticator, the
 * API 28 one's errors (its login runs through FingerprintUnlockTest), the screen-lock check.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintModuleTest {

    private Activity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // A new started Activity per test gives each one an empty fragment manager.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void dialogInflatesPinnedLayoutAndShowsEachState() {
        BiometricPromptDialog dialog = showDialog();
        View view = dialog.getView();

        assertTrue(view.findViewById(FingerprintViewIds.root_view) instanceof RelativeLayout);
        TextView status = view.findViewById(FingerprintViewIds.tv_status);
        // This is the initial status text, shown before any state is set.
        assertEquals("请验证已有指纹", status.getText().toString());
        assertNotNull(view.findViewById(FingerprintViewIds.tv_cancel));
        assertEquals("指纹验证", activity.getString(FingerprintStringIds.title));
        assertEquals("使用密码登录", activity.getString(FingerprintStringIds.use_password));

        // Each setState value swaps the status text and color: 2 is the mismatch in red, 3 the
        // error, and 4 the success in green.
        dialog.setState(2);
        assertEquals("指纹不匹配，请再试一次", status.getText().toString());
        assertEquals(activity.getColor(R.color.red), status.getCurrentTextColor());
        dialog.setState(3);
        assertEquals("指纹验证出错，请稍后再试", status.getText().toString());
        dialog.setState(4);
        assertEquals("验证成功", status.getText().toString());
        assertEquals(activity.getColor(R.color.text_green), status.getCurrentTextColor());
        assertTrue(dialog.isAdded());
        // The dialog stays added until the looper is idled past the success delay, which runs the
        // posted close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse("success closes the dialog after 500 ms", dialog.isAdded());
        assertEquals(List.of("dismissed"), calls);

        // A second dialog appends to the same calls list, so the expected list starts with the
        // first dialog's dismissed.
        showDialog().getView().findViewById(FingerprintViewIds.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel is told before the dismiss", List.of("dismissed", "cancel", "dismissed"), calls);
    }

    @Test
    public void api23AuthenticatorShowsFailedTouchThenSucceeds() {
        FingerprintDevice.install(true, true);
        // The null signal means no cancel from the caller. Idling lets the dialog transaction
        // commit before it is looked up by tag.
        new FingerprintApi23Authenticator(activity).authenticate(true, null, listener());
        shadowOf(Looper.getMainLooper()).idle();
        BiometricPromptDialog dialog = (BiometricPromptDialog) activity.getFragmentManager().findFragmentByTag("BiometricPromptApi23");
        assertNotNull(dialog);
        // Starting authentication made exactly one key under its alias in KEYS.
        assertEquals("the AndroidKeyStore key was made", 1, FingerprintDevice.KEYS.size());

        // A wrong finger keeps the dialog open, shows the mismatch text and reports onFailed. The
        // next correct touch can still succeed.
        FingerprintDevice.touch(false);
        TextView status = dialog.getView().findViewById(FingerprintViewIds.tv_status);
        assertEquals("指纹不匹配，请再试一次", status.getText().toString());
        FingerprintDevice.touch(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertEquals(List.of("onFailed", "onSuccess true"), calls);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void api23PromptClosesOnTheCallersCancelAndACipherFailureIsReported() throws Exception {
        FingerprintDevice.install(true, true);
        // Four plain bytes come out as one 16-byte block, showing that the cipher built on the
        // fresh key pads to the AES block size.
        assertEquals("the encrypt cipher encrypts", 16, new KeyStoreCipherProvider(activity).getEncryptCipher(true).doFinal(new byte[4]).length);
        CancellationSignal signal = new CancellationSignal();
        new FingerprintApi23Authenticator(activity).authenticate(true, signal, listener());
        shadowOf(Looper.getMainLooper()).idle();
        BiometricPromptDialog dialog = (BiometricPromptDialog) activity.getFragmentManager().findFragmentByTag("BiometricPromptApi23");
        // Cancelling the caller's signal closes the dialog once the main looper runs.
        signal.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the caller's cancel closes the prompt", dialog.isAdded());

        // Without the provider no key can be made. The authenticator reports onError 1, and the
        // dialog found under its tag is no longer added. The next install puts the provider back.
        Security.removeProvider("AndroidKeyStore");
        new FingerprintApi23Authenticator(activity).authenticate(true, null, listener());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the prompt closes without a key", activity.getFragmentManager().findFragmentByTag("BiometricPromptApi23").isAdded());
        assertEquals(List.of("onError 1"), calls);
    }

    @Test
    public void api28PromptReportsItsErrorsAndACipherFailure() {
        FingerprintDevice.install(true, true);
        new FingerprintApi28Authenticator(activity).authenticate(true, null, listener());
        // A user cancel from the system prompt reaches the listener as onError with
        // BIOMETRIC_ERROR_USER_CANCELED, whose value is 10.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "dismissed");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onError 10"), calls);

        // The same key failure that gives onError 1 on API 23 gives it here too, appended after
        // the earlier error.
        Security.removeProvider("AndroidKeyStore");
        new FingerprintApi28Authenticator(activity).authenticate(true, null, listener());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onError 10", "onError 1"), calls);
    }

    // no hardware and nothing enrolled: FingerprintUnlockTest; an enrolled finger without a screen lock
    @Test
    public void enrolledFingerWithoutScreenLockCountsAsNotEnrolled() {
        FingerprintDevice.install(true, true);
        // This is turned off after install, because install always sets the lock screen as secure.
        shadowOf(activity.getSystemService(android.app.KeyguardManager.class)).setIsKeyguardSecure(false);
        // With no secure lock screen, the authenticator from create reports onNotEnrolled without
        // showing any prompt.
        BiometricAuthenticator.create(activity).authenticate(true, listener());

        assertEquals(List.of("onNotEnrolled"), calls);
    }

    private BiometricPromptDialog showDialog() {
        BiometricPromptDialog dialog = BiometricPromptDialog.newInstance();
        dialog.setListener(new BiometricPromptDialog.DialogListener() {
            @Override
            public void onDismissed() {
                calls.add("dismissed");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        dialog.show(activity.getFragmentManager(), "test");
        // executePendingTransactions makes the show take effect now, so getView is not null on
        // return.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Records each callback by name (and its first argument). */
    private BiometricAuthenticator.AuthResultListener listener() {
        return (BiometricAuthenticator.AuthResultListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BiometricAuthenticator.AuthResultListener.class},
                (proxy, method, args) -> calls.add(method.getName() + (args == null ? "" : " " + args[0])) ? null : null);
    }
}
