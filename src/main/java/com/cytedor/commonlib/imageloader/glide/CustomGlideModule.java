package com.cytedor.commonlib.imageloader.glide;

/**
 * Empty subclass; all behaviour comes from the class it extends.
 */
public class CustomGlideModule extends com.bumptech.glide.k.a_2 {
}
