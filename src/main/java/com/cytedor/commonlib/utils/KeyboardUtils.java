/*
 * Package-private ResultReceivers that react to the soft input state reported by
 * InputMethodManager. Each receiver calls SoftInputUtils.toggleSoftInput when the reported state
 * is the opposite of the one it wants. Each also holds the Context that the toggle needs.
 */
package com.cytedor.commonlib.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

class KeyboardUtils {

    /**
     * Shows the keyboard: toggles it when the input method reports it hidden.
     */
    static final class ShowSoftInputReceiver extends ResultReceiver {

        /**
         * Not set by the constructor. Whoever creates the receiver fills it in.
         */
        Context context;

        protected ShowSoftInputReceiver() {
            // The main-looper Handler makes onReceiveResult run on the main thread, whichever
            // thread sends the result.
            super(new android.os.Handler(android.os.Looper.getMainLooper()));
        }

        @Override
        protected void onReceiveResult(int result, Bundle resultData) {
            // Toggles only for RESULT_UNCHANGED_HIDDEN or RESULT_HIDDEN. The context field must be
            // assigned before any result arrives.
            if ((result == InputMethodManager.RESULT_UNCHANGED_HIDDEN) || (result == InputMethodManager.RESULT_HIDDEN)) {
                // Toggling flips the current state, so it is only done when the keyboard is
                // reported hidden. Otherwise it would hide a keyboard that is already shown.
                SoftInputUtils.toggleSoftInput(this.context);
            }
        }
    }

    /**
     * Hides the keyboard: toggles it when the input method reports it shown.
     */
    static final class HideSoftInputReceiver extends ResultReceiver {

        Context context;

        protected HideSoftInputReceiver() {
            // Same main-thread delivery as ShowSoftInputReceiver.
            super(new android.os.Handler(android.os.Looper.getMainLooper()));
        }

        @Override
        protected void onReceiveResult(int result, Bundle resultData) {
            // Toggles only for RESULT_UNCHANGED_SHOWN or RESULT_SHOWN, the counterpart of
            // ShowSoftInputReceiver, which handles the two hidden results.
            if ((result == InputMethodManager.RESULT_UNCHANGED_SHOWN) || (result == InputMethodManager.RESULT_SHOWN)) {
                SoftInputUtils.toggleSoftInput(this.context);
            }
        }
    }
}
