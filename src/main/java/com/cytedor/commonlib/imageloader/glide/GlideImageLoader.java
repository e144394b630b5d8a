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
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.request.f;
import com.bumptech.glide.request.g;

import java.io.File;

import app.common.lib.imageloader.ImageLoader;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void downloadFile(Object context, Object source, final ResultCallback<File> callback) {
        // The callback may be null, in which case both overrides below only return true.
        getRequestManager(context).p().A0(source).y0(new f<File>() {
            @Override
            public boolean l(@Nullable GlideException e, Object model, com.bumptech.glide.request.j.h<File> target, boolean isFirstResource) {
                if (callback != null) {
                    // The failure is reported as a null file and the GlideException is dropped, so
                    // callers must null-check the result.
                    callback.onResult(null);
                }

                return true;
            }

            @Override
            public boolean e(File resource, Object model, com.bumptech.glide.request.j.h<File> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onResult(resource);
                }

                return true;
            }

        }).E0();
    }

    @Override
    public void load(Object context, Object source, ImageView targetView) {
        getRequestManager(context).u(source).w0(targetView);
    }

    @Override
    public void loadWithPlaceholder(Object context, Object source, ImageView targetView, @DrawableRes int placeHolderRes) {
        // Only the placeholder is set; every other LoadConfig field keeps its Builder default.
        loadWithConfig(context, source, targetView, new LoadConfig.Builder().placeholder(placeHolderRes).build());
    }

    /**
     * Precondition: loadConfig is non-null and getTransformation() returns null, otherwise this
     * method throws. The same error resource is passed to two setters.
     */
    private g requestOptions(LoadConfig loadConfig) {
        LoadConfig.Transformation transformation = loadConfig.getTransformation();

        // 使用基础内置属性直接链式设置即可，其他属性直接在 g 中配置即可
        g options = new g()
                .X(loadConfig.getPlaceholderRes())
                .h(loadConfig.getErrorRes())
                .i(loadConfig.getErrorRes())
                .f0(loadConfig.isSkipMemoryCache())
                .f(diskCacheStrategy(loadConfig.getDiskCache()));

        if (transformation != null) {
            // Transformations are not supported
            throw null;
        }

         return options;
    }

    /**
     * LoadConfig.DiskCache 转为 h
     */
    @NonNull
    private h diskCacheStrategy(LoadConfig.DiskCache diskCache) {
        h diskCacheStrategy;

        // A null diskCache throws NullPointerException here; any constant without its own case
        // maps to h.e.
        switch (diskCache) {
            case NONE:
                diskCacheStrategy = h.b;
                break;
            case SOURCE:
                diskCacheStrategy = h.d;
                break;
            case RESULT:
                diskCacheStrategy = h.c;
                break;
            case ALL:
                diskCacheStrategy = h.a;
                break;
            default:
                diskCacheStrategy = h.e;
                break;
        }

        return diskCacheStrategy;
    }

    public void loadWithConfig(Object context, Object source, ImageView targetView, LoadConfig loadConfig) {
        // Fresh options are built on every call, so a throwing loadConfig stops the request before
        // it starts.
        getRequestManager(context).u(source).a(requestOptions(loadConfig)).w0(targetView);
    }

    public com.bumptech.glide.g getRequestManager(Object context) {
        com.bumptech.glide.g requestManager;

        // Order matters. FragmentActivity comes before Activity, and both Fragment types and View
        // come before Context. A FragmentActivity is also an Activity and a Context, so checking
        // the broader type first would pick the wrong overload.
        if (context instanceof FragmentActivity) {
            requestManager = com.bumptech.glide.b_2.y(((FragmentActivity) context));
        } else if (context instanceof Activity) {
            requestManager = com.bumptech.glide.b_2.t(((Activity) context));
        } else if (context instanceof Fragment) {
            requestManager = com.bumptech.glide.b_2.x(((Fragment) context));
        } else if (context instanceof android.app.Fragment) {
            requestManager = com.bumptech.glide.b_2.u(((android.app.Fragment) context));
        } else if (context instanceof View) {
            requestManager = com.bumptech.glide.b_2.w(((View) context));
        } else if (context instanceof Context) {
            requestManager = com.bumptech.glide.b_2.v(((Context) context));
        } else {
            // A null context also ends up here, since instanceof is false for null.
            throw new IllegalArgumentException("context type not support!");
        }

        return requestManager;
    }
}
