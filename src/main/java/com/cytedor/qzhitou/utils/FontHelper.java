/*
 * Loads Typeface objects from asset font files and can overwrite a static Typeface field by
 * reflection to change a default font. Each load creates a new Typeface from assets, and
 * setDefaultFont combines a load with the field replacement.
 */
package com.cytedor.qzhitou.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public class FontHelper {

    public static Typeface getMediumFont(Context context) {
        return FontHelper.loadFont(context, "font/BarlowCondensed-Medium.ttf");
    }

    public static Typeface getSemiBoldFont(Context context) {
        return FontHelper.loadFont(context, "font/BarlowCondensed-SemiBold.ttf");
    }

    public static Typeface loadFont(final Context context, final String path) {
        // Builds a new Typeface from the asset path on each call, with no cache.
        return Typeface.createFromAsset(context.getAssets(), path);
    }

    /**
     * Manually replace non-custom font in {@link Typeface} for preserving custom font family
     *
     * @param fontFamily 如：sans-serif
     * @param typeface   如：Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Black.ttf"));
     */
    protected static void replaceTypefaceField(String fontFamily, Typeface typeface) {
        try {
            // fontFamily is matched exactly against a declared field name of Typeface; if no field
            // has that name, the exception is printed and nothing changes.
            Field f = Typeface.class.getDeclaredField(fontFamily);
            f.setAccessible(true);
            // A null target sets the static field, which affects every later read of that Typeface
            // constant in the process.
            f.set(null, typeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void setDefaultFont(final Context context,final String fontFamily, final String path) {
        FontHelper.replaceTypefaceField(fontFamily, FontHelper.loadFont(context,path));
    }
}
