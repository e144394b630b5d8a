/*
 * Lists news messages in cards, each showing a time, an optional title, the content, an optional
 * cover image and, when the message can be opened, a detail row. bind picks what a tap does: a
 * positive jump type goes through NotificationJumper.dispatchJump, an index containing "cms_"
 * opens a share page in WebActivity, and anything else has no tap action. setNewData replaces the
 * one list held from the constructor and addMessages appends to it, each followed by a full
 * refresh.
 */
package com.cytedor.qzhitou.ui.module.member.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cytedor.commonlib.utils.DateUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.WebActivity;
import com.cytedor.qzhitou.entity.bean.MessageExtraBean;
import com.cytedor.qzhitou.entity.bean.NewsListBean;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.ui.module.service.NotificationJumper;

import com.cytedor.commonlib.imageloader.ImageLoaderManager;

import java.util.List;

public class NewsTypeAdapter extends RecyclerView.Adapter<NewsTypeAdapter.NewsViewHolder> {
    /**
     * setNewData and addMessages edit this list in place, so it must be mutable and the caller who
     * passed it sees those edits.
     */
    private final List<NewsListBean.MessageBean> messages;

    public NewsTypeAdapter(List<NewsListBean.MessageBean> messages) {
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull NewsTypeAdapter.NewsViewHolder holder, int position) {
        holder.bind(messages.get(position));
    }

    @NonNull
    @Override
    public NewsTypeAdapter.NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_news, parent, false);
        return new NewsViewHolder(view);
    }

    public void setNewData(List<NewsListBean.MessageBean> messages) {
        // The list is cleared before copying, so passing this adapter's own list would empty it.
        this.messages.clear();
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    /**
     * Pages are appended, but notifyDataSetChanged still rebinds every row.
     */
    public void addMessages(List<NewsListBean.MessageBean> messages) {
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    static class NewsViewHolder extends RecyclerView.ViewHolder {

        private final TextView timeView;
        private final TextView titleView;
        private final TextView contentView;
        private final ImageView coverView;
        private final View divider;
        private final LinearLayout detailLayout;
        private final CardView cardView;

        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.news_list_TvNewsTime);
            titleView = itemView.findViewById(R.id.news_list_IvNewsTitle);
            contentView = itemView.findViewById(R.id.news_list_TvNewsDetail);
            coverView = itemView.findViewById(R.id.news_list_IvNewsPic);
            divider = itemView.findViewById(R.id.news_list_lineToDetail);
            detailLayout = itemView.findViewById(R.id.news_list_LlToDetail);
            cardView = itemView.findViewById(R.id.cv_news_detail);
        }

        /**
         * Only the jump type and the detail URL are copied into the bean, so dispatchJump sees
         * nothing else from the message.
         */
        private void jumpToMessage(NewsListBean.MessageBean messageBean, View view) {
            MessageExtraBean jump = new MessageExtraBean();
            jump.setJump_type(messageBean.getJump_type());
            jump.setDetail_url(messageBean.getDetail_url());
            NotificationJumper.dispatchJump(cardView.getContext(), jump);
        }

        // 去掉 index 的 cms_ 前缀后拼接分享链接
        private void openShareLink(String index, View view) {
            // Every lowercase "cms_" is removed. For example, "cms_42" gives the id "42" and a
            // link ending in "42/share?language=zh-Hans".
            String id = index.replace("cms_", "");
            String shareLink = UrlConfig.BLOG_TEMPLATE_URL + id + "/share?language=zh-Hans";
            WebActivity.start(cardView.getContext(), shareLink);
        }

        public void bind(NewsListBean.MessageBean message) {
            // create_time is in Unix seconds and is shown as month-day with 24-hour time.
            timeView.setText(DateUtils.formatUnixSeconds(message.getCreate_time(), "MM-dd HH:mm"));

            // Visibility is set in both branches because a recycled holder may still carry the
            // state of an earlier row.
            if (TextUtils.isEmpty(message.getCn_title())) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(message.getCn_title());
            }

            contentView.setText(message.getCn_content());

            if (TextUtils.isEmpty(message.getPic_url())) {
                coverView.setVisibility(View.GONE);
            } else {
                coverView.setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().loadImage(timeView.getContext(), message.getPic_url(), coverView);
            }

            String index = message.getIndex();
            // A positive jump type takes priority over a "cms_" index. The index check lowercases
            // the index, so "CMS_" also qualifies.
            if (message.getJump_type() > 0) {
                divider.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.VISIBLE);
                cardView.setOnClickListener(view -> jumpToMessage(message, view));
            } else if (!TextUtils.isEmpty(index) && index.toLowerCase().contains("cms_")) {
                divider.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.VISIBLE);
                cardView.setOnClickListener(view -> openShareLink(index, view));
            } else {
                divider.setVisibility(View.GONE);
                detailLayout.setVisibility(View.GONE);
                // The listener is cleared so that a recycled card does not keep the tap action of
                // an earlier message.
                cardView.setOnClickListener(null);
            }
        }

    }
}
