/*
 * Runs fingerprint authentication through FingerprintManager on API 23 and later, with
 * BiometricPromptDialog as its visible UI. authenticate shows the dialog and wires cancellation:
 * the caller's signal closes the dialog, and the dialog's dismissal stops the sensor. It then
 * starts the sensor with a keystore cipher. FingerprintAuthCallback mirrors each sensor result
 * onto the dialog state and the stored listener. The dialog, listener and sensor signal are fields
 * replaced on each call, so one instance serves one attempt at a time.
 */
package com.cytedor.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintApi23Authenticator implements Authenticator {

    private Activity activity;
    private CacheManager cache;
    private BiometricPromptDialog dialog;
    @RequiresApi(api = Build.VERSION_CODES.M)
    private FingerprintManager fingerprintManager;
    private BiometricAuthenticator.AuthResultListener callbacks;
    private CancellationSignal cancellationSignal;

    public FingerprintApi23Authenticator(Activity activity) {
        this.activity = activity;
        cache = CacheManager.getDefaultCache(activity.getApplicationContext());
        fingerprintManager = getFingerprintManager(activity);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private FingerprintManager getFingerprintManager(Context context) {
        // Fetched lazily and cached; the constructor fills it, so later calls return the same
        // manager.
        if (fingerprintManager == null) {
            fingerprintManager = context.getSystemService(FingerprintManager.class);
        }
        return fingerprintManager;
    }

    @Override
    public void authenticate(final boolean encrypt, @Nullable CancellationSignal cancelSignal, @NonNull BiometricAuthenticator.AuthResultListener listener) {
        // Stored so that the dialog's cancel button and the sensor callbacks reach the same
        // listener.
        this.callbacks = listener;
        dialog = BiometricPromptDialog.newInstance();
        dialog.setListener(new BiometricPromptDialog.DialogListener() {
            @Override
            public void onDismissed() {
                // Cancelling stops the sensor; the isCanceled check keeps a second dismissal from
                // cancelling it again.
                if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
                    cancellationSignal.cancel();
                }
            }

            @Override
            public void onCancel() {
                if(callbacks != null){
                    callbacks.onCancel();
                }
            }
        });
        dialog.show(activity.getFragmentManager(), "BiometricPromptApi23");
        // The sensor gets a signal of its own: FingerprintManager sets its own cancel listener on
        // the signal it is given, which would replace one set on the caller's signal.
        cancellationSignal = new CancellationSignal();
        if (cancelSignal != null) {
            cancelSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
                @Override
                public void onCancel() {
                    // When the caller cancels, the dialog closes, and its dismissal stops the sensor.
                    dialog.dismiss();
                }
            });
        }
        try {
            final KeyStoreCipherProvider cipherProvider = new KeyStoreCipherProvider(activity);
            if (encrypt) {
                FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipherProvider.getEncryptCipher(true));
                // getEncryptCipher(true) may rebuild the key once before giving up, while the
                // decrypt path has no retry. The flags are 0, as the API expects.
                getFingerprintManager(activity).authenticate(cryptoObject, cancellationSignal, 0, new FingerprintAuthCallback(true), null);
            } else {
                FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipherProvider.getDecryptCipher());
                getFingerprintManager(activity).authenticate(cryptoObject, cancellationSignal, 0, new FingerprintAuthCallback(false), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The sensor never started, so the shown dialog closes and the caller is told.
            dialog.dismiss();
            callbacks.onError(FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE, String.valueOf(e.getMessage()));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {

        private boolean encryptMode;

        private FingerprintAuthCallback(boolean encryptMode) {
            this.encryptMode = encryptMode;
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            super.onAuthenticationError(errorCode, errString);

            // The dialog stays open in the error state until its cancel button is pressed or the
            // caller's signal fires.
            dialog.setState(3);
            callbacks.onError(errorCode, errString.toString());
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            // A non-matching finger does not end the session: the sensor keeps listening, so the
            // dialog can still move from failed to succeeded.
            dialog.setState(2);
            callbacks.onFailed();
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            // Help messages are not passed to the dialog or the listener.
            super.onAuthenticationHelp(helpCode, helpString);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            // State 4 dismisses the dialog after 500 ms, and that dismissal then runs the
            // onDismissed cancel check on a session that has already ended.
            dialog.setState(4);
            callbacks.onSuccess(encryptMode);
        }
    }

    /**
     * Both checks return false when the system service was not found, so a missing manager reads
     * as no enrolment and no hardware.
     */
    public boolean hasEnrolled() {
        if (fingerprintManager != null) {
            return fingerprintManager.hasEnrolledFingerprints();
        }
        return false;
    }

    public boolean isHardwareAvailable() {
        if (fingerprintManager != null) {
            return fingerprintManager.isHardwareDetected();
        }
        return false;
    }


}
