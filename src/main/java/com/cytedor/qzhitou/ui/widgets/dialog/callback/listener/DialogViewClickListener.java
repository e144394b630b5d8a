/*
 * Gets the holder over the dialog's views, the clicked view and the dialog itself, so a handler
 * can read other fields or close the dialog.
 */
package com.cytedor.qzhitou.ui.widgets.dialog.callback.listener;

import android.view.View;

import com.cytedor.qzhitou.ui.widgets.dialog.base.model.BindViewHolder;
import com.cytedor.qzhitou.ui.widgets.dialog.base.view.CommonDialog;

/**
 * Click on one of the views registered with CommonDialog.Builder.addOnClickListener.
 */
public interface DialogViewClickListener {
    void onViewClick(BindViewHolder holder, View view, CommonDialog dialog);
}
