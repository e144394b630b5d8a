/*
 * A ViewHolder that caches child views by id in a SparseArray, so findViewById runs once per id
 * for each holder. It also offers chained setters for background, image, text and visibility, each
 * of which returns this.
 */
package com.cytedor.qzhitou.ui.widgets.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.ViewHolder基类
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private View rootView;
    private SparseArray<View> views;

    /**
     * 基类构造器。
     *
     * @param rootView 根布局的view
     */
    public BaseViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        this.views = new SparseArray<>();
    }

    public View getRootView() {
        return rootView;
    }

    // ~ 常用方法

    /**
     * 使用findViewById来搜索子view
     *
     * @param viewId 子view的id
     * @param <T>    子view的泛型类型
     * @return 子view实例
     */
    public <T extends View> T findView(int viewId) {
        // If the id is not found, findViewById gives null and null is stored, so the lookup runs
        // again on the next call.
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so a wrong T only fails with ClassCastException where the caller
        // uses the result.
        return (T) view;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        findView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setImageRes(int viewId, int resId) {
        ((ImageView) findView(viewId)).setImageResource(resId);
        return this;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView tv = findView(viewId);
        // Null or empty text is shown as an empty string.
        tv.setText(TextUtils.isEmpty(text) ? "" : text);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, int visible) {
        findView(viewId).setVisibility(visible);
        return this;
    }
}
