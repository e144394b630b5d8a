/*
 * Drives a sequence of coach marks through one shared overlay view. show attaches a GuideView to
 * the activity's decor view and starts at the first target, and each tap outside the hole calls
 * showNext. showNext either points the overlay at the next visible target or, past the end,
 * removes the overlay and finishes. The singleton keeps the target list, index and overlay between
 * these calls, and dismiss empties the list, so targets must be added again before a later show.
 */
package com.cytedor.qzhitou.ui.widgets.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cytedor.commonlib.utils.DisplayUtils;
import com.cytedor.qzhitou.event.MessageEvent;
import com.cytedor.qzhitou.event.TypedEvent;
import com.cytedor.qzhitou.utils.VersionManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * First-launch coach marks. Targets are collected with addTarget and shown one at a time, in the
 * order added, on a dim layer over the activity with a hole around the target and its tip beside
 * it. A tap outside the hole moves on; a tap inside reaches the target itself. After the last
 * target the app version is saved, so the guide does not come back, and GUIDE_END is posted.
 */
public class GuideManager {
    private static GuideManager instance;

    private final List<GuideTarget> targets = new ArrayList<>();
    private GuideView guideView;
    /**
     * Position in targets of the mark on screen; show resets it to -1 so the first showNext lands
     * on 0.
     */
    private int index;

    public static synchronized GuideManager getInstance() {
        if (instance == null) {
            instance = new GuideManager();
        }
        return instance;
    }

    public GuideManager addTarget(GuideTarget target) {
        targets.add(target);
        return this;
    }

    public void show(Activity activity) {
        // A second show while the overlay is attached does nothing, so two overlays never stack.
        if (guideView != null) {
            return;
        }
        guideView = new GuideView(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(guideView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        index = -1;
        showNext();
    }

    /**
     * Targets not on screen (gone, or in a hidden tab) are skipped.
     */
    private void showNext() {
        index++;
        // Example: with targets A, B, C where B is gone, leaving A moves index to 1, finds B not
        // shown, and stops at 2 on C.
        while (index < targets.size() && !targets.get(index).view.isShown()) {
            index++;
        }
        // Also reached at once when show runs with an empty list, so a guide with no targets still
        // saves the version and posts GUIDE_END.
        if (index >= targets.size()) {
            dismiss();
            VersionManager.getInstance().saveAppVersion();
            EventBus.getDefault().post(new TypedEvent<>(MessageEvent.EventType.GUIDE_END));
            return;
        }
        GuideTarget target = targets.get(index);
        if (target.beforeShow != null) {
            target.beforeShow.run();
        }
        guideView.target = target;
        // Drawn after the next layout pass, so a target moved by beforeShow is found where it ends up.
        guideView.post(guideView::invalidate);
    }

    /**
     * Removes the coach marks and forgets every target, without posting GUIDE_END.
     */
    public void dismiss() {
        if (guideView != null && guideView.getParent() != null) {
            ((ViewGroup) guideView.getParent()).removeView(guideView);
        }
        guideView = null;
        // Clearing here means a finished or dismissed guide holds no targets, so it keeps none of
        // the activity's views.
        targets.clear();
    }

    private class GuideView extends View {
        private GuideTarget target;
        private final RectF hole = new RectF();
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        private final int padding;

        GuideView(Context context) {
            super(context);
            padding = DisplayUtils.dp2px(context, 6.0F);
            paint.setColor(0x99000000);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(DisplayUtils.dp2px(context, 16.0F));
        }

        /**
         * The target's bounds in this view's coordinates, widened by the padding.
         */
        private void locateHole() {
            int[] own = new int[2];
            int[] location = new int[2];
            getLocationOnScreen(own);
            target.view.getLocationOnScreen(location);
            // Example: with the overlay at screen (0, 0), a 200×50 target at (100, 400) and a
            // padding of 6 px, the hole runs from (94, 394) to (306, 456).
            hole.set(location[0] - own[0] - padding, location[1] - own[1] - padding,
                    location[0] - own[0] + target.view.getWidth() + padding,
                    location[1] - own[1] + target.view.getHeight() + padding);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (target == null) {
                return;
            }
            locateHole();
            path.reset();
            // Even-odd filling leaves unpainted the area covered by both the full rectangle and
            // the rounded hole, which cuts the hole out of the dim layer.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            path.addRoundRect(hole, padding, padding, Path.Direction.CW);
            canvas.drawPath(path, paint);
            // The tip goes below the hole when it is in the upper half, otherwise above it.
            StaticLayout tip = new StaticLayout(getResources().getString(target.tipRes), textPaint,
                    getWidth() - padding * 4, Layout.Alignment.ALIGN_CENTER, 1.0f, 0f, false);
            // Example: on a 2000 px tall view, a hole centred at 425 puts the tip 2 × padding
            // below hole.bottom, while a hole centred at 1500 ends the tip 2 × padding above
            // hole.top.
            float top = hole.centerY() < getHeight() / 2f ? hole.bottom + padding * 2 : hole.top - padding * 2 - tip.getHeight();
            canvas.save();
            canvas.translate(padding * 2, top);
            tip.draw(canvas);
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (target != null && hole.contains(event.getX(), event.getY())) {
                // Returning false lets the decor view offer the touch to the views under the
                // overlay.
                return false;
            }
            // Every other touch is consumed so nothing below reacts, but only the lift moves on,
            // once per tap.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showNext();
            }
            return true;
        }
    }
}
