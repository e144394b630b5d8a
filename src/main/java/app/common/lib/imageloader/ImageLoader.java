/*
 * Declares the image loading strategy used by ImageLoaderManager. It can show an image in an
 * ImageView, optionally with a placeholder drawable, or download it to a File delivered through a
 * ResultCallback.
 */
package app.common.lib.imageloader;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.cytedor.commonlib.imageloader.glide.ResultCallback;

import java.io.File;

/**
 * 图片加载策略；context 可为 Activity、Fragment、View 或 Context，source 为 url、文件、资源 id 等
 */
public interface ImageLoader {

    void load(Object context, Object source, ImageView target);

    void loadWithPlaceholder(Object context, Object source, ImageView target, @DrawableRes int placeholder);

    /**
     * 下载到本地文件，失败时回调 null
     */
    void downloadFile(Object context, Object source, ResultCallback<File> callback);
}
