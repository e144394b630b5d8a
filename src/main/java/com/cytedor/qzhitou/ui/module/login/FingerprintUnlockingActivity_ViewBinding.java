/*
 * Binds FingerprintUnlockingActivity's views and clicks. The constructor looks up each view by id
 * in source and fails with the given description if a view is absent or of the wrong type. It
 * routes all three button clicks to onViewClicked through debouncing listeners. The clicked views
 * are kept so unbind can detach their listeners, and unbind may run only once.
 */
package com.cytedor.qzhitou.ui.module.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

public class FingerprintUnlockingActivity_ViewBinding implements Unbinder {

    /**
     * Cleared in unbind; null here marks the bindings as already released.
     */
    private FingerprintUnlockingActivity target;

    private View viewToLoginMain;

    private View viewFinish;

    private View viewLogin;

    @UiThread
    public FingerprintUnlockingActivity_ViewBinding(final FingerprintUnlockingActivity target, View source) {
        this.target = target;

        View view;
        // mIvAvatar and mTvPhone are only assigned to fields and get no click listener.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.finger_IvAvatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.finger_TvPhone, "field 'mTvPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.finger_TvToLoginMain, "field 'mTvToLoginMain' and method 'onViewClicked'");
        target.mTvToLoginMain = Utils.castView(view, R.id.finger_TvToLoginMain, "field 'mTvToLoginMain'", TextView.class);
        // finger_TvToLoginMain is both a field and a click source, so it is cast into the field
        // and also kept here for unbind.
        viewToLoginMain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // finger_TvFinish and finger_TvLogin are click-only; the activity has no fields for them.
        view = Utils.findRequiredView(source, R.id.finger_TvFinish, "method 'onViewClicked'");
        viewFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.finger_TvLogin, "method 'onViewClicked'");
        viewLogin = view;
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
        FingerprintUnlockingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw instead of touching views that were
        // already nulled.
        this.target = null;

        target.mIvAvatar = null;
        target.mTvPhone = null;
        target.mTvToLoginMain = null;
        viewToLoginMain.setOnClickListener(null);
        viewToLoginMain = null;
        viewFinish.setOnClickListener(null);
        viewFinish = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
    }
}
