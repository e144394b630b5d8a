/*
 * Connects NewsTypeListActivity to its layout by finding the refresh layout, the list, and the
 * empty-state icon and text in source, then storing them in the activity's fields.
 * findRequiredViewAsType throws when a view is missing or is of another type. unbind clears those
 * fields once and throws if it is called again.
 */
package com.cytedor.qzhitou.ui.module.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsTypeListActivity_ViewBinding implements Unbinder {
  private NewsTypeListActivity target;

  @UiThread
  public NewsTypeListActivity_ViewBinding(NewsTypeListActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRcvList = Utils.findRequiredViewAsType(source, R.id.equipment_RcvList, "field 'mRcvList'", RecyclerView.class);
    target.mIvEmtmError = Utils.findRequiredViewAsType(source, R.id.equipment_IvEmtmError, "field 'mIvEmtmError'", ImageView.class);
    target.mTvEmtmError = Utils.findRequiredViewAsType(source, R.id.equipment_TvEmtmError, "field 'mTvEmtmError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsTypeListActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRcvList = null;
    target.mIvEmtmError = null;
    target.mTvEmtmError = null;
  }
}
