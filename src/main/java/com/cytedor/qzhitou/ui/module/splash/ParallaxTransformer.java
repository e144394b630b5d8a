/*
 * Moves a page's first child by position times width times widthFactor, and its second child by
 * that amount times offsetFactor, so the two layers slide at different speeds.
 */
package com.cytedor.qzhitou.ui.module.splash;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ParallaxTransformer implements ViewPager.PageTransformer {

    private final float widthFactor;
    private final float offsetFactor;

    public ParallaxTransformer(float widthFactor, float offsetFactor) {
        this.widthFactor = widthFactor;
        this.offsetFactor = offsetFactor;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float width = page.getWidth();
        float realWidthFactor = width * widthFactor;

        // Each page must be a ViewGroup with at least two children.
        ViewGroup pageViewGroup = (ViewGroup) page;
        View imageView = pageViewGroup.getChildAt(0);
        View contentView = pageViewGroup.getChildAt(1);

        // With width 1000, factors 1.2 and 0.5 and position 0.5, the image moves 600 px and the
        // content 300 px.
        imageView.setTranslationX(realWidthFactor * position);
        contentView.setTranslationX(realWidthFactor * offsetFactor * position);
    }
}
