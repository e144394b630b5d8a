/*
 * Abstract base screen for a smart-package portfolio page: it loads the product's algorithm model,
 * draws its return chart against a benchmark, and leads the user through a guarded buy flow.
 * initData asks the subclass to bind its parameters, then starts three independent network loads
 * for the model, the comments and the questions. When the model arrives, chart data is built on a
 * pool thread and the UI is filled back on the main thread. The confirm flow checks broker
 * binding, risk assessment and a server buy check before opening a web page with a
 * NativeJumpInfoBean built from the model and any existing portfolio. Subclasses supply the
 * request parameters, product id, feature layout, title views and share data.
 */
package com.cytedor.qzhitou.ui.module.home;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytedor.commonlib.utils.CollectionUtils;
import com.cytedor.commonlib.utils.DisplayUtils;
import com.cytedor.commonlib.utils.LogUtils;
import com.cytedor.commonlib.utils.ResourceUtils;
import com.cytedor.commonlib.utils.ThreadPoolHelper;
import com.cytedor.commonlib.utils.UrlUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.base.WebActivity;
import com.cytedor.qzhitou.database.bean.ExplanationBean;
import com.cytedor.qzhitou.entity.bean.AlgoModelBean;
import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.entity.bean.BuyCheckBean;
import com.cytedor.qzhitou.entity.bean.NativeJumpInfoBean;
import com.cytedor.qzhitou.entity.bean.PortfolioCommentBean;
import com.cytedor.qzhitou.entity.bean.PortfolioQuestionBean;
import com.cytedor.qzhitou.entity.bean.UserPortfolioInfoBean;
import com.cytedor.qzhitou.entity.params.ShareParams;
import com.cytedor.qzhitou.event.TypedEvent;
import com.cytedor.qzhitou.localdb.DaoProvider;
import com.cytedor.qzhitou.net.ApiCallback;
import com.cytedor.qzhitou.net.NetApi;
import com.cytedor.qzhitou.net.ResponseCallback;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.ui.module.home.model.CommentAdapter;
import com.cytedor.qzhitou.ui.module.home.model.CommentItemHolder;
import com.cytedor.qzhitou.ui.module.home.model.PerformanceChartData;
import com.cytedor.qzhitou.ui.module.home.model.QuestionAdapter;
import com.cytedor.qzhitou.ui.module.service.NotificationJumper;
import com.cytedor.qzhitou.ui.widgets.chart.ChartTouchListener;
import com.cytedor.qzhitou.ui.widgets.chart.IndicatorPieChart;
import com.cytedor.qzhitou.ui.widgets.chart.MyLineChar;
import com.cytedor.qzhitou.ui.widgets.chart.XYMarkerView;
import com.cytedor.qzhitou.ui.widgets.dialog.ConfirmDialog;
import com.cytedor.qzhitou.ui.widgets.dialog.PackageSelectDialog;
import com.cytedor.qzhitou.ui.widgets.dialog.base.listener.SelectCallback;
import com.cytedor.qzhitou.ui.widgets.pager.CircleIndicator;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;
import com.cytedor.qzhitou.utils.ChartUtils;
import com.cytedor.qzhitou.utils.DialogHelper;
import com.cytedor.qzhitou.utils.EventTracker;
import com.cytedor.qzhitou.utils.FontHelper;
import com.cytedor.qzhitou.utils.FormatUtils;
import com.cytedor.qzhitou.utils.ShareHelper;
import com.cytedor.qzhitou.utils.UserManager;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 智能套餐基类
 */
public abstract class BaseSmartPackageActivity extends BaseActivity {
    @BindView(R.id.btn_portfolio_confirm) Button mConfirm;
    @BindView(R.id.ip_portfolio_proportion_pie_chart) IndicatorPieChart mPieChart;
    @BindView(R.id.iv_portfolio_trade_process_button) ImageView mProcessButton;
    /**
     * Inflated lazily by toggleProcess on the first tap. A ViewStub can inflate only once, so
     * processView keeps the result.
     */
    @BindView(R.id.vs_portfolio_trade_process_more) ViewStub mProcessStub;
    /**
     * Redrawn by setupChart once the model loads and by onPeriodChecked on every period change;
     * touches go through ChartTouchListener, set in initChart.
     */
    @BindView(R.id.chart_portfolio_performance)MyLineChar mLineChart;
    @BindView(R.id.rg_portfolio_performance_group) RadioGroup mTermGroup;
    @BindView(R.id.nsv_portfolio_scroll_container) NestedScrollView mScrollView;
    @BindView(R.id.ll_package_title) LinearLayout mTitleContainer;
    @BindView(R.id.tv_portfolio_name) TextView mPortfolioName;

    @BindView(R.id.tv_portfolio_back_test_value) TextView mBackTestValue;
    @BindView(R.id.tv_portfolio_back_test_title) TextView mBackTestTitle;
    @BindView(R.id.tv_portfolio_baseline_value) TextView mBaselineValue;
    @BindView(R.id.tv_user_risk_type) TextView mUserRiskType;
    @BindView(R.id.rl_risk_change_container) RelativeLayout mRiskChangeContainer;
    @BindView(R.id.tv_user_risk_retest) TextView mUserRiskRetest;
    @BindView(R.id.tv_portfolio_risk_level) TextView mPortfolioRiskLevel;
    @BindView(R.id.tv_portfolio_risk_tag) TextView mPortfolioTag;
    @BindView(R.id.tv_portfolio_risk_type) TextView mPortfolioRiskType;

