/*
 * Looks up the required FrameLayout fl_fragment_container in a source view and stores it in
 * AssetFragment.mFragmentContainer, failing if the id is missing or has another type. unbind
 * clears the field and works only once, since a second call finds the target already null.
 */
package com.cytedor.qzhitou.ui.module.assest;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

public class AssetFragment_ViewBinding implements Unbinder {
  private AssetFragment target;

  @UiThread
  public AssetFragment_ViewBinding(AssetFragment target, View source) {
    this.target = target;

    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentContainer = null;
  }
}
