/*
 * Shows question and answer rows whose answers expand and collapse. The unfolded flag is kept on
 * each PortfolioQuestionBean, so convert redraws a row from its bean, and toggleUnfold only flips
 * the flag and asks for that row to be rebound.
 */
package com.cytedor.qzhitou.ui.module.home.model;

import android.content.Context;
import android.view.View;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.entity.bean.PortfolioQuestionBean;
import com.cytedor.qzhitou.ui.widgets.adapter.BaseAdapter;
import com.cytedor.qzhitou.ui.widgets.adapter.BaseViewHolder;

import java.util.List;

public class QuestionAdapter extends BaseAdapter<PortfolioQuestionBean> {

    public QuestionAdapter(Context context, List<PortfolioQuestionBean> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void convert(int viewType, BaseViewHolder holder, int position, PortfolioQuestionBean item) {
        holder.setText(R.id.tv_question_title, item.getQuestion());
        holder.setText(R.id.tv_question_content, item.getAnswer());

        // GONE rather than INVISIBLE, so a collapsed answer takes no space in the row.
        holder.setVisible(R.id.tv_question_content, item.isUnfold() ? View.VISIBLE : View.GONE);

        holder.setImageRes(R.id.iv_question_unfold_icon, item.isUnfold() ?
                R.mipmap.ic_arrow_up : R.mipmap.ic_arrow_down);
    }

    public void toggleUnfold(int position) {
        if (data == null) return;
        // position must be a valid index into data, or List.get throws.
        PortfolioQuestionBean item = data.get(position);
        item.setUnfold(!item.isUnfold());
        notifyItemChanged(position);
    }
}
