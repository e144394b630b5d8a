/*
 * Wires FogerSetPwdActivity's six annotated fields and its next-button click handler to views in
 * the inflated layout, and undoes that wiring on unbind. Every lookup is required, so a layout
 * lacking any of these ids fails while the binding is created rather than later through a null
 * field.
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

/**
 * 忘记密码设置新密码页面
 */
public class FogerSetPwdActivity_ViewBinding implements Unbinder {
  private FogerSetPwdActivity target;

  private View tvNextView;

  @UiThread
  public FogerSetPwdActivity_ViewBinding(final FogerSetPwdActivity target, View source) {
    this.target = target;

    View view;
    //信息
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.login_EtMsgCode, "field 'mEtPassword'", EditText.class);
    //前进
    view = Utils.findRequiredView(source, R.id.forget_TvNext, "field 'mTvNext' and method 'onViewClicked'");
    // The same view serves as the mTvNext field and as the click source; it is also kept in
    // tvNextView so unbind can remove the listener.
    target.mTvNext = Utils.castView(view, R.id.forget_TvNext, "field 'mTvNext'", TextView.class);
    tvNextView = view;
    // Rapid repeat taps are dropped before reaching onViewClicked, so a double tap does not open
    // two confirm screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    //长度
    target.mRbNums = Utils.findRequiredViewAsType(source, R.id.forget_RbNums, "field 'mRbNums'", RadioButton.class);
    //大写
    target.mRbDaXie = Utils.findRequiredViewAsType(source, R.id.forget_RbDaXie, "field 'mRbDaXie'", RadioButton.class);
    //小写
    target.mRbXiaoXie = Utils.findRequiredViewAsType(source, R.id.forget_RbXiaoXie, "field 'mRbXiaoXie'", RadioButton.class);
    //数字
    target.mRbShuzi = Utils.findRequiredViewAsType(source, R.id.forget_RbShuzi, "field 'mRbShuzi'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FogerSetPwdActivity target = this.target;
    // Throws on a second call because target is nulled the first time; the fields are cleared
    // afterwards so the activity no longer holds the old views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    //信息
    target.mEtPassword = null;
    //前进
    target.mTvNext = null;
    //长度
    target.mRbNums = null;
    //大写
    target.mRbDaXie = null;
    //小写
    target.mRbXiaoXie = null;
    //数字
    target.mRbShuzi = null;

    // Removing the listener drops its reference to the activity, which it holds through the
    // captured target.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
