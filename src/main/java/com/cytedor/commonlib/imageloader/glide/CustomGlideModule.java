package com.cytedor.commonlib.imageloader.glide;

/**
 * Empty subclass; all behaviour comes from the class it extends.
 * Glide finds it through the manifest meta-data whose value is "GlideModule".
 */
public class CustomGlideModule extends com.bumptech.glide.module.AppGlideModule implements com.bumptech.glide.module.GlideModule {
}
