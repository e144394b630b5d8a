/*
 * Shows a list of images in a ViewPager, one per page, with optional dots and timed auto-advance.
 * The setters only store options. start() then builds a new adapter, rebuilds the dots and
 * schedules autoPlayTask on a main-thread handler, and the task reposts itself after each page
 * change. Touches pause and resume that schedule, and detaching cancels it. The inner page-change
 * listener keeps the selected dot in step while relaying every event to the caller's listener.
 */
package com.cytedor.commonlib.wedget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cytedor.commonlib.wedget.banner.listener.OnBannerListener;
import com.cytedor.commonlib.wedget.banner.loader.BannerLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：setImages 给出图片，start 后按 delayTime 自动翻页（到最后一页后回到第一页），点击回调图片位置。
 * bannerStyle 为 1 时底部显示圆点指示器，indicatorGravity 取 5/6/7 为居左/居中/居右。
 */
public class Banner extends FrameLayout {

    /**
     * Values for setBannerStyle and setIndicatorGravity. Any gravity other than LEFT or RIGHT
     * centres the dots.
     */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int LEFT = 5;
    public static final int RIGHT = 7;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * Every pending post lives on this handler, so removeCallbacksAndMessages(null) cancels all of
     * them at once.
     */
    private final DelayHandler handler = new DelayHandler();
    /**
     * Filled by setImages. The adapter, the dots and auto-advance all read this list.
     */
    private final List<Object> images = new ArrayList<>();
    private int bannerStyle = NOT_INDICATOR;
    private BannerType bannerType = BannerType.STANDARD;
    /**
     * Milliseconds between automatic page changes. It is also the first wait after start() or
     * after a touch is released.
     */
    private int delayTime = 2000;
    private boolean autoPlay = true;
    private BannerLoader imageLoader;
    private OnBannerListener onBannerListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            // With fewer than two images the task does not repost, which ends auto-advance.
            if (count > 1) {
                // Wraps past the last page: with 3 images at page 2, (2+1)%3 = 0. The jump back to
                // page 0 is not smooth-scrolled.
                int next = (viewPager.getCurrentItem() + 1) % count;
                viewPager.setCurrentItem(next, next != 0);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        // The dots sit bottom-centred, 10dp above the edge, until setIndicatorGravity changes
        // that.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(10);
        addView(indicator, params);
        // Registered once here so the dots follow both swipes and automatic changes. The caller's
        // listener is looked up on each event, so it may be set or replaced at any time.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setBannerType(BannerType bannerType) {
        this.bannerType = bannerType;
        return this;
    }

    public Banner setImageLoader(BannerLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setBannerAnimation(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setIndicatorGravity(int indicatorGravity) {
        int gravity;
        // For example, 5 gives START and 7 gives END; 6 and every other value fall through to
        // centred.
        switch (indicatorGravity) {
            case LEFT:
                gravity = Gravity.START;
                break;
            case RIGHT:
                gravity = Gravity.END;
                break;
            default:
                gravity = Gravity.CENTER_HORIZONTAL;
                break;
        }
        // Relies on the FrameLayout params set in the constructor. The 10dp side margins keep
        // start- or end-aligned dots off the edge.
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.gravity = Gravity.BOTTOM | gravity;
        params.leftMargin = params.rightMargin = dp(10);
        indicator.setLayoutParams(params);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener onBannerListener) {
        this.onBannerListener = onBannerListener;
        return this;
    }

    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
        return this;
    }

    public Banner setImages(List<?> imageList) {
        // Clears first, so passing null leaves the banner empty. The elements are copied, so later
        // changes to the caller's list are not seen here.
        images.clear();
        if (imageList != null) {
            images.addAll(imageList);
        }
        return this;
    }

    /**
     * 按当前设置显示图片，从第一页开始；多于一张且 autoPlay 时开始自动翻页
     */
    public Banner start() {
        // Cancels any pending advance before the adapter is swapped, so no old task moves the new
        // pager.
        handler.removeCallbacksAndMessages(null);
        viewPager.setAdapter(new BannerPagerAdapter());
        setupIndicator();
        // Marks dot 0 here rather than waiting on a page-change callback for the initial page.
        selectIndicator(0);
        startAutoPlay();
        return this;
    }

    private void startAutoPlay() {
        // Clears first so repeated calls, such as on each touch release, never stack two tasks.
        handler.removeCallbacksAndMessages(null);
        if (autoPlay && images.size() > 1) {
            handler.postDelayed(autoPlayTask, delayTime);
        }
    }

    private void stopAutoPlay() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 手指按住时暂停自动翻页，松开后继续
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches always reach the pager through super. A release restarts the countdown from a
        // full delayTime, and only when autoPlay is set and there are at least two images.
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops posting while off screen. Reattaching does not resume advance; that needs start()
        // or a touch release.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void setupIndicator() {
        indicator.removeAllViews();
        // Dots appear only for CIRCLE_INDICATOR with two or more images. Otherwise the row is
        // hidden and left empty, so selectIndicator loops over nothing.
        if (bannerStyle != CIRCLE_INDICATOR || images.size() <= 1) {
            indicator.setVisibility(GONE);
            return;
        }
        indicator.setVisibility(VISIBLE);
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            // Each dot is a 6dp square with 3dp on either side. Its colour is set afterwards by
            // selectIndicator.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = params.rightMargin = dp(3);
            indicator.addView(dot, params);
        }
    }

    private void selectIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Builds a fresh oval per dot on each call: the current page is opaque white and the
            // rest are translucent white.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(float value) {
        // Adding 0.5 rounds to the nearest pixel: 6dp at density 2.75 gives 16.5 + 0.5 = 17 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Creates a fresh ImageView per page and returns the view itself as the page key. That makes
     * isViewFromObject an identity test and lets destroyItem remove the view directly.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            // 唯一的 BannerType.STANDARD：图片铺满整页
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Without a loader the page stays blank. The raw list element is passed on as path.
            if (imageLoader != null) {
                imageLoader.displayImage(container.getContext(), images.get(position), imageView);
            }
            // position is captured per page and equals the element's index in images, which is
            // what the listener receives.
            imageView.setOnClickListener(v -> {
                if (onBannerListener != null) {
                    onBannerListener.onBannerClick(position);
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
