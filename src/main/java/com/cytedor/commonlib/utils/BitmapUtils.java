/*
 * Converts a Drawable into a square ARGB_8888 Bitmap, and draws a whole Bitmap scaled into a
 * target Rect of a Canvas.
 */
package com.cytedor.commonlib.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Bitmap 工具
 */
public class BitmapUtils {

    /**
     * 把 drawable 画成 size x size 的 bitmap
     */
    public static Bitmap drawableToBitmap(int size, Drawable drawable) {
        // Costs size × size × 4 bytes. For example, size 100 allocates 40,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Mutates the caller's drawable bounds, which stay at 0,0,size,size after this call.
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 把整张 bitmap 画进 canvas 的 rect 区域
     */
    public static void drawBitmap(Canvas canvas, Bitmap bitmap, Rect rect) {
        if (bitmap != null) {
            // A null source rect means the entire bitmap is scaled to fill rect. A null bitmap
            // draws nothing.
            canvas.drawBitmap(bitmap, null, rect, null);
        }
    }
}
