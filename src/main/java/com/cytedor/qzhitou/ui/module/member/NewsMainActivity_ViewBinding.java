/*
 * Connects NewsMainActivity to its layout. The constructor finds each required view in source,
 * casts it, stores it in the activity's field, and attaches click listeners that forward to
 * onViewClicked. The five clickable views are also kept here so that unbind can remove their
 * listeners after clearing the activity's fields. The constructor must run before initView or any
 * click handling, and unbind may be called only once.
 */
package com.cytedor.qzhitou.ui.module.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

public class NewsMainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, which is how a second
   * unbind is detected.
   */
  private NewsMainActivity target;

  /**
   * These views are held so that unbind can detach their listeners even though the activity's own
   * fields are cleared first; viewCloseTip has no activity field at all.
   */
  private View viewOpenNews;

  private View viewSystemNews;

  private View viewConsultation;

  private View viewSelf;

  private View viewCloseTip;

  @UiThread
  public NewsMainActivity_ViewBinding(final NewsMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException with this description when the id is
    // missing from source, so a layout that drops the view fails at bind time instead of leaving a
    // null field. castView likewise reports a view of the wrong type.
    view = Utils.findRequiredView(source, R.id.news_main_TvOpenNews, "field 'newsMainTvOpenNews' and method 'onViewClicked'");
    target.newsMainTvOpenNews = Utils.castView(view, R.id.news_main_TvOpenNews, "field 'newsMainTvOpenNews'", TextView.class);
    viewOpenNews = view;
    // The debouncing listener drops a click that arrives while a previous click is still pending,
    // so a fast double tap does not call onViewClicked twice. That would otherwise send two
    // mark-read requests and open two list screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in a single call.
    target.newMainTvSystemTime = Utils.findRequiredViewAsType(source, R.id.new_main_TvSystemTime, "field 'newMainTvSystemTime'", TextView.class);
    target.newMainTvSystemDetail = Utils.findRequiredViewAsType(source, R.id.new_main_TvSystemDetail, "field 'newMainTvSystemDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.news_main_RlSystemNews, "field 'newsMainRlSystemNews' and method 'onViewClicked'");
    target.newsMainRlSystemNews = Utils.castView(view, R.id.news_main_RlSystemNews, "field 'newsMainRlSystemNews'", RelativeLayout.class);
    viewSystemNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newMainTvConsultationTime = Utils.findRequiredViewAsType(source, R.id.new_main_TvConsultationTime, "field 'newMainTvConsultationTime'", TextView.class);
    target.newMainTvConsultationDetail = Utils.findRequiredViewAsType(source, R.id.new_main_TvConsultationDetail, "field 'newMainTvConsultationDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.news_main_RlConsultation, "field 'newsMainRlConsultation' and method 'onViewClicked'");
    target.newsMainRlConsultation = Utils.castView(view, R.id.news_main_RlConsultation, "field 'newsMainRlConsultation'", RelativeLayout.class);
    viewConsultation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newMainTvSelfTime = Utils.findRequiredViewAsType(source, R.id.new_main_TvSelfTime, "field 'newMainTvSelfTime'", TextView.class);
    target.newMainTvSelfDetail = Utils.findRequiredViewAsType(source, R.id.new_main_TvSelfDetail, "field 'newMainTvSelfDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.news_main_RlSelf, "field 'newsMainRlSelf' and method 'onViewClicked'");
    target.newsMainRlSelf = Utils.castView(view, R.id.news_main_RlSelf, "field 'newsMainRlSelf'", RelativeLayout.class);
    viewSelf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvNoRedSystem = Utils.findRequiredViewAsType(source, R.id.new_main_IvNoRedSystem, "field 'mIvNoRedSystem'", ImageView.class);
    target.mIvNoRedConsultation = Utils.findRequiredViewAsType(source, R.id.new_main_IvNoRedConsultation, "field 'mIvNoRedConsultation'", ImageView.class);
    target.mIvNoRedSelf = Utils.findRequiredViewAsType(source, R.id.new_main_IvNoRedSelf, "field 'mIvNoRedSelf'", ImageView.class);
    target.mRlTipOpen = Utils.findRequiredViewAsType(source, R.id.news_main_RlTipOpen, "field 'mRlTipOpen'", RelativeLayout.class);
    // Bound as a plain View because the activity only changes its visibility.
    target.mLineSelf = Utils.findRequiredView(source, R.id.new_main_LineSelf, "field 'mLineSelf'");
    // This image has no field in the activity; only its click listener is attached, and the click
    // closes the tip banner.
    view = Utils.findRequiredView(source, R.id.news_main_Iv1, "method 'onViewClicked'");
    viewCloseTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsMainActivity target = this.target;
    // target is cleared before anything else, so any later call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references into the view tree.
    target.newsMainTvOpenNews = null;
    target.newMainTvSystemTime = null;
    target.newMainTvSystemDetail = null;
    target.newsMainRlSystemNews = null;
    target.newMainTvConsultationTime = null;
    target.newMainTvConsultationDetail = null;
    target.newsMainRlConsultation = null;
    target.newMainTvSelfTime = null;
    target.newMainTvSelfDetail = null;
    target.newsMainRlSelf = null;
    target.mIvNoRedSystem = null;
    target.mIvNoRedConsultation = null;
    target.mIvNoRedSelf = null;
    target.mRlTipOpen = null;
    target.mLineSelf = null;

    // The listeners are removed through the views saved by the constructor, since the activity's
    // fields are already null at this point.
    viewOpenNews.setOnClickListener(null);
    viewOpenNews = null;
    viewSystemNews.setOnClickListener(null);
    viewSystemNews = null;
    viewConsultation.setOnClickListener(null);
    viewConsultation = null;
    viewSelf.setOnClickListener(null);
    viewSelf = null;
    viewCloseTip.setOnClickListener(null);
    viewCloseTip = null;
  }
}
