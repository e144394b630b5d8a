/*
 * A generic RecyclerView adapter base that keeps its own copy of the item list, uses that list's
 * size as the item count, and leaves holder creation and binding to subclasses through
 * createHolder and convert. The constructor copies the passed list, or starts empty on null, so
 * later changes to the caller's list are not seen. addData appends; replaceData clears and then
 * appends. Both end with a full notifyDataSetChanged refresh. Every item reports view type 0
 * unless getItemViewType is overridden.
 */
package com.cytedor.qzhitou.ui.widgets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView基类
 */
public abstract class ABaseAdapter<T, H extends BaseViewHolder> extends RecyclerView.Adapter<H> {
    protected Context context;
    /**
     * 填充数据
     */
    protected List<T> data;
    /**
     * 要使用的布局 layout
     */
    protected int layoutRes;

    protected LayoutInflater inflater;

    public ABaseAdapter(Context context, List<T> data, int layoutRes) {
        this.context = context;
        this.data = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        this.layoutRes = layoutRes;
        inflater = LayoutInflater.from(context);
    }


    /**
     * 添加额外的数据
     */
    public void addData(List<T> data) {
        if (data == null || data.size() == 0)
            return;
        if (this.data == null)
            this.data = new ArrayList<>();
        this.data.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * 每项的 viewType
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * 条目数量
     */
    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * 创建 holder
     */
    public abstract H createHolder(ViewGroup viewGroup, int viewType);

    @Override
    public H onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    /**
     * 绑定数据和holder
     */
    @Override
    public void onBindViewHolder(H h, int position) {
        T t = null;
        int viewType;
        // A position at or past the end of the list still reaches convert, but with a null bean,
        // so convert must accept null.
        if (data != null && data.size() > 0 && position < data.size()) {
            viewType = getItemViewType(position);
            t = data.get(position);
        } else {
            // 位置越界时绑定空数据
            viewType = getItemViewType(position);
        }
        convert(viewType, h, position, t);
    }

    /**
     * 绑定数据到 holder
     */
    public abstract void convert(int viewType, H h, int position, T bean);

    public void replaceData(List<T> data) {
        this.data.clear();
        // addData returns early for a null or empty argument and does not notify, so the check
        // below is what refreshes the view after an emptying replace.
        addData(data);
        if (this.data.isEmpty())
            notifyDataSetChanged();
    }
}