    /**
     * Starts with an adapter holding no data (initQuestionList); rows appear only when
     * loadQuestions returns a non-empty list.
     */
    @BindView(R.id.rv_portfolio_question_list) RecyclerView mQuestionList;
    /**
     * Gets an adapter only when bindComments receives at least one comment; otherwise it stays
     * empty and the indicator is never attached.
     */
    @BindView(R.id.vp_portfolio_comment_list) ViewPager mCommentList;
    @BindView(R.id.ci_portfolio_comment_in) CircleIndicator mCommentIndicator;

    @BindView(R.id.tv_portfolio_return_value) TextView mYearReturn;
    @BindView(R.id.tv_portfolio_sharp_value) TextView mSharpValue;
    @BindView(R.id.tv_portfolio_history_return_percent) TextView mReturnPercent;
    @BindView(R.id.tv_portfolio_return_title) TextView mYearReturnTitle;

    @BindView(R.id.tv_portfolio_keep_time) TextView mSuggestKeepTime;
    @BindView(R.id.tv_portfolio_history_return_value) TextView mReturnValue;
    @BindView(R.id.iv_portfolio_risk_description) ImageView mPortfolioRiskHelp;
    /**
     * Receives the subclass's getFeatureLayoutId layout in inflateFeatureViews, before
     * setupFeatureViews runs.
     */
    @BindView(R.id.ll_portfolio_feature_container) LinearLayout mFeatureContainer;
    @BindView(R.id.ll_portfolio_baseline_container) LinearLayout mBaselineContainer;

    /**
     * Assigned in loadAlgoModel's success callback and may become null there when the response has
     * no data; while null, the detail link, the buy check and buildJumpInfo's model fields are all
     * skipped.
     */
    protected AlgoModelBean algoModel;
    protected PerformanceChartData chartData; //数字及走势图数据 注意：异步加载到这里需要判空
    /**
     * Only read here through getTrialMoneyRecordId, which falls back to 0 while this is null.
     */
    protected NativeJumpInfoBean jumpInfo;
    /**
     * Display name of the model's risk level, set by bindRisk after each model load.
     */
    protected String riskType;
    /**
     * Selected chart period: 0 = one month, 1 = three months, 2 = six months, 3 = one year, 4 =
     * all history. It starts at 4 and keeps a choice made before the model loads, so setupChart
     * draws that period once data arrives.
     */
    private int periodIndex = 4;
    /**
     * Last buy-check response. buildJumpInfo reads its experience-buy flag, so it must be set
     * before any jump info is built; openPortfolioOrSelect and showPackageSelectDialog both set it
     * first.
     */
    private BuyCheckBean buyCheck;
    /**
     * Scroll offset in pixels past which the title counts as scrolled away. It is 0 until the
     * first layout pass, so any positive scroll before then reports true.
     */
    private int scrollThreshold;
    /**
     * Null until the first toggleProcess call, which doubles as the flag that the stub has been
     * inflated.
     */
    View processView;
    private QuestionAdapter questionAdapter;

    @Override
    public void initData() {
        // Runs before the loads below, so anything bindParams sets is in place when
        // getRequestParams, getProductId and getPortfolioKey are read.
        bindParams();
        // Paired with the unregister in onDestroy; EventBus requires the @Subscribe method
        // onMessage to exist for this call to succeed.
        EventBus.getDefault().register(this);
        loadAlgoModelFromParams();
        loadComments();
        loadQuestions();
        // The scroll threshold can only be measured after layout, so it is taken from a one-shot
        // global layout listener rather than here.
        registerLayoutListener();
    }

    @Override
    public void initView() {
        // setupFeatureViews is called after inflateFeatureViews so the subclass works on views
        // already inside mFeatureContainer; updateRiskType fills the user risk label from
        // UserManager right away.
        setupTitleViews();
        setupScrollListener();
        initChart();
        setYearTypefaces();
        updateRiskType();
        inflateFeatureViews();
        initQuestionList();
        setupFeatureViews();
    }

    @Override
    public void initListener() {
        // Each period change redraws the chart and resets the value texts to the last point of the
        // new range.
        mTermGroup.setOnCheckedChangeListener((group, checkedId) -> onPeriodChecked(group, checkedId));
        mProcessButton.setOnClickListener(view -> toggleProcess(view));
    }

    @Override
    public void onTitleBarReady(CommonTitleBar titleBar) {
        // The share icon on the right of the title bar asks the subclass for fresh ShareParams on
        // every tap.
        titleBar.setTitleWithRightImage(null, R.mipmap.ic_share_white, this::onShareClicked);
        // Transparent bar with light status-bar text over the page header; the divider is hidden
        // so the header blends in.
        titleBar.setTitleTheme(false, R.color.color_transparent);
        titleBar.setDividerVisible(false);
        immersionBar.statusBarDarkFont(false)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_portfolio;
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events from reaching a destroyed activity and lets it be
        // collected.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. REFRESH_PAGE only re-reads the user's risk appetite;
     * RECHARGE_PAGE refetches the user's portfolios; any other event type is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(TypedEvent event) {
        LogUtils.debug("onRefreshEvent " + event.eventType.name());

        switch (event.eventType) {
            case REFRESH_PAGE:
                refreshPage();
                break;
            case RECHARGE_PAGE:
                reloadUserPortfolio();
                break;
        }
    }

