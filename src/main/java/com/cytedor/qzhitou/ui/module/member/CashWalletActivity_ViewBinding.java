/*
 * Binds a CashWalletActivity's views from a root view and takes them apart again. The constructor
 * looks up three text fields and two clickable views, and it fails if any id is missing. Clicks on
 * both clickable views go to the activity's single onViewClicked handler, which tells them apart
 * by the view passed in. unbind clears everything, and it may run only once.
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

public class CashWalletActivity_ViewBinding implements Unbinder {
  private CashWalletActivity target;

  /**
   * Kept only so that unbind can remove the listener set on this view.
   */
  private View cashTvMoreView;

  private View cashTvRechargeView;

  @UiThread
  public CashWalletActivity_ViewBinding(final CashWalletActivity target, View source) {
    this.target = target;

    View view;
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.cash_TXT2, "field 'mTvDate'", TextView.class);
    target.mTvSevenDayYield = Utils.findRequiredViewAsType(source, R.id.cash_Tv7year, "field 'mTvSevenDayYield'", TextView.class);
    target.mTv10000 = Utils.findRequiredViewAsType(source, R.id.cash_Tv10000, "field 'mTv10000'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cash_TvMore, "method 'onViewClicked'");
    cashTvMoreView = view;
    // Debounced, so rapid repeated taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_TvRecharge, "method 'onViewClicked'");
    cashTvRechargeView = view;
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
    CashWalletActivity target = this.target;
    // target is nulled first, so a second unbind call fails at this check instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvSevenDayYield = null;
    target.mTv10000 = null;

    // Removing the listener drops its hold on the activity, so a view that outlives the screen
    // does not keep the activity reachable.
    cashTvMoreView.setOnClickListener(null);
    cashTvMoreView = null;
    cashTvRechargeView.setOnClickListener(null);
    cashTvRechargeView = null;
  }
}
