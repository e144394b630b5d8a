/*
 * Picks a fingerprint flow by SDK level and runs it only when the device passes its checks. The
 * constructor stores a FingerprintApi28Authenticator on API 28 and later, a
 * FingerprintApi23Authenticator on 23 to 27, and nothing below 23. authenticate checks for
 * hardware, then for a secure lock screen and enrolled fingerprints. Only then does it hand a new
 * CancellationSignal and the listener to the stored authenticator. Each failed check ends in a
 * single listener call instead.
 */
package com.cytedor.fingerprint;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;

public class BiometricAuthenticator {

    private Activity activity;
    private Authenticator authenticator;

    public BiometricAuthenticator(Activity activity) {
        this.activity = activity;
        // The API 28 check comes first because every API 28 device also passes the API 23 check.
        if (isApi28OrLater()) {
            authenticator = new FingerprintApi28Authenticator(activity);
        } else if (isApi23OrLater()) {
            authenticator = new FingerprintApi23Authenticator(activity);
        }
    }

    public static BiometricAuthenticator create(Activity activity) {
        return new BiometricAuthenticator(activity);
    }

    /**
     * @return true if sdk is at least 23
     */
    private boolean isApi23OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * @return true if sdk is at least 28
     */
    private boolean isApi28OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public void authenticate(final boolean encryptMode, @NonNull final AuthResultListener listener) {
        // Below API 23 the authenticator field is null, but isFingerprintAvailable is false there,
        // so the null field is never reached.
        if (!isFingerprintAvailable()) {
            listener.onUnavailable();
        } else {
            if (isKeyguardSecure() && hasEnrolledFingerprints()) {
                // The signal is created here and not kept, so cancelling this attempt is left to
                // the chosen authenticator.
                authenticator.authenticate(encryptMode, new CancellationSignal(), listener);
            } else {
                listener.onNotEnrolled();
            }
        }
    }

    public boolean hasEnrolledFingerprints() {
        if (isApi28OrLater()) {
            FingerprintManager fm = activity.getSystemService(FingerprintManager.class);
            return fm != null && fm.hasEnrolledFingerprints();
        } else if (isApi23OrLater()) {
            // The cast holds because on API 23 to 27 the constructor always stores a
            // FingerprintApi23Authenticator. On 28 and later the field holds the other type, which
            // is why FingerprintManager is queried directly above.
            return ((FingerprintApi23Authenticator) authenticator).hasEnrolled();
        }
        return false;
    }

    /**
     * @return true if fingerprint hardware is detected
     */
    public boolean isHardwareDetected() {
        if (isApi28OrLater()) {
            FingerprintManager fm = activity.getSystemService(FingerprintManager.class);
            return fm != null && fm.isHardwareDetected();
        } else if (isApi23OrLater()) {
            return ((FingerprintApi23Authenticator) authenticator).isHardwareAvailable();
        } else {
            return false;
        }
    }

    /**
     * @return true if have set up the lock way
     */
    public boolean isKeyguardSecure() {
        KeyguardManager kgManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        if (kgManager.isKeyguardSecure()) {
            return true;
        }
        return false;
    }

    /**
     * @return true if api >= 23 and fingerprint hardware is detected
     */
    public boolean isFingerprintAvailable() {
        return isApi23OrLater() && isHardwareDetected();
    }

    /**
     * Every attempt reports through these callbacks; onNotEnrolled covers both a missing secure
     * lock screen and no enrolled fingerprints.
     */
    public interface AuthResultListener {
        void onSuccess(boolean encryptMode);

        void onNotEnrolled();

        void onFailed();

        void onError(int errorCode, String errorString);

        void onUnavailable();

        void onUsePassword();

        void onCancel();
    }

}
