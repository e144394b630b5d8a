/*
 * Drives the screen for building or rebalancing a domestic smart portfolio, filling in the hooks
 * of BaseSmartPackageActivity. Three fields hold the user's choice: riskIndex from the seek bar,
 * and sectorCode and periodCode from saved or dialog-picked preferences. getRequestParams,
 * requestRebalance, getShareParams and getDetailParams all read these fields, and a level of 0
 * replaces both codes with "NON". With no portfolio id in the intent extra, confirm goes to
 * showConfirmDialog; with one, it asks the server for a rebalance. setupFeatureViews must run
 * first, because it creates the title view and both stubs that later calls write into.
 */
package com.cytedor.qzhitou.ui.module.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.cytedor.commonlib.utils.SpanUtils;
import com.cytedor.commonlib.utils.UrlUtils;
import com.cytedor.commonlib.utils.LogUtils;
import com.cytedor.commonlib.utils.ResourceUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.WebActivity;
import com.cytedor.qzhitou.entity.bean.AlgoModelBean;
import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.entity.bean.MappingModel;
import com.cytedor.qzhitou.entity.bean.NativeJumpInfoBean;
import com.cytedor.qzhitou.entity.bean.PreferenceMappingBean;
import com.cytedor.qzhitou.entity.bean.UserInfoBean;
import com.cytedor.qzhitou.entity.params.ShareParams;
import com.cytedor.qzhitou.net.NetApi;
import com.cytedor.qzhitou.net.ResponseCallback;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.ui.module.home.model.PortfolioType;
import com.cytedor.qzhitou.ui.widgets.dialog.PreferredSettingsDialog;
import com.cytedor.qzhitou.ui.widgets.seekbar.RangeSeekBar;
import com.cytedor.qzhitou.ui.widgets.seekbar.OnRangeChangeListener;
import com.cytedor.qzhitou.utils.DialogHelper;
import com.cytedor.qzhitou.utils.UserManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DomesticActivity extends BaseSmartPackageActivity {


    /**
     * The generated binding class sets both stubs, and setupFeatureViews inflates each once;
     * ViewStub.inflate throws if it is called a second time.
     */
    @BindView(R.id.vs_portfolio_risk_select)
    ViewStub mRiskStub;
    @BindView(R.id.vs_portfolio_preference_tag_container)
    ViewStub mPreferenceStub;

    //////////Risk Select Models/////
    RangeSeekBar riskSeekBar;
    TextView riskTipsView;//风险提示

    /**
     * Set by inflatePreferenceStub; the container is hidden whenever the user drags the level down
     * to 0.
     */
    ConstraintLayout preferenceTagContainer;
    TextView preferenceTagOne;
    TextView preferenceTagTwo;
    TextView preferenceSettingView;

    /**
     * Inflated without a parent in setupFeatureViews, and handed to the title bar only when
     * onScrollStateChanged reports an upward scroll.
     */
    private View titleView;
    private TextView titleNameView;
    private TextView titleTagView;
    private TextView titleRiskView;

    /**
     * The current risk level used by every request. Request and rebalance params scale it by ten,
     * so 6 becomes 60, while the share and web links send it unscaled.
     */
    private int riskIndex = 6;
    /**
     * Default preference codes, replaced by the user's saved values or by the jump info before any
     * request is built.
     */
    private String sectorCode = "A1";
    private String periodCode = "B3";

    /**
     * Set only after a successful mapping load, so a failed request lets the next bindAlgoModel
     * call try again.
     */
    private boolean preferenceLoaded = false;

    /**
     * Created on first use and reused afterwards, so its selection is set only once.
     */
    PreferredSettingsDialog preferredSettingsDialog;

    /**
     * 跳转
     */
    public static void start(Context context) {
        // Opens the screen with no jump info, which makes isNewPortfolio true.
        Intent intent = new Intent(context, DomesticActivity.class);
        context.startActivity(intent);
    }

    public static void startWithJumpInfo(Context context, NativeJumpInfoBean jumpInfo) {
        Intent intent = new Intent(context, DomesticActivity.class);
        // The key must match the one read in setupFeatureViews; a positive portfolio id in
        // jumpInfo switches the screen to rebalance mode.
        intent.putExtra("native_jump_info", jumpInfo);
        context.startActivity(intent);
    }

    /**
     * The order is fixed: the title view and both stubs must exist before applyJumpInfo or
     * applyRiskIndex, which write into titleNameView, riskSeekBar and riskTipsView. The
     * new-portfolio path starts from saved preferences, and the rebalance path starts from the
     * codes carried in the jump info.
     */
    @Override
    protected void setupFeatureViews() {

        titleView = View.inflate(this, R.layout.view_domestic_title, null);
        titleNameView = titleView.findViewById(R.id.tv_title_view_name);
        titleTagView = titleView.findViewById(R.id.tv_title_view_tag);
        titleRiskView = titleView.findViewById(R.id.tv_title_view_risk);


        mBaselineContainer.setVisibility(View.VISIBLE);

        inflateRiskStub();
        inflatePreferenceStub();

        // Assigns the inherited jumpInfo field that the rest of the class reads; it stays null
        // when the activity was opened with start.
        jumpInfo = getIntent().getParcelableExtra("native_jump_info");

        if (isNewPortfolio()) {//新建

            // Saved preferences replace the default codes only when loggedIn is set, and only
            // for values that are non-empty.
            if (UserManager.loggedIn) {
                String preInvestSector = UserManager.getInstance().getUserInfo().getInvest_prefer();
                String preInvestPeriod = UserManager.getInstance().getUserInfo().getInvest_period();

                if (!TextUtils.isEmpty(preInvestSector)) {
                    this.sectorCode = preInvestSector;
                }

                if (!TextUtils.isEmpty(preInvestPeriod)) {
                    this.periodCode = preInvestPeriod;
                }
            }

            mConfirm.setText(R.string.confirm_select_package);
            // A missing jump info or a negative risk index falls back to calcDefaultRiskIndex
            // here.
            applyJumpInfo(jumpInfo);
        } else {
            mConfirm.setText(R.string.confirm);
            // jumpInfo is non-null in this branch, because isNewPortfolio returned false; its risk
            // index is used exactly as given.
            applyRiskIndex(jumpInfo);
            if (!TextUtils.isEmpty(jumpInfo.getInvestSector())) {
                this.sectorCode = jumpInfo.getInvestSector();
            }
            if (!TextUtils.isEmpty(jumpInfo.getInvestPeriod())) {
                this.periodCode = jumpInfo.getInvestPeriod();
            }

        }
        mBaselineValue.setOnClickListener(this::onBaselineClick);
    }

    /**
     * An id of 0 or less still counts as a new portfolio, for example a jump info that carries
     * only a risk index.
     */
    private boolean isNewPortfolio() {
        return jumpInfo == null || jumpInfo.getPortfolioId() <= 0;
    }

    @Override
    protected void setupTitleViews() {
        mPortfolioName.setText(R.string.smart_domestic_package);
        mSuggestKeepTime.setText(R.string.suggest_keep_time_1_year);
        mPortfolioRiskLevel.setVisibility(View.VISIBLE);
        mPortfolioTag.setVisibility(View.VISIBLE);
        mPortfolioRiskHelp.setVisibility(View.VISIBLE);
        // Tapping the title opens the risk help, which does nothing at level 0.
        mTitleContainer.setOnClickListener(this::onTitleClick);
    }

    @Override
    protected int getFeatureLayoutId() {
        return R.layout.view_portfolio_feature_domestic;
    }

    @Override
    protected void onConfirm() {
        if (isNewPortfolio()) {
            /////新建
            showConfirmDialog();
        } else {
            ///调仓
            requestRebalance();
        }
    }

    /**
     * Returns early at level 0, where the tag and help icon are hidden; a missing algoModel
     * formats an empty flag into the help text.
     */
    private void showRiskHelp() {
        if (riskIndex <= 0) {
            return;
        }
        String value = this.algoModel == null ? "" : this.algoModel.getPreference_flag();
        DialogHelper.showTip(this, String.format(ResourceUtils.getString(R.string.portfolio_risk_help_content), value));
    }

    /**
     * A risk ratio of 0 or less hides the preference flag on the page and in the scrolled title,
     * and hides the help icon too. loadPreference does nothing after its first success, so only
     * the first bound model sends the mapping request.
     */
    @Override
    protected void bindAlgoModel(AlgoModelBean algoModelBean) {
        if (algoModelBean.getRiskRatio() <= 0) {
            this.mPortfolioTag.setVisibility(View.GONE);
            this.titleTagView.setVisibility(View.GONE);
        } else {
            this.mPortfolioTag.setVisibility(View.VISIBLE);
            this.mPortfolioTag.setText(algoModelBean.getPreference_flag());
            this.titleTagView.setVisibility(View.VISIBLE);
            this.titleTagView.setText(algoModelBean.getPreference_flag());
        }

        this.mPortfolioRiskHelp.setVisibility(algoModelBean.getRiskRatio() <= 0 ? View.GONE : View.VISIBLE);
        loadPreference(algoModelBean);
        setupPieChart(algoModelBean.getFundTypes());
    }


    /**
     * Adds the level name to the scrolled title after the base class binds the risk; the null
     * check skips this if the title view has not been built yet.
     */
    @Override
    protected void bindRisk(AlgoModelBean algoModelBean) {
        super.bindRisk(algoModelBean);
        if (this.titleRiskView != null) {
            titleRiskView.setText(getRiskLevelName(algoModelBean.getModelRisk()));
        }
    }


    /**
     * At level 0, both preference fields are sent as "NON" in place of the codes, and the
     * benchmark pair is fixed. With riskIndex 6, sector A1 and period B3, the map holds sector A1,
     * investment_term B3 and risk_ratio 60.
     */
    @Override
    protected Map<String, Object> getRequestParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("pid", NativeJumpInfoBean.PRODUCT_DOMESTIC);
        //创建组合选择一个基准
        params.put("benchmark_iuid", "CN_30_SHCOMP,CN_30_CSIH1001");
        if (riskIndex <= 0) {
            params.put("sector", "NON");
            params.put("investment_term", "NON");
        } else {
            params.put("sector", sectorCode);
            params.put("investment_term", periodCode);
        }
        params.put("risk_ratio", riskIndex * 10);
        return params;
    }

    /**
     * Uses different keys from getRequestParams: riskRatio, plus region carrying the period code.
     * It needs a non-null jumpInfo, which holds because onConfirm calls it only when
     * isNewPortfolio is false. On error, only the loading state is cleared.
     */
    private void requestRebalance() {
        showLoading(true);

        Map<String, Object> params = new HashMap<>();
        params.put("riskRatio", riskIndex * 10);

        if (riskIndex <= 0) {
            params.put("sector", "NON");
            params.put("region", "NON");
        } else {
            params.put("sector", sectorCode);
            params.put("region", periodCode);
        }

        NetApi.checkRebalance(UserManager.getInstance().getSessionToken(), jumpInfo.getPortfolioId(), params, new ResponseCallback<BaseBean<String>>() {
            @Override
            protected void onApiError(ExceptionHandle.ResponseThrowable responseThrowable) {
                showLoading(false);
            }

            @Override
            protected void onApiSuccess(BaseBean<String> response) {
                // Skips all UI work if the activity is already closing when the reply arrives.
                if (isFinishing()) {
                    return;
                }
                showLoading(false);
                String newPortfolioId = response.getData();
                // A non-empty id means a new target portfolio exists, so the web page opens and
                // this screen closes. An empty id leads to the keep-or-change dialog.
                if (!TextUtils.isEmpty(newPortfolioId)) {//判定为调仓成功
                    openWebPortfolio(newPortfolioId);
                    finish();
                } else {
                    showKeepOrChangeDialog();
                }
            }
        });
    }

    private void openWebPortfolio(String newPortfolioId) {


        // The web page gets the new target id, the current portfolio and account ids, and the
        // unscaled level, for example 6 rather than 60.
        Map<String, Object> params = new HashMap<>();
        params.put("target", newPortfolioId);
        params.put("portfolioId", jumpInfo.getPortfolioId());
        params.put("iaccountId", jumpInfo.getIaccountId());
        params.put("riskIndex", riskIndex);

        String url = UrlUtils.appendParams(UrlConfig.assetsOptimizeUrl, params);

        WebActivity.start(this, url);
    }

    private void applyJumpInfo(NativeJumpInfoBean jumpInfo) {
        // Sets the level and mirrors it to the label, the scrolled title and the seek bar.
        riskIndex = jumpInfo == null || jumpInfo.getRiskIndex() < 0 ? calcDefaultRiskIndex() : jumpInfo.getRiskIndex();

        this.mPortfolioRiskLevel.setText(String.format(ResourceUtils.getString(R.string.level_percent), riskIndex));

        titleNameView.setText(buildLevelSpan(riskIndex));

        // The seek bar takes a fraction, the level divided by the tick count: level 6 on a bar
        // with 10 tick marks gives 0.6.
        riskSeekBar.getLeftSeekBar().setPercent(riskIndex / (float) riskSeekBar.getTickMarkNumber());
        // Risk tips show only from level 6 upward.
        riskTipsView.setVisibility(riskIndex <= 5 ? View.GONE : View.VISIBLE);
    }

    /**
     * Works like applyJumpInfo, but takes the jump info's level as given without a default
     * fallback; the caller must pass a non-null jumpInfo.
     */
    private void applyRiskIndex(NativeJumpInfoBean jumpInfo) {
        int jumpRiskIndex = jumpInfo.getRiskIndex();
        riskIndex = jumpRiskIndex;

        this.mPortfolioRiskLevel.setText(String.format(ResourceUtils.getString(R.string.level_percent), jumpRiskIndex));

        titleNameView.setText(buildLevelSpan(jumpRiskIndex));

        riskSeekBar.getLeftSeekBar().setPercent(jumpRiskIndex / (float) riskSeekBar.getTickMarkNumber());
        riskTipsView.setVisibility(riskIndex <= 5 ? View.GONE : View.VISIBLE);
    }


    private void inflateRiskStub() {

        View riskSelectContainer = mRiskStub.inflate();

        riskTipsView = riskSelectContainer.findViewById(R.id.tv_portfolio_risk_tips);
        riskSeekBar = riskSelectContainer.findViewById(R.id.rsb_portfolio_risk_select);

        // Changes apply only in onStopTrackingTouch, so a drag updates the labels and reloads the
        // model once, on release, not on every move.
        riskSeekBar.setOnRangeChangedListener(new OnRangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }


            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                int riskValue = view.getCurrent();
                // Stored in riskIndex before loadAlgoModelFromParams, so the next request uses the
                // new level.
                riskIndex = riskValue;
                mPortfolioRiskLevel.setText(String.format(ResourceUtils.getString(R.string.level_percent), riskValue));
                titleNameView.setText(buildLevelSpan(riskValue));

                // Level 0 hides every preference-related view, which matches the "NON" values the
                // params then send.
                if (riskIndex <= 0) {
                    mPortfolioTag.setVisibility(View.GONE);
                    titleTagView.setVisibility(View.GONE);
                    mPortfolioRiskHelp.setVisibility(View.GONE);
                    preferenceTagContainer.setVisibility(View.GONE);
                } else {
                    mPortfolioTag.setVisibility(View.VISIBLE);
                    titleTagView.setVisibility(View.VISIBLE);
                    mPortfolioRiskHelp.setVisibility(View.VISIBLE);
                    preferenceTagContainer.setVisibility(View.VISIBLE);
                }


                riskTipsView.setVisibility(riskIndex <= 5 ? View.GONE : View.VISIBLE);
                loadAlgoModelFromParams();
            }
        });

        TextView riskRatioView = riskSelectContainer.findViewById(R.id.tv_risk_ratio);
        riskRatioView.setOnClickListener(this::onRiskRatioClick);
    }

    /**
     * Maps risk appetite to a default level. Below 1 uses getMaxRiskRatio() / 10 with integer
     * division (45 gives 4). 1 gives 0, 2 keeps 3, 3 gives 5, 4 gives 6, and above 4 gives 8.
     */
    private int calcDefaultRiskIndex() {
        int riskAppetite = UserManager.getInstance().getRiskAppetite();
        int riskIndex = 3;
        if (riskAppetite < 1) {
            riskIndex = UserManager.getInstance().getMaxRiskRatio() / 10;
        } else if (riskAppetite == 1) {
            riskIndex = 0;
        } else if (riskAppetite > 2) {
            if (riskAppetite <= 3) {
                riskIndex = 5;
            } else if (riskAppetite <= 4) {
                riskIndex = 6;
            } else {
                riskIndex = 8;
            }
        }
        return riskIndex;
    }

    private String buildLevelSpan(int riskValue) {
        // toString keeps only the plain text: the package name, a space and the formatted level,
        // with any span styling dropped.
        return new SpanUtils().append(ResourceUtils.getString(R.string.smart_domestic_package))
                .append(" ")
                .append(String.format(ResourceUtils.getString(R.string.level_percent), riskValue))
                .create().toString();
    }

    private void onBaselineClick(View v) {
        showBaselineTips();
    }

    private void onTitleClick(View view) {
        showRiskHelp();
    }

    private void onRiskRatioClick(View v) {
        DialogHelper.showTip(this, ResourceUtils.getString(R.string.risk_ratio_tips));
    }

    private void inflatePreferenceStub() {
        View preferenceContainer = mPreferenceStub.inflate();
        preferenceTagContainer = preferenceContainer.findViewById(R.id.cl_portfolio_preference_tag_container);
        preferenceTagOne = preferenceContainer.findViewById(R.id.tv_portfolio_preference_tag_1);
        preferenceTagTwo = preferenceContainer.findViewById(R.id.tv_portfolio_preference_tag_2);
        preferenceSettingView = preferenceContainer.findViewById(R.id.tv_portfolio_preference_setting);
    }

    /**
     * The mapping is loaded once per screen; applyPreference then turns the codes into display
     * names.
     */
    private void loadPreference(AlgoModelBean algoModelBean) {
        if (preferenceLoaded) {
            return;
        }
        NetApi.getPreferenceMapping(algoModelBean.getAlgoType(), algoModelBean.getVersion(), new ResponseCallback<BaseBean<PreferenceMappingBean>>() {
            @Override
            protected void onApiError(ExceptionHandle.ResponseThrowable responseThrowable) {

            }

            @Override
            protected void onApiSuccess(BaseBean<PreferenceMappingBean> response) {
                // A reply that arrives after the activity starts finishing is dropped without
                // setting the flag.
                if (isFinishing()) {
                    return;
                }
                preferenceLoaded = true;
                applyPreference(response.getData());
            }
        });
    }

    /**
     * Shows display names for the current codes; the setting link captures this mapping, so the
     * dialog is built from it.
     */
    private void applyPreference(PreferenceMappingBean mappingBean) {
        preferenceTagOne.setText(mappingBean.getSectorValue(sectorCode));
        preferenceTagTwo.setText(String.format(ResourceUtils.getString(R.string.invest_term_format), mappingBean.getPeriodValue(periodCode)));
        preferenceSettingView.setOnClickListener(view -> onPreferenceSettingClick(mappingBean, view));
    }

    private void onPreferenceSettingClick(PreferenceMappingBean mappingBean, View view) {
        showPreferenceDialog(mappingBean);
    }


    /**
     * The dialog is built on the first tap, using the codes current at that moment, and is reused
     * afterwards.
     */
    private void showPreferenceDialog(PreferenceMappingBean mappingBean) {
        if (preferredSettingsDialog == null) {
            preferredSettingsDialog = PreferredSettingsDialog.newInstance(mappingBean);
            preferredSettingsDialog.setSelection(sectorCode, periodCode);
            preferredSettingsDialog.setListener(this::onPreferenceSelected);
        }
        preferredSettingsDialog.show(getSupportFragmentManager());
    }

    /**
     * Updates both labels from the picked names, reloads the model with the new codes, then sends
     * the codes to the server so setupFeatureViews can start from them next time.
     */
    private void onPreferenceSelected(MappingModel sector, MappingModel period) {
        LogUtils.debug(sector.getCode() + "  " + period.getName());
        // The codes are stored before loadAlgoModelFromParams, and getRequestParams reads these fields.
        sectorCode = sector.getCode();
        periodCode = period.getCode();
        preferenceTagOne.setText(sector.getName());
        preferenceTagTwo.setText(String.format(ResourceUtils.getString(R.string.invest_term_format), period.getName()));

        loadAlgoModelFromParams();

        savePreference(sectorCode, periodCode);
    }

    /**
     * Errors are ignored, and the local codes stay as chosen whether or not the save succeeds.
     */
    private void savePreference(String sector, String period) {
        Map<String, Object> params = new HashMap<>();
        params.put("invest_prefer", sector);
        params.put("invest_period", period);
        NetApi.updatePreference(UserManager.getInstance().getSessionToken(), params, new ResponseCallback<BaseBean<UserInfoBean>>(true) {
            @Override
            protected void onApiError(ExceptionHandle.ResponseThrowable responseThrowable) {

            }

            @Override
            protected void onApiSuccess(BaseBean<UserInfoBean> response) {
                // Copies the server's stored values into the cached user info, which
                // setupFeatureViews reads when loggedIn is set.
                if (response != null && response.getData() != null) {
                    UserInfoBean infoBean = response.getData();
                    UserInfoBean userInfoBean = UserManager.getInstance().getUserInfo();
                    userInfoBean.setInvest_period(infoBean.getInvest_period());
                    userInfoBean.setInvest_prefer(infoBean.getInvest_prefer());
                }
            }
        });
    }

    ////////////////Common Part//////////////////////////////

    private void showBaselineTips() {
        // The baseline split follows the level: riskIndex 6 shows 60 and 40 percent, and level 0
        // shows 0 and 100.
        DialogHelper.showTip(this, String.format(ResourceUtils.getString(R.string.base_line_compose_percent), riskIndex * 10, 100 - riskIndex * 10));
    }

    /**
     * onCancel closes the screen; onConfirm leaves it open with the current selection.
     */
    private void showKeepOrChangeDialog() {
        DialogHelper.showConfirmDialog(this, ResourceUtils.getString(R.string.warm_hints),
                ResourceUtils.getString(R.string.your_select_do_not_need_adjust),
                ResourceUtils.getString(R.string.keep_current_package),
                ResourceUtils.getString(R.string.select_other_package),
                new DialogHelper.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
    }

    @Override
    protected void bindParams() {

    }

    /**
     * Mirrors getRequestParams, except that risk_ratio is the unscaled level and risk_level adds
     * the inherited riskType. The title and description come from the first two entries of the
     * string array, which must hold at least two items.
     */
    @Override
    protected ShareParams getShareParams() {
        String[] strSharePortfolio = ResourceUtils.getStringArray(R.array.share_domestic_portfolio);

        Map<String, Object> params = new HashMap<>();
        if (riskIndex <= 0) {
            params.put("sector", "NON");
            params.put("investment_term", "NON");
        } else {
            params.put("sector", sectorCode);
            params.put("investment_term", periodCode);
        }
        params.put("risk_ratio", riskIndex);
        params.put("risk_level", riskType);
        params.put("pid", NativeJumpInfoBean.PRODUCT_DOMESTIC);
        //创建组合选择一个基准
        params.put("benchmark_iuid", "CN_30_SHCOMP,CN_30_CSIH1001");

        String url = UrlUtils.appendParams(UrlConfig.shareUrl, params);
        ShareParams share = new ShareParams();
        share.setTitle(strSharePortfolio[0]);
        share.setDescription(strSharePortfolio[1]);
        share.setUrl(url);
        return share;
    }

    /**
     * Needs algoModel to be loaded, since its name, id and pid are read without a null check.
     * Level 0 leaves out the preference flag; any other level appends the flag after the level.
     */
    @Override
    protected Map<String, Object> getDetailParams() {
        Map<String, Object> params = new HashMap<>();
        String name;
        if (riskIndex <= 0) {
            name = String.format(Locale.getDefault(), "%1s 等级%2s", algoModel.getModelName(), riskIndex);
        } else {
            name = String.format(Locale.getDefault(), "%1s 等级%2s %3s", algoModel.getModelName(), riskIndex, algoModel.getPreference_flag());
        }

        params.put("name", name);
        params.put("target", algoModel.getId());
        params.put("algoProductId", algoModel.getPid());
        return params;
    }

    /**
     * Scrolling up puts the custom title into the title bar; scrolling down only hides it.
     */
    @Override
    protected void onScrollStateChanged(boolean scrollUp) {
        if (scrollUp) {
            titleBar.setCustomView(titleView);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getPortfolioKey() {
        return "LCM-guoneizuhe";
    }

    @Override
    protected int getProductId() {
        return PortfolioType.DOMESTIC.getPid();
    }

    /**
     * Returns the live level, so callers see changes made by the seek bar or applyJumpInfo.
     */
    @Override
    protected int getRiskIndex() {
        return riskIndex;
    }

}
