// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which is not served for AndroidX.
// Only what the project calls, written from its callers.
package com.scwang.smartrefresh.layout.constant;

/**
 * States of a SmartRefreshLayout: idle, pulling, released past the threshold, refreshing, loading.
 */
public enum RefreshState {
    /**
     * The library adds finish and two-level states.
     */
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    Refreshing,
    Loading
}
