/*
 * Attaches the title, content, image and start-button views of a guide page to its fields, and
 * later sets them back to null.
 */
package com.cytedor.qzhitou.ui.module.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

public class GuidePageFragment_ViewBinding implements Unbinder {
    private GuidePageFragment target;

    @UiThread
    public GuidePageFragment_ViewBinding(GuidePageFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class, so a
        // layout change shows up at bind time.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_guide_title, "field 'mTitle'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_guide_content, "field 'mContent'", TextView.class);
        target.mGuideImage = Utils.findRequiredViewAsType(source, R.id.iv_guide_image, "field 'mGuideImage'", ImageView.class);
        target.mGuideStart = Utils.findRequiredViewAsType(source, R.id.tv_guide_start, "field 'mGuideStart'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuidePageFragment target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from holding on to its views.
        target.mTitle = null;
        target.mContent = null;
        target.mGuideImage = null;
        target.mGuideStart = null;
    }
}
