/*
 * Wires clicks on the download view to GlobalActivity.onClick through a debouncing listener. On
 * unbind it removes that listener and drops both references, and a second unbind throws because
 * the target is already null.
 */
package com.cytedor.qzhitou.ui.module.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

public class GlobalActivity_ViewBinding implements Unbinder {

    private View downloadView;
    private GlobalActivity target;

    @UiThread
    public GlobalActivity_ViewBinding(GlobalActivity target, View source) {
        this.target = target;

        downloadView = Utils.findRequiredView(source, R.id.tv_download_cytedor, "method 'onClick'");
        // DebouncingOnClickListener ignores further clicks until the main thread has finished
        // handling the current one.
        downloadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GlobalActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            downloadView.setOnClickListener(null);
            downloadView = null;
        }
    }
}
