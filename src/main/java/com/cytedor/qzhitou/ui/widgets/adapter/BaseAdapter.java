/*
 * Adds a concrete holder layer to the adapter. Each holder inflates layoutRes without attaching it
 * to the parent. A click on the holder's root view goes to the optional OnItemClickListener.
 */
package com.cytedor.qzhitou.ui.widgets.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView基类
 */
public abstract class BaseAdapter<T> extends ABaseAdapter<T, BaseViewHolder> {
    public OnItemClickListener listener;

    public BaseAdapter(Context context, List<T> data, int layoutRes) {
        super(context, data, layoutRes);
    }

    @Override
    public BaseViewHolder createHolder(ViewGroup viewGroup, final int viewType) {
        final BaseViewHolder holder = new BaseViewHolder(
                inflater.inflate(layoutRes, viewGroup, false));
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the click happens, not when the holder is created,
                    // so it follows later inserts and removals; viewType is the one the holder was
                    // created with.
                    listener.onItemClick(v, viewType, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
