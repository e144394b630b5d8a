/*
 * Connects FogerPwdPhoneActivity's annotated fields and click handler to views in its inflated
 * layout: the constructor looks each view up by id and assigns it, and unbind undoes every
 * assignment. The login view is kept so unbind can detach the listener installed here.
 */
package com.cytedor.qzhitou.ui.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

/**
 * 手机号页面
 */
public class FogerPwdPhoneActivity_ViewBinding implements Unbinder {
  private FogerPwdPhoneActivity target;

  private View tvLoginView;

  @UiThread
  public FogerPwdPhoneActivity_ViewBinding(final FogerPwdPhoneActivity target, View source) {
    this.target = target;

    View view;
    //手机号
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.login_EtPhone, "field 'mEtPhone'", EditText.class);
    //登录
    view = Utils.findRequiredView(source, R.id.login_TvLogin, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.login_TvLogin, "field 'mTvLogin'", TextView.class);
    tvLoginView = view;
    // Rapid repeat taps are dropped before they reach onViewClicked, so a quick double tap does
    // not fire two account lookups at once.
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
    FogerPwdPhoneActivity target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    //手机号
    target.mEtPhone = null;
    //登录
    target.mTvLogin = null;

    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
