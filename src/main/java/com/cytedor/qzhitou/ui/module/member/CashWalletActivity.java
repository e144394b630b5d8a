package com.cytedor.qzhitou.ui.module.member;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytedor.commonlib.utils.CollectionUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.base.WebActivity;
import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.entity.bean.CashBean;
import com.cytedor.qzhitou.net.NetApi;
import com.cytedor.qzhitou.net.ResponseCallback;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.ui.module.home.CashActivity;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;
import com.cytedor.qzhitou.utils.FormatUtils;

import java.util.List;

/**
 * 现金钱包: 货币基金的净值日期、七日年化收益率和万份收益
 */
public class CashWalletActivity extends BaseActivity {

    @BindView(R.id.cash_TXT2)
    TextView mTvDate;
    @BindView(R.id.cash_Tv7year)
    TextView mTvSevenDayYield;
    @BindView(R.id.cash_Tv10000)
    TextView mTv10000;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CashWalletActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_wallet;
    }

    @Override
    public void onTitleBarReady(CommonTitleBar titleBar) {
        titleBar.setTitleRes(R.string.cash_wallet);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        NetApi.getCashList(new ResponseCallback<BaseBean<List<CashBean>>>() {
            @Override
            protected void onApiSuccess(BaseBean<List<CashBean>> data) {
                if (isFinishing()) {
                    return;
                }
                bindCash(findMonetaryFund(data.getData()));
            }

            @Override
            protected void onApiError(ExceptionHandle.ResponseThrowable e) {
            }
        });
    }

    /**
     * 与首页钱包卡片相同: 七日年化收益率最高的货币基金
     */
    private CashBean findMonetaryFund(List<CashBean> cashList) {
        CashBean result = null;
        if (CollectionUtils.isEmpty(cashList)) {
            return result;
        }
        for (CashBean bean : cashList) {
            if (bean.isMonetaryFund() && (result == null || bean.getSevenDaysAnnualizedYield() > result.getSevenDaysAnnualizedYield())) {
                result = bean;
            }
        }
        return result;
    }

    private void bindCash(CashBean bean) {
        if (bean == null) {
            return;
        }
        mTvDate.setText(getString(R.string.cash_wallet_nav_date, bean.getNavDate()));
        mTvSevenDayYield.setText(FormatUtils.formatFourDecimals(bean.getSevenDaysAnnualizedYield()) + "%");
        mTv10000.setText(FormatUtils.formatFourDecimals(bean.getEarningsPer10000()));
    }

    @OnClick({R.id.cash_TvMore, R.id.cash_TvRecharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cash_TvMore:
                CashActivity.start(this);
                break;
            case R.id.cash_TvRecharge:
                WebActivity.start(this, UrlConfig.CASH_WALLET_URL);
                break;
        }
    }
}
