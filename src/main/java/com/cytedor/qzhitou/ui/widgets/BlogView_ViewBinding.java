/*
 * Connects BlogView's two TextView fields to the views with the matching ids when ButterKnife.bind
 * runs, and clears them again on unbind.
 */
package com.cytedor.qzhitou.ui.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

public class BlogView_ViewBinding implements Unbinder {
  private BlogView target;

  @UiThread
  public BlogView_ViewBinding(BlogView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not a TextView, so
    // layout and fields must stay in step.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_blog_view_title, "field 'mTitle'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_blog_view_date, "field 'mDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogView target = this.target;
    // The target is dropped before the fields are cleared, so unbind works once and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDate = null;
  }
}
