package com.cytedor.commonlib.imageloader.glide;

import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.module.GlideModule;

/**
 * Empty subclass; all behaviour comes from the class it extends.
 * Glide finds it through the manifest meta-data whose value is "GlideModule".
 */
public class CustomGlideModule extends AppGlideModule implements GlideModule {
}
