/*
 * Runs authentication through the system BiometricPrompt on API 28 and later; the prompt draws its
 * own UI. The prompt is built once per instance in the constructor. authenticate stores the
 * listener and a cancellation signal, creates a keystore cipher and starts the prompt with
 * callbacks on the main executor. Errors and success go to the listener and then cancel the
 * signal. The negative button reports onUsePassword and cancels in the same way.
 */
package com.cytedor.fingerprint;

import android.app.Activity;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.P)
public class FingerprintApi28Authenticator implements Authenticator {

    private Activity activity;
    private BiometricPrompt prompt;
    private CancellationSignal cancellationSignal;
    private BiometricAuthenticator.AuthResultListener callbacks;

    @RequiresApi(api = Build.VERSION_CODES.P)
    public FingerprintApi28Authenticator(Activity activity) {
        this.activity = activity;
        // BiometricPrompt.Builder requires a negative button before build succeeds. Its handler
        // reads cancellationSignal, which authenticate sets before the prompt is shown.
        this.prompt = new BiometricPrompt.Builder(activity).setTitle(activity.getResources().getString(FingerprintStringIds.title))
                .setDescription(activity.getResources().getString(FingerprintStringIds.touch_2_auth)).setSubtitle("")
                .setNegativeButton(activity.getResources().getString(FingerprintStringIds.use_password), activity.getMainExecutor(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(callbacks != null){
                            callbacks.onUsePassword();
                        }
                        cancellationSignal.cancel();
                    }
                }).build();
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public void authenticate(final boolean encryptMode, @Nullable final CancellationSignal cancelSignal, @NonNull BiometricAuthenticator.AuthResultListener listener) {
        this.callbacks = listener;
        // The caller's signal is used when given, so cancelling it from outside ends the prompt;
        // otherwise a private one is created.
        this.cancellationSignal = cancelSignal;
        if (cancellationSignal == null) {
            this.cancellationSignal = new CancellationSignal();
        }
        this.cancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {

            }
        });
        try {
            final KeyStoreCipherProvider cipherProvider = new KeyStoreCipherProvider(activity);
            if (encryptMode) {
                BiometricPrompt.CryptoObject cryptoObject = new BiometricPrompt.CryptoObject(cipherProvider.getEncryptCipher(true));
                // The callbacks and the negative button both run on the main executor.
                prompt.authenticate(cryptoObject, this.cancellationSignal, activity.getMainExecutor(), new BiometricAuthCallback(true));
            } else {
                BiometricPrompt.CryptoObject cryptoObject = new BiometricPrompt.CryptoObject(cipherProvider.getDecryptCipher());
                prompt.authenticate(cryptoObject, this.cancellationSignal, activity.getMainExecutor(), new BiometricAuthCallback(false));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // No prompt was shown, so the caller is told here.
            callbacks.onError(BiometricPrompt.BIOMETRIC_ERROR_HW_UNAVAILABLE, String.valueOf(e.getMessage()));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
        /**
         * Decides which flag onSuccess reports, matching the cipher the prompt was started with.
         */
        private boolean encryptMode;

        private BiometricAuthCallback(boolean encryptMode) {
            this.encryptMode = encryptMode;
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            super.onAuthenticationError(errorCode, errString);

            // Errors, a dismissed prompt or a locked-out sensor among them, reach the caller
            // before the prompt is cancelled.
            callbacks.onError(errorCode, errString.toString());
            cancellationSignal.cancel();
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            super.onAuthenticationHelp(helpCode, helpString);
        }

        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            callbacks.onSuccess(encryptMode);
            // A second cancel on a CancellationSignal has no further effect, so this call cannot
            // clash with one from the negative button or the caller.
            cancellationSignal.cancel();
        }
    }

}
