/*
 * Shows one blog entry as a row that inflates its own layout, fills a title and a byline from a
 * BlogBean, and opens the entry's share page in the web screen when the row is tapped. ButterKnife
 * binds the two text views in the constructor right after inflation, so setData works only on a
 * fully constructed view.
 */
package com.cytedor.qzhitou.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.WebActivity;
import com.cytedor.qzhitou.entity.bean.BlogBean;
import com.cytedor.qzhitou.net.UrlConfig;

public class BlogView extends LinearLayout {
    @BindView(R.id.tv_blog_view_title) TextView mTitle;
    @BindView(R.id.tv_blog_view_date) TextView mDate;

    public BlogView(Context context) {
        this(context, null);
    }

    public BlogView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_blog, this, true);
        ButterKnife.bind(this);
    }


    private void openShareUrl(String shareUrl, View view){
        WebActivity.start(getContext(), shareUrl);
    }

    /**
     * Each call replaces the row's click listener, so a reused row always opens the URL built from
     * the last bean set. The byline puts authors and effective time two spaces apart; %1s only
     * sets a minimum width of one, so an empty value becomes a single space.
     */
    public void setData(BlogBean blogBean){
        mTitle.setText(blogBean.getTitle());
        mDate.setText(String.format("%1s  %2s", blogBean.getAuthors(), blogBean.getEffective_time()));
        // Example: id 42 with language en gives BLOG_BASE_URL followed by 42/share?language=en.
        String shareUrl = UrlConfig.BLOG_BASE_URL+blogBean.getId()+"/share?language="+ blogBean.getLanguage();

        setOnClickListener(view -> openShareUrl(shareUrl, view));


    }

}
