/*
 * Binds a HomeFragment to the views of its inflated layout. The constructor looks up each required
 * view by id under the given root, stores typed references in the fragment's fields, and attaches
 * click listeners that all forward to the fragment's single onViewClicked method. Views that only
 * receive clicks are kept in this object's own fields, not the fragment's, so that unbind can
 * later detach their listeners. The constructor is marked to run on the UI thread, and unbind can
 * succeed only once; a second call throws IllegalStateException. After unbind, all fourteen
 * fragment fields set here are null again.
 */
package com.cytedor.qzhitou.ui.module.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytedor.commonlib.wedget.banner.Banner;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.ui.widgets.PortfolioCardView;
import com.cytedor.qzhitou.ui.widgets.pager.CircleIndicator;
import com.google.android.material.appbar.AppBarLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private HomeFragment target;

  /**
   * Each view* field keeps a view that got a click listener, including views the fragment has no
   * field for, so unbind can remove the listener and drop the reference.
   */
  private View viewDomestic;

  private View viewBond;

  private View viewCash;

  private View viewWallet;

  private View viewKnowLcmContainer;

  private View viewOpenAccount;

  private View viewMsgCenter;

  private View viewLongTermContent;

  private View viewModerateInvestmentContent;

  private View viewCashManagementContent;

  private View viewClose;

  private View viewAboutCompany;

  private View viewSafeDetails;

  private View viewFirstUser;

  /**
   * source is the root searched for every id. All lookups are required, so a layout that lacks one
   * of these ids, or holds one with the wrong class, fails here with an exception quoting the
   * description string instead of leaving a null field.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the error message for a missing id; it names both the
    // field and the click method because this one view serves both.
    view = Utils.findRequiredView(source, R.id.pcv_portfolio_domestic, "field 'mDomestic' and method 'onViewClicked'");
    // castView checks that the found view is a PortfolioCardView; the untyped reference is kept in
    // viewDomestic for listener cleanup.
    target.mDomestic = Utils.castView(view, R.id.pcv_portfolio_domestic, "field 'mDomestic'", PortfolioCardView.class);
    viewDomestic = view;
    // The debouncing listener drops clicks that arrive right after another debounced click, so a
    // rapid double tap reaches onViewClicked once; the clicked view is passed on, letting the
    // fragment tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Same pattern as the domestic card; all four portfolio cards share onViewClicked.
    view = Utils.findRequiredView(source, R.id.pcv_portfolio_bond, "field 'mBond' and method 'onViewClicked'");
    target.mBond = Utils.castView(view, R.id.pcv_portfolio_bond, "field 'mBond'", PortfolioCardView.class);
    viewBond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pcv_portfolio_cash, "field 'mCash' and method 'onViewClicked'");
    target.mCash = Utils.castView(view, R.id.pcv_portfolio_cash, "field 'mCash'", PortfolioCardView.class);
    viewCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pcv_portfolio_cash_wallet, "field 'mWallet' and method 'onViewClicked'");
    target.mWallet = Utils.castView(view, R.id.pcv_portfolio_cash_wallet, "field 'mWallet'", PortfolioCardView.class);
    viewWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views get fields but no click listener, so unbind only nulls them; mHomeContainer is
    // kept as a plain View and needs no cast.
    target.mHomeContainer = Utils.findRequiredView(source, R.id.rl_home_container, "field 'mHomeContainer'");
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'mBanner'", Banner.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.ci_home_banner_indicator, "field 'mIndicator'", CircleIndicator.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.fl_open_account_bottom_bar, "field 'mBottomBar'", FrameLayout.class);
    target.mBlogContainer = Utils.findRequiredViewAsType(source, R.id.ll_home_blog_container, "field 'mBlogContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cv_one_minute_know_lcm_container, "field 'mKnowLcmContainer' and method 'onViewClicked'");
    target.mKnowLcmContainer = Utils.castView(view, R.id.cv_one_minute_know_lcm_container, "field 'mKnowLcmContainer'", CardView.class);
    viewKnowLcmContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_open_account, "field 'mOpenAccount' and method 'onViewClicked'");
    target.mOpenAccount = Utils.castView(view, R.id.tv_home_open_account, "field 'mOpenAccount'", TextView.class);
    viewOpenAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Like mHomeContainer, mRedDot is bound as a plain View with no type check.
    target.mRedDot = Utils.findRequiredView(source, R.id.ic_home_message_red_dot, "field 'mRedDot'");
    target.mMessageView = Utils.findRequiredViewAsType(source, R.id.iv_home_message, "field 'mMessageView'", ImageView.class);
    target.mBarLayout = Utils.findRequiredViewAsType(source, R.id.apl_home_bar, "field 'mBarLayout'", AppBarLayout.class);
    // From here on, views are bound for clicks only: the fragment has no field for them, so the
    // view* field here is the only reference, and unbind needs it to clear the listener.
    view = Utils.findRequiredView(source, R.id.fl_home_msg_center, "method 'onViewClicked'");
    viewMsgCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_long_term_content, "method 'onViewClicked'");
    viewLongTermContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_moderate_investment_content, "method 'onViewClicked'");
    viewModerateInvestmentContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_cash_management_content, "method 'onViewClicked'");
    viewCashManagementContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_about_company, "method 'onViewClicked'");
    viewAboutCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_safe_details, "method 'onViewClicked'");
    viewSafeDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_first_user, "method 'onViewClicked'");
    viewFirstUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Copying to a local before nulling lets the rest of the method work on the fragment while
    // this.target is already cleared; a second call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDomestic = null;
    target.mBond = null;
    target.mCash = null;
    target.mWallet = null;
    target.mHomeContainer = null;
    target.mBanner = null;
    target.mIndicator = null;
    target.mBottomBar = null;
    target.mBlogContainer = null;
    target.mKnowLcmContainer = null;
    target.mOpenAccount = null;
    target.mRedDot = null;
    target.mMessageView = null;
    target.mBarLayout = null;

    // Removing the listener matters because each anonymous listener captures target; left in
    // place, the views would keep the fragment reachable.
    viewDomestic.setOnClickListener(null);
    viewDomestic = null;
    viewBond.setOnClickListener(null);
    viewBond = null;
    viewCash.setOnClickListener(null);
    viewCash = null;
    viewWallet.setOnClickListener(null);
    viewWallet = null;
    viewKnowLcmContainer.setOnClickListener(null);
    viewKnowLcmContainer = null;
    viewOpenAccount.setOnClickListener(null);
    viewOpenAccount = null;
    viewMsgCenter.setOnClickListener(null);
    viewMsgCenter = null;
    viewLongTermContent.setOnClickListener(null);
    viewLongTermContent = null;
    viewModerateInvestmentContent.setOnClickListener(null);
    viewModerateInvestmentContent = null;
    viewCashManagementContent.setOnClickListener(null);
    viewCashManagementContent = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewAboutCompany.setOnClickListener(null);
    viewAboutCompany = null;
    viewSafeDetails.setOnClickListener(null);
    viewSafeDetails = null;
    viewFirstUser.setOnClickListener(null);
    viewFirstUser = null;
  }
}
