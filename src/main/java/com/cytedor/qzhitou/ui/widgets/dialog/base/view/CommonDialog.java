/*
 * Builds a configurable dialog fragment. The Builder writes straight into one CommonDialog
 * instance, and showDialog adds that instance through the given FragmentManager. initView then
 * wires the click ids and runs the bind listener against a BindViewHolder over the root view. The
 * layout id or ready view reaches BaseDialog through getLayoutId and getCustomView. Touch-outside
 * cancelling is applied in onStart, and the dismiss listener runs after the base class has handled
 * the dismissal.
 */
package com.cytedor.qzhitou.ui.widgets.dialog.base.view;

import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.cytedor.qzhitou.ui.widgets.dialog.base.model.BindViewHolder;
import com.cytedor.qzhitou.ui.widgets.dialog.callback.listener.DialogBindListener;
import com.cytedor.qzhitou.ui.widgets.dialog.callback.listener.DialogViewClickListener;

/**
 * Dialog put together by its Builder: a layout (or a ready view), the ids whose clicks go to the
 * view click listener, and a bind listener that fills the views once they exist.
 */
public class CommonDialog extends BaseDialog {
    /**
     * Read only by showDialog; the Builder constructor is the only place it is set.
     */
    private FragmentManager fragmentManager;
    private int layoutRes;
    private View dialogView;
    private boolean cancelableOutside;
    private int[] clickIds;
    private DialogViewClickListener viewClickListener;
    private DialogBindListener bindListener;
    private DialogInterface.OnDismissListener dismissListener;
    private View contentView;

    @Override
    protected int getLayoutId() {
        return layoutRes;
    }

    @Override
    protected View getCustomView() {
        return dialogView;
    }

    @Override
    protected void initView(View view) {
        // Kept so getContentView can return the root view; it stays null until initView has run.
        contentView = view;
        BindViewHolder holder = new BindViewHolder(view);
        // Both the ids and the listener are needed: ids with no listener, or a listener with no
        // ids, wire nothing. An id whose view the holder returns as null is skipped.
        if (clickIds != null && viewClickListener != null) {
            for (int id : clickIds) {
                View clickView = holder.getView(id);
                if (clickView != null) {
                    clickView.setOnClickListener(v -> viewClickListener.onViewClick(holder, v, this));
                }
            }
        }
        // Runs after the click wiring, so a click listener the bind listener sets on one of the
        // same views replaces the one set above.
        if (bindListener != null) {
            bindListener.onBind(holder);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelableOutside);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Shown at once rather than on the next main-loop turn, so a caller that updates the open
     * dialog finds its content view; allowing state loss, so a host whose state is saved does not throw.
     */
    public CommonDialog showDialog() {
        // The tag is the class's simple name, so two dialogs shown at once share one tag.
        fragmentManager.beginTransaction().add(this, getClass().getSimpleName()).commitNowAllowingStateLoss();
        return this;
    }

    public static class Builder {
        private final CommonDialog dialog = new CommonDialog();

        public Builder(FragmentManager fragmentManager) {
            dialog.fragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(int layoutRes) {
            dialog.layoutRes = layoutRes;
            return this;
        }

        public Builder setDialogView(View dialogView) {
            dialog.dialogView = dialogView;
            return this;
        }

        public Builder setCancelableOutside(boolean cancelableOutside) {
            dialog.cancelableOutside = cancelableOutside;
            return this;
        }

        /**
         * Each call replaces the earlier ids rather than adding to them.
         */
        public Builder addOnClickListener(int... viewIds) {
            dialog.clickIds = viewIds;
            return this;
        }

        public Builder setOnViewClickListener(DialogViewClickListener listener) {
            dialog.viewClickListener = listener;
            return this;
        }

        public Builder setOnBindViewListener(DialogBindListener listener) {
            dialog.bindListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dialog.dismissListener = listener;
            return this;
        }

        /**
         * Returns the same instance every time, so calling create twice yields one dialog, not
         * two.
         */
        public CommonDialog create() {
            return dialog;
        }
    }
}
