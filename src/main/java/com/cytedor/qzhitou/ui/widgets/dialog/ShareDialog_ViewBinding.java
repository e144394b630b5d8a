/*
 * Sends clicks on four views of a ShareDialog (ll_wx, ll_pyq, ll_fz and tv_cancel) to its single
 * onViewClicked(View), which tells them apart by id. Each view is kept in a field only so that
 * unbind can detach its listener later; the dialog receives no view fields. unbind sets the target
 * to null first, so a second call throws.
 */
package com.cytedor.qzhitou.ui.widgets.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View wechatView;

  private View momentsView;

  private View copyView;

  private View cancelView;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_wx, "method 'onViewClicked'");
    wechatView = view;
    // Every listener forwards the clicked view, so the shared handler can switch on getId.
    // Debouncing ignores a quick repeat tap, so one tap shares or copies only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pyq, "method 'onViewClicked'");
    momentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fz, "method 'onViewClicked'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed before the references are dropped, so none of the four views can call
    // into the dialog after unbind.
    wechatView.setOnClickListener(null);
    wechatView = null;
    momentsView.setOnClickListener(null);
    momentsView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
