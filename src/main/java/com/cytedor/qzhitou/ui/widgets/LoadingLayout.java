/*
 * Switches a FrameLayout between its content child and empty, loading and error layouts, hiding
 * every managed view before showing the chosen one. Layout ids come from styled attributes with
 * built-in defaults. Each layout is inflated on first show and kept in viewCache under its layout
 * id, while the content is kept under its own view id. onFinishInflate registers the first XML
 * child as content, so showContent needs that child to exist.
 */
package com.cytedor.qzhitou.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cytedor.qzhitou.R;

import java.util.HashMap;
import java.util.Map;

public class LoadingLayout extends FrameLayout {
    int emptyLayoutId = -1;
    int loadingLayoutId = -1;
    int errorLayoutId = -1;
    int contentId = -1;
    LayoutInflater inflater;
    OnClickListener retryListener;

    /**
     * Holds every view this layout manages; showView walks all of them to hide them before making
     * one visible.
     */
    Map<Integer, View> viewCache = new HashMap<>();

    public LoadingLayout(Context context) {
        this(context, null, R.attr.styleLoadingLayout);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.styleLoadingLayout);
    }

    /**
     * Attributes missing from the XML and from the R.attr.styleLoadingLayout style fall back to
     * the loading_layout_* layouts.
     */
    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout, defStyleAttr, 0);

        emptyLayoutId = array.getResourceId(R.styleable.LoadingLayout_ll_empty_layout, R.layout.loading_layout_empty);
        loadingLayoutId = array.getResourceId(R.styleable.LoadingLayout_ll_loading_layout, R.layout.loading_layout_loading);
        errorLayoutId = array.getResourceId(R.styleable.LoadingLayout_ll_error_layout, R.layout.loading_layout_error);

        array.recycle();
    }

    private void showView(int viewKey) {
        for (View view : viewCache.values()) {
            view.setVisibility(GONE);
        }
        View view = getOrInflateView(viewKey);
        view.setVisibility(VISIBLE);
    }

    private void setContentView(View view) {
        // A content child without an id has View.NO_ID, which is -1, as its key.
        contentId = view.getId();
        viewCache.put(contentId, view);
    }

    public View getOrInflateView(int layoutId) {
        if (viewCache.containsKey(layoutId)) {
            return viewCache.get(layoutId);
        } else {
            // Inflating with attachToRoot false and then calling addView gives the child this
            // FrameLayout's layout params; it starts GONE so it stays hidden until showView picks
            // it.
            View view = inflater.inflate(layoutId, this, false);
            view.setVisibility(GONE);

            addView(view);
            viewCache.put(layoutId, view);

            // The retry listener is attached only when the error layout is first inflated, so
            // setRetryListener must be called before the first showError to take effect; an error
            // layout without retry_button is accepted.
            if (layoutId == errorLayoutId) {
                TextView retryButton = view.findViewById(R.id.retry_button);
                if (retryButton != null) {
                    retryButton.setOnClickListener(retryListener);
                }
            }
            return view;
        }
    }

    public LoadingLayout setRetryListener(OnClickListener listener) {
        retryListener = listener;
        return this;
    }

    public void showContent() {
        showView(contentId);
    }

    public void showError() {
        showView(errorLayoutId);
    }

    public void showLoading() {
        showView(loadingLayoutId);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (getChildCount() == 0) {
            return;
        }

        if (getChildCount() > 1) {
            // Keep only the first child, remove the others
            this.removeViews(1, getChildCount() - 1);
        }

        // Our only child is the real content
        setContentView(getChildAt(0));
        showContent();
    }
}
