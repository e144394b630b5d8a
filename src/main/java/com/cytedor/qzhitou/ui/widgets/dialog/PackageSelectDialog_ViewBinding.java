/*
 * Fills the mContainer and mNextStep fields of a PackageSelectDialog from a root view, sends
 * clicks on the confirm and cancel buttons to its onViewClicked, and undoes all of this on unbind.
 * The confirm button is both the mNextStep field and a click source, so one lookup feeds both
 * uses. A null target marks the binding as cleared.
 */
package com.cytedor.qzhitou.ui.widgets.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

public class PackageSelectDialog_ViewBinding implements Unbinder {
  private PackageSelectDialog target;

  private View confirmView;

  private View cancelView;

  @UiThread
  public PackageSelectDialog_ViewBinding(PackageSelectDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text in the
    // error names the field or method that needed the view.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.ll_package_container, "field 'mContainer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_dialog_confirm, "field 'mNextStep' and method 'onViewClicked'");
    target.mNextStep = Utils.castView(view, R.id.btn_dialog_confirm, "field 'mNextStep'", Button.class);
    confirmView = view;
    // The clicked view is forwarded so that onViewClicked can tell confirm from cancel by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_cancel, "method 'onViewClicked'");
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
    // The local copy lets the dialog's fields be cleared after this.target has been set to null.
    PackageSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mNextStep = null;

    // Listeners are removed before the references are dropped, so the buttons stop calling into
    // the dialog.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
