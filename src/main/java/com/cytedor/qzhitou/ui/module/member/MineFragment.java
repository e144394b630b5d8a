/*
 * Drives the member page: logged-in or logged-out layout, profile name and avatar, the
 * risk-assessment and open-account rows, and the asset totals, and it routes taps to other screens
 * or to login. Data flows initData → loadUserInfo → onUserInfoLoaded → loadAssets, and each branch
 * ends in finishRefresh so the pull-down spinner always stops. Login and logout broadcasts arrive
 * through LoginResultReceiver. EventBus events refresh the risk row, reload the profile or toggle
 * the unread dot. Login state is read from the static UserManager.loggedIn flag on every check,
 * and the shown-or-hidden choice for amounts is stored per session token in AppPrefs.
 */
package com.cytedor.qzhitou.ui.module.member;

import com.cytedor.commonlib.imageloader.ImageLoaderManager;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.cytedor.commonlib.utils.FormatUtils;
import com.cytedor.commonlib.utils.IntentUtils;
import com.cytedor.commonlib.utils.LogUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseFragment;
import com.cytedor.qzhitou.base.WebActivity;
import com.cytedor.qzhitou.entity.bean.AssetsAccountBean;
import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.entity.bean.UserInfoBean;
import com.cytedor.qzhitou.event.TypedEvent;
import com.cytedor.qzhitou.net.ApiCallback;
import com.cytedor.qzhitou.net.NetApi;
import com.cytedor.qzhitou.net.ResponseCallback;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.ui.module.login.FingerprintUnlockingActivity;
import com.cytedor.qzhitou.ui.module.login.LoginMainActivity;
import com.cytedor.qzhitou.ui.module.service.LoginResultReceiver;
import com.cytedor.qzhitou.ui.widgets.RoundImageView;
import com.cytedor.qzhitou.utils.AppPrefs;
import com.cytedor.qzhitou.utils.EventTracker;
import com.cytedor.qzhitou.utils.NewsRepository;
import com.cytedor.qzhitou.utils.StartupHelper;
import com.cytedor.qzhitou.utils.UserManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * As a LoginListener it receives onLoginSuccess and onLogout from the receiver registered in
 * initView.
 */
public class MineFragment extends BaseFragment implements LoginResultReceiver.LoginListener {
    @BindView(R.id.mine_IvSetting)
    ImageView mIvSetting;
    @BindView(R.id.srl_mine_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.mine_IvNews)
    ImageView mIvNews;
    @BindView(R.id.mine_SRIvAvatar)
    RoundImageView mSRIvAvatar;
    @BindView(R.id.min_TvName)
    TextView mTvName;
    @BindView(R.id.tv_mine_login)
    TextView tvMineLogin;
    @BindView(R.id.tv_mine_register)
    TextView tvMineRegister;
    @BindView(R.id.mine_TvToTalMoney)
    TextView mTvToTalMoney;
    @BindView(R.id.mine_TvProfitMoney)
    TextView mTvProfitMoney;
    @BindView(R.id.mine_TvToTalXing)
    TextView mTvToTalXing;
    @BindView(R.id.mine_TvProfitMoneyXing)
    TextView mTvProfitMoneyXing;
    @BindView(R.id.mine_TvMoney)
    TextView mTvMoney;
    /**
     * Unread-message marker. It is set from NewsRepository in initView and later by UNREAD_MESSAGE
     * events.
     */
    @BindView(R.id.red_dot)
    View redDot;

    @BindView(R.id.cv_account)
    CardView mAccount;
    @BindView(R.id.mine_TvRiskAssessment)
    TextView mTvRiskAssessment;
    @BindView(R.id.mine_LlHelpCenter)
    LinearLayout mLlHelpCenter;
    @BindView(R.id.mine_LlCustomerService)
    LinearLayout mLlCustomerService;
    @BindView(R.id.mine_LlTradingAccount)
    LinearLayout mLlTradingAccount;
    @BindView(R.id.mine_LlFeedBack)
    LinearLayout mLlFeedBack;
    @BindView(R.id.mine_LlAboutUs)
    LinearLayout mLlAboutUs;
    @BindView(R.id.mine_LlGood)
    LinearLayout mLlGood;
    @BindView(R.id.mine_LlRiskAssessment)
    LinearLayout mLlRiskAssessment;

