/*
 * Connects UserInfoActivity's fields to views found in the source layout. Clicks on the avatar,
 * profession row and address row go to the activity's onViewClicked through debouncing listeners.
 * The three clickable views are kept in fields so unbind can remove their listeners. unbind nulls
 * every bound field and throws if it is called a second time.
 */
package com.cytedor.qzhitou.ui.module.member;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.ui.widgets.RoundImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * avatarView, professionView and addressView are the views that carry click listeners. They are
   * the only ones this binding must revisit in unbind.
   */
  private View avatarView;

  private View professionView;

  private View addressView;

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // For a clickable view the lookup is done once. The same view is then cast into the typed
    // field and given the listener. castView fails if the view is not a RoundImageView.
    view = Utils.findRequiredView(source, R.id.userinfo_SRIvAvatar, "field 'mSRIvAvatar' and method 'onViewClicked'");
    target.mSRIvAvatar = Utils.castView(view, R.id.userinfo_SRIvAvatar, "field 'mSRIvAvatar'", RoundImageView.class);
    avatarView = view;
    // The debouncing listener lets rapid repeated taps dispatch a single onViewClicked call, and
    // all three listeners share that one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.userInfo_TvName, "field 'mTvName'", TextView.class);
    target.mTvIdCard = Utils.findRequiredViewAsType(source, R.id.userInfo_TvIdCard, "field 'mTvIdCard'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.userInfo_TvPhone, "field 'mTvPhone'", TextView.class);
    target.mLlUserName = Utils.findRequiredViewAsType(source, R.id.userInfo_LlUserName, "field 'mLlUserName'", LinearLayout.class);
    // Divider fields are typed as plain View, so findRequiredView is used without a cast.
    target.mLineUserName = Utils.findRequiredView(source, R.id.userInfo_LineUserName, "field 'mLineUserName'");
    target.mLlIDCard = Utils.findRequiredViewAsType(source, R.id.userInfo_LlIDCard, "field 'mLlIDCard'", LinearLayout.class);
    target.mLineIDCard = Utils.findRequiredView(source, R.id.userInfo_LineIDCard, "field 'mLineIDCard'");
    target.mLineProfession = Utils.findRequiredView(source, R.id.userInfo_profession, "field 'mLineProfession'");
    target.mLineAddress = Utils.findRequiredView(source, R.id.userInfo_address, "field 'mLineAddress'");
    // The local view variable is reused for each clickable view, and each one is stored in its own
    // field before the variable is overwritten.
    view = Utils.findRequiredView(source, R.id.ll_profession, "field 'mLlProfession' and method 'onViewClicked'");
    target.mLlProfession = Utils.castView(view, R.id.ll_profession, "field 'mLlProfession'", LinearLayout.class);
    professionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'mLlAddress' and method 'onViewClicked'");
    target.mLlAddress = Utils.castView(view, R.id.ll_address, "field 'mLlAddress'", LinearLayout.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvProfession = Utils.findRequiredViewAsType(source, R.id.userInfo_TvProfession, "field 'mTvProfession'", TextView.class);
    target.mTvAdress = Utils.findRequiredViewAsType(source, R.id.userInfo_TvAdress, "field 'mTvAdress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // target is nulled right after this check, so a repeated unbind fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSRIvAvatar = null;
    target.mTvName = null;
    target.mTvIdCard = null;
    target.mTvPhone = null;
    target.mLlUserName = null;
    target.mLineUserName = null;
    target.mLlIDCard = null;
    target.mLineIDCard = null;
    target.mLineProfession = null;
    target.mLineAddress = null;
    target.mLlProfession = null;
    target.mLlAddress = null;
    target.mTvProfession = null;
    target.mTvAdress = null;

    // Listeners are removed so these views can no longer call onViewClicked on an activity whose
    // fields are now null.
    avatarView.setOnClickListener(null);
    avatarView = null;
    professionView.setOnClickListener(null);
    professionView = null;
    addressView.setOnClickListener(null);
    addressView = null;
  }
}
