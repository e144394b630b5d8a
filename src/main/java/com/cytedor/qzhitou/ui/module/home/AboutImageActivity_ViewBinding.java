/*
 * Fills the three image view fields of an AboutImageActivity from its layout and clears them again
 * on unbind.
 */
package com.cytedor.qzhitou.ui.module.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

public class AboutImageActivity_ViewBinding implements Unbinder {
  private AboutImageActivity target;

  @UiThread
  public AboutImageActivity_ViewBinding(AboutImageActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the layout or the view is not
    // an ImageView.
    target.ivAboutImage1 = Utils.findRequiredViewAsType(source, R.id.iv_about_image1, "field 'ivAboutImage1'", ImageView.class);
    target.ivAboutImage2 = Utils.findRequiredViewAsType(source, R.id.iv_about_image2, "field 'ivAboutImage2'", ImageView.class);
    target.ivAboutImage3 = Utils.findRequiredViewAsType(source, R.id.iv_about_image3, "field 'ivAboutImage3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutImageActivity target = this.target;
    // A second unbind call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAboutImage1 = null;
    target.ivAboutImage2 = null;
    target.ivAboutImage3 = null;
  }
}
