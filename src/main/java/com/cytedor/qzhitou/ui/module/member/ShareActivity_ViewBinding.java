/*
 * Puts a DebouncingOnClickListener on the three share rows of ShareActivity, each calling
 * onViewClicked. ShareActivity has no bound fields, so unbind only clears target and removes the
 * three listeners. Calling unbind a second time throws IllegalStateException.
 */
package com.cytedor.qzhitou.ui.module.member;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

public class ShareActivity_ViewBinding implements Unbinder {
    private ShareActivity target;

    /**
     * The rows are kept only so that unbind can remove their listeners. Those listeners capture
     * target and would otherwise keep the activity reachable.
     */
    private View viewWx;
    private View viewPyq;
    private View viewFz;

    @UiThread
    public ShareActivity_ViewBinding(final ShareActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when ll_wx is missing from the layout. The text names the
        // handler method in that error.
        view = Utils.findRequiredView(source, R.id.ll_wx, "method 'onViewClicked'");
        viewWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pyq, "method 'onViewClicked'");
        viewPyq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fz, "method 'onViewClicked'");
        viewFz = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // This checks the field directly and then clears it, so a second call throws before it
        // touches the view fields that were already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewWx.setOnClickListener(null);
        viewWx = null;
        viewPyq.setOnClickListener(null);
        viewPyq = null;
        viewFz.setOnClickListener(null);
        viewFz = null;
    }
}
