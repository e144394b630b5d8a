/*
 * Shows the financing tab: a rotating banner, four product cards with rates, two expandable
 * statements and help tips. requestFinancingData runs the banner and product requests together and
 * merges their results. Each result reaches handleResponse on the main thread, which tells them
 * apart by runtime type and updates either the banner or the cards. bannerList and homeList hold
 * the latest results for the banner click handler and the card filler. Card clicks check
 * UserManager.loggedIn and otherwise go through openAfterLogin, while help clicks look up a stored
 * explanation by id.
 */
package com.cytedor.qzhitou.ui.module.financing;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytedor.commonlib.utils.CollectionUtils;
import com.cytedor.commonlib.wedget.banner.Banner;
import com.cytedor.commonlib.wedget.banner.BannerTransformer;
import com.cytedor.commonlib.wedget.banner.listener.OnBannerListener;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseFragment;
import com.cytedor.qzhitou.base.WebActivity;
import com.cytedor.qzhitou.database.bean.ExplanationBean;
import com.cytedor.qzhitou.localdb.DaoProvider;
import com.cytedor.qzhitou.entity.bean.BannerBean;
import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.entity.bean.HomeBean;
import com.cytedor.qzhitou.entity.bean.NativeJumpInfoBean;
import com.cytedor.qzhitou.net.ApiConfig;
import com.cytedor.qzhitou.net.NetApi;
import com.cytedor.qzhitou.ui.module.home.BondActivity;
import com.cytedor.qzhitou.ui.module.home.CashActivity;
import com.cytedor.qzhitou.ui.module.home.DomesticActivity;
import com.cytedor.qzhitou.ui.module.home.GlobalActivity;
import com.cytedor.qzhitou.ui.module.login.FingerprintUnlockingActivity;
import com.cytedor.qzhitou.ui.module.login.LoginMainActivity;
import com.cytedor.qzhitou.ui.widgets.LoadingLayout;
import com.cytedor.qzhitou.utils.BannerImageLoader;
import com.cytedor.qzhitou.utils.AppPrefs;
import com.cytedor.qzhitou.utils.DialogHelper;
import com.cytedor.qzhitou.utils.FormatUtils;
import com.cytedor.qzhitou.utils.UserManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Financing tab that lists four products with their rates, plus a rotating banner and two
 * expandable statements. Data comes from two requests that run on each load and on every retry.
 */
