// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which is not served for AndroidX.
// Only what the project calls, written from its callers.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * The classic footer: a title telling the pull state and a spinner while loading more.
 */
public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {

    private static final String REFRESH_FOOTER_PULLING = "上拉加载更多";
    private static final String REFRESH_FOOTER_LOADING = "正在加载...";
    private static final String REFRESH_FOOTER_RELEASE = "释放立即加载";

    public ClassicsFooter(Context context) {
        super(context);
        showState(REFRESH_FOOTER_PULLING, false);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only the title and spinner change; the library's footer also turns an arrow and shows
        // finished and no-more-data texts.
        switch (newState) {
            case ReleaseToLoad:
                showState(REFRESH_FOOTER_RELEASE, false);
                break;
            case Loading:
                showState(REFRESH_FOOTER_LOADING, true);
                break;
            default:
                showState(REFRESH_FOOTER_PULLING, false);
                break;
        }
    }
}
