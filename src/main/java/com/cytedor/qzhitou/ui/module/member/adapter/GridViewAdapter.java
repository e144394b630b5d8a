/*
 * Draws the same picture grid through BaseQuickAdapter, except that the first list entry is never
 * shown as a picture. Row p displays entry p + 1, and the last row becomes the add-photo tile with
 * its delete icon hidden.
 */
package com.cytedor.qzhitou.ui.module.member.adapter;

import android.view.View;
import android.widget.ImageView;

import com.cytedor.qzhitou.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class GridViewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private List<String> items;

    public GridViewAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
        items = data;
        // The delete icon reports its clicks through the adapter's OnItemChildClickListener.
        addChildClickViewIds(R.id.iv_del);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // With 4 entries, rows 0 to 2 load entries 1 to 3, and row 3 (3 is not below 4 - 1) shows
        // the add icon.
        int position = helper.getLayoutPosition();
        if (position < items.size() - 1) {
            String url = items.get(position + 1);

            Glide.with(getContext())
                    .load(url)
                    .into((ImageView) (helper.getView(R.id.pic_iv)));

            helper.getView(R.id.iv_del).setVisibility(View.VISIBLE);
        } else {
            Glide.with(getContext()).load(R.mipmap.icon_add_photo).into((ImageView) helper.getView(R.id.pic_iv));

            helper.getView(R.id.iv_del).setVisibility(View.GONE);
        }
    }
}
