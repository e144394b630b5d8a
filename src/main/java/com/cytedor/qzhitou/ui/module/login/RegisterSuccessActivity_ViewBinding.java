/*
 * Binds the invite code field by id and sends debounced clicks on both the Next and the skip
 * button to onViewClicked. Both button views are kept so that unbind can detach their listeners.
 * Calling unbind a second time throws.
 */
package com.cytedor.qzhitou.ui.module.login;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

public class RegisterSuccessActivity_ViewBinding implements Unbinder {
  private RegisterSuccessActivity target;

  /**
   * Kept only so that unbind can remove the Next button's click listener.
   */
  private View nextView;

  /**
   * Kept only so that unbind can remove the skip button's click listener.
   */
  private View passView;

  @UiThread
  public RegisterSuccessActivity_ViewBinding(final RegisterSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.register_success_EtCode, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_success_TvNext, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_success_TvPass, "method 'onViewClicked'");
    passView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterSuccessActivity target = this.target;
    // A null target means the binding was already cleared, so a repeated unbind throws instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCode = null;

    nextView.setOnClickListener(null);
    nextView = null;
    passView.setOnClickListener(null);
    passView = null;
  }
}
