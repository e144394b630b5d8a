/*
 * Backs a picture-picking grid. Each URL in the list becomes a tile that shows its image and a
 * delete icon, and one extra tile after them shows an add-photo icon with the delete icon hidden.
 * getItemCount sizes the grid to the list plus that add tile, but drops the add tile once the list
 * holds nine or more URLs. convert decides for each position which tile to draw and, when a
 * listener is set, reports taps with type 0 for the tile and type 1 for its delete icon.
 */
package com.cytedor.qzhitou.ui.module.member.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.ui.widgets.adapter.BaseAdapter;
import com.cytedor.qzhitou.ui.widgets.adapter.BaseViewHolder;
import com.bumptech.glide.Glide;

import java.util.List;

public class CustomGridViewAdapter extends BaseAdapter<String> {

    OnGridItemClickListener clickListener;

    public CustomGridViewAdapter(Context context, List<String> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public int getItemCount() {
        // The add tile is counted on top of the list. For example, 3 URLs give 4 tiles, while 9
        // URLs give 10, which exceeds 9, so 9 is returned and no add tile appears.
        int count = 1;

        if (data != null) {
            count = 1 + data.size();
        }

        if (count > 9) {
            return data.size();
        }

        return count;
    }

    @Override
    public void convert(int viewType, BaseViewHolder holder, final int position, String url) {
        // Positions inside the list are pictures, and the one position past its end is the add
        // tile.
        if (position < data.size()) {
            Glide.with(context)
                    .load(url)
                    .into((ImageView) (holder.findView(R.id.pic_iv)));

            holder.findView(R.id.iv_del).setVisibility(View.VISIBLE);
        } else {
            Glide.with(context).load(R.mipmap.icon_add_photo).into((ImageView) holder.findView(R.id.pic_iv));

            holder.findView(R.id.iv_del).setVisibility(View.GONE);
        }

        // Click handlers are attached only if a listener was set before this bind, so setting one
        // later affects only tiles bound afterwards.
        if (clickListener != null) {
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(holder.getRootView(), 0, position);
                }
            });

            holder.findView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(holder.findView(R.id.iv_del), 1, position);
                }
            });
        }
    }

    public void setOnItemClickListener(OnGridItemClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnGridItemClickListener {
        /**
         * OnItemClick impl
         *
         * @param view     Clicked item view, type == 1,this view is iv_del
         * @param type     0 pic and text, 1 iv_del
         * @param position clicked item position
         */
        void onItemClick(View view, int type, int position);
    }

}
