/*
 * Toggles the soft keyboard through InputMethodManager. Both keyboard receivers use it.
 */
package com.cytedor.commonlib.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘切换
 */
class SoftInputUtils {

    static void toggleSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED keeps the keyboard up when shown by this toggle until explicitly hidden.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
}
