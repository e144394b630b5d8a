/*
 * Binds the activity's views and its exit toast string: the constructor looks up each view by id
 * inside source and stores it in the matching field of target, and unbind clears those view
 * fields. Butterknife's required lookups throw when a view is absent or of another type, so the
 * layout must contain every id listed here. Calling unbind a second time throws, because target is
 * already null.
 */
package com.cytedor.qzhitou.ui.module.main;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
        target.mPageMain = Utils.findRequiredViewAsType(source, R.id.rb_page_main, "field 'mPageMain'", RadioButton.class);
        target.mPageSecond = Utils.findRequiredViewAsType(source, R.id.rb_page_second, "field 'mPageSecond'", RadioButton.class);
        target.mPageThird = Utils.findRequiredViewAsType(source, R.id.rb_page_third, "field 'mPageThird'", RadioButton.class);
        target.mPageFourth = Utils.findRequiredViewAsType(source, R.id.rb_page_fourth, "field 'mPageFourth'", RadioButton.class);
        target.mPageFive = Utils.findRequiredViewAsType(source, R.id.rb_page_five, "field 'mPageFive'", RadioButton.class);
        target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.rg_bottom_bar, "field 'mBottomBar'", RadioGroup.class);
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
        target.redDot = Utils.findRequiredView(source, R.id.red_dot, "field 'redDot'");
        Context context = source.getContext();
        Resources resources = context.getResources();
        // The string is read from the resources of source's context, and unbind does not clear it.
        target.exitToast = resources.getString(R.string.exit_toast);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before clearing the fields makes any later unbind fail with the state
        // exception instead of clearing twice.
        this.target = null;

        target.fl = null;
        target.mPageMain = null;
        target.mPageSecond = null;
        target.mPageThird = null;
        target.mPageFourth = null;
        target.mPageFive = null;
        target.mBottomBar = null;
        target.rlMain = null;
        target.redDot = null;
    }
}
