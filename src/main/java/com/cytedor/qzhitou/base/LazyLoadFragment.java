/*
 * Defers a fragment's data load until it is both visible to the user and has a created view, and
 * runs lazyLoad only once unless forced. Visibility hints and initData both funnel into
 * tryLazyLoad, which checks the three flags.
 */
package com.cytedor.qzhitou.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 只在可见的时候加载数据
 */
public abstract class LazyLoadFragment extends BaseFragment {

    private boolean loaded;
    private boolean viewCreated;
    private boolean userVisible;

    @Override
    protected void initData() {
        tryLazyLoad(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    public void tryLazyLoad(boolean force) {
        // If the visibility hint arrives before onViewCreated, nothing loads until initData runs
        // again with the view in place. Passing true reloads even when loaded is already set.
        if (userVisible && viewCreated && (force || !loaded)) {
            lazyLoad();
            loaded = true;
        }
    }

    protected abstract void lazyLoad();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        initData();
    }
}
