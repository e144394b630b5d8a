/*
 * Binds RegisterMsgFragment's views by id and routes clicks on the send button, the register
 * button and the no-code link to onViewClicked through debouncing listeners. unbind nulls the
 * fragment's fields, detaches all three listeners and drops the fragment; a second call throws.
 */
package com.cytedor.qzhitou.ui.module.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

public class RegisterMsgFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value afterwards marks the bindings as cleared.
   */
  private RegisterMsgFragment target;

  /**
   * These three clickable views are kept so that unbind can remove their listeners.
   */
  private View sendCodeView;
  private View registerView;
  private View noMsgCodeView;

  @UiThread
  public RegisterMsgFragment_ViewBinding(RegisterMsgFragment target, View source) {
    this.target = target;

    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.register_EtPhone, "field 'mEtPhone'", EditText.class);
    target.mEtMsgCode = Utils.findRequiredViewAsType(source, R.id.register_EtMsgCode, "field 'mEtMsgCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.register_TvSendMsg, "field 'mTvSendMsg' and method 'onViewClicked'");
    target.mTvSendMsg = Utils.castView(view, R.id.register_TvSendMsg, "field 'mTvSendMsg'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_Tvregister, "field 'mTvregister' and method 'onViewClicked'");
    target.mTvregister = Utils.castView(view, R.id.register_Tvregister, "field 'mTvregister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mCBRegister = Utils.findRequiredViewAsType(source, R.id.register_CBRegister, "field 'mCBRegister'", CheckBox.class);
    target.mServiceProtocol = Utils.findRequiredViewAsType(source, R.id.tv_service_privacy_protocol, "field 'mServiceProtocol'", TextView.class);
    // The no-code link is looked up only for its click handler; no field receives it.
    view = Utils.findRequiredView(source, R.id.login_TvNoMsgCode, "method 'onViewClicked'");
    noMsgCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterMsgFragment target = this.target;
    // Blocks a second unbind, which would otherwise reach the listener views after they have been
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtMsgCode = null;
    target.mTvSendMsg = null;
    target.mTvregister = null;
    target.mCBRegister = null;
    target.mServiceProtocol = null;

    // Removing the listeners drops their references to the fragment.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    noMsgCodeView.setOnClickListener(null);
    noMsgCodeView = null;
  }
}
