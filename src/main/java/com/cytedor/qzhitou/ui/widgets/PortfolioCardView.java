/*
 * Renders a home-screen card for either a portfolio through setData or the cash wallet through
 * setCashData, filling name, tag, a styled return figure and three feature lines. For portfolios
 * the product id picks the feature strings and a click handler on the return-term label. Tapping
 * that label loads an explanation row from the local database by a fixed id and shows its content
 * in a tip dialog. ButterKnife binds the seven text views during construction.
 */
package com.cytedor.qzhitou.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytedor.commonlib.utils.ResourceUtils;
import com.cytedor.commonlib.utils.SpanUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.database.bean.ExplanationBean;
import com.cytedor.qzhitou.entity.bean.CashBean;
import com.cytedor.qzhitou.entity.bean.HomeBean;
import com.cytedor.qzhitou.entity.bean.NativeJumpInfoBean;
import com.cytedor.qzhitou.localdb.DaoProvider;
import com.cytedor.qzhitou.utils.DialogHelper;
import com.cytedor.qzhitou.utils.FontHelper;
import com.cytedor.qzhitou.utils.FormatUtils;

public class PortfolioCardView extends CardView {
    @BindView(R.id.tv_portfolio_name) TextView mTitle;
    @BindView(R.id.tv_portfolio_tag) TextView mTag;
    @BindView(R.id.tv_portfolio_return) TextView mReturnValue;
    @BindView(R.id.tv_portfolio_return_term) TextView mReturnTerm;
    @BindView(R.id.tv_portfolio_feature) TextView mFeatureTitle;
    @BindView(R.id.tv_portfolio_feature_tag_1) TextView mFeatureTag1;
    @BindView(R.id.tv_portfolio_feature_tag_2) TextView mFeatureTag2;

    public PortfolioCardView(@NonNull Context context) {
        this(context, null);
    }

    public PortfolioCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PortfolioCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_home_portfolio_card, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Only the three known product ids are handled; any other pid returns early, leaving the
     * feature texts and the return-term listener as an earlier bind or the layout left them.
     */
    private void setupPortfolioFeature(HomeBean homeBean) {
        View.OnClickListener listener;

        switch (homeBean.getPid()) {
            case NativeJumpInfoBean.PRODUCT_DOMESTIC:
                mFeatureTitle.setText(R.string.long_term_feature_title);
                mFeatureTag1.setText(R.string.long_term_feature_tag_1);
                mFeatureTag2.setText(R.string.long_term_feature_tag_2);

                listener = this::onLongTermClick;
                break;
            case NativeJumpInfoBean.PRODUCT_BOND:
                mFeatureTitle.setText(R.string.bond_feature_title);
                mFeatureTag1.setText(R.string.bond_feature_tag_1);
                mFeatureTag2.setText(R.string.bond_feature_tag_2);

                listener = this::onBondClick;
                break;
            case NativeJumpInfoBean.PRODUCT_CASH:
                mFeatureTitle.setText(R.string.moderate_feature_title);
                mFeatureTag1.setText(R.string.moderate_feature_tag_1);
                mFeatureTag2.setText(R.string.moderate_feature_tag_2);

                listener = this::onModerateClick;
                break;
            default:
                return;
        }

        mReturnTerm.setOnClickListener(listener);
    }

    /**
     * Each handler passes one fixed explanation id: 7 for the domestic product, 3 for bond and 1
     * for cash.
     */
    private void onLongTermClick(View view) {
        showExplanation(7L);
    }

    private void onBondClick(View view) {
        showExplanation(3L);
    }

    private void onModerateClick(View view) {
        showExplanation(1L);
    }

    /**
     * Reads from the DAO on the calling thread, which is the UI thread for clicks; when no row
     * exists for the id, no dialog appears.
     */
    protected void showExplanation(long explanationId) {
        ExplanationBean explanationBean = DaoProvider.getInstance().getExplanationDao().load(explanationId);

        if (explanationBean != null) {
            DialogHelper.showTip(getContext(), explanationBean.getContent());
        }
    }

    /**
     * A null item leaves the card unchanged. The return figure is the seven-day annualized yield
     * passed through formatFourDecimals with a percent sign appended; the tag is hidden and the
     * return-term label loses its compound drawables.
     */
    public void setCashData(CashBean item) {
        if (item == null) return;

        mTitle.setText(ResourceUtils.getString(R.string.cash_wallet));
        mTag.setVisibility(GONE);

        mReturnValue.setTypeface(FontHelper.getMediumFont(getContext()));
        SpanUtils.with(mReturnValue)
                .append(FormatUtils.formatFourDecimals(item.getSevenDaysAnnualizedYield()))
                .append("%").setFontSize(14, true)
                .create();
        mReturnTerm.setText(ResourceUtils.getString(R.string.seven_day_year_profit));
        mReturnTerm.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);

        mFeatureTitle.setText(R.string.cash_wallet_feature_title);
        mFeatureTag1.setText(R.string.cash_wallet_feature_tag_1);
        mFeatureTag2.setText(R.string.cash_wallet_feature_tag_2);
    }

    /**
     * portfolio must not be null. The return figure is ann_ret passed through
     * formatPercentFromString followed by a percent sign, and the term label text comes from
     * ann_ret_type; setupPortfolioFeature runs last and sets the feature lines and the label's
     * listener.
     */
    public void setData(HomeBean portfolio) {
        mTitle.setText(portfolio.getName());
        mTag.setText(portfolio.getTag());

        mReturnValue.setTypeface(FontHelper.getMediumFont(getContext()));
        SpanUtils.with(mReturnValue)
                .append(FormatUtils.formatPercentFromString(portfolio.getAnn_ret()))
                .append("%").setFontSize(14, true)
                .create();
        mReturnTerm.setText(FormatUtils.formatYearReturn(portfolio.getAnn_ret_type()));

        setupPortfolioFeature(portfolio);
    }
}
