/*
 * Attaches the pager and indicator views of the inflated layout to the guide fragment's fields,
 * and later releases them.
 */
package com.cytedor.qzhitou.ui.module.splash;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.ui.widgets.pager.CircleIndicator;

public class GuideFragment_ViewBinding implements Unbinder {
    private GuideFragment target;

    @UiThread
    public GuideFragment_ViewBinding(GuideFragment target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is absent or the view has another type.
        target.mGuidePager = Utils.findRequiredViewAsType(source, R.id.vp_guide_pager, "field 'mGuidePager'", ViewPager.class);
        target.mGuideIndicator = Utils.findRequiredViewAsType(source, R.id.ci_guide_indicator, "field 'mGuideIndicator'", CircleIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind throws instead of running
        // twice.
        this.target = null;

        target.mGuidePager = null;
        target.mGuideIndicator = null;
    }
}
