/*
 * Binds the password fragment's views by id onto its fields and sends debounced clicks on Next to
 * onViewClicked. unbind reverses this: it nulls the fields, detaches the listener and throws if
 * called a second time. findRequired lookups fail at bind time if the inflated layout lacks one of
 * these ids.
 */
package com.cytedor.qzhitou.ui.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

public class RegisterPWFragmentFragment_ViewBinding implements Unbinder {
  private RegisterPWFragmentFragment target;

  /**
   * Kept only so that unbind can detach the click listener from Next.
   */
  private View nextView;

  @UiThread
  public RegisterPWFragmentFragment_ViewBinding(final RegisterPWFragmentFragment target,
      View source) {
    this.target = target;

    View view;
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.register_EtPwd, "field 'mEtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_TvNext, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.register_TvNext, "field 'mTvNext'", TextView.class);
    nextView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after an earlier one, so a
    // double tap cannot submit registration twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRbNums = Utils.findRequiredViewAsType(source, R.id.register_RbNums, "field 'mRbNums'", RadioButton.class);
    target.mRbDaXie = Utils.findRequiredViewAsType(source, R.id.register_RbDaXie, "field 'mRbDaXie'", RadioButton.class);
    target.mRbXiaoXie = Utils.findRequiredViewAsType(source, R.id.register_RbXiaoXie, "field 'mRbXiaoXie'", RadioButton.class);
    target.mRbShuzi = Utils.findRequiredViewAsType(source, R.id.register_RbShuzi, "field 'mRbShuzi'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterPWFragmentFragment target = this.target;
    // Clearing target marks this binding as spent, so a repeated unbind fails here before touching
    // any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPwd = null;
    target.mTvNext = null;
    target.mRbNums = null;
    target.mRbDaXie = null;
    target.mRbXiaoXie = null;
    target.mRbShuzi = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
