/*
 * Loads images and downloads files through Glide behind the ImageLoader interface. Each public
 * method first turns an untyped context object into a RequestManager with getRequestManager, which
 * picks the Glide.with overload by runtime type. Plain loads go straight into the ImageView.
 * Placeholder and config loads go through requestOptions and diskCacheStrategy, which turn a
 * LoadConfig into RequestOptions before into. downloadFile has no view target: it fetches the
 * source as a File and reports through a ResultCallback. No state is kept between calls.
 */
package com.cytedor.commonlib.imageloader.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cytedor.commonlib.imageloader.config.LoadConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import app.common.lib.imageloader.ImageLoader;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void downloadFile(Object context, Object source, final ResultCallback<File> callback) {
        // downloadOnly yields the fetched data as a File, and submit starts the request without
        // any view, so the callback is the only place the result arrives.
        getRequestManager(context).downloadOnly().load(source).listener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                // A null callback is allowed; the download still runs and its outcome is dropped.
                if (callback != null) {
                    // Failure is reported as a null result, so callers must null-check rather than
                    // expect an exception.
                    callback.onResult(null);
                }

                // Returning true marks the event as handled, so Glide does not also notify the
                // submitted target.
                return true;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onResult(resource);
                }

                return true;
            }

        }).submit();
    }

    @Override
    public void load(Object context, Object source, ImageView targetView) {
        getRequestManager(context).load(source).into(targetView);
    }

    @Override
    public void loadWithPlaceholder(Object context, Object source, ImageView targetView, @DrawableRes int placeHolderRes) {
        // The placeholder is wrapped in a LoadConfig so this path shares the option building in
        // loadWithConfig.
        loadWithConfig(context, source, targetView, new LoadConfig.Builder().placeholder(placeHolderRes).build());
    }

    private RequestOptions requestOptions(LoadConfig loadConfig) {
        LoadConfig.Transformation transformation = loadConfig.getTransformation();

        // 使用基础内置属性直接链式设置即可，其他属性直接在 RequestOptions 中配置即可
        RequestOptions options = new RequestOptions()
                .placeholder(loadConfig.getPlaceholderRes())
                .error(loadConfig.getErrorRes())
                .fallback(loadConfig.getErrorRes())
                .skipMemoryCache(loadConfig.isSkipMemoryCache())
                .diskCacheStrategy(diskCacheStrategy(loadConfig.getDiskCache()));

        if (transformation != null) {
            // Transformations are not supported
            throw null;
        }

         return options;
    }

    /**
     * LoadConfig.DiskCache 转为 DiskCacheStrategy
     */
    @NonNull
    private DiskCacheStrategy diskCacheStrategy(LoadConfig.DiskCache diskCache) {
        DiskCacheStrategy diskCacheStrategy;

        // A null diskCache throws NullPointerException here; any constant without its own case
        // maps to DiskCacheStrategy.AUTOMATIC.
        switch (diskCache) {
            case NONE:
                diskCacheStrategy = DiskCacheStrategy.NONE;
                break;
            case SOURCE:
                diskCacheStrategy = DiskCacheStrategy.RESOURCE;
                break;
            case RESULT:
                diskCacheStrategy = DiskCacheStrategy.DATA;
                break;
            case ALL:
                diskCacheStrategy = DiskCacheStrategy.ALL;
                break;
            default:
                diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
                break;
        }

        return diskCacheStrategy;
    }

    public void loadWithConfig(Object context, Object source, ImageView targetView, LoadConfig loadConfig) {
        // requestOptions runs before the request starts, so its exceptions surface here on the
        // calling thread.
        getRequestManager(context).load(source).apply(requestOptions(loadConfig)).into(targetView);
    }

    public RequestManager getRequestManager(Object context) {
        RequestManager requestManager;

        // FragmentActivity must be tested before Activity because it is a subclass, and both
        // before Context because an Activity is a Context. For example, an Application object
        // reaches the plain Context branch.
        if (context instanceof FragmentActivity) {
            requestManager = Glide.with(((FragmentActivity) context));
        } else if (context instanceof Activity) {
            requestManager = Glide.with(((Activity) context));
        } else if (context instanceof Fragment) {
            requestManager = Glide.with(((Fragment) context));
        } else if (context instanceof android.app.Fragment) {
            requestManager = Glide.with(((android.app.Fragment) context));
        } else if (context instanceof View) {
            requestManager = Glide.with(((View) context));
        } else if (context instanceof Context) {
            requestManager = Glide.with(((Context) context));
        } else {
            // Any other type, such as a String, fails here before any request is built.
            throw new IllegalArgumentException("context type not support!");
        }

        return requestManager;
    }
}
