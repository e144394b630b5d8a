/*
 * Binds ModifyPWDActivity's three password fields, three eye icons and confirm button from source
 * into the activity's fields. It attaches a debounced listener to each icon and to the button that
 * calls target.onViewClicked. Those four clickable views are also recorded here so that unbind,
 * after nulling the activity's fields, can remove their listeners. unbind throws if called a
 * second time.
 */
package com.cytedor.qzhitou.ui.module.member;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

public class ModifyPWDActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the guard at the start of unbind relies on that null.
   */
  private ModifyPWDActivity target;

  private View viewOldPwd;

  private View viewAgainPwd;

  private View viewNewPwd;

  private View viewSure;

  @UiThread
  public ModifyPWDActivity_ViewBinding(final ModifyPWDActivity target, View source) {
    this.target = target;

    // Required lookup: a missing id throws at binding time with the quoted field name in the
    // message.
    target.mEtOldPwd = Utils.findRequiredViewAsType(source, R.id.modify_EtOldPwd, "field 'mEtOldPwd'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.modify_IvOldPwd, "field 'mIvOldPwd' and method 'onViewClicked'");
    target.mIvOldPwd = Utils.castView(view, R.id.modify_IvOldPwd, "field 'mIvOldPwd'", ImageView.class);
    viewOldPwd = view;
    // All four listeners go to the same onViewClicked, which switches on the clicked view's id.
    // The debounce keeps a quick double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.modify_EtNewPwd, "field 'mEtNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modify_IvNewPwd, "field 'mIvNewPwd' and method 'onViewClicked'");
    target.mIvNewPwd = Utils.castView(view, R.id.modify_IvNewPwd, "field 'mIvNewPwd'", ImageView.class);
    viewNewPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtAgainPwd = Utils.findRequiredViewAsType(source, R.id.modify_EtAgainPwd, "field 'mEtAgainPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modify_IvAgainPwd, "field 'mIvAgainPwd' and method 'onViewClicked'");
    target.mIvAgainPwd = Utils.castView(view, R.id.modify_IvAgainPwd, "field 'mIvAgainPwd'", ImageView.class);
    viewAgainPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_TvSure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.modify_TvSure, "field 'mTvSure'", TextView.class);
    viewSure = view;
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
    ModifyPWDActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtOldPwd = null;
    target.mIvOldPwd = null;
    target.mEtNewPwd = null;
    target.mIvNewPwd = null;
    target.mEtAgainPwd = null;
    target.mIvAgainPwd = null;
    target.mTvSure = null;

    // Removing the listeners drops the reference to the activity that each one captured, so views
    // that are still alive no longer keep it reachable.
    viewOldPwd.setOnClickListener(null);
    viewOldPwd = null;
    viewNewPwd.setOnClickListener(null);
    viewNewPwd = null;
    viewAgainPwd.setOnClickListener(null);
    viewAgainPwd = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
