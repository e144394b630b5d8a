// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which is not served for AndroidX.
// Only what the project calls, written from its callers.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.ColorRes;

/**
 * The refresh layout as headers, footers and listeners see it.
 */
public interface RefreshLayout {

    /**
     * Colours of header and footer from resources: background first, then text.
     */
    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);
}
