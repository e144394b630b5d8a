/*
 * Pages through CommentItemHolder objects in a ViewPager. Each page is a holder's prebuilt root
 * view, which is added to the container on instantiation and returned as the page key, so
 * isViewFromObject is an identity check.
 */
package com.cytedor.qzhitou.ui.module.home.model;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class CommentAdapter extends PagerAdapter {
    private List<CommentItemHolder> items;

    public void setItems(List<CommentItemHolder> items) {
        this.items = items;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (items == null) return;
        // The page's own view (its key), which stays right after items are replaced.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (items == null) return null;
        View view = items.get(position).getRootView();
        container.addView(view);
        return view;
    }
}
