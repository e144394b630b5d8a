/*
 * Connects AnnouncementActivity's three view fields to the views with matching ids in a source
 * view, and unbind clears them again. Each lookup requires the view to exist with the given type,
 * and the string names the field in the failure message. unbind works only once, because the
 * target is cleared first and a second call throws.
 */
package com.cytedor.qzhitou.ui.module.announcement;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

public class AnnouncementActivity_ViewBinding implements Unbinder {
  private AnnouncementActivity target;

  @UiThread
  public AnnouncementActivity_ViewBinding(AnnouncementActivity target, View source) {
    this.target = target;

    target.mAnnouncementTitle = Utils.findRequiredViewAsType(source, R.id.tv_announcement_title, "field 'mAnnouncementTitle'", TextView.class);
    target.mAnnouncementMessage = Utils.findRequiredViewAsType(source, R.id.tv_announcement_message, "field 'mAnnouncementMessage'", TextView.class);
    target.mAnnouncementConfirm = Utils.findRequiredViewAsType(source, R.id.btn_announcement_confirm, "field 'mAnnouncementConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnnouncementTitle = null;
    target.mAnnouncementMessage = null;
    target.mAnnouncementConfirm = null;
  }
}
