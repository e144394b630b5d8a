/*
 * Connects the fragment's layout to its fields and click handling. The constructor looks up each
 * view by id inside source and casts it into the matching field of target. For clickable views it
 * also attaches a debounced listener that forwards to target.onViewClicked. unbind reverses this:
 * it nulls the fragment's view fields and removes every listener recorded in this class's View
 * fields. Construction runs on the UI thread against an already inflated source, and unbind may
 * run only once per instance.
 */
package com.cytedor.qzhitou.ui.module.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.ui.widgets.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 我的
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null and treats that null as the sign that bindings
   * were already cleared.
   */
  private MineFragment target;

  /**
   * This and the following View fields record every view that received a click listener. unbind
   * uses them to detach listeners, including on views the fragment keeps no field for, such as the
   * cash, present, experience, friend, join-now, coupon and asset container views.
   */
  private View viewSetting;

  private View viewAvatar;

  private View viewName;

  private View viewMoney;

  private View viewRiskAssessment;

  private View viewTradingAccount;

  private View viewLogin;

  private View viewRegister;

  private View viewCash;

  private View viewPresent;

  private View viewExperience;

  private View viewFriend;

  private View viewExperienceJoinNow;

  private View viewCoupon;

  private View viewAssertContainer;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Every lookup here is required. If an id is missing from source, ButterKnife throws and puts
    // the quoted description in the message. A layout lacking one of these ids therefore fails at
    // binding time instead of later with a null field.
    target.mIvNews = Utils.findRequiredViewAsType(source, R.id.mine_IvNews, "field 'mIvNews'", ImageView.class);
    // Shared holder for views that need both a field and a listener. Each block reassigns it
    // before using it.
    View view;
    // Looked up as a plain View first, so the same instance can be cast into the field, recorded
    // for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.mine_IvSetting, "field 'mIvSetting' and method 'onViewClicked'");
    target.mIvSetting = Utils.castView(view, R.id.mine_IvSetting, "field 'mIvSetting'", ImageView.class);
    viewSetting = view;
    // Debounced listener: a rapid second tap is ignored until the first click has been handled, so
    // onViewClicked does not run twice. Every clickable view calls the same onViewClicked, which
    // must tell them apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_SRIvAvatar, "field 'mSRIvAvatar' and method 'onViewClicked'");
    target.mSRIvAvatar = Utils.castView(view, R.id.mine_SRIvAvatar, "field 'mSRIvAvatar'", RoundImageView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id keeps the min_ prefix exactly as declared in R, while the field is mTvName.
    view = Utils.findRequiredView(source, R.id.min_TvName, "field 'mTvName' and method 'onViewClicked'");
    target.mTvName = Utils.castView(view, R.id.min_TvName, "field 'mTvName'", TextView.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_TvMoney, "field 'mTvMoney' and method 'onViewClicked'");
    target.mTvMoney = Utils.castView(view, R.id.mine_TvMoney, "field 'mTvMoney'", TextView.class);
    viewMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are bound only as fields, with no click listener set here, so none of them needs
    // an entry among the View fields cleared in unbind.
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.cv_account, "field 'mAccount'", CardView.class);
    target.mTvToTalMoney = Utils.findRequiredViewAsType(source, R.id.mine_TvToTalMoney, "field 'mTvToTalMoney'", TextView.class);
    target.mTvToTalXing = Utils.findRequiredViewAsType(source, R.id.mine_TvToTalXing, "field 'mTvToTalXing'", TextView.class);
    target.mTvProfitMoney = Utils.findRequiredViewAsType(source, R.id.mine_TvProfitMoney, "field 'mTvProfitMoney'", TextView.class);
    target.mTvProfitMoneyXing = Utils.findRequiredViewAsType(source, R.id.mine_TvProfitMoneyXing, "field 'mTvProfitMoneyXing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_LlRiskAssessment, "field 'mLlRiskAssessment' and method 'onViewClicked'");
    target.mLlRiskAssessment = Utils.castView(view, R.id.mine_LlRiskAssessment, "field 'mLlRiskAssessment'", LinearLayout.class);
    viewRiskAssessment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvRiskAssessment = Utils.findRequiredViewAsType(source, R.id.mine_TvRiskAssessment, "field 'mTvRiskAssessment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_LlTradingAccount, "field 'mLlTradingAccount' and method 'onViewClicked'");
    target.mLlTradingAccount = Utils.castView(view, R.id.mine_LlTradingAccount, "field 'mLlTradingAccount'", LinearLayout.class);
    viewTradingAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These five rows are also bound as fields only; this class sets no listener on them.
    target.mLlCustomerService = Utils.findRequiredViewAsType(source, R.id.mine_LlCustomerService, "field 'mLlCustomerService'", LinearLayout.class);
    target.mLlHelpCenter = Utils.findRequiredViewAsType(source, R.id.mine_LlHelpCenter, "field 'mLlHelpCenter'", LinearLayout.class);
    target.mLlFeedBack = Utils.findRequiredViewAsType(source, R.id.mine_LlFeedBack, "field 'mLlFeedBack'", LinearLayout.class);
    target.mLlAboutUs = Utils.findRequiredViewAsType(source, R.id.mine_LlAboutUs, "field 'mLlAboutUs'", LinearLayout.class);
    target.mLlGood = Utils.findRequiredViewAsType(source, R.id.mine_LlGood, "field 'mLlGood'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_login, "field 'tvMineLogin' and method 'onViewClicked'");
    target.tvMineLogin = Utils.castView(view, R.id.tv_mine_login, "field 'tvMineLogin'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_register, "field 'tvMineRegister' and method 'onViewClicked'");
    target.tvMineRegister = Utils.castView(view, R.id.tv_mine_register, "field 'tvMineRegister'", TextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // redDot is kept as a plain View, so no cast or type check is applied to it.
    target.redDot = Utils.findRequiredView(source, R.id.red_dot, "field 'redDot'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_mine_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // From here on the views have no field in the fragment. They are looked up only to receive the
    // listener, so the description names just the method for the missing-id error.
    view = Utils.findRequiredView(source, R.id.mine_IvCash, "method 'onViewClicked'");
    viewCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_present, "method 'onViewClicked'");
    viewPresent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_experience, "method 'onViewClicked'");
    viewExperience = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_friend, "method 'onViewClicked'");
    viewFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_experience_join_now, "method 'onViewClicked'");
    viewExperienceJoinNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupon, "method 'onViewClicked'");
    viewCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_assert_container, "method 'onViewClicked'");
    viewAssertContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called at most once; a second call throws IllegalStateException because target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so any repeated call hits the guard above.
    this.target = null;

    // Nulling the fragment's view fields drops its references to the old view hierarchy, so those
    // views are no longer held through the fragment.
    target.mIvNews = null;
    target.mIvSetting = null;
    target.mSRIvAvatar = null;
    target.mTvName = null;
    target.mTvMoney = null;
    target.mAccount = null;
    target.mTvToTalMoney = null;
    target.mTvToTalXing = null;
    target.mTvProfitMoney = null;
    target.mTvProfitMoneyXing = null;
    target.mLlRiskAssessment = null;
    target.mTvRiskAssessment = null;
    target.mLlTradingAccount = null;
    target.mLlCustomerService = null;
    target.mLlHelpCenter = null;
    target.mLlFeedBack = null;
    target.mLlAboutUs = null;
    target.mLlGood = null;
    target.tvMineLogin = null;
    target.tvMineRegister = null;
    target.redDot = null;
    target.mRefreshLayout = null;

    // Each anonymous listener captures target, so removing it stops a view that is still alive
    // from keeping the fragment reachable. Each recorded View is then nulled as well.
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewMoney.setOnClickListener(null);
    viewMoney = null;
    viewRiskAssessment.setOnClickListener(null);
    viewRiskAssessment = null;
    viewTradingAccount.setOnClickListener(null);
    viewTradingAccount = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewCash.setOnClickListener(null);
    viewCash = null;
    viewPresent.setOnClickListener(null);
    viewPresent = null;
    viewExperience.setOnClickListener(null);
    viewExperience = null;
    viewFriend.setOnClickListener(null);
    viewFriend = null;
    viewExperienceJoinNow.setOnClickListener(null);
    viewExperienceJoinNow = null;
    viewCoupon.setOnClickListener(null);
    viewCoupon = null;
    viewAssertContainer.setOnClickListener(null);
    viewAssertContainer = null;
  }
}
