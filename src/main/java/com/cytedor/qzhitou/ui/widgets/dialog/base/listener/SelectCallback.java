package com.cytedor.qzhitou.ui.widgets.dialog.base.listener;

/**
 * Receives the item picked in a selection dialog.
 */
public interface SelectCallback<T> {
    void onSelect(T item);
}
