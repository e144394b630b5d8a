/*
 * Web page for the asset tab, built on BaseWebFragment, that puts the WebView inside a
 * pull-to-refresh layout along with a progress bar and a spacer view. createWebView inflates that
 * layout and adds it to the base class container. The base class loading callbacks drive the
 * progress bar, end any running refresh, and tint the spacer once progress passes 10. EventBus
 * messages trigger a refresh, a reload, background and foreground notices, or loading the invest
 * or uninvest URL chosen by broker binding.
 */
package com.cytedor.qzhitou.ui.module.assest;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytedor.commonlib.utils.LogUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseWebFragment;
import com.cytedor.qzhitou.event.MessageEvent;
import com.cytedor.qzhitou.event.TypedEvent;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.utils.UserManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资产页面
 */
public class AssetWebFragment extends BaseWebFragment {

    private ProgressBar progressBar;
    private SmartRefreshLayout refreshLayout;
    private View spaceView;

    public static AssetWebFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        // The URL travels in the arguments bundle under argUrl, so it survives the fragment being
        // recreated.
        bundle.putString("argUrl", url);
        AssetWebFragment fragment = new AssetWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void showLoadingWithTimeout(boolean show) {
        super.showLoadingWithTimeout(show);
        LogUtils.debug("showprogress : " + show);
        if (progressBar != null) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        // 下拉刷新的close状态
        if (!show && refreshLayout != null) {
            // Ending the refresh when loading stops closes the pull-down header, whether it was
            // started by a pull or by autoRefresh.
            refreshLayout.finishRefresh();
        }
    }

    @Override
    protected void onProgress(int progress) {
        super.onProgress(progress);
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        // Example: at progress 5 the spacer keeps its colour, and from 11 on it is set to
        // color_283852. Setting it again on later ticks changes nothing. spaceView is used without
        // a null check, so createWebView must have run first.
        if (progress > 10) {
            spaceView.setBackgroundResource(R.color.color_283852);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, so events arrive even while the asset tab is
        // hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TypedEvent<String> event) {
        switch (event.eventType) {
            case REFRESH_ASSET_PAGE:
                LogUtils.debug("REFRESH_ASSET_PAGE");
                if (refreshLayout != null) {
                    // autoRefresh shows the pull-down header and fires the OnRefreshListener set
                    // in createWebView, which calls reloadPage.
                    refreshLayout.autoRefresh();
                }
                break;
            case RELOAD_WEB_CONTAINER:
                LogUtils.debug("RELOAD_WEB_CONTAINER");
                reloadPageData();
                break;
            case GO_BACKGROUND:
                LogUtils.debug("GO_BACKGROUND");
                notifyEnterBackground();
                break;
            case COME_FOREGROUND:
                LogUtils.debug("COME_FOREGROUND");
                notifyEnterForeground();
                break;
            case REFRESH_PAGE:
                LogUtils.debug("REFRESH_PAGE");
                // Loads directly, without the refresh header. It picks the URL again so that a
                // change in broker binding takes effect.
                loadUrl(UserManager.getInstance().isBrokerBound() ? UrlConfig.assetsInvestUrl :
                        UrlConfig.assetsUninvestUrl);
                break;
            default:
                break;
        }
    }

    @Override
    protected void createWebView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_asset_web, null);
        webView = view.findViewById(R.id.asset_webview);
        spaceView = view.findViewById(R.id.asset_space);
        progressBar = view.findViewById(R.id.asset_web_progress);
        refreshLayout = view.findViewById(R.id.srl_asset_refresh);
        // Only pull-down refresh is used here; load-more is switched off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadPage();
            }
        });
        // The layout was inflated with a null root, so its root layout attributes are not applied.
        // The view joins the hierarchy here.
        container.addView(view);
    }

    @Override
    protected void onRetry() {
        // On OPPO devices a retry posts TEST, and AssetFragment handles it by swapping in a new
        // web fragment. Other brands use the base retry.
        if (Build.BRAND.equals("OPPO")) {
            EventBus.getDefault().post(new TypedEvent<String>(MessageEvent.EventType.TEST));
        } else {
            super.onRetry();
        }
    }
}