    /**
     * The detail link does nothing until the model has loaded. Help icons open explanations stored
     * in the local database: id 10 for the proportion help, and a product-specific id for the
     * back-test title.
     */
    @OnClick({R.id.btn_portfolio_confirm, R.id.tv_detail, R.id.iv_portfolio_proportion_help,
            R.id.tv_user_risk_retest, R.id.tv_portfolio_back_test_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_portfolio_confirm:
                onConfirm();
                break;
            case R.id.tv_detail:
                if (algoModel == null) {
                    return;
                }
                openDetailWeb(getDetailParams());
                break;
            case R.id.iv_portfolio_proportion_help:
                showExplanation(10L);
                break;
            case R.id.tv_portfolio_back_test_title:
                showBackTestExplanation();
                break;
            case R.id.tv_user_risk_retest:
                openRetest();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the last point of each series: data set 0 is the portfolio and data set 1 the
     * benchmark; further sets are ignored. Stored values are divided by 100 and shown with two
     * decimals, e.g. y = 1234 gives "12.34" for the portfolio and "12.34%" for the benchmark.
     */
    private void updateChartValues() {
        // A touch on the chart before the model has loaded finds no data; the texts stay as
        // they are.
        if (mLineChart.getLineData() == null) {
            return;
        }
        List<ILineDataSet> dataSets = mLineChart.getLineData().getDataSets();
        for (int i = 0, count = dataSets.size(); i < count; i++) {
            ILineDataSet dataSet = dataSets.get(i);
            int entryCount = dataSet.getEntryCount();
            // Reads the entry at entryCount - 1, so the count must be positive. At 0 the text keeps
            // whatever it showed before.
            if (entryCount > 0) {
                Entry lastEntry = dataSet.getEntryForIndex(entryCount - 1);

                if (i == 0) {
                    mReturnValue.setText(String.format(Locale.getDefault(), "%.2f", lastEntry.getY() / 100f));
                } else if (i == 1) {
                    mBaselineValue.setText(String.format(Locale.getDefault(), "%.2f%%", lastEntry.getY() / 100f));
                }
            }
        }
    }

    /**
     * For the highlighted point, looks up each series at the same x through getEntryForXValue, so
     * both texts describe one date even when the touched series is the benchmark. Same
     * divide-by-100 formatting as updateChartValues.
     */
    private void updateChartValueAt(Entry selectedEntry) {
        if (selectedEntry == null) {
            return;
        }
        float entryX = selectedEntry.getX();
        float entryY = selectedEntry.getY();

        List<ILineDataSet> dataSets = mLineChart.getLineData().getDataSets();
        for (int i = 0, count = dataSets.size(); i < count; i++) {
            ILineDataSet dataSet = dataSets.get(i);
            Entry entry = dataSet.getEntryForXValue(entryX, entryY);

            if (i == 0) { // 这个是自己的产品
                mReturnValue.setText(String.format(Locale.getDefault(), "%.2f", entry.getY() / 100f));
            } else if (i == 1) { // baseline
                mBaselineValue.setText(String.format(Locale.getDefault(), "%.2f%%", entry.getY() / 100f));
            }
        }
    }

    /**
     * First call of initData; the loads that follow depend on what it sets.
     */
    protected abstract void bindParams();

    /**
     * Guarded by the model being loaded, because the check is made for algoModel's id. The spinner
     * is hidden on either outcome unless the activity is finishing; only success moves on to
     * handleBuyCheck.
     */
    private void loadBuyCheck() {
        if (algoModel == null) {
            return;
        }
        showLoading(true);

        NetApi.checkBuy(UserManager.getInstance().getSessionToken(), algoModel.getId(), new ResponseCallback<BaseBean<BuyCheckBean>>() {
            @Override
            protected void onApiError(ExceptionHandle.ResponseThrowable th) {
                if (isFinishing()) {
                    return;
                }

                showLoading(false);
            }

            @Override
            protected void onApiSuccess(BaseBean<BuyCheckBean> response) {
                if (isFinishing()) {
                    return;
                }

                showLoading(false);
                handleBuyCheck(response.getData());
            }
        });
    }

    /**
     * Comments are keyed by product id. Errors are ignored and leave the pager empty; an empty
     * list also returns early in bindComments.
     */
    private void loadComments() {
        NetApi.getPortfolioComments(getProductId(), new ResponseCallback<BaseBean<List<PortfolioCommentBean>>>() {
            @Override
            protected void onApiError(ExceptionHandle.ResponseThrowable th) {

            }

            @Override
            protected void onApiSuccess(BaseBean<List<PortfolioCommentBean>> response) {
                if (isFinishing()) {
                    return;
                }

                bindComments(response.getData());
            }
        });
    }

    /**
     * Only a non-empty list replaces the adapter data, so an empty or failed response keeps the
     * list with no rows.
     */
    private void loadQuestions() {
        NetApi.getPortfolioQuestions(getPortfolioKey(), new ResponseCallback<BaseBean<List<PortfolioQuestionBean>>>() {
            @Override
            protected void onApiError(ExceptionHandle.ResponseThrowable th) {
            }

            @Override
            protected void onApiSuccess(BaseBean<List<PortfolioQuestionBean>> response) {
                if (isFinishing()) {
                    return;
                }

                List<PortfolioQuestionBean> list = response.getData();

                if (CollectionUtils.isNotEmpty(list)) {
                    bindQuestions(list);
                }
            }
        });
    }

    /**
     * Only the user's risk label is refreshed; the model, chart and comments are not reloaded.
     */
    private void refreshPage() {
        updateRiskType();
    }

    /**
     * Called on every share tap, so the subclass can build the parameters from the current model.
     */
    protected abstract ShareParams getShareParams();

    protected void share(ShareParams shareParams) {
        ShareHelper.getInstance().showSharePanel(getSupportFragmentManager(), shareParams);
    }

    protected abstract Map<String, Object> getDetailParams();

    protected abstract void bindAlgoModel(AlgoModelBean algoModel);

    /**
     * Without a summary the five texts keep whatever the layout shows. Otherwise annual return and
     * maximum drawdown go through formatPercent and the Sharpe ratio through formatTwoDecimals,
     * and both titles are derived from the summary's type fields.
     */
    private void bindSummary(AlgoModelBean algoModel) {
        if (algoModel.getSummary() == null) {
            return;
        }

        mYearReturn.setText(FormatUtils.formatPercent(algoModel.getSummary().getAnn_ret_default()));
        mSharpValue.setText(FormatUtils.formatTwoDecimals(algoModel.getSummary().getSharpe_ratio()));
        mBackTestValue.setText(FormatUtils.formatPercent(algoModel.getSummary().getMax_drawdown_default()));
        mYearReturnTitle.setText(FormatUtils.formatYearReturn(algoModel.getSummary().getAnn_ret_type()));
        mBackTestTitle.setText(FormatUtils.formatBackTestPeriod(algoModel.getSummary().getMax_drawdown_type()));
    }

    /**
     * The message is the account-limit template filled with the allowed account count. Confirming
     * leaves for the main screen; cancelling just closes the dialog.
     */
    private void showAccountLimitDialog(BuyCheckBean buyCheck) {
        DialogHelper.showCustomDialog(this,
                ResourceUtils.getString(R.string.warm_hints),
                String.format(ResourceUtils.getString(R.string.account_limit_tips), buyCheck.getAccountLimitNum()),
                ResourceUtils.getString(R.string.subscribe_langcaimao),
                ResourceUtils.getString(R.string.keep_look),
                ResourceUtils.getString(R.string.goto_asset_page),
                false,
                new DialogHelper.OnDialogActionListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        NotificationJumper.jumpToMain(BaseSmartPackageActivity.this);
                    }
                });
    }

