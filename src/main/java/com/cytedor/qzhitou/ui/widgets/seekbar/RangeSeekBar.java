/*
 * Lays out, draws and drives a value slider. onSizeChanged works out the track from the padding,
 * bubble space and thumb size, and passes it to both SeekBarIndicators. onDraw paints the track,
 * the filled part, the tick dots and the thumbs. onTouchEvent picks a thumb on down, moves it on
 * each event and snaps it on release. Every move goes through moveTouchingSeekBar, which keeps
 * range-mode thumbs apart and reports values from getRangeSeekBarState to the listener.
 */
package com.cytedor.qzhitou.ui.widgets.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cytedor.commonlib.utils.DisplayUtils;
import com.cytedor.qzhitou.R;

/**
 * Slider over [min, max] with one thumb (mode 1) or two (mode 2). Each thumb is a
 * SeekBarIndicator holding its position as a percent of the track. With tick marks and
 * stepAutoBonding a released thumb settles on the nearest of tickMarkNumber equal steps.
 */
public class RangeSeekBar extends View {
    /**
     * Any mode other than this one, including the default 2, behaves as range mode, since the code
     * only tests against this value.
     */
    private static final int MODE_SINGLE = 1;

    private float min;
    private float max;
    private float minInterval;
    private int mode;
    private int progressColor;
    private int progressDefaultColor;
    private int progressHeight;
    private float progressRadius;
    private boolean stepAutoBonding;
    private int stepColor;
    private int tickMarkNumber;

    /**
     * Track geometry in pixels, zero until the first onSizeChanged; drawing, touches and the
     * public getters all read these.
     */
    private int lineLeft;
    private int lineRight;
    private int lineTop;
    private int lineWidth;

