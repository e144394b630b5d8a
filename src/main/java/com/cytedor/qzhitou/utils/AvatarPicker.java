/*
 * Opens the PictureSelector gallery for images only: once for a single avatar cropped to a square,
 * and once for several feedback pictures. Both are compressed and both load through one shared
 * Glide engine. Neither method returns anything. The chosen files come back later to the calling
 * Activity's onActivityResult under PictureConfig.CHOOSE_REQUEST, so that handler must be ready
 * before either method is called. Both flows use the same request code, so a caller that starts
 * both cannot tell them apart by the code alone.
 */
package com.cytedor.qzhitou.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 图片选择(PictureSelector)。结果以 PictureConfig.CHOOSE_REQUEST(188) 回到调用方的 onActivityResult,
 * 调用方读取压缩后的路径。三参数的 forResult 以 startActivityForResult 打开选择页(单参数的重载在编译时需要
 * androidx.activity,两参数的重载改为回调方式,不再回到 onActivityResult)。
 */
public class AvatarPicker {

    /**
     * 选择头像: 单选、裁剪为正方形、压缩
     */
    public static void pickAvatar(Activity activity) {
        // The 1:1 crop with the circular dimmed layer lets the user frame a circle inside a
        // square. The file delivered is the square crop, compressed after cropping.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.instance)
                .selectionMode(PictureConfig.SINGLE)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .circleDimmedLayer(true)
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in);
    }

    /**
     * 多选图片(意见反馈),最多 maxCount 张,压缩
     */
    public static void openGallery(Activity activity, int maxCount) {
        // maxCount goes straight to maxSelectNum. There is no crop step here, so each picked image
        // is only compressed.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.instance)
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(maxCount)
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in);
    }

    /**
     * PictureSelector 要求的图片加载引擎,用 Glide 加载
     */
    private static class GlideEngine implements ImageEngine {
        /**
         * One engine instance serves every picker. It holds no fields, so sharing it keeps no
         * state between calls.
         */
        private static final GlideEngine instance = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            // Folder covers and grid cells use centerCrop, so images of any shape fill the fixed
            // cells. The preview loads above keep the default scaling.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
