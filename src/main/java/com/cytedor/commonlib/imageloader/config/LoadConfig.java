/*
 * Immutable per-load image options built through Builder. The constructor copies the Builder's
 * fields once, so changing the Builder later does not alter a LoadConfig that was already built.
 */
package com.cytedor.commonlib.imageloader.config;

import androidx.annotation.DrawableRes;

/**
 * 单次图片加载的选项，由 Builder 创建
 */
public class LoadConfig {

    private final int placeholderRes;
    private final int errorRes;
    private final boolean skipMemoryCache;
    private final DiskCache diskCache;
    private Transformation transformation;

    private LoadConfig(Builder builder) {
        this.placeholderRes = builder.placeholderRes;
        this.errorRes = builder.errorRes;
        this.skipMemoryCache = builder.skipMemoryCache;
        this.diskCache = builder.diskCache;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    public Transformation getTransformation() {
        return transformation;
    }

    /**
     * 磁盘缓存策略
     */
    public enum DiskCache {
        NONE, SOURCE, RESULT, ALL, AUTOMATIC
    }

    /**
     * 图片变换（GlideImageLoader 尚不支持，Builder 不设置）
     */
    public interface Transformation {
    }

    /**
     * Fields start at 0, false and AUTOMATIC. In the shown code, placeholder is the only one a
     * caller can change before build.
     */
    public static class Builder {
        private int placeholderRes;
        private int errorRes;
        private boolean skipMemoryCache;
        /**
         * The default keeps diskCache non-null even when the caller never chooses a policy.
         */
        private DiskCache diskCache = DiskCache.AUTOMATIC;

        /**
         * Returns the same Builder so that calls can chain straight into build.
         */
        public Builder placeholder(@DrawableRes int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(this);
        }
    }
}
