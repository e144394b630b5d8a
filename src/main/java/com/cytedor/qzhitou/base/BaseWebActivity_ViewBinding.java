/*
 * Binds and clears the web view, loading layout and progress bar fields of a BaseWebActivity. The
 * constructor looks up each view by id in the source view, and ButterKnife throws if a view is
 * missing or of the wrong type. unbind sets those fields and the stored target to null.
 */
package com.cytedor.qzhitou.base;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytedor.commonlib.wedget.WVJBWebView;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.ui.widgets.LoadingLayout;

public class BaseWebActivity_ViewBinding implements Unbinder {
  private BaseWebActivity target;

  @UiThread
  public BaseWebActivity_ViewBinding(BaseWebActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WVJBWebView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout_activity, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mWebProgress = Utils.findRequiredViewAsType(source, R.id.pb_web_progress, "field 'mWebProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.mLoadingLayout = null;
    target.mWebProgress = null;
  }
}
