/*
 * Binds LoginMainActivity's views by id and wires its two tab layouts to onViewClicked through
 * debouncing click listeners. The constructor fills the activity's fields with required lookups
 * and typed casts. unbind nulls those fields, detaches both listeners and drops the activity, so a
 * second unbind throws.
 */
package com.cytedor.qzhitou.ui.module.login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

public class LoginMainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value afterwards marks the bindings as cleared.
   */
  private LoginMainActivity target;

  /**
   * The two tab layouts are kept here so that unbind can remove their click listeners.
   */
  private View loginChooseView;
  private View registerChooseView;

  @UiThread
  public LoginMainActivity_ViewBinding(LoginMainActivity target, View source) {
    this.target = target;

    target.mTvChooseLogin = Utils.findRequiredViewAsType(source, R.id.longinMain_TvChooseLogin, "field 'mTvChooseLogin'", TextView.class);
    target.mVersionSelect = Utils.findRequiredViewAsType(source, R.id.rg_api_version_select, "field 'mVersionSelect'", RadioGroup.class);
    target.mIvChooseLogin = Utils.findRequiredViewAsType(source, R.id.longinMain_IvChooseLogin, "field 'mIvChooseLogin'", ImageView.class);
    View view;
    // The description string names the field and the method for the error raised when this view is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.longinMain_LlChooseLogin, "field 'mLlChooseLogin' and method 'onViewClicked'");
    target.mLlChooseLogin = Utils.castView(view, R.id.longinMain_LlChooseLogin, "field 'mLlChooseLogin'", LinearLayout.class);
    loginChooseView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a rapid double
    // tap switches tabs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvChooseRegister = Utils.findRequiredViewAsType(source, R.id.longinMain_TvChooseRegister, "field 'mTvChooseRegister'", TextView.class);
    target.mIvChooseRegister = Utils.findRequiredViewAsType(source, R.id.longinMain_IvChooseRegister, "field 'mIvChooseRegister'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.longinMain_LlChooseRegister, "field 'mLlChooseRegister' and method 'onViewClicked'");
    target.mLlChooseRegister = Utils.castView(view, R.id.longinMain_LlChooseRegister, "field 'mLlChooseRegister'", LinearLayout.class);
    registerChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mFlChoose = Utils.findRequiredViewAsType(source, R.id.longinMain_FlChoose, "field 'mFlChoose'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginMainActivity target = this.target;
    // Blocks a second unbind, which would otherwise reach the listener views after they have been
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvChooseLogin = null;
    target.mVersionSelect = null;
    target.mIvChooseLogin = null;
    target.mLlChooseLogin = null;
    target.mTvChooseRegister = null;
    target.mIvChooseRegister = null;
    target.mLlChooseRegister = null;
    target.mFlChoose = null;

    // Removing the listeners drops their references to the activity.
    loginChooseView.setOnClickListener(null);
    loginChooseView = null;
    registerChooseView.setOnClickListener(null);
    registerChooseView = null;
  }
}
