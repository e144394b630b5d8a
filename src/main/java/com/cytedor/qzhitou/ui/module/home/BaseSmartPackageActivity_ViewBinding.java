/*
 * Binds the portfolio screen's views from its layout into BaseSmartPackageActivity's fields and
 * sends clicks on five views to target.onViewClicked. The constructor does every lookup and
 * listener registration in one pass. unbind undoes both steps: it clears the fields on the
 * activity and removes the listeners, using the view references held below. Subclass bindings call
 * this constructor first and then bind their own extra views.
 */
package com.cytedor.qzhitou.ui.module.home;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.ui.widgets.chart.IndicatorPieChart;
import com.cytedor.qzhitou.ui.widgets.chart.MyLineChar;
import com.cytedor.qzhitou.ui.widgets.pager.CircleIndicator;

public class BaseSmartPackageActivity_ViewBinding implements Unbinder {
  private BaseSmartPackageActivity target;

  /**
   * These five fields keep the clickable views so that unbind can remove their listeners;
   * detailView and proportionHelpView have no field on the activity, so these are the only
   * references to them.
   */
  private View detailView;

  private View backTestTitleView;

  private View confirmView;

  private View proportionHelpView;

  private View userRiskRetestView;

  @UiThread
  public BaseSmartPackageActivity_ViewBinding(BaseSmartPackageActivity target, View source) {
    this.target = target;

    // Every lookup is required, so a layout missing any of these ids or holding a view of another
    // type fails here with an exception instead of leaving a null field.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_portfolio_scroll_container, "field 'mScrollView'", NestedScrollView.class);
    target.mReturnValue = Utils.findRequiredViewAsType(source, R.id.tv_portfolio_history_return_value, "field 'mReturnValue'", TextView.class);
    target.mReturnPercent = Utils.findRequiredViewAsType(source, R.id.tv_portfolio_history_return_percent, "field 'mReturnPercent'", TextView.class);
    target.mBaselineContainer = Utils.findRequiredViewAsType(source, R.id.ll_portfolio_baseline_container, "field 'mBaselineContainer'", LinearLayout.class);
    target.mBaselineValue = Utils.findRequiredViewAsType(source, R.id.tv_portfolio_baseline_value, "field 'mBaselineValue'", TextView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.chart_portfolio_performance, "field 'mLineChart'", MyLineChar.class);
    target.mTermGroup = Utils.findRequiredViewAsType(source, R.id.rg_portfolio_performance_group, "field 'mTermGroup'", RadioGroup.class);
    target.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.ll_package_title, "field 'mTitleContainer'", LinearLayout.class);
    target.mPortfolioName = Utils.findRequiredViewAsType(source, R.id.tv_portfolio_name, "field 'mPortfolioName'", TextView.class);
    target.mPortfolioRiskLevel = Utils.findRequiredViewAsType(source, R.id.tv_portfolio_risk_level, "field 'mPortfolioRiskLevel'", TextView.class);
    target.mPortfolioTag = Utils.findRequiredViewAsType(source, R.id.tv_portfolio_risk_tag, "field 'mPortfolioTag'", TextView.class);
    target.mPortfolioRiskType = Utils.findRequiredViewAsType(source, R.id.tv_portfolio_risk_type, "field 'mPortfolioRiskType'", TextView.class);
    target.mPortfolioRiskHelp = Utils.findRequiredViewAsType(source, R.id.iv_portfolio_risk_description, "field 'mPortfolioRiskHelp'", ImageView.class);
    target.mSuggestKeepTime = Utils.findRequiredViewAsType(source, R.id.tv_portfolio_keep_time, "field 'mSuggestKeepTime'", TextView.class);
    target.mYearReturn = Utils.findRequiredViewAsType(source, R.id.tv_portfolio_return_value, "field 'mYearReturn'", TextView.class);
    target.mSharpValue = Utils.findRequiredViewAsType(source, R.id.tv_portfolio_sharp_value, "field 'mSharpValue'", TextView.class);
    target.mBackTestValue = Utils.findRequiredViewAsType(source, R.id.tv_portfolio_back_test_value, "field 'mBackTestValue'", TextView.class);
    target.mYearReturnTitle = Utils.findRequiredViewAsType(source, R.id.tv_portfolio_return_title, "field 'mYearReturnTitle'", TextView.class);
    // Views that need both a field and a click handler are found once as plain Views, then cast
    // for the field, so the same object gets the listener.
    View view = Utils.findRequiredView(source, R.id.tv_portfolio_back_test_title, "field 'mBackTestTitle' and method 'onViewClicked'");
    target.mBackTestTitle = Utils.castView(view, R.id.tv_portfolio_back_test_title, "field 'mBackTestTitle'", TextView.class);
    backTestTitleView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession. All five click
    // targets call the same onViewClicked, so that method has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRiskChangeContainer = Utils.findRequiredViewAsType(source, R.id.rl_risk_change_container, "field 'mRiskChangeContainer'", RelativeLayout.class);
    target.mUserRiskType = Utils.findRequiredViewAsType(source, R.id.tv_user_risk_type, "field 'mUserRiskType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_risk_retest, "field 'mUserRiskRetest' and method 'onViewClicked'");
    target.mUserRiskRetest = Utils.castView(view, R.id.tv_user_risk_retest, "field 'mUserRiskRetest'", TextView.class);
    userRiskRetestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.ip_portfolio_proportion_pie_chart, "field 'mPieChart'", IndicatorPieChart.class);
    target.mFeatureContainer = Utils.findRequiredViewAsType(source, R.id.ll_portfolio_feature_container, "field 'mFeatureContainer'", LinearLayout.class);
    target.mCommentList = Utils.findRequiredViewAsType(source, R.id.vp_portfolio_comment_list, "field 'mCommentList'", ViewPager.class);
    target.mCommentIndicator = Utils.findRequiredViewAsType(source, R.id.ci_portfolio_comment_in, "field 'mCommentIndicator'", CircleIndicator.class);
    target.mQuestionList = Utils.findRequiredViewAsType(source, R.id.rv_portfolio_question_list, "field 'mQuestionList'", RecyclerView.class);
    // Only the stub is bound; whatever it inflates later is not covered by this binding.
    target.mProcessStub = Utils.findRequiredViewAsType(source, R.id.vs_portfolio_trade_process_more, "field 'mProcessStub'", ViewStub.class);
    target.mProcessButton = Utils.findRequiredViewAsType(source, R.id.iv_portfolio_trade_process_button, "field 'mProcessButton'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_portfolio_confirm, "field 'mConfirm' and method 'onViewClicked'");
    target.mConfirm = Utils.castView(view, R.id.btn_portfolio_confirm, "field 'mConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The message names only the method, since tv_detail is bound for its click and stored in no
    // activity field.
    view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onViewClicked'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_portfolio_proportion_help, "method 'onViewClicked'");
    proportionHelpView = view;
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
    BaseSmartPackageActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mReturnValue = null;
    target.mReturnPercent = null;
    target.mBaselineContainer = null;
    target.mBaselineValue = null;
    target.mLineChart = null;
    target.mTermGroup = null;
    target.mTitleContainer = null;
    target.mPortfolioName = null;
    target.mPortfolioRiskLevel = null;
    target.mPortfolioTag = null;
    target.mPortfolioRiskType = null;
    target.mPortfolioRiskHelp = null;
    target.mSuggestKeepTime = null;
    target.mYearReturn = null;
    target.mSharpValue = null;
    target.mBackTestValue = null;
    target.mYearReturnTitle = null;
    target.mBackTestTitle = null;
    target.mRiskChangeContainer = null;
    target.mUserRiskType = null;
    target.mUserRiskRetest = null;
    target.mPieChart = null;
    target.mFeatureContainer = null;
    target.mCommentList = null;
    target.mCommentIndicator = null;
    target.mQuestionList = null;
    target.mProcessStub = null;
    target.mProcessButton = null;
    target.mConfirm = null;

    // The anonymous listeners hold the target activity, so they are detached here to drop that
    // reference along with the view fields.
    backTestTitleView.setOnClickListener(null);
    backTestTitleView = null;
    userRiskRetestView.setOnClickListener(null);
    userRiskRetestView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    proportionHelpView.setOnClickListener(null);
    proportionHelpView = null;
  }
}
