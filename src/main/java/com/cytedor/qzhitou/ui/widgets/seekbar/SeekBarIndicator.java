/*
 * Draws and hit-tests one thumb of a RangeSeekBar, together with its optional value bubble. The
 * constructor reads the seek bar's styled attributes, validates them and decodes the bitmaps.
 * updateLayout then fixes the thumb's resting bounds and the track length, and setPercent (clamped
 * to 0..1) moves the thumb along the track by trackLength * percent. onDraw translates the canvas
 * by that offset plus thumbLeft, so drawIndicatorBubble and drawThumb work in coordinates whose
 * origin is the thumb's left edge. isTouchInside applies the same offset to test touches, and the
 * shown text comes from the seek bar's state array: index 0 for the left thumb, 1 for the right.
 */
package com.cytedor.qzhitou.ui.widgets.seekbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.cytedor.commonlib.utils.BitmapUtils;
import com.cytedor.commonlib.utils.DisplayUtils;
import com.cytedor.qzhitou.R;

import java.text.DecimalFormat;

public class SeekBarIndicator {
    private RangeSeekBar seekBar;
    private boolean isLeftThumb;
    /**
     * Fraction of trackLength by which the thumb is shifted right from its resting bounds;
     * setPercent keeps it within 0..1.
     */
    protected float percent;

    private Bitmap thumbBitmap;
    private Bitmap thumbInactivatedBitmap;
    private Bitmap indicatorBgBitmap;
    /**
     * Bubble rule read by updateIndicatorVisibility: 0 shows the bubble only while touching, 1
     * never shows it, and 2 and 3 always show it. Every mode other than 1 requires indicatorHeight
     * > 0.
     */
    private int indicatorMode;
    private int indicatorHeight;
    private int indicatorMinWidth;
    private int indicatorTextSize;
    private int indicatorTextColor;
    private int indicatorBgColor;
    private int indicatorPaddingLeft;
    private int indicatorPaddingRight;
    private float indicatorRadius;
    private int indicatorArrowSize;
    private int indicatorMargin;
    private int indicatorPaddingTop;
    private int indicatorPaddingBottom;
    private int indicatorResId;
    private int thumbResId;
    private int thumbInactivatedResId;
    private int thumbSize;
    private float thumbScale;
    private String customText;
    private DecimalFormat decimalFormat;
    private String formatString;
    private int trackLength;
    /**
     * Thumb bounds at percent 0, set by updateLayout; drawing and hit-testing add trackLength *
     * percent to the horizontal ones.
     */
    protected int thumbLeft;
    protected int thumbRight;
    protected int thumbTop;
    protected int thumbBottom;
    /**
     * When true, drawThumb uses thumbBitmap even if an inactivated bitmap exists.
     */
    private boolean activated = false;
    private boolean indicatorEnabled = true;
    /**
     * Reused on every draw to avoid allocations; onDraw refills textBounds before
     * drawIndicatorBubble reads it.
     */
    private Path arrowPath = new Path();
    private Rect textBounds = new Rect();
    private Rect indicatorRect = new Rect();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Written only by updateIndicatorVisibility; onDraw draws the bubble only when it is true.
     */
    private boolean showIndicator;
    protected float animatedOffset = 0f; //animated offset
    private ValueAnimator animator;


    /**
     * The order matters: checkParams reads the mode, height and thumbSize filled by
     * initAttributes, and initImages renders the thumb bitmaps at that thumbSize.
     */
    public SeekBarIndicator(RangeSeekBar seekBar, AttributeSet attrs, boolean isLeftThumb) {
        this.seekBar = seekBar;
        this.isLeftThumb = isLeftThumb;
        initAttributes(attrs);
        checkParams();
        initImages();
    }

