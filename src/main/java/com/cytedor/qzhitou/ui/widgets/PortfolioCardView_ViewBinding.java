/*
 * Binds PortfolioCardView's seven TextView fields to the views with matching ids in the inflated
 * card layout and nulls them all on unbind, so the card must not be updated after unbinding.
 */
package com.cytedor.qzhitou.ui.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

public class PortfolioCardView_ViewBinding implements Unbinder {
  private PortfolioCardView target;

  @UiThread
  public PortfolioCardView_ViewBinding(PortfolioCardView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView, so a layout change
    // that drops or retypes one of these ids fails when the card is built rather than at first
    // use.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_portfolio_name, "field 'mTitle'", TextView.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.tv_portfolio_tag, "field 'mTag'", TextView.class);
    target.mReturnValue = Utils.findRequiredViewAsType(source, R.id.tv_portfolio_return, "field 'mReturnValue'", TextView.class);
    target.mReturnTerm = Utils.findRequiredViewAsType(source, R.id.tv_portfolio_return_term, "field 'mReturnTerm'", TextView.class);
    target.mFeatureTitle = Utils.findRequiredViewAsType(source, R.id.tv_portfolio_feature, "field 'mFeatureTitle'", TextView.class);
    target.mFeatureTag1 = Utils.findRequiredViewAsType(source, R.id.tv_portfolio_feature_tag_1, "field 'mFeatureTag1'", TextView.class);
    target.mFeatureTag2 = Utils.findRequiredViewAsType(source, R.id.tv_portfolio_feature_tag_2, "field 'mFeatureTag2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortfolioCardView target = this.target;
    // The target reference is cleared before the fields, so unbind can run only once; a second
    // call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTag = null;
    target.mReturnValue = null;
    target.mReturnTerm = null;
    target.mFeatureTitle = null;
    target.mFeatureTag1 = null;
    target.mFeatureTag2 = null;
  }
}
