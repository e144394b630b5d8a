/*
 * Sizes and draws a row of page dots. setPageCount both relayouts and redraws, while selectPage
 * only redraws. setViewPager feeds both from a pager and keeps selectPage in step through a page
 * listener.
 */
package com.cytedor.qzhitou.ui.widgets.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.cytedor.commonlib.utils.DisplayUtils;
import com.cytedor.qzhitou.R;

/**
 * A row of page dots, centred, with the selected page's dot filled. It follows a ViewPager given
 * to setViewPager, or is driven by setPageCount and selectPage.
 */
public class CircleIndicator extends View {
    private int pageCount;
    private int selectedPage;
    private int radius;
    private int spacing;
    private int selectedColor;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = DisplayUtils.dp2px(context, 3.0F);
        spacing = DisplayUtils.dp2px(context, 8.0F);
        selectedColor = ContextCompat.getColor(context, R.color.colorAccent);
    }

    /**
     * Takes the page count from the pager's adapter (set before this call) and follows its page
     * changes.
     */
    public void setViewPager(ViewPager viewPager) {
        // The count is read once, and a pager with no adapter gives zero dots; later changes to
        // the adapter's item count are not followed.
        setPageCount(viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount());
        selectPage(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }
        });
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        // Layout is requested because the wanted width depends on the count.
        requestLayout();
        invalidate();
    }

    public void selectPage(int page) {
        selectedPage = page;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 3 pages with a 3 dp radius and 8 dp spacing want 3 × 6 + 2 × 8 = 34 dp plus
        // padding. Zero pages want only the padding, since the max keeps the gap count at zero.
        int width = getPaddingLeft() + getPaddingRight() + pageCount * radius * 2 + Math.max(pageCount - 1, 0) * spacing;
        int height = getPaddingTop() + getPaddingBottom() + radius * 2;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int rowWidth = pageCount * radius * 2 + Math.max(pageCount - 1, 0) * spacing;
        // Starts at the centre of the first dot so the row is centred across the full width;
        // padding is not used here.
        float x = (getWidth() - rowWidth) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < pageCount; i++) {
            // A selectedPage outside 0 to pageCount - 1 leaves every dot unselected.
            paint.setColor(i == selectedPage ? selectedColor : 0xFFD8D8D8);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + spacing;
        }
    }
}
