/*
 * Banner passes each setImages element unchanged as path; subclasses decide how to load it.
 */
package com.cytedor.commonlib.wedget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 把 Banner 的一张图片（url 等）显示到 ImageView
 */
public abstract class BannerLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
