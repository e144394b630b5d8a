/*
 * Banner image loader that hands each path to the shared image loader with a drawable placeholder.
 * The placeholder defaults to a banner image and can be replaced by setPlaceHolder.
 */
package com.cytedor.qzhitou.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.cytedor.commonlib.wedget.banner.loader.BannerLoader;
import com.cytedor.qzhitou.R;

import com.cytedor.commonlib.imageloader.ImageLoaderManager;

public class BannerImageLoader extends BannerLoader {

    private @DrawableRes
    int placeHolder = R.mipmap.image_place_holder_banner;

    /**
     * Uses whatever placeholder is current at call time, so setPlaceHolder affects only later
     * loads.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        displayImage(context, path, placeHolder, imageView);
    }

    /**
     * 传入一个默认图
     */
    public void setPlaceHolder(int placeHolder) {
        this.placeHolder = placeHolder;
    }

    public void displayImage(Context context, Object path, @DrawableRes int resId, ImageView imageView) {
        //加载图片
        ImageLoaderManager.getInstance().loadImage(context,path,imageView,resId);

    }


}
