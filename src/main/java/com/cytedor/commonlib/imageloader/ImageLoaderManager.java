/*
 * Process-wide entry point for images. Every call is forwarded unchanged to a single ImageLoader.
 * That loader is always the GlideImageLoader created together with the eagerly initialised
 * singleton.
 */
package com.cytedor.commonlib.imageloader;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.cytedor.commonlib.imageloader.glide.GlideImageLoader;
import com.cytedor.commonlib.imageloader.glide.ResultCallback;

import java.io.File;

import app.common.lib.imageloader.ImageLoader;

/**
 * 图片加载入口，由 ImageLoader 策略（GlideImageLoader）完成
 */
public class ImageLoaderManager {

    /**
     * Created when the class loads, so getInstance needs no locking and always returns the same
     * object.
     */
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    /**
     * Fixed for the life of the process. There is no setter, so changing the strategy means
     * changing this field.
     */
    private final ImageLoader imageLoader = new GlideImageLoader();

    private ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void loadImage(Object context, Object source, ImageView target) {
        imageLoader.load(context, source, target);
    }

    public void loadImage(Object context, Object source, ImageView target, @DrawableRes int placeholder) {
        imageLoader.loadWithPlaceholder(context, source, target, placeholder);
    }

    /**
     * 下载图片到本地文件，失败时回调 null
     */
    public void download(Object context, Object source, ResultCallback<File> callback) {
        imageLoader.downloadFile(context, source, callback);
    }
}
