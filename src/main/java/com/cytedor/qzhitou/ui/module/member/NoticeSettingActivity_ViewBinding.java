/*
 * Looks up the three views that NoticeSettingActivity needs in the inflated source view and stores
 * them in its fields. Clicks on the open button are sent to onViewClicked through a
 * DebouncingOnClickListener. unbind undoes this: it clears the fields and the listener and drops
 * the target, so a second call to unbind throws IllegalStateException.
 */
package com.cytedor.qzhitou.ui.module.member;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

public class NoticeSettingActivity_ViewBinding implements Unbinder {
    private NoticeSettingActivity target;

    private View viewToOpen;

    @UiThread
    public NoticeSettingActivity_ViewBinding(final NoticeSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted text only names the field in that error.
        target.mTvState = Utils.findRequiredViewAsType(source, R.id.notesetting_TvState, "field 'mTvState'", TextView.class);
        target.mTvTxt = Utils.findRequiredViewAsType(source, R.id.notesetting_TvTxt, "field 'mTvTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.notic_toOpen, "field 'mTvOpen' and method 'onViewClicked'");
        target.mTvOpen = Utils.castView(view, R.id.notic_toOpen, "field 'mTvOpen'", TextView.class);
        // The view is also kept here so that unbind can still remove the listener after the
        // activity's mTvOpen field has been set to null.
        viewToOpen = view;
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
        NoticeSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so calling unbind again fails the null check
        // above instead of clearing the fields twice.
        this.target = null;

        target.mTvState = null;
        target.mTvTxt = null;
        target.mTvOpen = null;

        viewToOpen.setOnClickListener(null);
        viewToOpen = null;
    }
}
