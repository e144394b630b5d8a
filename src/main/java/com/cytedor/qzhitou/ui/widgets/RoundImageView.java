/*
 * Draws its drawable clipped to a circle, a rounded rectangle or an oval with an optional border,
 * chosen by shape type 0, 1 or any other value, 2 being the default. Measuring fixes the circle's
 * size and radius, size changes build the rect used by the other shapes, and each draw rebuilds a
 * bitmap shader that center-crops the image into the shape before the fill and border paints are
 * applied. Corner radii come from styled attributes, with a uniform 10dp radius unless a
 * per-corner radius is set.
 */
package com.cytedor.qzhitou.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.cytedor.qzhitou.R;

public class RoundImageView extends AppCompatImageView {
    private Path path;
    private RectF rect;
    private Paint fillPaint;
    private Paint strokePaint;
    private Matrix matrix;
    private BitmapShader shader;

    /**
     * size and radius are set only for the circle in onMeasure; rect is set only for the other
     * shapes in onSizeChanged.
     */
    private int size;
    private float radius;
    private float borderWidth;
    private int borderColor;
    private int shapeType;
    private float cornerRadius;
    private float cornerTopLeft;
    private float cornerTopRight;
    private float cornerBottomLeft;
    private float cornerBottomRight;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyleAttr, 0);
        shapeType = array.getInt(R.styleable.RoundImageView_riv_shape_type, 2);
        borderColor = array.getColor(R.styleable.RoundImageView_riv_border_color, Color.WHITE);
        borderWidth = array.getDimension(R.styleable.RoundImageView_riv_border_width, 0f);
        cornerRadius = array.getDimension(R.styleable.RoundImageView_riv_corner_radius, dpToPx(10));
        cornerTopLeft = array.getDimension(R.styleable.RoundImageView_riv_left_top_radius, 0f);
        cornerBottomLeft = array.getDimension(R.styleable.RoundImageView_riv_left_bottom_radius, 0f);
        cornerTopRight = array.getDimension(R.styleable.RoundImageView_riv_right_top_radius, 0f);
        cornerBottomRight = array.getDimension(R.styleable.RoundImageView_riv_right_bottom_radius, 0f);
        array.recycle();
        init();
    }

    /**
     * When all four per-corner radii are zero the uniform cornerRadius goes on every corner;
     * otherwise only the per-corner values are used, so an unset corner stays square. The array
     * holds x and y pairs for top-left, top-right, bottom-right and bottom-left, and the path uses
     * the rect from onSizeChanged.
     */
    private void buildRoundRectPath() {
        path.reset();
        if (cornerTopLeft == 0f && cornerBottomLeft == 0f && cornerTopRight == 0f && cornerBottomRight == 0f) {
            path.addRoundRect(rect, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, Path.Direction.CW);
        } else {
            path.addRoundRect(rect, new float[]{cornerTopLeft, cornerTopLeft, cornerTopRight, cornerTopRight, cornerBottomRight, cornerBottomRight, cornerBottomLeft, cornerBottomLeft}, Path.Direction.CW);
        }
    }

    /**
     * Circle example: a 200x100 bitmap with size 50 gives scale 0.5, a 100x50 image, dx 25 and dy
     * 0, so the middle square is shown. preScale puts the scale before the translation, so the
     * bitmap is scaled first and then shifted.
     */
    private void updateShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Bitmap bitmap = drawableToBitmap(drawable);
        float scale = 1.0f;
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (shapeType == 0) {
            int min = Math.min(bitmap.getWidth(), bitmap.getHeight());
            scale = size * 1.0f / min;

            float dx = (bitmap.getWidth() * scale - size) / 2;
            float dy = (bitmap.getHeight() * scale - size) / 2;
            matrix.setTranslate(-dx, -dy);

        } else {
            // Other shapes take the larger axis scale so the image covers the view: a 100x100
            // bitmap in a 200x100 view gives scale 2, a 200x200 image, dx 0 and dy 50. When the
            // bitmap already matches the view, the translation is not set and the scale stays 1.
            if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
                float scaleX = getWidth() * 1.0f / bitmap.getWidth();
                float scaleY = getHeight() * 1.0f / bitmap.getHeight();
                scale = Math.max(scaleX, scaleY);

                float dx = (bitmap.getWidth() * scale - getWidth()) / 2;
                float dy = (bitmap.getHeight() * scale - getHeight()) / 2;
                matrix.setTranslate(-dx, -dy);
            }
        }
        matrix.preScale(scale, scale);
        shader.setLocalMatrix(matrix);
        shader.setLocalMatrix(matrix);
        fillPaint.setShader(shader);

    }

    private void init() {
        path = new Path();
        matrix = new Matrix();

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The circle forces a square view at the smaller spec size and pulls the radius in by half
        // the border so the stroke fits: size 100 with border 4 gives radius 48 centred at 50, so
        // the stroke's outer edge reaches 100.
        if (shapeType == 0) {

            size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            radius = size / 2f - borderWidth / 2f;
            setMeasuredDimension(size, size);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (shapeType != 0) {
            // The rect is inset by half the border width so the centered stroke is not clipped. It
            // is built for every shape but the circle.
            rect = new RectF(borderWidth / 2f, borderWidth / 2f, w - borderWidth / 2f, h - borderWidth / 2f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        strokePaint.setColor(borderColor);
        strokePaint.setStrokeWidth(borderWidth);

        // The border paint is set up even without a drawable, but then nothing at all is drawn,
        // not even the border.
        if (getDrawable() == null) {
            return;
        }

        // The shader is rebuilt on every draw, so a new drawable or size shows on the next frame;
        // for drawables other than BitmapDrawable this also renders a fresh bitmap each time.
        updateShader();

        if (shapeType == 1) {
            buildRoundRectPath();
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);

        } else if (shapeType == 0) {
            canvas.drawCircle(radius + borderWidth / 2, radius + borderWidth / 2, radius, fillPaint);
            canvas.drawCircle(radius + borderWidth / 2, radius + borderWidth / 2, radius, strokePaint);
        } else {
            canvas.drawOval(rect, fillPaint);
            canvas.drawOval(rect, strokePaint);
        }
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's bitmap is used directly. Other drawables are drawn into a new
        // ARGB_8888 bitmap at their intrinsic size, or at the view's size when they have none
        // (a color or shape drawable).
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int drawableWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int drawableHeight = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        Bitmap bitmap = Bitmap.createBitmap(drawableWidth, drawableHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * The cast truncates toward zero: at density 2.75 the 10dp default becomes 27px.
     */
    private int dpToPx(int dp) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
