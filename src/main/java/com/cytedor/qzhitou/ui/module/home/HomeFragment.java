/*
 * Drives the home screen: it requests banners, blogs and the product list one after another, binds
 * each result into its views, and once all three finish it either shows the first-launch guide or
 * schedules a popup advert request. A weak-referenced main-thread handler carries the delayed
 * advert fetch, guide display and guide dismissal, and its pending work is cleared when the
 * fragment is hidden or its view is destroyed. The login receiver, EventBus events and click
 * handlers keep the open-account bar, the unread dot and post-login navigation in step with login
 * state. Which popup adverts appear depends on login and broker state, and each advert is limited
 * by a countdown kept in preferences.
 */
package com.cytedor.qzhitou.ui.module.home;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytedor.commonlib.base.BaseApplication;
import com.cytedor.commonlib.utils.CollectionUtils;
import com.cytedor.commonlib.utils.DisplayUtils;
import com.cytedor.commonlib.utils.LogUtils;
import com.cytedor.commonlib.wedget.banner.Banner;
import com.cytedor.commonlib.wedget.banner.BannerType;
import com.cytedor.commonlib.wedget.banner.listener.OnBannerListener;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseFragment;
import com.cytedor.qzhitou.base.WebActivity;
import com.cytedor.qzhitou.entity.bean.AdvertBean;
import com.cytedor.qzhitou.entity.bean.BannerBean;
import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.entity.bean.BlogBean;
import com.cytedor.qzhitou.entity.bean.CashBean;
import com.cytedor.qzhitou.entity.bean.HomeBean;
import com.cytedor.qzhitou.entity.bean.NativeJumpInfoBean;
import com.cytedor.qzhitou.entity.bean.UserInfoBean;
import com.cytedor.qzhitou.entity.bean.UserPortfolioInfoBean;
import com.cytedor.qzhitou.event.MessageEvent;
import com.cytedor.qzhitou.event.TypedEvent;
import com.cytedor.qzhitou.net.ApiCallback;
import com.cytedor.qzhitou.net.NetApi;
import com.cytedor.qzhitou.net.ResponseCallback;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.ui.module.login.AccountManager;
import com.cytedor.qzhitou.ui.module.login.FingerprintUnlockingActivity;
import com.cytedor.qzhitou.ui.module.login.LoginMainActivity;
import com.cytedor.qzhitou.ui.module.member.CashWalletActivity;
import com.cytedor.qzhitou.ui.module.member.NewsMainActivity;
import com.cytedor.qzhitou.ui.module.service.LoginResultReceiver;
import com.cytedor.qzhitou.ui.module.web.KnowLCMWebActivity;
import com.cytedor.qzhitou.ui.widgets.BlogView;
import com.cytedor.qzhitou.ui.widgets.PortfolioCardView;
import com.cytedor.qzhitou.ui.widgets.guide.GuideManager;
import com.cytedor.qzhitou.ui.widgets.guide.GuideTarget;
import com.cytedor.qzhitou.ui.widgets.pager.CircleIndicator;
import com.cytedor.qzhitou.utils.AppPrefs;
import com.cytedor.qzhitou.utils.BannerImageLoader;
import com.cytedor.qzhitou.utils.DialogHelper;
import com.cytedor.qzhitou.utils.EventTracker;
import com.cytedor.qzhitou.utils.NewsRepository;
import com.cytedor.qzhitou.utils.ProductJumper;
import com.cytedor.qzhitou.utils.UserManager;
import com.cytedor.qzhitou.utils.VersionManager;
import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements LoginResultReceiver.LoginListener {

    /**
     * Delay in milliseconds before the advert request runs, used by scheduleAdvertFetch.
     */
    private static final int FETCH_ADVERT_DELAY = 2000;

    /**
     * Message codes for FragmentHandler; both are removed together by cancelDelayedMessages.
     */
    private static final int FETCH_ADVERT = 1;
    private static final int DISMISS_GUIDE = 2;

    @BindView(R.id.ic_home_message_red_dot)
    View mRedDot;
    @BindView(R.id.iv_home_message)
    ImageView mMessageView;
    @BindView(R.id.tv_home_open_account)
    TextView mOpenAccount;
    @BindView(R.id.pcv_portfolio_domestic)
    PortfolioCardView mDomestic;
    @BindView(R.id.pcv_portfolio_bond)
    PortfolioCardView mBond;
    @BindView(R.id.pcv_portfolio_cash)
    PortfolioCardView mCash;
    @BindView(R.id.pcv_portfolio_cash_wallet)
    PortfolioCardView mWallet;

    @BindView(R.id.banner_home)
    Banner mBanner;
    @BindView(R.id.ci_home_banner_indicator)
    CircleIndicator mIndicator;

    @BindView(R.id.ll_home_blog_container)
    LinearLayout mBlogContainer;
    @BindView(R.id.cv_one_minute_know_lcm_container)
    CardView mKnowLcmContainer;

    @BindView(R.id.fl_open_account_bottom_bar)
    FrameLayout mBottomBar;
    @BindView(R.id.apl_home_bar)
    AppBarLayout mBarLayout;

    @BindView(R.id.rl_home_container)
    View mHomeContainer;

    /**
     * Created in initData before loadHomeData, because the load's completion schedules the guide
     * or the advert through it. While it is null, every scheduling method quietly does nothing.
     */
    private FragmentHandler handler;

    /**
     * Becomes true when the home load completes and false once an advert is shown. onHiddenChanged
     * reads it so that showing the fragment again refetches adverts only after a completed load
     * and before any advert has appeared.
     */
    private boolean dataLoaded = false;
    /**
     * Last non-empty banner list, kept so a banner click can map its page index back to the link.
     * It stays null while only the placeholder image is shown.
     */
    List<BannerBean> banners;

    /**
     * Handle returned by register in initData and passed back to unregister in onDestroyView.
     */
    BroadcastReceiver loginReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View root) {
        // The bottom bar stays hidden only when loggedIn is set and a broker is bound. The
        // same rule is applied again on REFRESH_PAGE.
        if (UserManager.loggedIn && UserManager.getInstance().isBrokerBound()) {
            mBottomBar.setVisibility(View.GONE);
        } else {
            mBottomBar.setVisibility(View.VISIBLE);
        }

        setupBanner();

        mRedDot.setVisibility(NewsRepository.getInstance().hasUnreadMessages() ? View.VISIBLE : View.GONE);

        // Swaps the message icon once the bar has scrolled 520 px or more in either direction.
        // Math.abs is needed because AppBarLayout reports the collapse as a negative offset.
        mBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset) >= 520) {
                    mMessageView.setImageResource(R.mipmap.msg_center_dark);
                } else {
                    mMessageView.setImageResource(R.mipmap.msg_center_bright);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // 创建主线程处理类
        handler = new FragmentHandler(this);

        // Registrations made here are paired with the unregister calls in onDestroyView. EventBus
        // must be registered before any REFRESH_PAGE, UNREAD_MESSAGE or GUIDE_END event can reach
        // onMessage.
        loginReceiver = LoginResultReceiver.register(getActivity(), this);

        EventBus.getDefault().register(this);

        // The home data and the cash list load independently. The cash request does not wait for,
        // or take part in, the completion logic of loadHomeData.
        loadHomeData();
        loadCashProducts();
    }

    private void setupBanner() {
        mBanner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setBannerType(BannerType.STANDARD);
        mBanner.setDelayTime(3500);
        mBanner.setIndicatorGravity(6);
        // Clicks can arrive while only the placeholder image shows and banners is still null, so
        // the list and the index are both checked before get. For example, with three banners only
        // indices 0 to 2 open a link, and a banner with an empty link does nothing.
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void onBannerClick(int i) {
                if (CollectionUtils.isEmpty(banners)) {
                    return;
                }
                int max = banners.size() - 1;
                if (i < 0 || i > max) {
                    return;
                }

                String link = banners.get(i).getLink();
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                WebActivity.start(getActivity(), link);
                EventTracker.trackEventDetail(getActivity(), "首页顶部广告", "目标", "position" + i);
            }
        });
        // Drives the separate CircleIndicator by hand, so its selected dot follows the banner's
        // current page.
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (null != mIndicator) {
                    mIndicator.selectPage(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 1 comes only from the one-minute intro card in onViewClicked. Any other
        // code falls through to the base class.
        if (requestCode == 1) {
            // 从KnowLCM页面返回后，延时关闭引导页
            if (null != handler) {
                handler.sendEmptyMessageDelayed(DISMISS_GUIDE, 500);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        // The receiver is null if initData never ran, for example when the view is torn down
        // early.
        if (loginReceiver != null) {
            LoginResultReceiver.unregister(getActivity(), loginReceiver);
        }
        EventBus.getDefault().unregister(this);
        // 事件全部取消
        cancelDelayedMessages();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding drops any pending advert or guide work. Showing the fragment again schedules a
        // fresh advert fetch only after a completed home load and outside the first launch, so the
        // guide flow is not overlapped.
        if (hidden) {
            cancelDelayedMessages();
        } else if (dataLoaded && !VersionManager.getInstance().isFirstLaunch()) {
            scheduleAdvertFetch();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(TypedEvent<Object> event) {
        if (event.eventType == MessageEvent.EventType.REFRESH_PAGE) {
            LogUtils.debug("onMessage " + event.eventType.name());
            mBottomBar.setVisibility(UserManager.loggedIn && UserManager.getInstance().isBrokerBound() ? View.GONE : View.VISIBLE);
        }
        if (event.eventType == MessageEvent.EventType.UNREAD_MESSAGE) {
            LogUtils.debug("onMessage " + event.eventType.name() + " --> " + event.data);
            if (null != mRedDot) {
                mRedDot.setVisibility(((boolean)event.data) ? View.VISIBLE : View.GONE);
            }
        }
        if (event.eventType == MessageEvent.EventType.GUIDE_END) {
            scheduleAdvertFetch();
        }
    }

    @Override
    public void onLoginSuccess(Intent data) {
        LogUtils.debug("onLogin");
        if (null == data) {
            return;
        }
        // A missing auto_type gives -1, which is not 6 and so goes to ProductJumper. Type 6 is the
        // value the fingerprint path of the open-account button passes.
        int type = data.getIntExtra("auto_type", -1);
        if (type == 6) {
            // 登录后跳转开户或风险测评
            UserManager.getInstance().fetchUserInfo(new ApiCallback<UserInfoBean>() {
                @Override
                public void onSuccess(UserInfoBean data) {
                    if (getActivity() == null || data == null) {
                        return;
                    }
                    // After a type-6 login, an unbound user goes to account opening. A bound user
                    // without a risk assessment goes to the assessment. A user who has both opens
                    // nothing.
                    if (!UserManager.getInstance().isBrokerBound()) {
                        WebActivity.startOpenAccount(getActivity());
                        EventTracker.trackEventDetail(getActivity(), "开户入口", "点击位置", "登录跳转");
                    } else if (!UserManager.getInstance().isRiskAssessed()) {
                        WebActivity.startRiskAssessment(getActivity());
                        EventTracker.trackEventDetail(getActivity(), "风险测评", "点击位置", "开户后");
                    }
                }

                // A failed user-info fetch ends the post-login flow silently, with no navigation.
                @Override
                public void onError(ExceptionHandle.ResponseThrowable throwable) {

                }
            });
        } else {
            // The product screens read the user's info, so they open once it has arrived.
            UserManager.getInstance().fetchUserInfo(new ApiCallback<UserInfoBean>() {
                @Override
                public void onSuccess(UserInfoBean data) {
                    if (getActivity() == null || data == null) {
                        return;
                    }
                    ProductJumper.jumpByType(getActivity(), type);
                }

                @Override
                public void onError(ExceptionHandle.ResponseThrowable throwable) {

                }
            });
        }
    }

    @Override
    public void onLogout(Intent data) {
        // Logging out always shows the open-account bar again, since the user is then no longer
        // logged in with a bound broker.
        if (null != getActivity() && null != mBottomBar) {
            mBottomBar.setVisibility(View.VISIBLE);
        }
    }

    private void loadHomeData() {
        // concat subscribes to the three sources one at a time, so onNext receives banners, then
        // blogs, then the home list. onComplete runs only if all three succeed. Any error ends the
        // chain in onError, which skips the guide and advert scheduling and leaves dataLoaded
        // false.
        Observable.concat(NetApi.getBanners("LCM_home_cn_v1.2.1"), NetApi.getBlogs(), NetApi.getHomeList()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // The disposable is handed to the base fragment.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        handleResponse(o);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        showLoading(false);
                    }

                    @Override
                    public void onComplete() {
                        showLoading(false);
                        // On a first launch without loggedIn the guide is shown, and the app
                        // version is not saved here. Otherwise the version is saved and the advert
                        // request is scheduled.
                        if (VersionManager.getInstance().isFirstLaunch() && !UserManager.loggedIn) {
                            scheduleGuide();
                        } else {
                            VersionManager.getInstance().saveAppVersion();

                            scheduleAdvertFetch();
                        }
                        // Set after scheduling, so a later onHiddenChanged can refetch adverts.
                        dataLoaded = true;
                    }
                });
    }

    private void loadCashProducts() {
        NetApi.getCashList(new ResponseCallback<BaseBean<List<CashBean>>>() {
            @Override
            protected void onApiSuccess(BaseBean<List<CashBean>> data) {
                if (getActivity() == null) {
                    return;
                }
                // findBestMonetaryFund may return null, and that null is passed straight to the
                // wallet card.
                bindWallet(findBestMonetaryFund(data.getData()));
            }

            @Override
            protected void onApiError(ExceptionHandle.ResponseThrowable responseThrowable) {
            }
        });
    }

    /**
     * Keeps the monetary fund with the strictly highest seven-day annualized yield. Because the
     * running best starts at 0, the result is null when no monetary fund has a yield above 0. For
     * example, yields 1.8, 2.3 and 2.3 pick the first 2.3 entry, since a tie does not replace it.
     */
    private CashBean findBestMonetaryFund(List<CashBean> cashList) {
        if (CollectionUtils.isEmpty(cashList)) {
            return null;
        }
        CashBean result = null;
        double yield = 0;
        for (CashBean bean : cashList) {
            if (bean.isMonetaryFund() && bean.getSevenDaysAnnualizedYield() - yield > 0) {
                yield = bean.getSevenDaysAnnualizedYield();
                result = bean;
            }
        }
        return result;
    }

    private void bindHomeResponse(BaseBean<List<HomeBean>> response) {
        if (response == null) {
            return;
        }
        bindHomeBeans(response.getData());
    }

    private void bindHomeBeans(List<HomeBean> homeList) {
        if (homeList == null || homeList.size() == 0) {
            return;
        }
        for (int i = 0, size = homeList.size(); i < size; ++i) {
            HomeBean bean = homeList.get(i);
            PortfolioCardView cardView;
            // Only pids 24, 25 and 26 have cards. Other entries are skipped. Pid 24 also sets the
            // maximum risk ratio.
            switch (bean.getPid()) {
                case NativeJumpInfoBean.PRODUCT_DOMESTIC:
                    UserManager.getInstance().setMaxRiskRatio(bean.getMaxRetRiskRatio());
                    cardView = mDomestic;
                    break;
                case NativeJumpInfoBean.PRODUCT_BOND:
                    cardView = mBond;
                    break;
                case NativeJumpInfoBean.PRODUCT_CASH:
                    cardView = mCash;
                    break;
                default:
                    // continue skips setData, so an unmatched pid never reaches a card.
                    continue;
            }
            cardView.setData(bean);
        }
    }

    private void bindBanners(List<BannerBean> banner) {
        List<String> images = new ArrayList<>();
        // With no banners, one placeholder image is shown and the banners field keeps its old
        // value. Click handling then relies on the bounds check in onBannerClick.
        if (CollectionUtils.isEmpty(banner)) {
            images.add(UrlConfig.qzhitouBaseUrl);
        } else {
            this.banners = banner;
            for (int i = 0, size = banner.size(); i < size; ++i) {
                images.add(banner.get(i).getImage());
            }
        }

        // The indicator appears only when there is something to page through. For example, three
        // images make it visible with a page count of 3, while one image leaves it invisible but
        // still taking its space.
        if (images.size() > 1) {
            mIndicator.setVisibility(View.VISIBLE);
            mIndicator.setPageCount(images.size());
        } else {
            mIndicator.setVisibility(View.INVISIBLE);
        }
        mBanner.setImages(images);
        mBanner.start();
    }

    private void bindBlogs(List<BlogBean> blogBeans) {
        if (blogBeans == null) {
            return;
        }
        // Each blog becomes a new BlogView appended in list order, after any views already in the
        // container.
        for (BlogBean bean : blogBeans) {
            BlogView blogView = new BlogView(getActivity());
            blogView.setData(bean);
            mBlogContainer.addView(blogView);
        }
    }

    private void bindWallet(CashBean bean) {
        mWallet.setCashData(bean);
    }

    /**
     * Dispatches on runtime type, because concat merges three differently typed streams into
     * Object. Lists are told apart by their first element, so an empty list is ignored whatever
     * its source. Any BaseBean is assumed to carry the home product list.
     */
    private void handleResponse(Object response) {
        if (getActivity() == null) {
            return;
        }
        if (response instanceof List) {
            List list = (List) response;
            if (list.size() > 0) {
                if (list.get(0) instanceof BannerBean) {
                    bindBanners(list);
                } else if (list.get(0) instanceof BlogBean) {
                    bindBlogs(list);
                }
            }
        } else if (response instanceof BaseBean) {
            // 理财产品列表
            bindHomeResponse((BaseBean<List<HomeBean>>) response);
        }
    }

    /**
     * 显示引导页
     */
    private void scheduleGuide() {
        if (null != handler) {
            // Posted as a runnable on the same handler, so cancelDelayedMessages also removes a
            // guide that has not appeared yet.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGuide();
                }
            }, 500L);
        }
    }

    /**
     * 关闭引导页
     */
    private void dismissGuide() {
        GuideManager.getInstance().dismiss();
    }

    /**
     * 取消所有挂起的消息
     */
    public void cancelDelayedMessages() {
        if (null != handler) {
            // A null token removes every pending message and runnable on this handler, both
            // FETCH_ADVERT and DISMISS_GUIDE as well as the guide runnable.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 延时请求弹窗广告
     */
    public void scheduleAdvertFetch() {
        if (null != handler) {
            // Each call queues another FETCH_ADVERT without removing earlier ones. For example, a
            // completed load followed by GUIDE_END can leave two fetches pending.
            handler.sendEmptyMessageDelayed(FETCH_ADVERT, FETCH_ADVERT_DELAY);
        }
    }

    @OnClick({R.id.iv_home_close, R.id.tv_home_open_account, R.id.pcv_portfolio_domestic, R.id.pcv_portfolio_bond, R.id.pcv_portfolio_cash,
            R.id.tv_home_moderate_investment_content, R.id.tv_home_long_term_content, R.id.tv_home_cash_management_content, R.id.fl_home_msg_center, R.id.pcv_portfolio_cash_wallet,
            R.id.cv_about_company, R.id.cv_first_user, R.id.cv_one_minute_know_lcm_container, R.id.tv_home_safe_details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_about_company:
                AboutImageActivity.start(getActivity(), 1);
                EventTracker.trackEventDetail(getActivity(), "公司介绍、安全保障&新人手册", "目标", "公司介绍");
                break;
            case R.id.cv_first_user:
                WebActivity.startFirstUseGuide(getActivity());
                EventTracker.trackEventDetail(getActivity(), "公司介绍、安全保障&新人手册", "目标", "新人手册");
                break;
            case R.id.cv_one_minute_know_lcm_container: {
                Intent intent = new Intent(getActivity(), KnowLCMWebActivity.class);
                intent.putExtra("url", UrlConfig.aboutUsUrl);
                // Started for a result with request code 1, so that onActivityResult closes the
                // guide after the user returns.
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.tv_home_safe_details:
                AboutImageActivity.start(getActivity(), 2);
                EventTracker.trackEventDetail(getActivity(), "公司介绍、安全保障&新人手册", "目标", "安全保障");
                break;
            case R.id.iv_home_close:
                // Closing hides the bar only until REFRESH_PAGE, onLogout or a new initView sets
                // its visibility again.
                mBottomBar.setVisibility(View.GONE);
                break;
            case R.id.fl_home_msg_center:
                NewsMainActivity.start(getActivity());
                break;
            case R.id.tv_home_open_account:
                // With loggedIn set this goes straight to account opening. Otherwise the user
                // logs in first. Fingerprint unlock passes type 6 so onLoginSuccess continues to
                // account opening; password login passes 4.
                if (UserManager.loggedIn) {
                    WebActivity.startOpenAccount(getActivity());
                    EventTracker.trackEventDetail(getActivity(), "开户入口", "点击位置", "首页——立即开户");
                } else {
                    String userId = UserManager.getInstance().getUserId();
                    if (AppPrefs.getInstance().isFingerprintEnabled(userId)) {
                        FingerprintUnlockingActivity.start(getActivity(),
                                "loginSuccess",
                                6);
                    } else {
                        LoginMainActivity.startWithAutoType(getActivity(),
                                4);
                    }
                }
                break;
            case R.id.pcv_portfolio_domestic:
                openDomesticPage();
                break;
            case R.id.pcv_portfolio_bond:
                openBondPage();
                break;
            case R.id.pcv_portfolio_cash:
                openCashPage();
                break;
            case R.id.pcv_portfolio_cash_wallet:
                openCashWalletPage();
                break;
            case R.id.tv_home_moderate_investment_content:
                toggleDescription(R.id.tv_home_moderate_investment_content, R.id.tv_home_moderate_investment_description);
                break;
            case R.id.tv_home_long_term_content:
                toggleDescription(R.id.tv_home_long_term_content, R.id.tv_home_long_term_description);
                break;
            case R.id.tv_home_cash_management_content:
                toggleDescription(R.id.tv_home_cash_management_content, R.id.tv_home_cash_management_description);
                break;
            default:
                break;
        }
    }

    private void openDomesticPage() {
        if (UserManager.loggedIn) {
            DomesticActivity.start(getActivity());
        } else {
            // Without login, each product page hands its own number to the login navigation
            // instead of opening directly.
            AccountManager.getInstance().navigateAfterLogin(getActivity(), 2);
        }
    }

    private void openBondPage() {
        if (UserManager.loggedIn) {
            BondActivity.start(getActivity());
        } else {
            AccountManager.getInstance().navigateAfterLogin(getActivity(), 3);
        }
    }

    private void openCashPage() {
        if (UserManager.loggedIn) {
            CashActivity.start(getActivity());
        } else {
            AccountManager.getInstance().navigateAfterLogin(getActivity(), 1);
        }
    }

    private void openCashWalletPage() {
        if (UserManager.loggedIn) {
            CashWalletActivity.start(getActivity());
        } else {
            AccountManager.getInstance().navigateAfterLogin(getActivity(), 7);
        }
    }

    private void toggleDescription(int contentId, int descriptionId) {
        if (getActivity() == null) {
            return;
        }
        // The views are looked up in the activity's hierarchy, not the fragment's root. Expanding
        // shows the description and an up arrow; collapsing hides it and shows a down arrow.
        TextView text = getActivity().findViewById(contentId);
        View container = getActivity().findViewById(descriptionId);
        if (container.getVisibility() == View.GONE) {
            container.setVisibility(View.VISIBLE);
            text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_up, 0);
        } else {
            container.setVisibility(View.GONE);
            text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_down, 0);
        }
    }

    private void showAdvert(final AdvertBean bean) {
        dataLoaded = false;

        // Each advert id has its own preference key, so countdowns are tracked separately per
        // advert.
        String key = "advertisement" + bean.getId();

        // 记录广告剩余展示次数，到0时不再弹出
        int frequency;
        // The first time, the countdown starts from the advert's own frequency. For example, a
        // frequency of 3 is stored as 2 and the advert shows. The next displays store 1 and then
        // 0, and once 0 is read the advert is skipped, so it appears three times in all.
        if (AppPrefs.contains(getContext(), key)) {
            frequency = (int) AppPrefs.getInstance().get(key, 5);
            if (frequency == 0) {
                return;
            }
        } else {
            frequency = bean.getFrequency();
        }
        // The decremented count is stored before the dialog opens, so a display counts even if the
        // user dismisses it at once.
        AppPrefs.getInstance().put(key, --frequency);

        DialogHelper.showAdvertisement(getActivity(),
                bean.getZh_hans_media_url(), new DialogHelper.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        // An advert without a target URL only closes on confirm.
                        if (TextUtils.isEmpty(bean.getZh_hans_url())) {
                            return;
                        }
                        WebActivity.start(getContext(), bean.getZh_hans_url());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 主线程Handler
     */
    private static class FragmentHandler extends Handler {
        /**
         * Holding the fragment weakly lets it be collected while messages are still queued.
         * Messages that arrive after that are dropped.
         */
        private WeakReference<HomeFragment> fragmentRef;

        public FragmentHandler(HomeFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (fragmentRef == null) {
                return;
            }
            HomeFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            switch (msg.what) {
                case FETCH_ADVERT:
                    fragment.loadAdvertsForUser();
                    break;
                case DISMISS_GUIDE:
                    fragment.dismissGuide();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Advert type: 2 when loggedIn is off, 4 when no broker is bound or the bound user has no
     * portfolios, otherwise 3. A failed portfolio fetch shows no advert.
     */
    private void loadAdvertsForUser() {
        if (!UserManager.loggedIn) {
            loadAdvertsByType(2);
        } else {
            if (!UserManager.getInstance().isBrokerBound()) {
                loadAdvertsByType(4);
            } else {
                // 拉取客户组合
                UserManager.getInstance().fetchPortfolios(new ApiCallback<List<UserPortfolioInfoBean>>() {
                    @Override
                    public void onSuccess(List<UserPortfolioInfoBean> data) {
                        // A bound user with an empty portfolio list gets the same advert type as
                        // an unbound user.
                        loadAdvertsByType(data.size() == 0 ? 4 : 3);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable throwable) {

                    }
                });
            }
        }
    }

    private void loadAdvertsByType(int type) {
        // The type is sent as its decimal string.
        NetApi.getAdverts(type + "",
                new ResponseCallback<List<AdvertBean>>() {
                    @Override
                    protected void onApiSuccess(List<AdvertBean> data) {
                        // The response can arrive after the fragment has detached, and it is
                        // dropped in that case.
                        if (getActivity() == null) {
                            return;
                        }
                        showPopupAdverts(data);
                    }

                    @Override
                    protected void onApiError(ExceptionHandle.ResponseThrowable throwable) {
                    }
                });
    }

    private void showPopupAdverts(List<AdvertBean> data) {
        if (CollectionUtils.isNotEmpty(data)) {
            for (AdvertBean advert : data) {
                // Only adverts with ad_type 2 become popups. Every matching advert in the list
                // calls showAdvert, so several dialogs can open in one fetch.
                if (advert.getAd_type() == 2) {
                    showAdvert(advert);
                }
            }
        }
    }

    /**
     * Pushes the app bar up so the domestic card plus 120 dp fits on screen while the guide points
     * at it. Example: card top 1700 px, height 400, padding 360, screen 2200 gives overflow = 260,
     * so the offset becomes -260. Nothing changes when the card already fits or the behavior is
     * not an AppBarLayout.Behavior.
     */
    private void adjustAppBarOffset() {
        int[] loc = new int[2];
        mDomestic.getLocationOnScreen(loc);
        int screenHeight = DisplayUtils.getScreenHeight(BaseApplication.getInstance());
        int cardHeight = mDomestic.getHeight();
        int heightPadding = DisplayUtils.dp2px(BaseApplication.getInstance(), 120.0F);
        // A positive overflow means the card's bottom edge plus the padding falls below the screen
        // bottom.
        int overflow = loc[1] + cardHeight + heightPadding - screenHeight;
        if (overflow > 0) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mBarLayout.getLayoutParams();
            CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(-overflow);
            }
        }
    }

    private void showGuide() {
        // Targets are added in this order. The portfolio target carries adjustAppBarOffset as a
        // callback, so the app bar can move the card into view when that step is reached.
        GuideManager.getInstance()
                .addTarget(GuideTarget.ofOpenAccount(mOpenAccount))
                .addTarget(GuideTarget.ofPortfolio(mDomestic, this::adjustAppBarOffset))
                .addTarget(GuideTarget.ofKnowLcm(mKnowLcmContainer))
                .addTarget(GuideTarget.ofHome(mHomeContainer))
                .show(getActivity());
    }
}
