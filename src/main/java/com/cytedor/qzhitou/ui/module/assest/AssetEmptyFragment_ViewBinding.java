/*
 * Attaches AssetEmptyFragment's onViewClicked to the open and login buttons found in a source
 * view. It keeps both views so that unbind can detach the listeners again. Both buttons share one
 * handler, which tells them apart by view id. DebouncingOnClickListener filters rapid repeat
 * clicks before they reach the handler. unbind works once; a second call throws because the target
 * is already cleared.
 */
package com.cytedor.qzhitou.ui.module.assest;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

public class AssetEmptyFragment_ViewBinding implements Unbinder {
  private AssetEmptyFragment target;

  private View openView;

  private View loginView;

  @UiThread
  public AssetEmptyFragment_ViewBinding(final AssetEmptyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_open, "method 'onViewClicked'");
    openView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    openView.setOnClickListener(null);
    openView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
