/*
 * Wraps the bridge-enabled WVJBWebView so that both constructors hand their context to fixContext
 * before the parent sees it. On all other API levels the caller's context is passed on unchanged.
 */
package com.cytedor.qzhitou.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

import com.cytedor.commonlib.wedget.WVJBWebView;

public class AndroidXFixedWebView extends WVJBWebView {
    /**
     * fixContext is static because it runs inside the super(...) argument, before the instance
     * exists.
     */
    public AndroidXFixedWebView(Context context) {
        super(fixContext(context));
    }

    public AndroidXFixedWebView(Context context, AttributeSet attrs) {
        super(fixContext(context), attrs);
    }

    // API 21/22 上改用以新建 Configuration 创建的 Context
    protected static Context fixContext(Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
