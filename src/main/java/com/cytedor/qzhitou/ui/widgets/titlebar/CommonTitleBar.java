/*
 * Title bar view that inflates view_title_bar into itself and drives its left text, title, right
 * text, right image, divider, progress bar and custom view from a TitleParams object. The
 * constructor fills params from XML attributes, looks up the child views and calls applyParams,
 * which pushes every field to the views and binds click handlers. Those handlers read the bar's
 * current params at click time, so TitleBuilder.build, which swaps in a fresh TitleParams and
 * reapplies it, replaces every listener at once. Most setters act only on non-empty text or
 * positive ids, so reapplying leaves side texts and images from an earlier configuration in place.
 */
package com.cytedor.qzhitou.ui.widgets.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.cytedor.commonlib.utils.ResourceUtils;
import com.cytedor.qzhitou.R;

public class CommonTitleBar extends RelativeLayout {
    private TextView leftText, rightText, titleText;
    private View rootView;
    private RelativeLayout titleContainer;
    private View dividerLine;
    private ProgressBar progressBar;
    private ImageView rightImage;
    private LinearLayout rightLayout;
    /**
     * Configuration currently applied; setTitleParams replaces it as a whole, and the click
     * handlers read it on every click.
     */
    private TitleParams params;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must come before applyParams, which dereferences the child views.
     */
    public CommonTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
        initViews(context);
        applyParams();
    }

    /**
     * Fields never read from XML, such as titleColor, rightInnerImage and customView, stay 0 or
     * null and fall back: colour 0 gives text_color_1, background 0 gives white, and a null custom
     * view changes nothing. Listeners are rebound on every call.
     */
    private void applyParams() {
        setTitle(params.title);
        setTitleTextColor(params.titleColor);
        setLeftText(params.leftText);
        setRightText(params.rightText);
        setLeftImage(params.leftImage);
        setRightImage(params.rightImage);
        setRightInnerImage(params.rightInnerImage);
        setDividerVisible(params.dividerVisible);
        setBackgroundResource(params.backgroundRes);
        setCustomView(params.customView);
        bindClickListeners();
    }

    /**
     * The divider defaults to visible here, while a TitleBuilder's fresh params leave it false.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        params = new TitleParams();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar, defStyleAttr, 0);
        params.title = array.getString(R.styleable.CommonTitleBar_ctb_title);
        params.leftText = array.getString(R.styleable.CommonTitleBar_ctb_title_left_text);
        params.leftImage = array.getResourceId(R.styleable.CommonTitleBar_ctb_title_left_image, 0);
        params.rightText = array.getString(R.styleable.CommonTitleBar_ctb_title_right_text);
        params.rightImage = array.getResourceId(R.styleable.CommonTitleBar_ctb_title_right_image, 0);
        params.dividerVisible = array.getBoolean(R.styleable.CommonTitleBar_ctb_title_divider_visible, true);
        params.backgroundRes = array.getResourceId(R.styleable.CommonTitleBar_ctb_title_background, 0);
        array.recycle();
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        rootView = view.findViewById(R.id.rl_title_root_view);
        leftText = view.findViewById(R.id.tv_title_left);
        rightText = view.findViewById(R.id.tv_title_right_text);
        titleText = view.findViewById(R.id.tv_title_text);
        rightImage = view.findViewById(R.id.iv_title_right_image);
        rightLayout = view.findViewById(R.id.ll_title_right_layout);
        dividerLine = view.findViewById(R.id.v_title_divider_line);
        progressBar = view.findViewById(R.id.pb_title_progress);
        titleContainer = view.findViewById(R.id.rl_title_container);
    }

    /**
     * Left text goes to leftClickListener, right text to rightInnerClickListener, right image to
     * rightClickListener and title to titleClickListener. Each handler looks up params when
     * clicked, so listeners set after binding still apply, and a null listener makes the click do
     * nothing.
     */
    private void bindClickListeners() {
        leftText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (params.leftClickListener != null) {
                    params.leftClickListener.onClick(v);
                }
            }
        });
        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (params.rightInnerClickListener != null) {
                    params.rightInnerClickListener.onClick(v);
                }
            }
        });
        rightImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (params.rightClickListener != null) {
                    params.rightClickListener.onClick(v);
                }
            }
        });
        titleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (params.titleClickListener != null) {
                    params.titleClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Returns an unbuilt builder preset with the back icon, a visible divider and a left click
     * that finishes the host; the caller adds fields and calls build. The context must be an
     * Activity, or the cast throws ClassCastException on click.
     */
    public TitleBuilder getBackTitleBuilder() {
        return new TitleBuilder(this).setLeftImage(R.mipmap.nav_back)
                .setDividerVisible(true)
                .setLeftClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity)getContext()).finish();
                    }
                });
    }

    /**
     * Builds and applies at once; right image clicks go to rightListener, while the back icon
     * finishes the Activity.
     */
    public void setTitleWithRightImage(String title, int rightImageRes, OnClickListener rightListener) {
        new TitleBuilder(this)
                .setTitle(title)
                .setLeftImage(R.mipmap.nav_back)
                .setLeftClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity) getContext()).finish();
                    }
                })
                .setRightImage(rightImageRes)
                .setRightClickListener(rightListener)
                .setDividerVisible(true)
                .setBackgroundColor(R.color.color_white)
                .build();
    }

    /**
     * Resolves both ids through ResourceUtils before delegating.
     */
    public void setTitleAndRightTextRes(int titleRes, int rightTextRes, OnClickListener onClickListener) {
        setTitleAndRightText(ResourceUtils.getString(titleRes), ResourceUtils.getString(rightTextRes), onClickListener);
    }

    /**
     * Right text clicks reach onClickListener through rightInnerClickListener, the listener bound
     * to the right text view.
     */
    public void setTitleAndRightText(String title, String rightText, OnClickListener onClickListener) {
        new TitleBuilder(this)
                .setTitle(title)
                .setLeftImage(R.mipmap.nav_back)
                .setLeftClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity) getContext()).finish();
                    }
                })
                .setRightText(rightText)
                .setRightInnerClickListener(onClickListener)
                .setDividerVisible(true)
                .setBackgroundColor(R.color.color_white)
                .build();
    }

    public void setTitleRes(int titleRes) {
        showTitle(ResourceUtils.getString(titleRes));
    }

    public TitleBuilder getTitleBuilder() {
        return new TitleBuilder(this);
    }

    /**
     * A new TitleParams drops listeners from any earlier configuration, but not their views. After
     * setTitleAndRightText, for example, showTitle leaves the right text visible with no click
     * handler.
     */
    public void showTitle(String title) {
        new TitleBuilder(this)
                .setTitle(title)
                .setLeftImage(R.mipmap.nav_back)
                .setDividerVisible(true)
                .setLeftClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity) getContext()).finish();
                    }
                })
                .setBackgroundColor(R.color.color_white)
                .build();
    }

    /**
     * The builder sets no left image or listener, so an earlier back icon would stay visible;
     * hiding the left text removes it. The divider is hidden.
     */
    public void showTitleWithRightImage(String title, @DrawableRes int rightImage, OnClickListener rightClickListener) {
        new TitleBuilder(this)
                .setTitle(title)
                .setRightImage(rightImage)
                .setRightClickListener(rightClickListener)
                .setBackgroundColor(R.color.color_white)
                .setDividerVisible(false).build();
        setLeftTextVisible(false);
    }

    public void setDividerVisible(boolean visible) {
        dividerLine.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftTextVisible(boolean visible) {
        leftText.setVisibility(visible ? VISIBLE : GONE);
    }


    /**
     * Applies to the inflated root view rather than this layout, and 0 means white rather than no
     * background.
     */
    @Override
    public void setBackgroundResource(int resid) {
        if(resid == 0) {
            rootView.setBackgroundResource(R.color.color_white);
        } else {
            rootView.setBackgroundResource(resid);
        }
    }

    /**
     * Unless the view is already a child, every existing child of titleContainer is removed before
     * it is added; null is ignored.
     */
    public void setCustomView(View customView) {
        if (customView != null) {
            if(titleContainer.indexOfChild(customView) == -1) { //自定义view没有被添加过
                titleContainer.removeAllViews();
                titleContainer.addView(customView);
            }
            customView.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftClickListener(OnClickListener leftClickListener) {
        params.leftClickListener = leftClickListener;
    }

    /**
     * Ids of 0 or below are ignored, so this cannot remove an icon; the drawable sits to the left
     * of the left text.
     */
    public void setLeftImage(int leftImage) {
        if (leftImage > 0) {
            leftText.setVisibility(VISIBLE);
            leftText.setCompoundDrawablesWithIntrinsicBounds(leftImage, 0, 0, 0);
        }
    }

    public void setLeftText(String leftText) {
        if (!TextUtils.isEmpty(leftText)) {
            this.leftText.setVisibility(VISIBLE);
            this.leftText.setText(leftText);
        }
    }

    public void setLeftVisiable(boolean visiable) {
        leftText.setVisibility(visiable ? VISIBLE : GONE);
    }

    public void setRightClickListener(OnClickListener rightClickListener) {
        params.rightClickListener = rightClickListener;
    }

    /**
     * Also shows the right container, since the image sits inside it.
     */
    public void setRightImage(int rightImage) {
        if (rightImage > 0) {
            rightLayout.setVisibility(VISIBLE);
            this.rightImage.setVisibility(VISIBLE);
            this.rightImage.setImageResource(rightImage);
        }
    }

    /**
     * Hiding affects only the image; rightLayout stays visible, so right text inside it remains
     * shown.
     */
    public void setRightImageVisiable(boolean visiable) {
        if (visiable) {
            rightImage.setVisibility(VISIBLE);
            rightLayout.setVisibility(VISIBLE);
        } else {
            rightImage.setVisibility(GONE);
        }
    }

    public void setRightInnerClickListener(OnClickListener listener) {
        params.rightInnerClickListener = listener;
    }

    /**
     * The image is placed at the right of the right text view, so clicks on it reach
     * rightInnerClickListener.
     */
    public void setRightInnerImage(int rightInnerImage) {
        if (rightInnerImage > 0) {
            rightLayout.setVisibility(VISIBLE);
            rightText.setVisibility(VISIBLE);
            rightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightInnerImage, 0);
        }
    }

    public void setRightText(String rightText) {
        if (!TextUtils.isEmpty(rightText)) {
            rightLayout.setVisibility(VISIBLE);
            this.rightText.setVisibility(VISIBLE);
            this.rightText.setText(rightText);
        }
    }

    /**
     * Title text and progress bar share the title slot; showing one hides the other, and
     * setTitleProgress does the reverse.
     */
    public void setTitle(int titleRes) {
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        if (titleText != null) {
            titleText.setVisibility(VISIBLE);
            titleText.setText(titleRes);
        }
    }

    public void setTitle(String title) {
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        if(titleText != null) {
            titleText.setVisibility(VISIBLE);
            titleText.setText(title);
        }
    }

    /**
     * Only swaps the object, and nothing changes on screen until applyParams runs, as
     * TitleBuilder.build does next. Click handlers already bound read the new object at once.
     */
    public void setTitleParams(TitleParams params) {
        this.params = params;
    }

    public void setTitleProgress(int progress, int maxProgress) {
        if (titleText != null) {
            titleText.setVisibility(GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(VISIBLE);
            progressBar.setMax(maxProgress);
            progressBar.setProgress(progress);
        }
    }

    /**
     * Takes a colour resource id, not a colour value; 0 selects text_color_1.
     */
    public void setTitleTextColor(int titleColor) {
        if (titleColor == 0) {
            titleText.setTextColor(getResources().getColor(R.color.text_color_1));
        } else {
            titleText.setTextColor(getResources().getColor(titleColor));
        }
    }

    /**
     * bgColor is a resource id passed to setBackgroundResource. isDark picks dark text and the
     * dark back icon, otherwise white text and the white icon; listeners are left unchanged.
     */
    public void setTitleTheme(boolean isDark, int bgColor) {
        setBackgroundResource(bgColor);
        setTitleTextColor(isDark ? R.color.text_color_1 : R.color.color_white);
        setLeftImage(isDark ? R.mipmap.nav_back : R.mipmap.nav_back_white);
    }

    /**
     * Plain holder; unset fields stay 0, null or false.
     */
    private class TitleParams {
        private int titleColor;
        private int leftImage;
        private int rightImage;
        private int rightInnerImage;
        private int backgroundRes;
        private String title;
        private String leftText;
        private String rightText;
        private boolean dividerVisible;
        private View.OnClickListener leftClickListener;
        private View.OnClickListener rightClickListener;
        private View.OnClickListener rightInnerClickListener;
        private View.OnClickListener titleClickListener;
        private View customView;
    }

    /**
     * Collects settings into its own TitleParams without touching the views, and nothing appears
     * until build. Each builder starts from empty params, not from the bar's current ones.
     */
    public class TitleBuilder {
        private CommonTitleBar titleBar;
        private TitleParams params;

        public TitleBuilder(CommonTitleBar titleBar) {
            this.titleBar = titleBar;
            params = new TitleParams();
        }

        /**
         * The params must be installed before applyParams reads them.
         */
        public CommonTitleBar build() {
            titleBar.setTitleParams(params);
            titleBar.applyParams();
            return titleBar;
        }

        /**
         * Takes a drawable or colour resource id, which applyParams hands to
         * setBackgroundResource; 0 means white.
         */
        public TitleBuilder setBackgroundColor(int backgroundRes) {
            params.backgroundRes = backgroundRes;
            return this;
        }

        public TitleBuilder setLeftImage(int leftImage) {
            params.leftImage = leftImage;
            return this;
        }

        public TitleBuilder setLeftClickListener(OnClickListener leftClickListener) {
            params.leftClickListener = leftClickListener;
            return this;
        }

        public TitleBuilder setRightImage(int rightImage) {
            params.rightImage = rightImage;
            return this;
        }

        public TitleBuilder setRightInnerClickListener(OnClickListener rightInnerClickListener) {
            params.rightInnerClickListener = rightInnerClickListener;
            return this;
        }

        public TitleBuilder setRightClickListener(OnClickListener rightClickListener) {
            params.rightClickListener = rightClickListener;
            return this;
        }

        public TitleBuilder setRightText(String rightText) {
            params.rightText = rightText;
            return this;
        }

        /**
         * The string is resolved when this is called, not at build.
         */
        public TitleBuilder setTitleRes(int titleRes) {
            params.title = ResourceUtils.getString(titleRes);
            return this;
        }

        public TitleBuilder setTitle(String title) {
            params.title = title;
            return this;
        }

        public TitleBuilder setTitleClickListener(OnClickListener titleClickListener) {
            params.titleClickListener = titleClickListener;
            return this;
        }

        public TitleBuilder setDividerVisible(boolean dividerVisible) {
            params.dividerVisible = dividerVisible;
            return this;
        }
    }
}