    /**
     * Returned by LoginResultReceiver.register in initView and handed back to unregister in
     * onDestroy.
     */
    private BroadcastReceiver loginReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View root) {
        // Applies the shown-or-hidden choice stored under the current session token, so each token
        // keeps its own setting.
        updateMoneyVisibility(AppPrefs.getUserPrefs(UserManager.getInstance().getSessionToken()).isMoneyVisible());
        // Only the layout state is chosen here; name, avatar and amounts are filled in later, when
        // loadUserInfo replies.
        if (!isLoggedIn()) {
            showLoggedOut();
        } else {
            showLoggedIn();
        }
        loginReceiver = LoginResultReceiver.register(getActivity(), this);
        initListeners();
        redDot.setVisibility(NewsRepository.getInstance().hasUnreadMessages() ? View.VISIBLE : View.GONE);
        // Only pull-down refresh is used; loading more at the bottom is switched off.
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        // When logged out there is nothing to fetch, but a pull-down refresh still needs its
        // spinner stopped.
        if (isLoggedIn()) {
            loadUserInfo();
        } else {
            finishRefresh();
        }
    }

    private void openAboutUs(View view) {
        AboutUsActivity.start(getActivity());
    }

    private void openFeedback(View view) {
        UploadErrorActivity.start(getActivity());
    }

    private void openHelpCenter(View view) {
        WebActivity.start(getActivity(), UrlConfig.faqUrl);
    }

    private void gotoAppStore() {
        Intent intent = IntentUtils.getAppStoreIntent(getActivity());
        // A null intent shows a toast instead of starting anything.
        if (intent == null) {
            showToast(getResources().getString(R.string.goto_appstore_fail));
        } else {
            // The fragment may be detached by now, so there may be no activity to start from.
            if (getActivity() != null) {
                getActivity().startActivity(intent);
            }
        }
    }

    private boolean isLoggedIn() {
        // Reads the static flag directly rather than through getInstance().
        return UserManager.loggedIn;
    }

    private void initListeners() {
        mIvNews.setOnClickListener(view -> onNewsClicked(view));
        mLlCustomerService.setOnClickListener(view -> onCustomerServiceClicked(view));
        mLlHelpCenter.setOnClickListener(view -> openHelpCenter(view));
        mLlFeedBack.setOnClickListener(view -> openFeedback(view));
        mLlAboutUs.setOnClickListener(view -> openAboutUs(view));
        mLlGood.setOnClickListener(view -> onGoodClicked(view));
        // A pull-down refresh reruns initData, the same path as the first load.
        mRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void onRefresh(RefreshLayout ref) {
        initData();
    }

    private void onNewsClicked(View view) {
        NewsMainActivity.start(getActivity());
    }

    private void onCustomerServiceClicked(View view) {
        WebActivity.start(getActivity(), UrlConfig.chatbotUrl);
    }

    private void onGoodClicked(View view) {
        gotoAppStore();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so events can arrive while no view is
        // bound. That is why the handlers below null-check views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        LoginResultReceiver.unregister(getActivity(), loginReceiver);
        EventBus.getDefault().unregister(this);
        EventTracker.trackLaunch(getActivity());
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the view updates here need no thread switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TypedEvent e) {
        LogUtils.debug("onRefreshEvent " + e.eventType.name());
        switch (e.eventType) {
            case REFRESH_PAGE:
                // Uses the cached user info from UserManager, not a fresh request. Nothing to show
                // without bound views or cached user info.
                UserInfoBean userInfo = UserManager.getInstance().getUserInfo();
                if (mTvRiskAssessment != null && userInfo != null) {
                    updateRiskAssessment(userInfo);
                }
                break;

            case UPDATE_AVATAR:
                // When logged in, reloads the whole profile from the server so the new avatar
                // address is picked up.
                initData();
                break;
            case UNREAD_MESSAGE:
                if (redDot != null) {
                    // For this event type, data must be a Boolean; true shows the dot and false
                    // hides it.
                    redDot.setVisibility((boolean) e.data ? View.VISIBLE : View.GONE);
                }
                break;
        }
    }

    private void loadUserInfo() {
        // On error only the refresh ends, and the views keep their last content.
        UserManager.getInstance().fetchUserInfo(new ApiCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                onUserInfoLoaded(data);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                finishRefresh();
            }
        });
    }

    private void onUserInfoLoaded(UserInfoBean userInfo) {
        // Every path from here ends the refresh, either here or in loadAssets' callbacks. A reply
        // without user info, or one that lands after the views are unbound, only ends it.
        if (mTvName == null || userInfo == null) {
            finishRefresh();
            return;
        }
        // Name and avatar come first, then the risk row, both from the same reply.
        updateUserInfo(userInfo);
        updateRiskAssessment(userInfo);
        // Assets need a broker account number, so they are requested only when one is bound;
        // otherwise the refresh ends here.
        if (UserManager.getInstance().isBrokerBound()) {
            loadAssets(userInfo);
        } else {
            finishRefresh();
        }
    }

    /**
     * Last step of the refresh chain. The error path also ends the refresh, so the spinner stops
     * whichever callback runs.
     */
    private void loadAssets(UserInfoBean userInfo) {
        NetApi.getAssetsAccount(userInfo.getBroker_acc_num(), new ResponseCallback<BaseBean<AssetsAccountBean>>() {
            @Override
            protected void onApiSuccess(BaseBean<AssetsAccountBean> data) {
                // The refresh ends whatever the reply. View updates are skipped once the fragment
                // is detached from its activity.
                finishRefresh();
                if (data == null || getActivity() == null) return;
                AssetsAccountBean assets = data.getData();
                if (assets == null) return;

                // Only the current amount and the accumulated profit or loss are shown from the
                // reply.
                mTvToTalMoney.setText((FormatUtils.formatMoney(assets.getCurrentAmount())));
                mTvProfitMoney.setText((FormatUtils.formatMoney(assets.getAccumulatedProfitLoss())));
            }

            @Override
            protected void onApiError(ExceptionHandle.ResponseThrowable throwable) {
                finishRefresh();
            }
        });
    }

    /**
     * Runs after a login broadcast; a detached fragment skips it because both calls need the
     * activity.
     */
    private void bindPushAlias() {
        if (getActivity() == null) return;

        // Sets the push alias stored in AppPrefs, then runs the post-login startup work.
        JPushInterface.setAlias(getActivity(), 1000, AppPrefs.getInstance().getPushAlias());
        StartupHelper.initAfterLogin(getActivity());
    }

    private void finishRefresh() {
        // mRefreshLayout is null once the views are unbound, so a late network reply does nothing
        // here.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    private void updateUserInfo(UserInfoBean userInfo) {
        showLoggedIn();
        // The asset card appears only when a broker account is bound.
        mAccount.setVisibility(UserManager.getInstance().isBrokerBound() ? View.VISIBLE : View.GONE);
        // Without a broker account the phone number is shown with its middle digits masked
        mTvName.setText(UserManager.getInstance().isBrokerBound() ? userInfo.getIdName()
                : AppPrefs.getInstance().getPhoneNumber().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        ImageLoaderManager.getInstance().loadImage(this, userInfo.getAvatar(), mSRIvAvatar, R.mipmap.ic_avart_error);
    }

    private void updateRiskAssessment(UserInfoBean userInfo) {
        // TextUtils.isEmpty treats null as empty, so a missing or empty broker account number
        // shows the open-account row and hides the risk row; a set number does the reverse.
        mLlTradingAccount.setVisibility(TextUtils.isEmpty(userInfo.getBroker_acc_num()) ? View.VISIBLE : View.GONE);
        mLlRiskAssessment.setVisibility(TextUtils.isEmpty(userInfo.getBroker_acc_num()) ? View.GONE : View.VISIBLE);
        // onViewClicked compares this label text to choose between the questionnaire and the
        // assessment page.
        mTvRiskAssessment.setText(userInfo.getRiskAppetiteTxt());
    }

    private void showLoggedIn() {
        mTvName.setVisibility(View.VISIBLE);
        tvMineLogin.setVisibility(View.GONE);
        tvMineRegister.setVisibility(View.GONE);
    }

    private void showLoggedOut() {
        mTvName.setVisibility(View.GONE);
        tvMineLogin.setVisibility(View.VISIBLE);
        tvMineRegister.setVisibility(View.VISIBLE);
        mAccount.setVisibility(View.GONE);
        mLlTradingAccount.setVisibility(View.VISIBLE);
        mLlRiskAssessment.setVisibility(View.GONE);
        // Replaces any previous user's avatar, loading an empty address with the same fallback
        // image that updateUserInfo uses.
        ImageLoaderManager.getInstance().loadImage(this, "", mSRIvAvatar, R.mipmap.ic_avart_error);
        // Both amounts are reset to float_zero so no earlier totals remain on screen.
        mTvToTalMoney.setText(R.string.float_zero);
        mTvProfitMoney.setText(R.string.float_zero);
    }

    /**
     * Shows either the two amount views or their ...Xing counterparts, and sets the trailing icon
     * on mTvMoney to ic_mine_pwd_yes or ic_mine_pwd_no to match.
     */
    private void updateMoneyVisibility(boolean visible) {
        Drawable drawable;
        if (visible) {
            mTvToTalMoney.setVisibility(View.VISIBLE);
            mTvProfitMoney.setVisibility(View.VISIBLE);
            mTvToTalXing.setVisibility(View.GONE);
            mTvProfitMoneyXing.setVisibility(View.GONE);
            drawable = getResources().getDrawable(R.mipmap.ic_mine_pwd_yes);
        } else {
            mTvToTalMoney.setVisibility(View.GONE);
            mTvProfitMoney.setVisibility(View.GONE);
            mTvToTalXing.setVisibility(View.VISIBLE);
            mTvProfitMoneyXing.setVisibility(View.VISIBLE);
            drawable = getResources().getDrawable(R.mipmap.ic_mine_pwd_no);
        }
        // setCompoundDrawables draws with the drawable's bounds as they stand, so the bounds are
        // set to the minimum size first; without this the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvMoney.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * One handler serves every listed id. Register, the open-account row and settings work whether
     * or not the user is logged in. Every other id needs login, and without it the tap goes to
     * fingerprint unlock or the login screen.
     */
    @OnClick({R.id.mine_IvSetting, R.id.mine_SRIvAvatar, R.id.min_TvName, R.id.mine_TvMoney, R.id.mine_LlRiskAssessment,
            R.id.mine_LlTradingAccount, R.id.tv_mine_login, R.id.tv_mine_register, R.id.mine_IvCash, R.id.tv_mine_present,
            R.id.tv_mine_experience, R.id.tv_mine_friend, R.id.tv_experience_join_now, R.id.tv_coupon, R.id.ll_assert_container})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.tv_mine_register) {
            LoginMainActivity.startWithUiType(getActivity(), "register");
            EventTracker.trackPage(getActivity(), "我的-注册");
            return;
        }

        // A logged-out tap here starts fingerprint unlock or login with extra arguments that the
        // generic logged-out path below does not pass.
        if (v.getId() == R.id.mine_LlTradingAccount) {
            if (isLoggedIn()) {
                WebActivity.startOpenAccount(getActivity());
                EventTracker.trackEventDetail(getActivity(), "开户入口", "点击位置", "我的——去开户");
            } else {
                // With fingerprint unlock enabled for the last user, that screen is shown
                // instead of the login screen.
                if (AppPrefs.getInstance().isFingerprintEnabled(UserManager.getInstance().getUserId())) {
                    FingerprintUnlockingActivity.start(getActivity(), "loginSuccess", 6);
                } else {
                    LoginMainActivity.startWithAutoType(getActivity(), 4);
                }
            }
            return;
        }

        if (v.getId() == R.id.mine_IvSetting) {
            SettingActivity.start(getActivity());
            return;
        }

        if (isLoggedIn()) {
            switch (v.getId()) {
                case R.id.tv_coupon:
                    CouponActivity.startCoupon(getActivity());
                    return;
                case R.id.min_TvName:
                case R.id.mine_SRIvAvatar:
                    UserInfoActivity.start(getActivity());
                    return;
                case R.id.mine_LlRiskAssessment:
                    // While the row shows the 去测评 label, the questionnaire page opens; any other
                    // label opens the assessment page.
                    if ("去测评".equals(mTvRiskAssessment.getText().toString())) {
                        WebActivity.start(getActivity(), UrlConfig.questionIndexUrl);
                    } else {
                        WebActivity.startRiskAssessment(getActivity());
                    }
                    EventTracker.trackEventDetail(getActivity(), "风险测评", "点击位置", "我的");
                    return;
                case R.id.ll_assert_container:
                case R.id.mine_IvCash:
                    WebActivity.start(getActivity(), UrlConfig.accountDetailUrl);
                    // From here on the cases use break instead of return; both end the method,
                    // because nothing follows the switch.
                    break;
                case R.id.mine_TvMoney:
                    // Flips the stored choice. If true is stored, the amounts are hidden and false
                    // is stored, and the next tap reverses it. The views change before the
                    // preference is written.
                    boolean visible = AppPrefs.getUserPrefs(UserManager.getInstance().getSessionToken()).isMoneyVisible();
                    updateMoneyVisibility(!visible);
                    AppPrefs.getUserPrefs(UserManager.getInstance().getSessionToken()).setMoneyVisible(!visible);
                    break;
                case R.id.tv_mine_present://我的积分
                    WebActivity.start(getActivity(), UrlConfig.pointCenterUrl);
                    EventTracker.trackEvent(getActivity(), "我的积分");
                    break;
                case R.id.tv_mine_friend://邀请好友
                    WebActivity.start(getActivity(), UrlConfig.inviteFriendUrl);
                    EventTracker.trackEvent(getActivity(), "邀请好友");
                    break;
                case R.id.tv_mine_experience://我的体验金
                    WebActivity.start(getActivity(), UrlConfig.experienceCashHomeUrl);
                    EventTracker.trackEvent(getActivity(), "我的体验金");
                    break;
                case R.id.tv_experience_join_now:
                    WebActivity.start(getActivity(), UrlConfig.experienceCashActivityUrl);
                    break;
            }
        } else {
            // Same fingerprint check as the open-account branch, but this uses the start overload
            // without the count argument.
            if (AppPrefs.getInstance().isFingerprintEnabled(UserManager.getInstance().getUserId())) {
                FingerprintUnlockingActivity.start(getActivity(), "loginSuccess");
            } else {
                LoginMainActivity.start(getActivity());
            }
        }
    }

    @Override
    public void onLoginSuccess(Intent intent) {
        LogUtils.debug("onLogin " + intent.getAction());
        // Only the loginSuccess action reloads the profile and binds the push alias; any other
        // action is only logged.
        if ("com.cytedor.qzhitou.action.loginSuccess".equals(intent.getAction())) {
            loadUserInfo();
            bindPushAlias();
        }
    }

    @Override
    public void onLogout(Intent intent) {
        LogUtils.debug("onLogout " + intent.getAction());
        // Resets to the logged-out layout whatever the intent's action, unlike onLoginSuccess,
        // which checks the action.
        showLoggedOut();
    }
}