    private SeekBarIndicator leftSeekBar;
    private SeekBarIndicator rightSeekBar;
    private SeekBarIndicator touchingSeekBar;
    /**
     * Reused by getRangeSeekBarState, so a returned array is overwritten by the next call.
     */
    private SeekBarState[] states = {new SeekBarState(), new SeekBarState()};
    private OnRangeChangeListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SeekBarIndicator reads the thumb and indicator attributes itself.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        max = ta.getFloat(R.styleable.RangeSeekBar_rsb_max, 100);
        min = ta.getFloat(R.styleable.RangeSeekBar_rsb_min, 0);
        minInterval = ta.getFloat(R.styleable.RangeSeekBar_rsb_min_interval, 0);
        mode = ta.getInt(R.styleable.RangeSeekBar_rsb_mode, 2);
        progressColor = ta.getColor(R.styleable.RangeSeekBar_rsb_progress_color, Color.parseColor("#4BD365"));
        progressDefaultColor = ta.getColor(R.styleable.RangeSeekBar_rsb_progress_default_color, Color.parseColor("#D7D7D7"));
        progressHeight = (int) ta.getDimension(R.styleable.RangeSeekBar_rsb_progress_height, DisplayUtils.dp2px(context, 2.0F));
        // A negative radius, which is the default, means half the track height, chosen in onDraw.
        progressRadius = ta.getDimension(R.styleable.RangeSeekBar_rsb_progress_radius, -1);
        stepAutoBonding = ta.getBoolean(R.styleable.RangeSeekBar_rsb_step_auto_bonding, true);
        stepColor = ta.getColor(R.styleable.RangeSeekBar_rsb_step_color, progressDefaultColor);
        tickMarkNumber = ta.getInt(R.styleable.RangeSeekBar_rsb_tick_mark_number, 0);
        ta.recycle();
        leftSeekBar = new SeekBarIndicator(this, attrs, true);
        rightSeekBar = new SeekBarIndicator(this, attrs, false);
        // The right thumb starts at the track's end, so a new range spans the whole track. In
        // single mode it stays there with its bubble off and is not drawn.
        rightSeekBar.setPercent(1);
        rightSeekBar.setIndicatorEnabled(mode != MODE_SINGLE);
    }

    /**
     * Room above the thumb for the bubble, which is drawn only when it has a height.
     */
    private int getIndicatorSpace() {
        // Both thumbs are taken to share the left thumb's bubble and arrow sizes.
        return leftSeekBar.getIndicatorHeight() > 0 ? leftSeekBar.getIndicatorHeight() + leftSeekBar.getArrowSize() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getPaddingTop() + getIndicatorSpace() + Math.max(leftSeekBar.getThumbSize(), progressHeight) + getPaddingBottom();
        // An exact height wins. Otherwise the content height is used even if the parent's limit is
        // smaller, and the width is always the spec's size.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The track is inset by half a thumb so both thumbs stay inside the view at its ends, and
        // sits in the middle of the height left under the bubble.
        int thumbSize = leftSeekBar.getThumbSize();
        int top = getPaddingTop() + getIndicatorSpace();
        // Example: a height of 100 with top at 40 and no bottom padding puts the centre at 40 + 30
        // = 70.
        int centerY = top + (h - getPaddingBottom() - top) / 2;
        lineLeft = getPaddingLeft() + thumbSize / 2;
        lineRight = w - getPaddingRight() - thumbSize / 2;
        // Example: a width of 300, no padding and a 20 px thumb give lineLeft 10, lineRight 290
        // and lineWidth 280.
        lineWidth = lineRight - lineLeft;
        lineTop = centerY - progressHeight / 2;
        leftSeekBar.updateLayout(lineLeft, centerY, lineWidth);
        rightSeekBar.updateLayout(lineLeft, centerY, lineWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = progressRadius >= 0 ? progressRadius : progressHeight / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressDefaultColor);
        rect.set(lineLeft, lineTop, lineRight, lineTop + progressHeight);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Single mode fills from the track start to the thumb, range mode between the thumbs.
        float start = mode == MODE_SINGLE ? lineLeft : lineLeft + lineWidth * leftSeekBar.percent;
        float end = mode == MODE_SINGLE ? lineLeft + lineWidth * leftSeekBar.percent : lineLeft + lineWidth * rightSeekBar.percent;
        paint.setColor(progressColor);
        rect.set(start, lineTop, end, lineTop + progressHeight);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (tickMarkNumber > 0) {
            paint.setColor(stepColor);
            for (int i = 0; i <= tickMarkNumber; i++) {
                // tickMarkNumber steps need tickMarkNumber + 1 dots. With 4, the dots sit at 0,
                // 1/4, 1/2, 3/4 and the whole of the track, each with a radius equal to the track
                // height.
                float x = lineLeft + lineWidth * i / (float) tickMarkNumber;
                canvas.drawCircle(x, lineTop + progressHeight / 2f, progressHeight, paint);
            }
        }
        leftSeekBar.onDraw(canvas);
        if (mode != MODE_SINGLE) {
            rightSeekBar.onDraw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a laid-out track the percent below would divide by zero, so touches are refused
        // until then.
        if (!isEnabled() || lineWidth <= 0) {
            return false;
        }
        // Not limited to 0..1: a finger past either end of the track gives a value below 0 or
        // above 1.
        float percent = (event.getX() - lineLeft) / lineWidth;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch on a thumb takes that thumb; a touch on the track takes the nearer one.
                if (mode == MODE_SINGLE || leftSeekBar.isTouchInside(event.getX(), event.getY())) {
                    touchingSeekBar = leftSeekBar;
                } else if (rightSeekBar.isTouchInside(event.getX(), event.getY())) {
                    touchingSeekBar = rightSeekBar;
                } else {
                    // A tie goes to the left thumb: with thumbs at 0.2 and 0.6, a touch at 0.4
                    // moves the left one.
                    touchingSeekBar = Math.abs(percent - leftSeekBar.percent) <= Math.abs(percent - rightSeekBar.percent)
                            ? leftSeekBar : rightSeekBar;
                }
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag once it has started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                touchingSeekBar.setActivated(true);
                touchingSeekBar.updateIndicatorVisibility(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, touchingSeekBar == leftSeekBar);
                }
                // The picked thumb jumps to the touch point right away, which also fires
                // onRangeChanged.
                moveTouchingSeekBar(percent);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTouchingSeekBar(percent);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchingSeekBar == null) {
                    return false;
                }
                if (stepAutoBonding && tickMarkNumber > 0) {
                    // Example: with 4 ticks, a thumb at 0.6 rounds to step 2 and settles at 0.5.
                    // Going through moveTouchingSeekBar keeps the range limits and reports the
                    // snapped value.
                    moveTouchingSeekBar(Math.round(touchingSeekBar.percent * tickMarkNumber) / (float) tickMarkNumber);
                }
                touchingSeekBar.setActivated(false);
                touchingSeekBar.updateIndicatorVisibility(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, touchingSeekBar == leftSeekBar);
                }
                touchingSeekBar = null;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * In range mode the thumbs keep at least minInterval apart and never cross.
     */
    private void moveTouchingSeekBar(float percent) {
        // Example: min 0, max 100 and minInterval 10 give 0.1, so a left thumb dragged to 0.8 with
        // the right one at 0.85 stops at 0.75. An empty or reversed range gives no gap.
        float interval = max > min ? minInterval / (max - min) : 0;
        if (mode != MODE_SINGLE && touchingSeekBar == leftSeekBar) {
            percent = Math.min(percent, rightSeekBar.percent - interval);
        } else if (mode != MODE_SINGLE) {
            percent = Math.max(percent, leftSeekBar.percent + interval);
        }
        touchingSeekBar.setPercent(percent);
        if (listener != null) {
            SeekBarState[] states = getRangeSeekBarState();
            // The last argument is always true, since every call here follows a touch.
            listener.onRangeChanged(this, states[0].value, states[1].value, true);
        }
        invalidate();
    }

    /**
     * The values and bubble texts of the left and right thumb, worked out from their percents.
     */
    public SeekBarState[] getRangeSeekBarState() {
        SeekBarIndicator[] seekBars = {leftSeekBar, rightSeekBar};
        for (int i = 0; i < 2; i++) {
            // Example: min 0, max 100 and percent 0.5 give 50, shown as "50"; percent 0.125 gives
            // 12.5, shown as "12.5".
            float value = min + (max - min) * seekBars[i].percent;
            states[i].value = value;
            states[i].indicatorText = value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
            // These are exact float comparisons, so only a thumb sitting exactly at an end counts
            // as min or max.
            states[i].isMin = value == min;
            states[i].isMax = value == max;
        }
        return states;
    }

    /**
     * The step the left thumb is on (0 to tickMarkNumber), or its value rounded when there are no
     * tick marks.
     */
    public int getCurrent() {
        if (tickMarkNumber > 0) {
            // Example: 4 ticks with the left thumb at 0.5 give 2.
            return Math.round(leftSeekBar.percent * tickMarkNumber);
        }
        return Math.round(getRangeSeekBarState()[0].value);
    }

    public SeekBarIndicator getLeftSeekBar() {
        return leftSeekBar;
    }

    public int getTickMarkNumber() {
        return tickMarkNumber;
    }

    public void setOnRangeChangedListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    public int getLineLeft() {
        return lineLeft;
    }

    public int getLineTop() {
        return lineTop;
    }

    /**
     * Space between the track's right end and the view's right edge.
     */
    public int getLinePaddingRight() {
        // After layout this equals the right padding plus half the thumb size.
        return getWidth() - lineRight;
    }

    public int getProgressHeight() {
        return progressHeight;
    }
}
