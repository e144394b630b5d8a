/*
 * Binds UploadErrorActivity's layout views into its fields and sends upload-button clicks to its
 * onViewClicked through a debouncing listener. It also loads the feedback_type string array into
 * mItems. unbind clears the bound fields and the click listener, and it can run only once: a
 * second call throws.
 */
package com.cytedor.qzhitou.ui.module.member;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

public class UploadErrorActivity_ViewBinding implements Unbinder {
  private UploadErrorActivity target;

  /**
   * Held so that unbind can detach the click listener the constructor installs on this view.
   */
  private View uploadView;

  @UiThread
  public UploadErrorActivity_ViewBinding(final UploadErrorActivity target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'gridView'", RecyclerView.class);
    // The view is looked up once and used for both the typed field and the click listener. The
    // quoted description is the text used in the error if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.error_TvUpload, "field 'mUpload' and method 'onViewClicked'");
    target.mUpload = Utils.castView(view, R.id.error_TvUpload, "field 'mUpload'", TextView.class);
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.upLoad_error_EtInput, "field 'mEtInput'", EditText.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.upLoad_error_TvNum, "field 'mTvNum'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_feedback_contact, "field 'mEtContact'", EditText.class);

    // mItems comes from resources rather than from a view, so unbind leaves it in place.
    Context context = source.getContext();
    target.mItems = context.getResources().getStringArray(R.array.feedback_type);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets means any later unbind hits the null check above and
    // throws.
    this.target = null;

    target.gridView = null;
    target.mUpload = null;
    target.mEtInput = null;
    target.mTvNum = null;
    target.spinner = null;
    target.mEtContact = null;

    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}
