/*
 * Lets the user pick one existing portfolio from a list passed in through arguments, and reports
 * the pick through a SelectCallback. newInstance stores the list under "package_infos". initView
 * reads it back, sets up a vertical RecyclerView with PackageAdapter, and on each row tap marks
 * only that item as selected, enables the confirm button and redraws the list. Confirm finds the
 * selected bean, hands it to the callback and closes the dialog; cancel only closes it. The choice
 * is kept as a flag on the bean objects, so the adapter and confirmSelection share state through
 * the packages list.
 */
package com.cytedor.qzhitou.ui.widgets.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytedor.commonlib.utils.CollectionUtils;
import com.cytedor.commonlib.utils.DateUtils;
import com.cytedor.commonlib.utils.ResourceUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.entity.bean.BuyCheckBean;
import com.cytedor.qzhitou.ui.widgets.adapter.BaseAdapter;
import com.cytedor.qzhitou.ui.widgets.adapter.BaseViewHolder;
import com.cytedor.qzhitou.ui.widgets.dialog.base.view.BaseDialog;
import com.cytedor.qzhitou.ui.widgets.dialog.base.listener.SelectCallback;

import java.util.ArrayList;
import java.util.List;

public class PackageSelectDialog extends BaseDialog {

    @BindView(R.id.ll_package_container)
    RecyclerView mContainer;
    @BindView(R.id.btn_dialog_confirm)
    Button mNextStep;
    /**
     * Holds the same bean instances the adapter shows. Their select flags record the current
     * choice and are read both by the adapter and by confirmSelection.
     */
    private ArrayList<BuyCheckBean.ExistedPortfolioBean> packages;
    private SelectCallback<BuyCheckBean.ExistedPortfolioBean> selectListener;

    public static PackageSelectDialog newInstance(ArrayList<BuyCheckBean.ExistedPortfolioBean> packages) {
        Bundle bundle = new Bundle();
        // The key must match the one initView reads back.
        bundle.putParcelableArrayList("package_infos", packages);
        PackageSelectDialog dialog = new PackageSelectDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_package;
    }

    @Override
    protected void initView(View contentView) {
        ButterKnife.bind(this, contentView);
        if (getArguments() != null) {
            packages =
                getArguments().getParcelableArrayList("package_infos");
        }
        // If the arguments or the list are missing or empty, the method stops here and no adapter
        // is set, so the list stays blank.
        if (CollectionUtils.isEmpty(packages)) return;
        mContainer.setHasFixedSize(true);
        mContainer.setLayoutManager(new LinearLayoutManager(getContext()));
        PackageAdapter adapter = new PackageAdapter(getContext(), packages, R.layout.view_package_select_item);
        mContainer.setAdapter(adapter);
        // Tap handler example: with three items and position 1, the loop leaves the flags as
        // false, true, false, so at most one item is ever selected. The confirm button is enabled
        // from the first tap onward. notifyDataSetChanged rebinds every row, so the row checked
        // before switches back to the unchecked look.
        adapter.setListener((view, viewType, position) -> {
            for (int i = 0; i < packages.size(); i++) {
                packages.get(i).setSelect(i == position);
            }
            mNextStep.setEnabled(true);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected View getCustomView() {
        return null;
    }

    @OnClick({R.id.btn_dialog_confirm, R.id.btn_dialog_cancel})
    public void onViewClicked(View view) {
        // The confirm case has no break and falls through into dismiss. As a result both buttons
        // close the dialog, and only confirm reports the selection before closing.
        switch (view.getId()) {
            case R.id.btn_dialog_confirm:
                confirmSelection();
            case R.id.btn_dialog_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Passes on the first bean whose flag is set, or null if none is; the tap handler keeps at
     * most one flag set. Nothing is reported when no listener has been registered.
     */
    private void confirmSelection() {
        BuyCheckBean.ExistedPortfolioBean selection = null;
        for (BuyCheckBean.ExistedPortfolioBean p : packages) {
            if (p.isSelect()) {
                selection = p;
                break;
            }
        }
        if (selectListener != null) {
            selectListener.onSelect(selection);
        }
    }

    public void setSelectListener(SelectCallback<BuyCheckBean.ExistedPortfolioBean> selectListener) {
        this.selectListener = selectListener;
    }

    private class PackageAdapter extends BaseAdapter<BuyCheckBean.ExistedPortfolioBean> {

        private PackageAdapter(Context context, List<BuyCheckBean.ExistedPortfolioBean> data, int layoutResId) {
            super(context, data, layoutResId);
        }

        @Override
        public void convert(int viewType, BaseViewHolder holder, int position, BuyCheckBean.ExistedPortfolioBean packageInfo) {
            // The checkbox icon and the row background both follow the bean's select flag.
            holder.setImageRes(R.id.cb_select_package, packageInfo.isSelect() ? R.mipmap.ic_single_checked : R.mipmap.ic_single_unchecked);
            holder.setBackgroundRes(R.id.rl_container, packageInfo.isSelect() ? R.drawable.shape_border_theme_grey_bg : R.drawable.shape_round_ract_8_grey_bg);
            // The third format argument is empty when the risk type is 0 and is the sector
            // otherwise. For example, risk type 0 passes "", which leaves the sector out of the
            // label.
            holder.setText(R.id.tv_package_type, String.format(ResourceUtils.getString(R.string.package_name_type), packageInfo.getName(), packageInfo.getRiskType(), packageInfo.getRiskType() == 0 ? "" : packageInfo.getSector()));
            // createTime is formatted as yyyy-MM-dd before it goes into the invest_time string.
            holder.setText(R.id.tv_package_time, String.format(ResourceUtils.getString(R.string.invest_time), DateUtils.formatTime(packageInfo.getCreateTime(), "yyyy-MM-dd")));
            holder.setText(R.id.tv_package_account, String.format(ResourceUtils.getString(R.string.package_amount), packageInfo.getValue()));
        }
    }
}
