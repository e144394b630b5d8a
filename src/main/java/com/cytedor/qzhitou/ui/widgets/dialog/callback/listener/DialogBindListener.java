/*
 * Called by CommonDialog after its click wiring, to fill views through the holder.
 */
package com.cytedor.qzhitou.ui.widgets.dialog.callback.listener;

import com.cytedor.qzhitou.ui.widgets.dialog.base.model.BindViewHolder;

/**
 * Fills a CommonDialog's views once its content is inflated.
 */
public interface DialogBindListener {
    void onBind(BindViewHolder holder);
}
