package com.cytedor.qzhitou.ui.widgets.adapter;

import android.view.View;

/**
 * RecyclerView列表条目固定点击事件监听接口
 */
public interface OnItemClickListener {

    /**
     * 条目点击
     *
     * @param v        点击view
     * @param viewType 点击item的viewtype
     * @param position 点击item的位置索引
     */
    void onItemClick(View v, int viewType, int position);

}
