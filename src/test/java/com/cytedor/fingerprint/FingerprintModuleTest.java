package com.cytedor.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

/**
 * The fingerprint module on the stand-in device: its dialog at the pinned resource ids, both
 * authenticators, the availability checks and the kept key.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintModuleTest {

    private Activity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void dialogInflatesPinnedLayoutAndShowsEachState() {
        BiometricPromptDialog dialog = showDialog();
        View view = dialog.getView();

        assertTrue(view.findViewById(FingerprintViewIds.root_view) instanceof RelativeLayout);
        TextView status = view.findViewById(FingerprintViewIds.tv_status);
        assertEquals("请验证已有指纹", status.getText().toString());
        assertNotNull(view.findViewById(FingerprintViewIds.tv_cancel));
        assertEquals("指纹验证", activity.getString(FingerprintStringIds.title));
        assertEquals("使用密码登录", activity.getString(FingerprintStringIds.use_password));

        dialog.setState(2);
        assertEquals("指纹不匹配，请再试一次", status.getText().toString());
        assertEquals(ContextCompat.getColor(activity, FingerprintColorIds.red), status.getCurrentTextColor());
        dialog.setState(3);
        assertEquals("指纹验证出错，请稍后再试", status.getText().toString());
        dialog.setState(4);
        assertEquals("验证成功", status.getText().toString());
        assertEquals(ContextCompat.getColor(activity, FingerprintColorIds.text_green), status.getCurrentTextColor());
        assertTrue(dialog.isAdded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse("success closes the dialog after 500 ms", dialog.isAdded());
        assertEquals(List.of("dismissed"), calls);
    }

    @Test
    public void cancelTapReportsCancelThenDismiss() {
        BiometricPromptDialog dialog = showDialog();
        dialog.getView().findViewById(FingerprintViewIds.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("cancel", "dismissed"), calls);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void api23AuthenticatorShowsFailedTouchThenSucceeds() {
        FingerprintDevice.install(true, true);
        new FingerprintApi23Authenticator(activity).authenticate(true, null, listener());
        shadowOf(Looper.getMainLooper()).idle();
        BiometricPromptDialog dialog = (BiometricPromptDialog) activity.getFragmentManager().findFragmentByTag("BiometricPromptApi23");
        assertNotNull("the prompt dialog is shown", dialog);
        assertEquals("the AndroidKeyStore key was made", 1, FingerprintDevice.KEYS.size());

        FingerprintDevice.touch(false);
        TextView status = dialog.getView().findViewById(FingerprintViewIds.tv_status);
        assertEquals("指纹不匹配，请再试一次", status.getText().toString());
        FingerprintDevice.touch(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertEquals(List.of("failed", "success true"), calls);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void api28AuthenticatorReportsSuccessAndClosesOnError() {
        FingerprintDevice.install(true, true);
        FingerprintApi28Authenticator authenticator = new FingerprintApi28Authenticator(activity);
        authenticator.authenticate(true, null, listener());
        FingerprintDevice.touch(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success true"), calls);

        authenticator.authenticate(false, null, listener());
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "lockout");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("errors only close the prompt", List.of("success true"), calls);
    }

    @Test
    public void authenticatorChecksHardwareEnrolmentAndScreenLock() {
        FingerprintDevice.install(false, false);
        BiometricAuthenticator.create(activity).authenticate(true, listener());
        FingerprintDevice.install(true, false);
        assertTrue(BiometricAuthenticator.create(activity).isFingerprintAvailable());
        BiometricAuthenticator.create(activity).authenticate(true, listener());
        FingerprintDevice.install(true, true);
        shadowOf(activity.getSystemService(android.app.KeyguardManager.class)).setIsKeyguardSecure(false);
        BiometricAuthenticator.create(activity).authenticate(true, listener());

        assertEquals(List.of("unavailable", "not enrolled", "not enrolled"), calls);
    }

    @Test
    public void keyIsMadeOnceAndKeptForLaterPrompts() throws Exception {
        FingerprintDevice.install(true, true);
        Cipher first = new KeyStoreCipherProvider(activity).getEncryptCipher(true);
        Cipher second = new KeyStoreCipherProvider(activity).getEncryptCipher(true);

        assertEquals(1, FingerprintDevice.KEYS.size());
        assertEquals(activity.getPackageName() + "fingerprint", FingerprintDevice.KEYS.keySet().iterator().next());
        assertNotNull(first);
        assertNotNull(second);
        assertNotNull(new KeyStoreCipherProvider(activity).getDecryptCipher());
        assertEquals(1, FingerprintDevice.KEYS.size());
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
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private BiometricAuthenticator.AuthResultListener listener() {
        return new BiometricAuthenticator.AuthResultListener() {
            @Override
            public void onSuccess(boolean encryptMode) {
                calls.add("success " + encryptMode);
            }

            @Override
            public void onNotEnrolled() {
                calls.add("not enrolled");
            }

            @Override
            public void onFailed() {
                calls.add("failed");
            }

            @Override
            public void onError(int errorCode, String errorString) {
                calls.add("error " + errorCode);
            }

            @Override
            public void onUnavailable() {
                calls.add("unavailable");
            }

            @Override
            public void onUsePassword() {
                calls.add("use password");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        };
    }
}
