/*
 * Contract for a version-specific fingerprint flow that reports its outcome to the listener.
 */
package com.cytedor.fingerprint;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;

interface Authenticator {
    void authenticate(boolean encrypt, @NonNull CancellationSignal signal, @NonNull BiometricAuthenticator.AuthResultListener listener);
}
