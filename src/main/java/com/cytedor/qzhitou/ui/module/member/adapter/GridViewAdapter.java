package com.cytedor.qzhitou.ui.module.member.adapter;

import android.view.View;
import android.widget.ImageView;

import com.cytedor.qzhitou.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GridViewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private List<String> items;

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.c(R.id.iv_del);
        int position = helper.getLayoutPosition();
        items.size();
        // Layout position p shows items[p + 1], and the last position shows the add tile. For
        // example, with 4 items, positions 0–2 show items 1–3 and position 3 is the add tile.
        if (position < items.size() - 1) {
            String url = items.get(position + 1);

            Glide.with(mContext)
                    .load(url)
                    .into((ImageView) (helper.getView(R.id.pic_iv)));

            helper.getView(R.id.iv_del).setVisibility(View.VISIBLE);
        } else {
            Glide.with(mContext).load(R.mipmap.icon_add_photo).into((ImageView) helper.getView(R.id.pic_iv));

            helper.getView(R.id.iv_del).setVisibility(View.GONE);
        }
    }
}
