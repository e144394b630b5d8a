/*
 * Builds one comment view from a layout and fills it from a PortfolioCommentBean. The constructor
 * inflates the layout and caches its child views once. bind can therefore be called again on the
 * same holder to show another comment without repeating the lookups.
 */
package com.cytedor.qzhitou.ui.module.home.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytedor.commonlib.imageloader.ImageLoaderManager;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.entity.bean.PortfolioCommentBean;

public class CommentItemHolder {
    private View rootView;
    private ImageView avatarView;
    private TextView userNameView;
    private TextView dateView;
    private TextView originView;
    private TextView contentView;

    public CommentItemHolder(Context context) {
        // With a null parent, the layout root's own layout attributes are not applied; the
        // container the view is later added to supplies its layout params.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_portfolio_comment_item,
                null, false);
        avatarView = rootView.findViewById(R.id.iv_comment_user_avatar);
        userNameView = rootView.findViewById(R.id.tv_comment_user_name);
        dateView = rootView.findViewById(R.id.tv_comment_date);
        originView = rootView.findViewById(R.id.tv_comment_origin);
        contentView = rootView.findViewById(R.id.tv_comment_content);
    }

    public View getRootView() {
        return rootView;
    }

    public void bind(PortfolioCommentBean item) {
        // The avatar is loaded from the bean's avatar value through the shared image loader, with
        // rootView passed along. The four text fields are set directly from the bean.
        ImageLoaderManager.getInstance().loadImage(rootView, item.getUser_avatar(), avatarView);
        userNameView.setText(item.getUser_name());
        dateView.setText(item.getComment_date());
        originView.setText(item.getComment_origin());
        contentView.setText(item.getComment());
    }
}
