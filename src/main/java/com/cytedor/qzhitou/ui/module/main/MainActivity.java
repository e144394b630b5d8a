package com.cytedor.qzhitou.ui.module.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindString;
import butterknife.BindView;

import com.cytedor.commonlib.utils.CollectionUtils;
import com.cytedor.commonlib.utils.JsonUtils;
import com.cytedor.commonlib.utils.LogUtils;
import com.cytedor.commonlib.utils.ResourceUtils;
import com.cytedor.commonlib.utils.ThreadPoolHelper;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.base.BaseWebFragment;
import com.cytedor.qzhitou.database.bean.AnnouncementBean;
import com.cytedor.qzhitou.database.bean.ExplanationBean;
import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.entity.bean.MessageExtraBean;
import com.cytedor.qzhitou.entity.bean.UserPortfolioInfoBean;
import com.cytedor.qzhitou.event.BusEvent;
import com.cytedor.qzhitou.event.MessageEvent;
import com.cytedor.qzhitou.localdb.DaoProvider;
import com.cytedor.qzhitou.net.ApiCallback;
import com.cytedor.qzhitou.net.NetApi;
import com.cytedor.qzhitou.net.ResponseCallback;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.ui.module.announcement.AnnouncementActivity;
import com.cytedor.qzhitou.ui.module.assest.AssetFragment;
import com.cytedor.qzhitou.ui.module.financing.FinancingFragment;
import com.cytedor.qzhitou.ui.module.home.HomeFragment;
import com.cytedor.qzhitou.ui.module.login.AccountManager;
import com.cytedor.qzhitou.ui.module.login.LoginMainActivity;
import com.cytedor.qzhitou.ui.module.member.MineFragment;
import com.cytedor.qzhitou.ui.module.service.NotificationJumper;
import com.cytedor.qzhitou.ui.widgets.guide.GuideManager;
import com.cytedor.qzhitou.ui.widgets.guide.GuideTarget;
import com.cytedor.qzhitou.utils.ActivityStack;
import com.cytedor.qzhitou.utils.DialogHelper;
import com.cytedor.qzhitou.utils.EventTracker;
import com.cytedor.qzhitou.utils.FormatUtils;
import com.cytedor.qzhitou.utils.NewsRepository;
import com.cytedor.qzhitou.utils.StoragePaths;
import com.cytedor.qzhitou.utils.UserManager;
import com.cytedor.qzhitou.utils.VersionManager;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 首页主界面
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.rb_page_main)
    RadioButton mPageMain;
    @BindView(R.id.rb_page_second)
    RadioButton mPageSecond;
    @BindView(R.id.rb_page_third)
    RadioButton mPageThird;
    @BindView(R.id.rb_page_fourth)
    RadioButton mPageFourth;
    @BindView(R.id.rb_page_five)
    RadioButton mPageFive;
    @BindView(R.id.rg_bottom_bar)
    RadioGroup mBottomBar;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.red_dot)
    View redDot;

    @BindString(R.string.exit_toast)
    String exitToast;
    List<Fragment> fragments;
    /**
     * -1 means no tab is shown yet, so the first switchTab(0) is not skipped by the same-index
     * check.
     */
    int currentTabIndex = -1;
    private long lastBackPressTime = 0;
    /**
     * Set while the login-expired dialog is pending, so repeated LOGIN_INVALID events open only
     * one dialog. Only the dialog's confirm button clears it.
     */
    private boolean loginInvalidHandling;

    /**
     * This class reads tab_selection only in onNewIntent. A newly created MainActivity always
     * opens tab 0 from onCreate.
     */
    public static void startWithTab(Context context, int tabSelection) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab_selection", tabSelection);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // The tab list must exist before onCreate's restore loop and showTab touch it.
        fragments = new ArrayList<>();
        //更新解析内容
        loadExplanations();
        //加载公告
        loadStartupAnnouncement();
        handleNotifyJump();

    }

    @Override
    public void initView() {
        //显示首次打开引导
        showNewbieGuide();
    }

    @Override
    public void initListener() {
        // Checked ids map to tab indexes 0 to 4, and this mapping must match selectBottomTab and
        // showTab. Tabs 1 and 4 use a white status bar. The others reset it. An unknown id falls
        // back to tab 0.
        mBottomBar.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_page_main:
                    resetStatusBar();
                    switchTab(0);
                    break;
                case R.id.rb_page_second:
                    setStatusBarWhite();
                    switchTab(1);
                    break;
                case R.id.rb_page_third:
                    resetStatusBar();
                    switchTab(2);
                    break;
                case R.id.rb_page_fourth:
                    resetStatusBar();
                    switchTab(3);
                    break;
                case R.id.rb_page_five:
                    setStatusBarWhite();
                    switchTab(4);
                    break;
                default:
                    resetStatusBar();
                    switchTab(0);
                    break;
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // After recreation the fragment manager has already restored the tab fragments. They are
        // collected by their "main_tab" + index tags instead of being created again.
        if (savedInstanceState == null) {
            //默认打开第一个tab
            switchTab(0);
        } else {
            for (int i = 0; i < 5; i++) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("main_tab" + i);
                if (fragment != null && !fragments.contains(fragment)) {
                    fragments.add(fragment);
                }
            }

            switchTab(currentTabIndex);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // 移除新手引导
        GuideManager.getInstance().dismiss();
        EventTracker.flush(this);
    }

    // 拦截返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            // Back never reaches super, so this screen closes only through handleBackPress.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BusEvent eventBean) {
        if (eventBean.eventType == MessageEvent.EventType.REFRESH_USER_INFO) {
            LogUtils.debug("onRefreshUserInfo " + eventBean.eventType.name());
            UserManager.getInstance().fetchUserInfo(null);
        } else if (eventBean.eventType == MessageEvent.EventType.UNREAD_MESSAGE) {
            LogUtils.debug("onMessageEvent " + eventBean.eventType.name() + " --> " + eventBean.data);
            if (redDot != null) {
                // For UNREAD_MESSAGE, data must be a non-null Boolean. Anything else fails the
                // cast or the unboxing.
                redDot.setVisibility((Boolean) eventBean.data ? View.VISIBLE : View.GONE);
            }
        } else if (eventBean.eventType == MessageEvent.EventType.BUGLY_ADVICE) {
            //检查升级
            checkAppUpdate();
        }
    }

    /**
     * 会话过期 重新登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(BusEvent eventBean) {
        // Because the subscription is sticky, a LOGIN_INVALID posted before this activity
        // subscribed is still delivered here.
        if (eventBean.eventType == MessageEvent.EventType.LOGIN_INVALID) {

            LogUtils.debug("onMessageEvent " + eventBean.eventType.name());

            if (loginInvalidHandling) {
                return;
            }
            loginInvalidHandling = true;

            String message = (String) eventBean.data;
            // 先清除当前状态，然后再提示重新登录
            AccountManager.getInstance().clearSessionAndNotify(MainActivity.this);

            // The dialog goes on whichever activity is on top, because MainActivity may sit
            // beneath another screen.
            DialogHelper.showTipWithCallback(ActivityStack.getInstance().currentActivity(), null,
                    message, ResourceUtils.getString(R.string.confirm_button), new DialogHelper.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            loginInvalidHandling = false;
                            // 跳转到登录注册页
                            Intent main = new Intent(MainActivity.this, MainActivity.class);
                            // Builds a back stack with login on top and MainActivity on tab 4
                            // beneath it.
                            main.putExtra("tab_selection", 4);
                            Intent Login = new Intent(MainActivity.this, LoginMainActivity.class);
                            Intent[] intents = new Intent[2];
                            intents[0] = main;
                            intents[1] = Login;
                            MainActivity.this.startActivities(intents);
                        }
                    });

            // 移除事件
            EventBus.getDefault().removeStickyEvent(eventBean);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra means tab 0. Values outside 0 to 4 also end on tab 0 in selectBottomTab.
        int tabSelection = intent.getIntExtra("tab_selection", 0);
        LogUtils.warn("onNewIntent tableSelection" + tabSelection);
        // Checking the button that is already checked does not fire the change listener, so no tab
        // switch happens.
        selectBottomTab(tabSelection);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCache();
    }

    /**
     * @方法描述 更新解析
     */
    private void loadExplanations() {
        showLoading(true);
        NetApi.fetchExplanations(new ResponseCallback<List<ExplanationBean>>() {
            @Override
            protected void onApiSuccess(List<ExplanationBean> data) {
                showLoading(false);
                // A null or empty result leaves the stored explanations untouched. The insert runs
                // on the pool thread, off the main thread.
                if (CollectionUtils.isNotEmpty(data)) {
                    ThreadPoolHelper.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            DaoProvider.getInstance().getExplanationDao().insertOrReplaceAll(data);
                        }
                    });
                }
            }

            @Override
            protected void onApiError(ExceptionHandle.ResponseThrowable apiError) {
                showLoading(false);
            }
        });
    }

    private void showNewbieGuide() {
        // The guide appears only on first launch, and only when loggedIn is false.
        if (VersionManager.getInstance().isFirstLaunch()
                && !UserManager.loggedIn) {
            GuideManager.getInstance().addTarget(GuideTarget.forAssetTab(mPageThird)).addTarget(GuideTarget.forMineTab(mPageFive));
        }
    }

    private void selectBottomTab(int tab) {
        // The view may not be bound yet, or may already be unbound.
        if (mBottomBar == null) {
            LogUtils.warn("mBottomBar is null!");
            return;
        }
        switch (tab) {
            case 0:
                mBottomBar.check(R.id.rb_page_main);
                break;
            case 1:
                mBottomBar.check(R.id.rb_page_second);
                break;
            case 2:
                mBottomBar.check(R.id.rb_page_third);
                break;
            case 3:
                mBottomBar.check(R.id.rb_page_fourth);
                break;
            case 4:
                mBottomBar.check(R.id.rb_page_five);
                break;
            default:
                mBottomBar.check(R.id.rb_page_main);
                break;
        }
    }

    private void checkAppUpdate() {
        //检查更新
        Beta.checkUpgrade(false, false);
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        if (upgradeInfo == null) {
            return;
        }
        String filePath = StoragePaths.getRootPath() + "/update.txt";

        FormatUtils.writeStringToFile(JsonUtils.toJson(upgradeInfo), filePath);

    }

    private void showTab(int tabIndex) {
        // Showing the current tab again is a no-op, which avoids an empty transaction and a
        // duplicate tracking event.
        if (tabIndex == currentTabIndex) {
            return;
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // Lookup by tag reuses a live fragment. A new one is created only on the first visit to
        // that tab.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("main_tab" + tabIndex);
        if (fragment == null) {
            switch (tabIndex) {
                // Index 4 is Mine, 3 is a web page at updatesUrl, 2 is Asset and 1 is Financing.
                // Any other index is Home.
                case 4:
                    fragment = new MineFragment();
                    break;
                case 3:
                    fragment = BaseWebFragment.newInstance(UrlConfig.updatesUrl);
                    break;
                case 2:
                    fragment = AssetFragment.newInstance();
                    break;
                case 1:
                    fragment = new FinancingFragment();
                    break;
                default:
                    fragment = new HomeFragment();
                    break;
            }
            if (!fragments.contains(fragment)) {
                fragments.add(fragment);
            }
            transaction.add(R.id.fl, fragment, "main_tab" + tabIndex);
        }
        //隐藏所有
        for (Fragment fragment1 : fragments) {
            transaction.hide(fragment1);
        }

        //显示当前
        transaction.show(fragment);

        // This commits even after the state has been saved. Such a change can be lost if the
        // activity is later restored.
        transaction.commitAllowingStateLoss();

        // Runs the transaction now, so the next findFragmentByTag sees the new fragment and a
        // quick second switch does not add it twice.
        manager.executePendingTransactions();

        currentTabIndex = tabIndex;

        // 埋点
        EventTracker.trackEventDetail(this, "主导航选择", "导航页面", "main_tab" + tabIndex);
    }

    private void handleNotifyJump() {
        //处理外部推送
        MessageExtraBean extra = getIntent().getParcelableExtra("notify_jump");
        if (extra != null) {
            NotificationJumper.dispatchJump(this, extra);
        }
    }

    private void loadStartupAnnouncement() {
        // The announcement type depends on login state. It is 2 when loggedIn is false, 6 with
        // no bound broker, 4 with no portfolio and 3 with portfolios. If the portfolio fetch
        // fails, no announcement is loaded.
        if (!UserManager.loggedIn) {
            loadAnnouncement(2);
        } else {
            if (!UserManager.getInstance().isBrokerBound()) {
                //没有绑定券商
                loadAnnouncement(6);
            } else {
                UserManager.getInstance().fetchPortfolios(new ApiCallback<List<UserPortfolioInfoBean>>() {
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable error) {

                    }

                    @Override
                    public void onSuccess(List<UserPortfolioInfoBean> data) {
                        if (data.size() == 0) {
                            //没有组合
                            loadAnnouncement(4);
                        } else {
                            //有组合
                            loadAnnouncement(3);
                        }
                    }
                });
            }
        }
    }

    private void refreshCache() {
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                NewsRepository.getInstance().refresh(null);
            }
        });
    }

    private void handleBackPress() {
        // This uses a 2000 ms window, and the first press always shows the toast because
        // lastBackPressTime starts at 0. Example: a press at 10000 shows the toast. A press at
        // 11500 (gap 1500) finishes. A press at 12500 instead (gap 2500) shows the toast again and
        // restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast(exitToast);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    private void loadAnnouncement(int type) {
        NetApi.fetchAnnouncements(type, new ResponseCallback<BaseBean<List<AnnouncementBean>>>() {
            @Override
            protected void onApiSuccess(BaseBean<List<AnnouncementBean>> data) {

                // A result arriving while the activity finishes is dropped, so no announcement
                // screen opens from a closing activity.
                if (isFinishing()) return;

                final List<AnnouncementBean> announcementBeans = data.getData();
                if (CollectionUtils.isEmpty(announcementBeans)) {
                    // The update check runs only when the announcement list is null or empty.
                    checkAppUpdate();
                } else {
                    //优先显示强制显示的
                    if (findForceShowAnnouncement(announcementBeans) == null) {
                        // A forced announcement is shown every time. Otherwise the first unshown
                        // one is looked up on the pool thread and marked shown, so it appears
                        // once.
                        ThreadPoolHelper.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                AnnouncementBean bean = DaoProvider.getInstance().getAnnouncementDao()
                                        .selectAnnouncement(announcementBeans);
                                if (bean != null) {
                                    AnnouncementActivity.start(MainActivity.this, bean);
                                    DaoProvider.getInstance().getAnnouncementDao().decrementFrequency(bean);
                                }
                            }
                        });
                    } else {
                        AnnouncementActivity.start(MainActivity.this, findForceShowAnnouncement(announcementBeans));
                    }
                }

            }

            @Override
            protected void onApiError(ExceptionHandle.ResponseThrowable apiError) {
            }
        });
    }

    /**
     * Returns the first force-show entry in list order. Returns null for a null or empty list, or
     * when no entry is forced.
     */
    public AnnouncementBean findForceShowAnnouncement(List<AnnouncementBean> lists) {
        if (CollectionUtils.isNotEmpty(lists)) {
            for (AnnouncementBean bean : lists) {
                if (bean.isForceShow()) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Index -1 or an unknown index builds the default Home fragment in showTab.
     */
    public void switchTab(int toIndex) {
        if (currentTabIndex == toIndex) {
            return;
        }

        showTab(toIndex);
    }
}
