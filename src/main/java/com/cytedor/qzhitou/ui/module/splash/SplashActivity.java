/*
 * Decides which first screen fills the single fragment container. The consent page shows until
 * consent is stored; after that, the guide pager shows on a first launch and the timed splash page
 * otherwise. Alongside this, it restores the login state from preferences and either fetches the
 * user's info or resets the session. The start-page path also launches the initialisation service,
 * and goToMain is the exit the guide and splash fragments use to open the main screen.
 */
package com.cytedor.qzhitou.ui.module.splash;

import android.content.Intent;
import android.os.Build;

import com.cytedor.commonlib.utils.AppUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.entity.bean.MessageExtraBean;
import com.cytedor.qzhitou.ui.module.login.AccountManager;
import com.cytedor.qzhitou.ui.module.main.MainActivity;
import com.cytedor.qzhitou.ui.module.service.InitService;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;
import com.cytedor.qzhitou.utils.AppPrefs;
import com.cytedor.qzhitou.utils.UserManager;
import com.cytedor.qzhitou.utils.VersionManager;

/**
 * 启动界面
 *
 */
public class SplashActivity extends BaseActivity {

    @Override
    public void initData() {
        checkLogin();
    }

    @Override
    public void initView() {
        showInitialPage();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onTitleBarReady(CommonTitleBar titleBar) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_empty_container;
    }

    /**
     * 在主进程中启动初始化Service
     */
    private void startInitService() {
        // Only the main process starts the service; on Android 8.0 and later a background start
        // must go through startForegroundService, and the service then has to call startForeground
        // promptly.
        if (AppUtils.isMainProcess(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.startForegroundService(new Intent(this, InitService.class));
            } else {
                this.startService(new Intent(this, InitService.class));
            }
        }
    }

    private void showInitialPage() {
        if(!AppPrefs.getInstance().isPrivacyAgreed()){
            showPrivacyPage();
        } else {
            showStartPage();
        }
    }


    /**
     * 登录及用户信息
     */
    private void checkLogin() {
        // loggedIn mirrors the stored login state. A logged-in user's info is fetched;
        // otherwise the session is reset.
        UserManager.loggedIn = AppPrefs.getInstance().isLoggedIn();
        if (UserManager.loggedIn) {
            fetchUserInfo();
        } else {
            AccountManager.getInstance().resetSession();
        }
    }

    private void fetchUserInfo() {
        UserManager.getInstance().fetchUserInfo(null);
    }


    private void showGuidePage() {
        replaceFragment(R.id.fl_fragment_container, GuideFragment.newInstance(), "guide");
    }

    private void showSplashPage() {
        replaceFragment(R.id.fl_fragment_container, SplashFragment.newInstance(), "splash");
    }

    private void showPrivacyPage(){
        replaceFragment(R.id.fl_fragment_container, PrivacyFragment.newInstance(), "privacy");
    }


    public void showStartPage() {

        if (VersionManager.getInstance().isFirstLaunch()) {
            showGuidePage();
        } else {
            showSplashPage();
        }
        // Starting the service here means it runs only once consent exists, whether stored earlier
        // or just given.
        startInitService();
    }

    /**
     * @Description: 跳转
     */
    public void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // 增加提醒
        MessageExtraBean messageExtraBean = getIntent().getParcelableExtra("notify_jump");
        // A notification target the activity was opened with is passed on to the main screen under
        // the same key.
        if (messageExtraBean != null) {
            intent.putExtra("notify_jump", messageExtraBean);
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }
}