public class FinancingFragment extends BaseFragment {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.cb_state1)
    CheckBox cbState1;
    @BindView(R.id.tv_statement1)
    TextView tvStatement1;
    @BindView(R.id.cb_state2)
    CheckBox cbState2;
    @BindView(R.id.tv_statement2)
    TextView tvStatement2;
    @BindView(R.id.tv_item1_num)
    TextView tvItem1Num;
    @BindView(R.id.tv_item1_unit)
    TextView tvItem1Unit;
    @BindView(R.id.tv_item1_date)
    TextView tvItem1Date;
    @BindView(R.id.tv_item1_name)
    TextView tvItem1Name;
    @BindView(R.id.tv_item1_num2)
    TextView tvItem1Num2;
    @BindView(R.id.tv_item2_num)
    TextView tvItem2Num;
    @BindView(R.id.tv_item2_date)
    TextView tvItem2Date;
    @BindView(R.id.tv_item2_name)
    TextView tvItem2Name;
    @BindView(R.id.tv_item2_num2)
    TextView tvItem2Num2;
    @BindView(R.id.tv_item3_num)
    TextView tvItem3Num;
    @BindView(R.id.tv_item3_num2)
    TextView tvItem3Num2;
    @BindView(R.id.tv_item3_date)
    TextView tvItem3Date;
    @BindView(R.id.tv_item3_ls)
    TextView tvItem3Ls;
    @BindView(R.id.tv_item4_num)
    TextView tvItem4Num;
    @BindView(R.id.tv_item4_num2)
    TextView tvItem4Num2;
    @BindView(R.id.tv_item4_date)
    TextView tvItem4Date;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.tv_title4)
    TextView tvTitle4;

    @BindView(R.id.loading_layout_financing)
    LoadingLayout mLoadingLayout;

    /**
     * Latest product list from the home list response, replaced on each response and read only by
     * updateProductItems. When it is null or empty the cards keep whatever they showed before.
     */
    List<HomeBean> homeList;

    /**
     * Banners behind the images shown, index for index. The list is stored even when it is null or
     * empty, so the click handler can tell the default image apart from real banners.
     */
    private List<BannerBean> bannerList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_financing;
    }

    @Override
    protected void initView(View root) {
        // The banner auto-plays and advances every 3500 ms. A click position is used as an index
        // into bannerList, which updateBanners keeps aligned with the image list.
        this.banner.setBannerStyle(Banner.CIRCLE_INDICATOR).setImageLoader(new BannerImageLoader()).setBannerAnimation(BannerTransformer.DEFAULT).setDelayTime(3500).setAutoPlay(true).setIndicatorGravity(6).setOnBannerListener(new OnBannerListener() {
            @Override
            public void onBannerClick(int position) {
                // bannerList is empty when a response has no banners and only the default image is
                // shown, so these checks guard clicks on that placeholder.
                if (CollectionUtils.isEmpty(bannerList)) {
                    return;
                }
                int size = bannerList.size();
                // The bounds check keeps get() from throwing on a position outside the list. With
                // 3 banners only positions 0, 1 and 2 pass, and each maps to the bannerList entry
                // with the same index.
                if (position >= 0 && position <= size - 1) {
                    final String bannerLink = bannerList.get(position).getLink();
                    // A banner without a link is still shown, but clicking it does nothing.
                    if (TextUtils.isEmpty(bannerLink)) {
                        return;
                    }
                    WebActivity.start(getActivity(), bannerLink);
                }
            }
        });
        // Each checkbox shows its statement while checked and removes it from the layout (GONE)
        // while unchecked.
        cbState1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tvStatement1.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        cbState2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tvStatement2.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        // Retry re-runs both requests, not only the one that failed, because the merged stream has
        // a single error path.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFinancingData();
            }
        });
    }

    @Override
    protected void initData() {
        // Initial load; retries use the same method.
        requestFinancingData();
    }

    @OnClick({R.id.fl_item1, R.id.fl_item2, R.id.fl_item3, R.id.fl_item4,
            R.id.iv_faq1, R.id.iv_faq3, R.id.tv_faq2, R.id.tv_faq4})
    public void onViewClicked(View view) {
        int id = view.getId();
        // 0 means no explanation is shown. Only the four help views set a nonzero id, which
        // showExplanation then loads from the local store.
        long explainId = 0;
        switch (id) {
            case R.id.fl_item1:
                // Product cards 1 to 3 open directly when logged in. Otherwise they go through
                // openAfterLogin with auto types 1, 3 and 2 respectively.
                if (UserManager.loggedIn) {
                    CashActivity.start(getActivity());
                } else {
                    openAfterLogin(1);
                }
                break;
            case R.id.iv_faq1:
                explainId = 1L;
                break;
            case R.id.fl_item2:
                if (UserManager.loggedIn) {
                    BondActivity.start(getActivity());
                } else {
                    openAfterLogin(3);
                }
                break;
            case R.id.tv_faq2:
                explainId = 5L;
                break;
            case R.id.fl_item3:
                if (UserManager.loggedIn) {
                    DomesticActivity.start(getActivity());
                } else {
                    openAfterLogin(2);
                }
                break;
            case R.id.iv_faq3:
                explainId = 3L;
                break;
            // The fourth card opens its screen without checking the login state.
            case R.id.fl_item4:
                GlobalActivity.start(getActivity());
                break;
            case R.id.tv_faq4:
                explainId = 6L;
                break;

        }
        if (explainId != 0) {
            showExplanation(explainId);
        }
    }

    // Unlock screen if the account has one set up, otherwise the login screen
    private void openAfterLogin(int autoType) {
        // autoType is passed on unchanged to whichever screen opens.
        String userId = UserManager.getInstance().getUserId();

        // The fingerprint flag is stored per user id, so whether the unlock screen or the login
        // screen opens depends on the account UserManager currently holds.
        boolean fingerprintEnabled = AppPrefs.getInstance().isFingerprintEnabled(userId);
        if (fingerprintEnabled) {
            FingerprintUnlockingActivity.start(getActivity(), "loginSuccess", autoType);
        } else {
            LoginMainActivity.startWithAutoType(getActivity(), autoType);
        }
    }

    private void requestFinancingData() {
        // The loading indicator covers both requests and is cleared in whichever of onError or
        // onComplete ends the stream.
        showLoading(true);
        Observable bannerObservable = NetApi.getBanners("qzhitou2_financial_cn");
        Observable homeListObservable = NetApi.getHomeList();

        // merge subscribes to both requests at once and passes on each result as it arrives, in
        // either order. onComplete fires only after both finish, while the first error ends the
        // stream. A result that arrived before the error stays applied to the views under the
        // error state.
        Observable.merge(bannerObservable, homeListObservable).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(Object object) {
                        // Runs once per request result, on the main thread because of observeOn,
                        // so updating views here is allowed.
                        handleResponse(object);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadingLayout.showError();
                        showLoading(false);
                    }

                    @Override
                    public void onComplete() {
                        mLoadingLayout.showContent();
                        showLoading(false);
                    }
                });
    }

    /**
     * The two results are told apart only by runtime type: a List takes the banner path, a
     * BaseBean takes the product path, and anything else is ignored. The casts are unchecked
     * because of erasure, so element types are not verified here.
     */
    private void handleResponse(Object object) {
        if (object instanceof List) {
            updateBanners((List<BannerBean>) object);
        } else if (object instanceof BaseBean) {
            handleHomeBean(((BaseBean<List<HomeBean>>) object));
        }
    }

    private void handleHomeBean(BaseBean<List<HomeBean>> response) {
        // The list is stored before the refresh so updateProductItems reads the newest data.
        homeList = response.getData();
        updateProductItems();
    }

    private void updateBanners(List<BannerBean> banners) {
        // One url is added per banner, so each image index equals its bannerList index. A null or
        // empty list yields a single default image instead.
        List<String> urls = new ArrayList<>();
        bannerList = banners;
        if (CollectionUtils.isEmpty(banners)) {
            urls.add(ApiConfig.DEFAULT_BANNER_IMAGE);
        } else {
            int size = banners.size();
            for (int i = 0; i < size; i++) {
                final BannerBean bannerBean = banners.get(i);
                urls.add(bannerBean.getImage());
            }
        }
        this.banner.setImages(urls);
        // start() applies the new image list and runs on every load, including retries.
        this.banner.start();
    }

    // pid 26, 25, 24 and 21 fill the first to fourth product cards
    private void updateProductItems() {
        if (homeList == null || homeList.size() == 0) {
            return;
        }
        // Each bean is routed to one card by its pid, and beans with other pids are skipped. A
        // card with no matching bean keeps its previous text, and if two beans share a pid the
        // later one wins.
        for (int i = 0, size = homeList.size(); i < size; i++) {
            HomeBean bean = homeList.get(i);
            TextView minValue, maxValue;
            TextView tvItemName, tvItemValue;
            String type;
            switch (bean.getPid()) {
                // Cards 1 and 2 show ann_ret and bench_mark as percentages, while cards 3 and 4
                // show ann_ret_min and ann_ret_max. Every card's date line comes from
                // formatYearReturn on ann_ret_type.
                case NativeJumpInfoBean.PRODUCT_CASH:
                    tvItemName = tvTitle1;
                    minValue = tvItem1Num;
                    maxValue = tvItem1Num2;
                    tvItemValue = tvItem1Date;
                    type = bean.getAnn_ret_type();
                    tvItemName.setText(bean.getName());
                    minValue.setText(FormatUtils.formatPercentFromString(bean.getAnn_ret()));
                    tvItemValue.setText(FormatUtils.formatYearReturn(type));
                    maxValue.setText(FormatUtils.formatPercentFromString(bean.getBench_mark()));
                    break;
                // This case sets only the figures and date line, not a name.
                case NativeJumpInfoBean.PRODUCT_BOND:
                    minValue = tvItem2Num;
                    maxValue = tvItem2Num2;
                    tvItemValue = tvItem2Date;
                    type = bean.getAnn_ret_type();
                    minValue.setText(FormatUtils.formatPercentFromString(bean.getAnn_ret()));
                    tvItemValue.setText(FormatUtils.formatYearReturn(type));
                    maxValue.setText(FormatUtils.formatPercentFromString(bean.getBench_mark()));
                    break;
                case NativeJumpInfoBean.PRODUCT_DOMESTIC:
                    tvItemName = tvTitle3;
                    minValue = tvItem3Num;
                    maxValue = tvItem3Num2;
                    tvItemValue = tvItem3Date;
                    type = bean.getAnn_ret_type();
                    tvItemName.setText(bean.getName());
                    minValue.setText(FormatUtils.formatPercentFromString(bean.getAnn_ret_min()));
                    tvItemValue.setText(FormatUtils.formatYearReturn(type));
                    maxValue.setText(FormatUtils.formatPercentFromString(bean.getAnn_ret_max()));
                    break;
                case NativeJumpInfoBean.PRODUCT_GLOBAL:
                    tvItemName = tvTitle4;
                    minValue = tvItem4Num;
                    maxValue = tvItem4Num2;
                    tvItemValue = tvItem4Date;
                    type = bean.getAnn_ret_type();
                    tvItemName.setText(bean.getName());
                    minValue.setText(FormatUtils.formatPercentFromString(bean.getAnn_ret_min()));
                    tvItemValue.setText(FormatUtils.formatYearReturn(type));
                    maxValue.setText(FormatUtils.formatPercentFromString(bean.getAnn_ret_max()));
                    break;

            }
        }
    }

    private void showExplanation(long explanationId) {
        // Loads the explanation by its numeric key from the local database. When no row exists,
        // nothing is shown.
        ExplanationBean bean = DaoProvider.getInstance().getExplanationDao().load(explanationId);
        if (bean != null) {
            DialogHelper.showTip(getActivity(), bean.getContent());
        }
    }
}