    /**
     * Expects the canvas already translated to the thumb's left edge, and textBounds measured for
     * progressText. The width is text width plus the side paddings, raised to indicatorMinWidth if
     * that is larger: 40 px of text with paddings 8 and 8 gives 56, and a minimum of 60 makes it
     * 60. The bubble is centred on the thumb, with its bottom indicatorMargin above the thumb's
     * top.
     */
    private void drawIndicatorBubble(Canvas canvas, String progressText) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(indicatorBgColor);
        //计算indicator的宽度
        int indicatorWidth = textBounds.width() + indicatorPaddingLeft + indicatorPaddingRight;
        if (indicatorMinWidth > 0 && indicatorMinWidth >= indicatorWidth) {
            indicatorWidth = indicatorMinWidth;
        }
        // Centring example: thumbSize 52 and width 60 give left = 26 - 30 = -4 and right = 56.
        indicatorRect.left = thumbSize / 2 - indicatorWidth / 2;
        indicatorRect.top = thumbBottom - indicatorHeight - thumbSize - indicatorMargin;
        indicatorRect.right = indicatorRect.left + indicatorWidth;
        indicatorRect.bottom = indicatorRect.top + indicatorHeight;
        // Only a drawn bubble gets an arrow; with a background bitmap, the bitmap fills the
        // rectangle and no arrow is added.
        if (indicatorBgBitmap == null) { //没有背景图片
            //draw progress bubble arrow
            int centerX = thumbSize / 2;
            int arrowBottomY = thumbBottom - thumbSize - indicatorMargin;
            int arrowH = indicatorArrowSize;

            // Downward triangle with its tip at arrowBottomY, 2 * arrowH wide and arrowH tall. The
            // rectangle is then lifted by arrowH, so its bottom rests on the triangle's base.
            arrowPath.reset();
            arrowPath.moveTo(centerX, arrowBottomY);
            arrowPath.lineTo(centerX - arrowH, arrowBottomY - arrowH);
            arrowPath.lineTo(centerX + arrowH, arrowBottomY - arrowH);
            arrowPath.close();
            canvas.drawPath(arrowPath, paint);
            indicatorRect.bottom -= arrowH;
            indicatorRect.top -= arrowH;
        }

