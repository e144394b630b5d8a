/*
 * Sets up the cash portfolio screen through BaseSmartPackageActivity's hooks, giving its product
 * id, fixed key, share strings, title texts and feature layout. It has no launch extras and no
 * extra feature views. When a model arrives, it sorts fund types by share, draws the pie chart and
 * makes the baseline value open an explanation dialog.
 */
package com.cytedor.qzhitou.ui.module.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytedor.commonlib.utils.ResourceUtils;
import com.cytedor.commonlib.utils.UrlUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.entity.bean.AlgoModelBean;
import com.cytedor.qzhitou.entity.bean.NativeJumpInfoBean;
import com.cytedor.qzhitou.entity.params.ShareParams;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.ui.module.home.model.PortfolioType;
import com.cytedor.qzhitou.utils.DialogHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cash portfolio screen.
 */
public class CashActivity extends BaseSmartPackageActivity {

    /**
     * No extras are passed, which is why bindParams has nothing to read.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CashActivity.class));
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("pid", NativeJumpInfoBean.PRODUCT_CASH);
        return params;
    }

    @Override
    protected int getFeatureLayoutId() {
        return R.layout.view_portfolio_feature_cash;
    }

    @Override
    protected int getProductId() {
        return PortfolioType.CASH.getPid();
    }

    @Override
    protected String getPortfolioKey() {
        // The key is a constant, the same for every user of the cash portfolio.
        return "LCM-wenjianzuhe";
    }

    @Override
    protected int getRiskIndex() {
        return 0;
    }

    @Override
    protected ShareParams getShareParams() {
        // Uses the robust portfolio share strings; entries 0 and 1 become the share title and
        // description.
        String[] share = ResourceUtils.getStringArray(R.array.share_robust_portfolio);
        Map<String, Object> params = new HashMap<>();
        params.put("pid", NativeJumpInfoBean.PRODUCT_CASH);
        params.put("risk_level", riskType);
        String url = UrlUtils.appendParams(UrlConfig.shareUrl, params);
        ShareParams shareParams = new ShareParams();
        shareParams.setTitle(share[0]);
        shareParams.setDescription(share[1]);
        shareParams.setUrl(url);
        return shareParams;
    }

    @Override
    protected Map<String, Object> getDetailParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("name", algoModel.getModelName());
        params.put("target", algoModel.getId());
        params.put("algoProductId", algoModel.getPid());
        return params;
    }

    @Override
    protected void onScrollStateChanged(boolean collapsed) {
        // The cash name appears in the title bar only while collapsed, and a null title clears it
        // when expanded.
        titleBar.setTitle(collapsed ? ResourceUtils.getString(R.string.smart_cash_package) : null);
    }

    @Override
    protected void bindParams() {
    }

    @Override
    protected void setupFeatureViews() {
    }

    @Override
    protected void setupTitleViews() {
        mPortfolioName.setText(R.string.smart_cash_package);
        mSuggestKeepTime.setText(R.string.suggest_keep_time_3_month);
        mPortfolioRiskLevel.setVisibility(View.GONE);
        mPortfolioTag.setVisibility(View.GONE);
        mPortfolioRiskHelp.setVisibility(View.GONE);
    }

    @Override
    protected void onConfirm() {
        showConfirmDialog();
    }

    @Override
    protected void bindAlgoModel(AlgoModelBean model) {
        List<AlgoModelBean.FundTypesBean> types = model.getFundTypes();
        // Sorts largest share first; because of the truncation to int, rates that differ by less
        // than 0.001 count as equal, and the list is sorted in place.
        Collections.sort(types, (o1, o2) ->
                (int) (o2.getFundTypeRate() * 1000.0 - o1.getFundTypeRate() * 1000.0));
        setupPieChart(types);
        // Set again each time a model is bound, which replaces the earlier listener on the
        // baseline value.
        mBaselineValue.setOnClickListener(this::onDescriptionClick);
    }

    private void onDescriptionClick(View view) {
        showDescriptionDialog();
    }

    // 显示基准的解释说明
    private void showDescriptionDialog() {
        // The tip text is a fixed string resource, so it does not depend on the bound model.
        DialogHelper.showTip(this, ResourceUtils.getString(R.string.base_line_portfolio_cash_description));
    }
}
