/*
 * Sets up the bond (fixed income) portfolio screen by filling in the hooks of
 * BaseSmartPackageActivity. The hooks supply the product id, the fixed portfolio key, the request,
 * share and detail parameters, and the titles and feature layout. It hides the baseline block and
 * inflates an extra superiority section. When a model arrives, it sorts the fund types by share
 * and draws the pie chart from them. An optional jump info can be passed in with startWithJumpInfo
 * and is read back in bindParams.
 */
package com.cytedor.qzhitou.ui.module.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.cytedor.commonlib.utils.ResourceUtils;
import com.cytedor.commonlib.utils.UrlUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.entity.bean.AlgoModelBean;
import com.cytedor.qzhitou.entity.bean.NativeJumpInfoBean;
import com.cytedor.qzhitou.entity.params.ShareParams;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.ui.module.home.model.PortfolioType;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 债券组合
 */
public class BondActivity extends BaseSmartPackageActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, BondActivity.class));
    }

    /**
     * The parcelable goes under "native_jump_info", the key bindParams reads; plain start leaves
     * it out, so jumpInfo ends up null.
     */
    public static void startWithJumpInfo(Context context, NativeJumpInfoBean jumpInfo) {
        Intent intent = new Intent(context, BondActivity.class);
        intent.putExtra("native_jump_info", jumpInfo);
        context.startActivity(intent);
    }

    @BindView(R.id.fl_portfolio_superiority_container)
    FrameLayout mSuperiorityContainer;

    @Override
    protected Map<String, Object> getRequestParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("pid", NativeJumpInfoBean.PRODUCT_BOND);
        return params;
    }

    @Override
    protected int getFeatureLayoutId() {
        return R.layout.view_portfolio_feature_bond;
    }

    @Override
    protected int getProductId() {
        return PortfolioType.BOND.getPid();
    }

    @Override
    protected String getPortfolioKey() {
        // 债券组合的key为固定值
        return "LCM-zhaiquanzuhe";
    }

    /**
     * Always 0 for this portfolio, whatever the user's risk level is.
     */
    @Override
    protected int getRiskIndex() {
        return 0;
    }

    @Override
    protected ShareParams getShareParams() {
        // The array's first two entries are used as the share title and description, so it needs
        // at least two.
        String[] share = ResourceUtils.getStringArray(R.array.share_bond_portfolio);
        Map<String, Object> params = new HashMap<>();
        params.put("pid", NativeJumpInfoBean.PRODUCT_BOND);
        // riskType is the base class's field and is appended to the share URL together with the
        // product id.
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
        // Every value comes from the current algoModel, so the map reflects whichever model was
        // bound last.
        params.put("name", algoModel.getModelName());
        params.put("target", algoModel.getId());
        params.put("algoProductId", algoModel.getPid());
        return params;
    }

    @Override
    protected void onScrollStateChanged(boolean collapsed) {
        // A null title while expanded leaves the header area to show the name.
        titleBar.setTitle(collapsed ? ResourceUtils.getString(R.string.smart_fixed_income_package) : null);
    }

    @Override
    protected void bindParams() {
        // Null when the screen was opened with start rather than startWithJumpInfo.
        jumpInfo = getIntent().getParcelableExtra("native_jump_info");
    }

    @Override
    protected void setupFeatureViews() {
        // 隐藏固定收益组合的基准比较
        mBaselineContainer.setVisibility(View.GONE);
        // 固定收益组合的相对优势
        LayoutInflater.from(this).inflate(R.layout.view_portfolio_superiority, mSuperiorityContainer, true);
    }

    @Override
    protected void setupTitleViews() {
        mPortfolioName.setText(R.string.smart_fixed_income_package);
        mSuggestKeepTime.setText(R.string.suggest_keep_time_half_year);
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
        // 按基金类型占比从大到小排序
        List<AlgoModelBean.FundTypesBean> types = model.getFundTypes();
        // Rates are scaled by 1000 and the difference is truncated to int, so rates within 0.001
        // of each other compare as equal; for example 0.3004 against 0.3000 gives -0.4, which
        // becomes 0. The sort changes the model's own list in place.
        Collections.sort(types, (o1, o2) ->
                (int) (o2.getFundTypeRate() * 1000.0 - o1.getFundTypeRate() * 1000.0));
        setupPieChart(types);
    }
}
