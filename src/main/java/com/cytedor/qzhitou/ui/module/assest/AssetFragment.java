package com.cytedor.qzhitou.ui.module.assest;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.cytedor.commonlib.utils.LogUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.base.BaseFragment;
import com.cytedor.qzhitou.base.BaseWebFragment;
import com.cytedor.qzhitou.event.MessageEvent;
import com.cytedor.qzhitou.event.TypedEvent;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.ui.module.main.MainActivity;
import com.cytedor.qzhitou.ui.module.service.LoginResultReceiver;
import com.cytedor.qzhitou.utils.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssetFragment extends BaseFragment implements LoginResultReceiver.LoginListener {

    @BindView(R.id.fl_fragment_container)
    FrameLayout mFragmentContainer;

    private FragmentTransaction transaction;
    private boolean needsReload = false;
    /**
     * This starts as true. Until onHiddenChanged reports otherwise, a login result only sets
     * needsReload and does not load at once.
     */
    private boolean hidden = true;

    private BroadcastReceiver loginReceiver;

    public static AssetFragment newInstance() {
        Bundle args = new Bundle();
        AssetFragment fragment = new AssetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadContent() {

        // loggedIn chooses between the web page and the empty page. Broker binding then
        // chooses the web URL.
        if (UserManager.loggedIn) {
            showWebPage(UserManager.getInstance().isBrokerBound() ? UrlConfig.assetsInvestUrl :
                    UrlConfig.assetsUninvestUrl);
        } else {
            showEmptyPage();
        }

    }

    private void showEmptyPage() {
        // An empty fragment already attached is reused by tag. Either one gets the click listener,
        // so one the system restored without it has it again.
        AssetEmptyFragment fragment = (AssetEmptyFragment) getChildFragmentManager().findFragmentByTag("EmptyFragment");
        if (fragment == null) {
            fragment = AssetEmptyFragment.newInstance();
        }
        fragment.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWebPage(UrlConfig.openAccountUrl);
            }
        });
        showFragment(fragment, "EmptyFragment");
    }

    private void showFragment(Fragment fragment, String tag) {
        // The transaction is skipped when the fragment is already visible. replace removes
        // whatever child holds the container. commitAllowingStateLoss lets this run after state is
        // saved, and the change may then be lost on restore.
        if (fragment != null && !fragment.isVisible()) {
            transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_fragment_container, fragment, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    private void showWebPage(String url) {
        // An existing web fragment is told to load the new URL. Otherwise a new one receives the
        // URL as an argument.
        BaseWebFragment fragment = (AssetWebFragment) getChildFragmentManager().findFragmentByTag("WebFragment");
        if (fragment == null) {
            fragment = AssetWebFragment.newInstance2(url);
        } else {
            fragment.loadUrl(url);
        }
        showFragment(fragment, "WebFragment");
    }

    @Override
    public void onLoginSuccess(Intent intent) {
        // While the fragment is hidden, the reload waits for the next onHiddenChanged.
        if (!hidden) {
            showWebPage(UserManager.getInstance().isBrokerBound() ? UrlConfig.assetsInvestUrl :
                    UrlConfig.assetsUninvestUrl);
        } else {
            needsReload = true;
        }

    }

    @Override
    public void onLogout(Intent intent) {
        showEmptyPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_empty_container;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData() {
        if (getActivity() instanceof MainActivity) {
            // The receiver is registered only inside MainActivity. Elsewhere loginReceiver stays
            // null, and null is what reaches unregister in onDestroy.
            loginReceiver = LoginResultReceiver.register(getActivity(), this);
        }
        loadContent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // 恢复状态栏的颜色
        if (getActivity() instanceof MainActivity) {
            ((BaseActivity) getActivity()).resetStatusBar();
        }
        LoginResultReceiver.unregister(getActivity(), loginReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        LogUtils.debug("onHiddenChanged:" + hidden);
        // The deferred reload runs on any visibility change, including a change to hidden.
        if (needsReload) {
            showWebPage(UserManager.getInstance().isBrokerBound() ? UrlConfig.assetsInvestUrl :
                    UrlConfig.assetsUninvestUrl);
            needsReload = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TypedEvent<String> event) {
        if (event.eventType == MessageEvent.EventType.TEST) {
            LogUtils.debug("testttttttttt");
            // This always builds a new web fragment, whereas showWebPage reuses one found by tag.
            showFragment(AssetWebFragment.newInstance2(UserManager.getInstance().isBrokerBound()
                    ? UrlConfig.assetsInvestUrl : UrlConfig.assetsUninvestUrl), "WebFragment");
        }
    }

}
