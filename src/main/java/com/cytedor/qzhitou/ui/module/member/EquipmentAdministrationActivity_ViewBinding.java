/*
 * Looks up the device list RecyclerView in an EquipmentAdministrationActivity's root view and
 * stores it on the activity, failing if the id is absent. unbind clears that field, and a second
 * unbind call throws IllegalStateException.
 */
package com.cytedor.qzhitou.ui.module.member;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

public class EquipmentAdministrationActivity_ViewBinding implements Unbinder {
  private EquipmentAdministrationActivity target;

  @UiThread
  public EquipmentAdministrationActivity_ViewBinding(EquipmentAdministrationActivity target,
      View source) {
    this.target = target;

    target.typeNewsRcvList = Utils.findRequiredViewAsType(source, R.id.type_news_RcvList, "field 'typeNewsRcvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipmentAdministrationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field, so a repeated unbind is stopped by the check above.
    this.target = null;

    target.typeNewsRcvList = null;
  }
}
