/*
 * Binds FogerSurePwdActivity's six annotated fields and its login-button click handler to views
 * looked up by id in the inflated layout, and reverses all of it in unbind. Every lookup is
 * required, so a layout missing any of these ids fails while binding rather than later through a
 * null field.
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
 * 忘记密码确认新密码页面
 */
public class FogerSurePwdActivity_ViewBinding implements Unbinder {
  private FogerSurePwdActivity target;

  private View tvLoginView;

  @UiThread
  public FogerSurePwdActivity_ViewBinding(final FogerSurePwdActivity target, View source) {
    this.target = target;

    View view;
    //信息
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.login_EtMsgCode, "field 'mEtPassword'", EditText.class);
    //登录
    view = Utils.findRequiredView(source, R.id.login_TvLogin, "field 'mTvLogin' and method 'onViewClicked'");
    // The login view is both the mTvLogin field and the click source; tvLoginView keeps it for
    // unbind.
    target.mTvLogin = Utils.castView(view, R.id.login_TvLogin, "field 'mTvLogin'", TextView.class);
    tvLoginView = view;
    // Rapid repeat taps are dropped before onViewClicked, which matters here because each accepted
    // click can send a reset request.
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
    FogerSurePwdActivity target = this.target;
    // A second unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    //信息
    target.mEtPassword = null;
    //登录
    target.mTvLogin = null;
    //长度
    target.mRbNums = null;
    //大写
    target.mRbDaXie = null;
    //小写
    target.mRbXiaoXie = null;
    //数字
    target.mRbShuzi = null;

    // Detaching the listener releases its captured reference to the activity.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
