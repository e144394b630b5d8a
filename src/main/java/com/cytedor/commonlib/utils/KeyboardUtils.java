package com.cytedor.commonlib.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示/隐藏；InputMethodManager 报告的结果不对时由 KeyboardUtils$1 / $2 再切换一次
 */
public class KeyboardUtils {

    /**
     * 显示软键盘；结果为仍隐藏（1 或 3）时再切换
     */
    public static void showSoftInput(View view) {
        Context context = view.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        KeyboardUtils$1 receiver = new KeyboardUtils$1();
        receiver.context = context;
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED, receiver);
    }

    /**
     * 隐藏软键盘；结果为仍显示（0 或 2）时再切换
     */
    public static void hideSoftInput(View view) {
        Context context = view.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        KeyboardUtils$2 receiver = new KeyboardUtils$2();
        receiver.context = context;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0, receiver);
    }
}
