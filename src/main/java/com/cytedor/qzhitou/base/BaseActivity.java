/*
 * Gives every screen one setup order in onCreate: it applies the immersive status bar, resets font
 * scale, inflates getLayoutId(), binds views and finds the title bar. It then calls the subclass
 * hooks initView, initListener and initData in that order and logs a page-view event. Subclasses
 * share a loading dialog through showLoading, a CompositeDisposable that onDestroy disposes, and
 * helpers for toasts, fragment replacement and status bar styling.
 */
package com.cytedor.qzhitou.base;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.ui.widgets.dialog.LoadingDialog;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;
import com.cytedor.qzhitou.utils.EventTracker;
import com.cytedor.qzhitou.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Holds the runtime class name, so each subclass gets its own value; getPageName() also
     * returns it by default.
     */
    protected String tag = getClass().getSimpleName();
    protected CommonTitleBar titleBar;
    /**
     * 沉浸式状态栏
     */
    protected ImmersionBar immersionBar;
    /**
     * Everything added here is disposed together in onDestroy; RxJava disposes anything added
     * after that at once.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Created on the first showLoading(true) and reused by later calls.
     */
    private LoadingDialog loadingDialog;

    /**
     * @return 返回当前页面的layout
     */
    public abstract int getLayoutId();

    /**
     * @return 是否开启沉浸式
     */
    protected boolean isImmersionEnabled() {
        return true;
    }

    /**
     * 初始化布局View一些设置
     */
    public abstract void initView();

    /**
     * 初始化事件
     */
    public abstract void initListener();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 当前页面的名称
     *
     * @return 名称
     */
    protected String getPageName() {
        return tag;
    }

    public void onTitleBarReady(CommonTitleBar titleBar) {
    }

    public void showLoading(boolean isShow) {
        try {
            if (isShow) {
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.newInstance();
                }

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // The dialog is added under the tag "loading" the first time and shown again after
                // that. The synchronous commit makes isAdded() true by the very next call. Any
                // exception, such as one about state, is printed and swallowed.
                if (!loadingDialog.isAdded()) {
                    transaction.add(loadingDialog, "loading");
                } else {
                    transaction.show(loadingDialog);
                }
                transaction.commitNowAllowingStateLoss();
            } else {
                // Hiding only dismisses a dialog that is added and not hidden, so calling
                // showLoading(false) before any show does nothing.
                if (loadingDialog != null && loadingDialog.isAdded() && !loadingDialog.isHidden()) {
                    loadingDialog.dismissAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the layout is set and does nothing when isImmersionEnabled() returns false,
        // which leaves immersionBar null.
        initImmersionBar();
        // Replaces the resource configuration with defaults, resetting every field including font
        // scale, before the layout is inflated, so the system font size does not change layout text.
        resetFontScale();
        setContentView(getLayoutId());
        // Must come after setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        // The title bar and subclass hooks run after binding, so bound fields can be used inside
        // them.
        initTitleBar();
        initView();
        initListener();
        initData();

        // Sent after initData, using getPageName().
        EventTracker.trackEventDetail(this, "View Page", "Page Name", getPageName());
    }

    /**
     * 将字体缩放等配置恢复为默认值
     */
    private void resetFontScale() {
        Resources res = getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    private void initTitleBar() {
        // This is null when the layout has no view with id title_bar, and onTitleBarReady then
        // receives null.
        titleBar = findViewById(R.id.title_bar);
        onTitleBarReady(titleBar);
    }

    private void initImmersionBar() {
        if (isImmersionEnabled()) {
            immersionBar = ImmersionBar.with(this).statusBarDarkFont(true);
            immersionBar.init();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        hideSoftInput();

        disposeAll();
    }

    private void disposeAll() {
        disposables.dispose();
    }

    @SuppressLint("NewApi")
    protected void hideSoftInput() {
        // Does nothing when the decor view was never created or the input method service is
        // unavailable.
        View view = getWindow().peekDecorView();
        if(view != null){
            InputMethodManager inputManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            if(inputManager != null){
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    protected void replaceFragment(int containerId, Fragment fragment, String tag) {
        // The commit runs asynchronously and is allowed after the state has been saved, so it does
        // not throw at that point.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(containerId, fragment, tag)
                .commitAllowingStateLoss();
    }

    @SuppressLint("ShowToast")
    public void showToast(String message) {
        ToastUtils.showMessage(message);
    }

    public void setStatusBarWhite() {
        // Requires immersionBar, which is only set when isImmersionEnabled() returned true during
        // onCreate; resetStatusBar has the same requirement.
        immersionBar.fitsSystemWindows(true, R.color.color_white).init();
    }

    public void resetStatusBar() {
        immersionBar.fitsSystemWindows(false).init();
    }
}