        //如果指示器超出了轨道边界,那么调整指示器的位置
        int fix = DisplayUtils.dp2px(getContext(), 1.0F);
        //左超出边界
        int overLeft = indicatorRect.width() / 2 - (int) (trackLength * percent) - seekBar.getLineLeft() + fix;
        //右超出边界
        int overRight = indicatorRect.width() / 2 - (int) (trackLength * (1 - percent)) - seekBar.getLinePaddingRight() + fix;
        // Example: a bubble 60 wide at percent 0, with getLineLeft() 20 and fix 3, gives overLeft
        // = 30 - 0 - 20 + 3 = 13, so the bubble moves 13 px right. The left check is tested first,
        // so when both sides overflow only overLeft is applied.
        if (overLeft > 0) {
            indicatorRect.left += overLeft;
            indicatorRect.right += overLeft;
        } else if (overRight > 0) {
            indicatorRect.left -= overRight;
            indicatorRect.right -= overRight;
        }
        //draw background
        if (indicatorBgBitmap != null) {
            // A background bitmap takes precedence over the radius; the two shape branches fill
            // with the indicatorBgColor set at the top of this method.
            BitmapUtils.drawBitmap(canvas, indicatorBgBitmap, indicatorRect);
        } else if (indicatorRadius > 0) {
            RectF rectF = new RectF(indicatorRect);
            canvas.drawRoundRect(rectF, indicatorRadius, indicatorRadius, paint);
        } else {
            canvas.drawRect(indicatorRect, paint);
        }
        //draw progress text
        int textX;
        // Horizontal placement: a left padding wins; otherwise a right padding aligns the text's
        // right edge; otherwise the text is centred in indicatorWidth. That still equals the
        // rectangle's width, because the overflow shift moves both edges.
        if (indicatorPaddingLeft > 0) {
            textX = indicatorRect.left + indicatorPaddingLeft;
        } else if (indicatorPaddingRight > 0) {
            textX = indicatorRect.right - indicatorPaddingRight - textBounds.width();
        } else {
            textX = indicatorRect.left + (indicatorWidth - textBounds.width()) / 2;
        }
        int textY;
        // Vertical placement follows the same priority: top padding, then bottom padding, otherwise
        // roughly centred baseline.
        if (indicatorPaddingTop > 0) {
            textY = indicatorRect.top + textBounds.height() + indicatorPaddingTop;
        } else if (indicatorPaddingBottom > 0) {
            textY = indicatorRect.bottom - textBounds.height() - indicatorPaddingBottom;
        } else {
            // Centred baseline example: bottom 100, indicatorHeight 40 and text height 20 give 100
            // - 10 + 1 = 91.
            textY = indicatorRect.bottom - (indicatorHeight - textBounds.height()) / 2 + 1;
        }
        // The text reuses the fill paint with a new colour; the next bubble draw switches it back
        // to indicatorBgColor first.
        paint.setColor(indicatorTextColor);
        canvas.drawText(progressText, textX, textY, paint);
    }

    /**
     * draw thumb bitmap
     */
    private void drawThumb(Canvas canvas) {
        // thumbInactivatedBitmap is drawn only while activated is false. Otherwise, or when it is
        // missing, thumbBitmap is drawn, and nothing is drawn if both are null.
        Bitmap thumb = thumbInactivatedBitmap;
        if (thumb == null || activated) {
            thumb = thumbBitmap;
            if (thumb == null) return;
        }
        // x is 0 because the canvas already sits at thumbLeft. y centres the thumb on the progress
        // line: lineTop 40, progress height 10 and thumbSize 52 give 40 + (10 - 52) / 2 = 19.
        canvas.drawBitmap(thumb, 0, seekBar.getLineTop() + (seekBar.getProgressHeight() - thumbSize) / 2, null);
    }

    private Context getContext() {
        return seekBar.getContext();
    }

    /**
     * Null when the seek bar has no context; the two thumb setters check for this and skip
     * loading.
     */
    private Resources getResources() {
        if (getContext() != null) {
            return getContext().getResources();
        }
        return null;
    }

    /**
     * Reads the same RangeSeekBar styleable as the seek bar. Defaults are show mode 1 (bubble
     * hidden), 14 dp text, white text, a colorAccent background, the default thumb drawable, a 26
     * dp thumb and scale 1. Other dimensions default to 0, and all but the radius are truncated to
     * whole pixels.
     */
    private void initAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        if (ta == null) return;
        indicatorMargin = (int) ta.getDimension(R.styleable.RangeSeekBar_rsb_indicator_margin, 0);
        indicatorResId = ta.getResourceId(R.styleable.RangeSeekBar_rsb_indicator_drawable, 0);
        indicatorMode = ta.getInt(R.styleable.RangeSeekBar_rsb_indicator_show_mode, 1);
        indicatorHeight = (int) ta.getDimension(R.styleable.RangeSeekBar_rsb_indicator_height, 0);
        indicatorMinWidth = (int) ta.getDimension(R.styleable.RangeSeekBar_rsb_indicator_width, 0);
        indicatorTextSize = (int) ta.getDimension(R.styleable.RangeSeekBar_rsb_indicator_text_size
                , DisplayUtils.dp2px(getContext(), 14.0F));
        indicatorTextColor = ta.getColor(R.styleable.RangeSeekBar_rsb_indicator_text_color, Color.WHITE);
        indicatorBgColor = ta.getColor(R.styleable.RangeSeekBar_rsb_indicator_background_color
                , ContextCompat.getColor(getContext(), R.color.colorAccent));
        indicatorPaddingLeft = (int) ta.getDimension(R.styleable.RangeSeekBar_rsb_indicator_padding_left, 0);
        indicatorPaddingRight = (int) ta.getDimension(R.styleable.RangeSeekBar_rsb_indicator_padding_right, 0);
        indicatorPaddingTop = (int) ta.getDimension(R.styleable.RangeSeekBar_rsb_indicator_padding_top, 0);
        indicatorPaddingBottom = (int) ta.getDimension(R.styleable.RangeSeekBar_rsb_indicator_padding_bottom, 0);
        indicatorArrowSize = (int) ta.getDimension(R.styleable.RangeSeekBar_rsb_indicator_arrow_size, 0);
        thumbResId = ta.getResourceId(R.styleable.RangeSeekBar_rsb_thumb_drawable, R.drawable.rsb_default_thumb);
        thumbInactivatedResId = ta.getResourceId(R.styleable.RangeSeekBar_rsb_thumb_inactivated_drawable, 0);
        thumbSize = (int) ta.getDimension(R.styleable.RangeSeekBar_rsb_thumb_size,
                DisplayUtils.dp2px(getContext(), 26.0F));
        thumbScale = ta.getFloat(R.styleable.RangeSeekBar_rsb_thumb_scale_ratio, 1.0f);
        indicatorRadius = ta.getDimension(R.styleable.RangeSeekBar_rsb_indicator_radius, 0);
        // Returns the TypedArray to the system; it must not be read after this.
        ta.recycle();
    }

    /**
     * Reloads the three bitmaps from the stored ids; an id of 0 leaves the matching bitmap as it
     * was.
     */
    private void initImages() {
        setIndicatorBackground(indicatorResId);
        setThumbResource(thumbResId);
        setThumbInactivatedResource(thumbInactivatedResId);
    }

    /**
     * Runs in the constructor and again on every updateLayout. Once indicatorArrowSize is positive
     * it is kept, so a later setThumbSize does not change it; a 52 px thumb yields a 13 px arrow.
     */
    private void checkParams() {
        if (indicatorHeight <= 0 && indicatorMode != 1) {
            throw new IllegalArgumentException("if you want to show indicator, the indicatorHeight must > 0");
        }
        if (indicatorArrowSize <= 0) {
            indicatorArrowSize = thumbSize / 4;
        }
    }

    /**
     * Clamps before storing, so 1.3 becomes 1 and -0.2 becomes 0, then invalidates the whole seek
     * bar so the new position is drawn.
     */
    public void setPercent(float percent) {
        if (percent < 0) {
            percent = 0;
        } else if (percent > 1) {
            percent = 1;
        }
        this.percent = percent;
        seekBar.invalidate();
    }

    /**
     * Tests only the thumb square, not the bubble, and uses strict bounds. Example: thumbLeft 10,
     * thumbRight 62, trackLength 400 and percent 0.5 give an offset of 200, so x must lie strictly
     * between 210 and 262.
     */
    protected boolean isTouchInside(float x, float y) {
        int offset = (int) (trackLength * percent);
        return x > (thumbLeft + offset) && x < (thumbRight + offset) && y > thumbTop && y < thumbBottom;
    }

    /**
     * The save/restore pair undoes both translations, so later drawing on the canvas starts
     * untranslated. Text comes from customText if set. Otherwise it is the state's value through
     * decimalFormat when one is set, or else the state's indicatorText; formatString then wraps
     * the result.
     */
    protected void onDraw(Canvas canvas) {
        if (!indicatorEnabled) {
            return;
        }
        int translateX = (int) (trackLength * percent);
        canvas.save();
        canvas.translate(translateX, 0);
        SeekBarState[] states = seekBar.getRangeSeekBarState();
        String progressString = customText;
        if (isLeftThumb) {
            if (progressString == null) {
                progressString = decimalFormat == null ? states[0].indicatorText : decimalFormat.format(states[0].value);
            }
        } else {
            if (progressString == null) {
                progressString = decimalFormat == null ? states[1].indicatorText : decimalFormat.format(states[1].value);
            }
        }
        if (formatString != null) {
            // Example: formatString "%s ms" and progressString "12" give "12 ms".
            progressString = String.format(formatString, progressString);
        }
        // The size is set before measuring so textBounds matches the text drawIndicatorBubble will
        // draw.
        paint.setTextSize(indicatorTextSize);
        paint.getTextBounds(progressString, 0, progressString.length(), textBounds);
        canvas.translate(thumbLeft, 0);
        // Mode 3 turns the bubble on here during drawing, so it appears without any call from
        // touch handling.
        if (indicatorMode == 3) {
            updateIndicatorVisibility(true);
        }
        if (showIndicator) {
            drawIndicatorBubble(canvas, progressString);
        }
        drawThumb(canvas);
        canvas.restore();
    }

    public int getArrowSize() {
        return indicatorArrowSize;
    }

    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    public float getThumbScale() {
        return thumbScale;
    }

    public int getThumbSize() {
        return thumbSize;
    }

    /**
     * Animates animatedOffset from its current value back to 0, invalidating the seek bar on each
     * frame. A running animator is cancelled first, so only one writes the field, and the end
     * listener sets it to exactly 0.
     */
    public void startAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(animatedOffset, 0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedOffset = (float) animation.getAnimatedValue();
                if (seekBar != null) {
                    seekBar.invalidate();
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animatedOffset = 0f;
                if (seekBar != null) {
                    seekBar.invalidate();
                }
            }
        });
        animator.start();
    }

    /**
     * Must run before drawing or hit-testing, since the thumb bounds and trackLength start at 0.
     * It also re-runs checkParams and reloads the bitmaps, which is how a size from setThumbSize
     * reaches the thumb images. Example: centre (100, 50) and thumbSize 52 give 74..126 by 24..76;
     * an odd size of 51 gives 75..125 by integer division.
     */
    protected void updateLayout(int thumbCenterX, int thumbCenterY, int trackLength) {
        checkParams();
        initImages();
        thumbLeft = thumbCenterX - thumbSize / 2;
        thumbRight = thumbCenterX + thumbSize / 2;
        thumbTop = thumbCenterY - thumbSize / 2;
        thumbBottom = thumbCenterY + thumbSize / 2;
        this.trackLength = trackLength;
    }

    /**
     * Selects the bitmap drawThumb uses; no redraw is requested here.
     */
    protected void setActivated(boolean activated) {
        this.activated = activated;
    }

    /**
     * An id of 0 is ignored and keeps any earlier bitmap. The bitmap is decoded at its resource
     * size, and once set it replaces the arrow and shape in drawIndicatorBubble.
     */
    public void setIndicatorBackground(int indicatorResId) {
        if (indicatorResId != 0) {
            this.indicatorResId = indicatorResId;
            indicatorBgBitmap = BitmapFactory.decodeResource(getResources(), indicatorResId);
        }
    }

    /**
     * set indicator custom text, it will replace the indicator value
     *
     * @param customText the text that to show
     */
    public void setCustomText(String customText) {
        this.customText = customText;
    }

    /**
     * set indicator value decimal format
     *
     * @param decimalFormat the format string
     */
    public void setDecimalFormat(String decimalFormat) {
        // The pattern is parsed at once, so an invalid one throws IllegalArgumentException here;
        // it is applied to the state's float value.
        this.decimalFormat = new DecimalFormat(decimalFormat);
    }

    /**
     * set indicator value format string, like: %s ms
     *
     * @param formatString the format string
     */
    public void setFormatString(String formatString) {
        // Passed to String.format on every draw, with the progress text as its single argument.
        this.formatString = formatString;
    }

    protected void updateIndicatorVisibility(boolean touching) {
        // mode 0 follows touching, mode 1 hides, modes 2 and 3 show; other modes keep the current state
        switch (indicatorMode) {
            case 0:
                showIndicator = touching;
                break;
            case 1:
                showIndicator = false;
                break;
            case 2:
            case 3:
                showIndicator = true;
                break;
        }
    }

    /**
     * 设置thumb图片资源
     *
     * @param thumbResId 图片资源ID
     */
    public void setThumbResource(int thumbResId) {
        // The drawable is rendered at the current thumbSize; storing the id lets updateLayout
        // render it again after a size change.
        if (thumbResId != 0 && getResources() != null) {
            this.thumbResId = thumbResId;
            thumbBitmap = BitmapUtils.drawableToBitmap(thumbSize, getResources().getDrawable(thumbResId));
        }
    }

    /**
     * 设置thumb无效状态下图片资源
     *
     * @param thumbInactivatedResId 图片资源ID
     */
    public void setThumbInactivatedResource(int thumbInactivatedResId) {
        // Same rules as setThumbResource; drawThumb falls back to thumbBitmap when this bitmap is
        // absent.
        if (thumbInactivatedResId != 0 && getResources() != null) {
            this.thumbInactivatedResId = thumbInactivatedResId;
            thumbInactivatedBitmap = BitmapUtils.drawableToBitmap(thumbSize, getResources().getDrawable(thumbInactivatedResId));
        }
    }

    /**
     * 设置thumb大小
     *
     * @param sizePx 大小（像素）
     */
    public void setThumbSize(int sizePx) {
        // Only stores the size; the bounds and bitmaps change on the next updateLayout.
        this.thumbSize = sizePx;
    }

    /**
     * set whether the thumb and its indicator are drawn, default is true
     */
    public void setIndicatorEnabled(boolean enabled) {
        // No redraw is requested; the change shows on the next invalidate.
        this.indicatorEnabled = enabled;
    }
}
