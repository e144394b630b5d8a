/*
 * Adds the superiority container field on top of the base portfolio binding, after the base
 * constructor has bound the shared views.
 */
package com.cytedor.qzhitou.ui.module.home;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

public class BondActivity_ViewBinding extends BaseSmartPackageActivity_ViewBinding {
  private BondActivity target;

  @UiThread
  public BondActivity_ViewBinding(BondActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mSuperiorityContainer = Utils.findRequiredViewAsType(source, R.id.fl_portfolio_superiority_container, "field 'mSuperiorityContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The own field is cleared before super.unbind, and a repeated call throws at the null check
    // above before it gets there.
    target.mSuperiorityContainer = null;

    super.unbind();
  }
}