    /**
     * Shown when no broker account is bound; confirming opens the account-opening web page.
     */
    private void showOpenAccountDialog() {
        DialogHelper.showHints(this, ResourceUtils.getString(R.string.open_account_tips),
                new DialogHelper.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        openAccount();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * The dialog takes an ArrayList, so the existing-portfolio list must be an ArrayList at
     * runtime for this cast to pass. Picking an item opens that portfolio's detail with jump info
     * built from it.
     */
    private void showPackageSelectDialog(BuyCheckBean buyCheck) {
        this.buyCheck = buyCheck;
        PackageSelectDialog dialog = PackageSelectDialog.newInstance((ArrayList<BuyCheckBean.ExistedPortfolioBean>) buyCheck.getExistedPortfolio());
        dialog.setSelectListener(new SelectCallback<BuyCheckBean.ExistedPortfolioBean>() {
            @Override
            public void onSelect(BuyCheckBean.ExistedPortfolioBean item) {
                openPortfolioDetail(item);
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Shown when the user has not been risk assessed; confirming opens the questionnaire page and
     * records a tracking event.
     */
    private void showRiskAssessmentDialog() {
        DialogHelper.showHints(this, ResourceUtils.getString(R.string.risk_assessment_tips),
                new DialogHelper.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        openRiskTest();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 0 stands for no trial-money record while jumpInfo is null.
     */
    private int getTrialMoneyRecordId() {
        return jumpInfo == null ? 0 : jumpInfo.getTrialMoneyRecordID();
    }

    /**
     * A risk index of 0 sets both invest period and sector to "NON"; otherwise the period comes
     * from the model's preference flag and the sector from the model. An existing non-trial
     * portfolio then supplies its id, account and target; a trial portfolio adds nothing here.
     */
    private void fillInvestInfo(BuyCheckBean.ExistedPortfolioBean existedPortfolio, NativeJumpInfoBean jumpInfo) {
        String assetClass;

        if (jumpInfo.getRiskIndex() == 0) {
            assetClass = "NON";
            jumpInfo.setInvestPeriod(assetClass);
        } else {
            jumpInfo.setInvestPeriod(algoModel.getPreference_flag());
            assetClass = algoModel.getSector();
        }

        jumpInfo.setInvestSector(assetClass);

        if (existedPortfolio != null && !isTrialPortfolio(existedPortfolio)) {
            fillPortfolioJumpInfo(existedPortfolio, jumpInfo);
        }
    }

    /**
     * A trial portfolio only raises the has-trial flag and keeps the model as target; a non-trial
     * one copies its ids and target; null leaves the jump info as built.
     */
    private void fillTrialJumpInfo(BuyCheckBean.ExistedPortfolioBean existedPortfolio, NativeJumpInfoBean jumpInfo) {
        if (existedPortfolio != null) {
            if (isTrialPortfolio(existedPortfolio)) {
                jumpInfo.setHasTrialMoneyPortfolio(true);
            } else {
                fillPortfolioJumpInfo(existedPortfolio, jumpInfo);
            }
        }
    }

    /**
     * Overwrites the target set from the model, so the jump lands on the user's existing portfolio
     * instead of a new one.
     */
    private void fillPortfolioJumpInfo(BuyCheckBean.ExistedPortfolioBean existedPortfolio, NativeJumpInfoBean jumpInfo) {
        if (existedPortfolio != null) {
            jumpInfo.setPortfolioId(existedPortfolio.getId());
            jumpInfo.setIaccountId(existedPortfolio.getIaccountId());
            jumpInfo.setTarget(existedPortfolio.getTarget());
        }
    }

    /**
     * Type 1 is the only value treated as a trial-money portfolio.
     */
    private boolean isTrialPortfolio(BuyCheckBean.ExistedPortfolioBean existedPortfolio) {
        return existedPortfolio.getType() == 1;
    }

    /**
     * Maps the product to its back-test explanation: domestic 14, bond 15, cash 16. Any other
     * product uses id 0, and showExplanation shows a tip only if a row with that id exists.
     */
    private void showBackTestExplanation() {
        long backTestId;
        switch (getProductId()) {
            case NativeJumpInfoBean.PRODUCT_DOMESTIC:
                backTestId = 14;
                break;
            case NativeJumpInfoBean.PRODUCT_BOND:
                backTestId = 15;
                break;
            case NativeJumpInfoBean.PRODUCT_CASH:
                backTestId = 16;
                break;
            default:
                backTestId = 0;
        }
        showExplanation(backTestId);
    }

    /**
     * Maps the checked button to periodIndex and the matching series pair; an unrecognised id
     * falls through to all history (index 4). For example, checking 3M stores 1 and draws the
     * threeMonths portfolio and benchmark entries.
     */
    private void onPeriodChecked(RadioGroup radioGroup, int checkedId) {
        // Before the model has loaded the chart is drawn empty; setupChart then draws the period
        // kept here.
        PerformanceChartData data = chartData != null ? chartData : new PerformanceChartData();
        if (checkedId == R.id.rb_portfolio_performance_1M) {
            periodIndex = 0;
            ChartUtils.setupLineData(mLineChart, data.portfolioEntries.oneMonth, data.benchmarkEntries.oneMonth, data.labels.values, getProductId());
        } else if (checkedId == R.id.rb_portfolio_performance_3M) {
            periodIndex = 1;
            ChartUtils.setupLineData(mLineChart, data.portfolioEntries.threeMonths, data.benchmarkEntries.threeMonths, data.labels.values, getProductId());
        } else if (checkedId == R.id.rb_portfolio_performance_6M) {
            periodIndex = 2;
            ChartUtils.setupLineData(mLineChart, data.portfolioEntries.sixMonths, data.benchmarkEntries.sixMonths, data.labels.values, getProductId());
        } else if (checkedId == R.id.rb_portfolio_performance_1yr) {
            periodIndex = 3;
            ChartUtils.setupLineData(mLineChart, data.portfolioEntries.oneYear, data.benchmarkEntries.oneYear, data.labels.values, getProductId());
        } else {
            periodIndex = 4;
            ChartUtils.setupLineData(mLineChart, data.portfolioEntries.all, data.benchmarkEntries.all, data.labels.values, getProductId());
        }

        updateChartValues();
    }

    /**
     * existedPortfolio is null when the user holds none, and the jump info then targets the model
     * alone.
     */
    private void openPortfolioDetail(BuyCheckBean.ExistedPortfolioBean existedPortfolio) {
        WebActivity.startPortfolio(this, buildJumpInfo(existedPortfolio));
    }

    /**
     * Selecting a point shows both series at that x; clearing the selection removes the highlight
     * and returns the texts to the latest values. Highlight on tap is turned off and touches go to
     * ChartTouchListener instead.
     */
    private void initChart() {
        mReturnValue.setTypeface(FontHelper.getSemiBoldFont(this));
        mReturnPercent.setTypeface(FontHelper.getMediumFont(this));
        mBaselineValue.setTypeface(FontHelper.getMediumFont(this));

        ChartUtils.initLineChart(mLineChart);
        mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                updateChartValueAt(entry);
            }

            @Override
            public void onNothingSelected() {
                mLineChart.highlightValue(null);
                updateChartValues();
            }
        });
        mLineChart.setHighlightPerTapEnabled(false);
        mLineChart.setOnTouchListener(new ChartTouchListener(mLineChart, null));
    }

    /**
     * attachToRoot is true, so the feature views are added straight into mFeatureContainer.
     */
    private void inflateFeatureViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        inflater.inflate(getFeatureLayoutId(), mFeatureContainer, true);
    }

    protected abstract void setupFeatureViews();

    protected abstract int getFeatureLayoutId();

    /**
     * The adapter starts with null data until bindQuestions replaces it; a row tap toggles its
     * folded state.
     */
    private void initQuestionList() {
        questionAdapter = new QuestionAdapter(this, null, R.layout.view_portfolio_question_list_item);
        mQuestionList.setLayoutManager(new LinearLayoutManager(this));
        mQuestionList.setHasFixedSize(false);
        mQuestionList.setAdapter(questionAdapter);

        questionAdapter.setListener((view, viewType, position) -> onQuestionItemClick(view, viewType, position));
    }

    private void bindQuestions(List<PortfolioQuestionBean> questions) {
        questionAdapter.replaceData(questions);
    }

    /**
     * A new adapter with one holder per comment is built on each call. The indicator is attached
     * only after the adapter is set on the pager.
     */
    private void bindComments(List<PortfolioCommentBean> comments) {
        if (CollectionUtils.isEmpty(comments)) {
            return;
        }

        List<CommentItemHolder> holders = new ArrayList<>();

        for (PortfolioCommentBean comment : comments) {
            CommentItemHolder holder = new CommentItemHolder(this);
            holder.bind(comment);
            holders.add(holder);
        }

        CommentAdapter adapter = new CommentAdapter();
        adapter.setItems(holders);
        mCommentList.setAdapter(adapter);
        mCommentIndicator.setViewPager(mCommentList);
    }

    private void handleBuyCheck(BuyCheckBean buyCheckBean) {
        // Only a flag of 1 shows the limit dialog; any other value goes on to open or select a
        // portfolio, and a response without data reaches openPortfolioOrSelect, which ignores it.
        if (buyCheckBean != null && buyCheckBean.getIsExceedLimit() == 1) {
            showAccountLimitDialog(buyCheckBean);
        } else {
            openPortfolioOrSelect(buyCheckBean);
        }
    }

    /**
     * Same medium font for the three summary values that bindSummary fills.
     */
    private void setYearTypefaces() {
        Typeface typeface = FontHelper.getMediumFont(this);
        mYearReturn.setTypeface(typeface);
        mSharpValue.setTypeface(typeface);
        mBackTestValue.setTypeface(typeface);
    }

    /**
     * Reports on every scroll change, not only when the threshold is crossed, so the subclass
     * receives the same state repeatedly and must treat it as idempotent.
     */
    private void setupScrollListener() {
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Strictly greater: with a threshold of 360, scrollY 360 reports false and 361
                // reports true.
                onScrollStateChanged(scrollY > scrollThreshold);
            }
        });
    }

    private void registerLayoutListener() {
        mPortfolioName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                mPortfolioName.getLocationOnScreen(location);
                // Converts the name's on-screen top into a scroll distance below the status bar;
                // e.g. a top of 420 px with a 60 px status bar gives 360.
                scrollThreshold = location[1] - DisplayUtils.getStatusBarHeight(BaseSmartPackageActivity.this);
                // Removed after the first pass, so the threshold stays fixed to the initial layout
                // even if the header later changes height.
                mPortfolioName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Called from prepareChart on a pool thread. The built data is also kept in chartData for
     * setupChart and onPeriodChecked.
     */
    protected PerformanceChartData createChartData(AlgoModelBean algoModel) {
        // Filled before it is assigned, so the main thread never reads a half-built chart.
        PerformanceChartData data = new PerformanceChartData();
        data.loadChartData(algoModel);
        chartData = data;
        return chartData;
    }

    /**
     * Requires chartData, so it runs only from refreshUi after createChartData. It redraws the
     * period the user had selected, attaches a fresh marker using the x axis formatter, and resets
     * the texts to the last points.
     */
    private void setupChart() {
        switch (periodIndex) {
            case 0:
                ChartUtils.setupLineData(mLineChart,
                        chartData.portfolioEntries.oneMonth,
                        chartData.benchmarkEntries.oneMonth,
                        chartData.labels.values, getProductId());
                break;
            case 1:
                ChartUtils.setupLineData(mLineChart,
                        chartData.portfolioEntries.threeMonths,
                        chartData.benchmarkEntries.threeMonths,
                        chartData.labels.values, getProductId());
                break;
            case 2:
                ChartUtils.setupLineData(mLineChart,
                        chartData.portfolioEntries.sixMonths,
                        chartData.benchmarkEntries.sixMonths,
                        chartData.labels.values, getProductId());
                break;
            case 3:
                ChartUtils.setupLineData(mLineChart,
                        chartData.portfolioEntries.oneYear,
                        chartData.benchmarkEntries.oneYear,
                        chartData.labels.values, getProductId());
                break;
            case 4:
                ChartUtils.setupLineData(mLineChart,
                        chartData.portfolioEntries.all,
                        chartData.benchmarkEntries.all,
                        chartData.labels.values, getProductId());
                break;
        }

        XYMarkerView mv = new XYMarkerView(this, mLineChart.getXAxis().getValueFormatter());
        // Set the marker to the chart
        mv.setChartView(mLineChart);
        mLineChart.setMarker(mv);
        updateChartValues();
    }

    /**
     * The first tap inflates the stub, which is shown at once, and switches to the up arrow; later
     * taps flip visibility with the arrow showing up when expanded and down when collapsed.
     */
    private void toggleProcess(View view) {
        if (processView == null) {
            processView = mProcessStub.inflate();
            mProcessButton.setImageResource(R.mipmap.ic_arrow_up_with_bg);
        } else {
            if (processView.getVisibility() == View.VISIBLE) {
                processView.setVisibility(View.GONE);
                mProcessButton.setImageResource(R.mipmap.ic_arrow_down_with_bg);
            } else {
                processView.setVisibility(View.VISIBLE);
                mProcessButton.setImageResource(R.mipmap.ic_arrow_up_with_bg);
            }
        }
    }

    /**
     * Only the position is used; the adapter flips that row between folded and unfolded.
     */
    private void onQuestionItemClick(View view, int viewType, int position) {
        questionAdapter.toggleUnfold(position);
    }

    private void onShareClicked(View view) {
        share(getShareParams());
    }

    /**
     * An appetite below 1 hides the retest container and shows the fourth label; values above 5
     * are capped at 5. For example, 0 shows risks[3] and 7 shows risks[4], so the array needs at
     * least five entries.
     */
    private void updateRiskType() {
        String[] risks = ResourceUtils.getStringArray(R.array.risk_assessment);
        UserManager userManager = UserManager.getInstance();
        int riskAppetite = userManager.getRiskAppetite();

        if (riskAppetite < 1) {
            mRiskChangeContainer.setVisibility(View.GONE);
            riskAppetite = 4;
        } else {
            mRiskChangeContainer.setVisibility(View.VISIBLE);
        }

        riskAppetite = Math.min(riskAppetite, 5);
        mUserRiskType.setText(String.format(ResourceUtils.getString(R.string.your_risk_assessment_type), risks[riskAppetite - 1]));
    }

    /**
     * Clamps to 1..5 before indexing: 0 gives riskLevels[0] and 9 gives riskLevels[4]. Unlike
     * updateRiskType, a missing level falls back to the first name, not the fourth.
     */
    protected String getRiskLevelName(int riskLevel) {
        String[] riskLevels = ResourceUtils.getStringArray(R.array.risk_level);

        if (riskLevel < 1) {
            riskLevel = 1;
        } else {
            riskLevel = Math.min(riskLevel, 5);
        }

        return riskLevels[riskLevel - 1];
    }

    /**
     * Passed unchanged to getAlgoModel by loadAlgoModelFromParams.
     */
    protected abstract Map<String, Object> getRequestParams();

    protected abstract void setupTitleViews();

    /**
     * Receives true while the scroll offset exceeds scrollThreshold, false otherwise.
     */
    protected abstract void onScrollStateChanged(boolean scrolledUp);

    /**
     * Gates run in order and each stops the flow with its own dialog: broker binding first, then
     * risk assessment, and only then the server buy check.
     */
    private void doConfirm() {
        if (!UserManager.getInstance().isBrokerBound()) {
            showOpenAccountDialog();
        } else if (!UserManager.getInstance().isRiskAssessed()) {
            showRiskAssessmentDialog();
        } else {
            loadBuyCheck();
        }
    }

    /**
     * Bound to the confirm button; showConfirmDialog is available to lead into doConfirm.
     */
    protected abstract void onConfirm();

    protected abstract String getPortfolioKey();

    protected abstract int getRiskIndex();

    protected abstract int getProductId();

    /**
     * Subclasses can override this to load with other parameters; the base just forwards
     * getRequestParams.
     */
    protected void loadAlgoModelFromParams() {
        loadAlgoModel(getRequestParams());
    }

    /**
     * The spinner stays on from the request until refreshUi, or until an error or empty response
     * hides it. Chart data is built off the main thread and the views are filled back on it.
     */
    protected void loadAlgoModel(Map<String, Object> params) {
        showLoading(true);
        NetApi.getAlgoModel(params, new ResponseCallback<BaseBean<AlgoModelBean>>() {
            // Runs on a ThreadPoolHelper thread; runOnUiThread hands the view work back to the
            // main thread, since views cannot be touched here.
            private void prepareChart() {
                createChartData(algoModel);
                runOnUiThread(this::refreshUi);
            }

            // Checks isFinishing again because the activity may close while the pool thread was
            // working. The chart goes first, then summary, risk, and the subclass binding.
            private void refreshUi() {
                if (isFinishing()) {
                    return;
                }

                showLoading(false);
                setupChart();
                bindSummary(algoModel);
                bindRisk(algoModel);
                bindAlgoModel(algoModel);
            }

            @Override
            protected void onApiError(ExceptionHandle.ResponseThrowable e) {
                if (isFinishing()) {
                    return;
                }

                showLoading(false);
            }

            @Override
            protected void onApiSuccess(BaseBean<AlgoModelBean> response) {
                if (isFinishing()) {
                    return;
                }

                // Assigned before the null check, so an empty response also clears a model from an
                // earlier load.
                algoModel = response.getData();

                if (algoModel == null) {
                    showLoading(false);
                    return;
                }

                // Building the chart entries is moved off the callback so the screen does not
                // block while they are computed.
                ThreadPoolHelper.getInstance().execute(this::prepareChart);
            }
        });
    }

    /**
     * An empty or null list leaves the pie chart as it was; null entries are skipped and each rate
     * is narrowed to float.
     */
    protected void setupPieChart(List<AlgoModelBean.FundTypesBean> fundTypes) {
        if (CollectionUtils.isEmpty(fundTypes)) {
            return;
        }

        List<IndicatorPieChart.PieItem> items = new ArrayList<>(fundTypes.size());

        for (AlgoModelBean.FundTypesBean fundType : fundTypes) {
            if (fundType == null) {
                continue;
            }
            items.add(new IndicatorPieChart.PieItem(fundType.getFundTypeName(), (float) fundType.getFundTypeRate()));
        }

        mPieChart.setupData(items);
    }

    /**
     * The map entries become query parameters on the portfolio detail URL.
     */
    protected void openDetailWeb(Map<String, Object> detailParams) {
        WebActivity.start(this, UrlUtils.appendParams(UrlConfig.portfolioDetailUrl, detailParams));
    }

    /**
     * Two or more existing portfolios open the selection dialog; exactly one opens its detail
     * directly; none opens the detail with a null portfolio, which targets the model alone. A null
     * response does nothing.
     */
    protected void openPortfolioOrSelect(BuyCheckBean buyCheckBean) {
        if (buyCheckBean == null) {
            return;
        }

        this.buyCheck = buyCheckBean;
        int size = buyCheckBean.getExistedPortfolio().size();

        if (size >= 2) {
            showPackageSelectDialog(buyCheckBean);
        } else {
            BuyCheckBean.ExistedPortfolioBean existedPortfolio =
                    size == 1 ? buyCheckBean.getExistedPortfolio().get(0) : null;
            openPortfolioDetail(existedPortfolio);
        }
    }

    /**
     * Stores the level name in riskType as well as showing it.
     */
    protected void bindRisk(AlgoModelBean algoModel) {
        if (algoModel == null) {
            return;
        }

        riskType = getRiskLevelName(algoModel.getModelRisk());
        mPortfolioRiskType.setText(riskType);
    }

    /**
     * The target is taken from the model first; for products 24, 25 and 26, fillPortfolioJumpInfo
     * later overwrites it with the existing portfolio's target (for 24 and 25 only when that
     * portfolio is not a trial one), so keep the fill after these setters. Any other product id
     * leaves the portfolio fields unset. buyCheck must already be assigned, as
     * openPortfolioOrSelect does.
     */
    protected NativeJumpInfoBean buildJumpInfo(BuyCheckBean.ExistedPortfolioBean existedPortfolio) {
        NativeJumpInfoBean nativeJumpInfo = new NativeJumpInfoBean();

        if (algoModel != null) {
            // The model id is a string that must parse as a long; parseLong throws
            // NumberFormatException otherwise.
            nativeJumpInfo.setTarget(Long.parseLong(algoModel.getId()));
            nativeJumpInfo.setLatestTarget(Long.parseLong(algoModel.getId()));
            nativeJumpInfo.setAlgoProductID(algoModel.getPid());
            nativeJumpInfo.setAlgoProductName(algoModel.getModelName());
            nativeJumpInfo.setExperienceBuyEnable(buyCheck.getExperienceBuyEnable());
            nativeJumpInfo.setRiskIndex(getRiskIndex());
            nativeJumpInfo.setTrialMoneyRecordID(getTrialMoneyRecordId());

            switch (algoModel.getPid()) {
                case NativeJumpInfoBean.PRODUCT_DOMESTIC:
                    fillInvestInfo(existedPortfolio, nativeJumpInfo);
                    break;
                case NativeJumpInfoBean.PRODUCT_BOND:
                    fillTrialJumpInfo(existedPortfolio, nativeJumpInfo);
                    break;
                case NativeJumpInfoBean.PRODUCT_CASH:
                    fillPortfolioJumpInfo(existedPortfolio, nativeJumpInfo);
                    break;
            }
        }

        return nativeJumpInfo;
    }

    /**
     * Looks the text up in the local explanation table; an id with no row shows nothing.
     */
    protected void showExplanation(long explanationId) {
        ExplanationBean explanation = DaoProvider.getInstance().getExplanationDao()
                .load(explanationId);
        if (explanation != null) {
            DialogHelper.showTip(this, explanation.getContent());
        }
    }

    /**
     * The dialog's confirm action enters the gated doConfirm flow.
     */
    protected void showConfirmDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setListener(() -> doConfirm());
        dialog.show();
    }

    /**
     * The URL carries fromNativePage=1 via buildWebUrl.
     */
    protected void openAccount() {
        WebActivity.start(this, buildWebUrl(UrlConfig.openAccountUrl));
    }

    /**
     * Opens the questionnaire index with fromNativePage=1 and records a tracking event for the
     * click position.
     */
    protected void openRiskTest() {
        WebActivity.start(this, buildWebUrl(UrlConfig.questionIndexUrl));
        EventTracker.trackEventDetail(this, "风险测评", "点击位置", "产品详情");
    }

    protected void openRetest() {
        WebActivity.startRiskQuestionnaire(this);
    }

    /**
     * The fetched portfolios are not used here; the callbacks only hide the spinner unless the
     * activity is finishing.
     */
    protected void reloadUserPortfolio() {
        showLoading(true);

        UserManager.getInstance().fetchPortfolios(new ApiCallback<List<UserPortfolioInfoBean>>() {
            @Override
            public void onError(ExceptionHandle.ResponseThrowable th) {
                if (isFinishing()) {
                    return;
                }

                showLoading(false);
            }

            @Override
            public void onSuccess(List<UserPortfolioInfoBean> portfolios) {
                if (isFinishing()) {
                    return;
                }

                showLoading(false);
            }
        });
    }

    /**
     * Adds the single parameter fromNativePage=1 to the given URL through UrlUtils.appendParams.
     */
    private String buildWebUrl(String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("fromNativePage", 1);
        return UrlUtils.appendParams(url, params);
    }
}
