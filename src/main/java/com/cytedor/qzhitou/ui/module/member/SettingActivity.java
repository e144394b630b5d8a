/*
 * Settings screen that sends each row's click on to another screen or action: account safety, a
 * web page for bank cards, notification settings, logout and a log upload. The log upload zips the
 * log folder into the storage root, posts the file through NetApi, and deletes the zip in both the
 * success and the error callback. The toast and finish() happen at once, without waiting for the
 * upload. Logout hands the work to AccountManager, then shows a toast and closes the screen unless
 * the activity is already finishing.
 */
package com.cytedor.qzhitou.ui.module.member;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytedor.commonlib.utils.DateUtils;
import com.cytedor.commonlib.utils.FileUtils;
import com.cytedor.commonlib.utils.LogUtils;
import com.cytedor.commonlib.utils.ZipUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.base.WebActivity;
import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.net.NetApi;
import com.cytedor.qzhitou.net.ResponseCallback;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.ui.module.login.AccountManager;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;
import com.cytedor.qzhitou.utils.AppPrefs;
import com.cytedor.qzhitou.utils.EventTracker;
import com.cytedor.qzhitou.utils.StoragePaths;
import com.cytedor.qzhitou.utils.ToastUtils;
import com.cytedor.qzhitou.utils.UserManager;

/**
 * Settings menu. The account rows and the logout button show only while UserManager.loggedIn
 * is true. The bank card row also depends on broker binding.
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.setting_LlAccountSafe)
    LinearLayout mLlAccountSafe;
    @BindView(R.id.setting_LlBankCard)
    LinearLayout mLlBankCard;
    @BindView(R.id.setting_LlNewsSetting)
    LinearLayout mLlNewsSetting;
    @BindView(R.id.tv_setting_logout)
    TextView mTvLogout;
    @BindView(R.id.line_news_setting)
    View mLineNews;
    @BindView(R.id.line_bankcard)
    View mLineBankcard;
    /**
     * zipAndUploadLogs sets this field, and the upload callbacks read it to delete the file. If
     * zipping throws before the assignment, the field keeps its earlier value, which is null on
     * the first use.
     */
    private String zipPath;

    private void logout() {
        //退出登录
        AccountManager.getInstance().logout(this);
        // After AccountManager.logout returns, the activity may already be finishing. In that case
        // the toast and the second finish() are skipped.
        if (isFinishing()) return;
        showToast(getResources().getString(R.string.have_safely_logout));
        finish();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, SettingActivity.class);
        context.startActivity(starter);
    }

    /**
     * Zips the log directory into StoragePaths' root dir as
     * "<prefix>-<model>-yyyy-MM-dd-HH-mm-ss-file.zip". It then uploads that file, shows the toast,
     * deletes the zip and closes the screen.
     */
    private void zipAndUploadLogs() {
        //上传日志
        try {
            String logFoldPath = LogUtils.getLogDirPath();
            // The timestamp goes down to the second, so two uploads started in different seconds
            // get different file names.
            String filename = AppPrefs.getInstance().getLogPrefix() + "-" + Build.MODEL + "-" + DateUtils.formatNow("yyyy-MM-dd-HH-mm-ss") + "-file.zip";
            zipPath = StoragePaths.getRootPath() + "/" + filename;
            ZipUtils.zipFolder(logFoldPath, zipPath);
        } catch (Exception e) {
            LogUtils.debug("zip fail");
        }
        // Both callbacks delete the zip, so the local file is removed whether the server accepts
        // the upload or rejects it.
        NetApi.uploadFile(NetApi.createFilePart("file", zipPath), new ResponseCallback<BaseBean>(true) {

            @Override
            protected void onApiSuccess(BaseBean data) {
                FileUtils.deleteFile(zipPath);
            }

            @Override
            protected void onApiError(ExceptionHandle.ResponseThrowable t) {
                FileUtils.deleteFile(zipPath);
            }
        });
        // the zip is deleted once the upload has read it
        ToastUtils.showResource(R.string.upload_feedback_success);
        // The success toast and finish() do not wait for the request. The message shows and the
        // screen closes before the upload result arrives, and the callbacks still run afterwards.
        finish();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // loggedIn decides the account section as a whole: the rows, the logout button and
        // both separators.
        if (UserManager.loggedIn) {
            mLlAccountSafe.setVisibility(View.VISIBLE);
            mLlBankCard.setVisibility(View.VISIBLE);
            mTvLogout.setVisibility(View.VISIBLE);
            mLineNews.setVisibility(View.VISIBLE);
            mLineBankcard.setVisibility(View.VISIBLE);
        } else {
            mLlAccountSafe.setVisibility(View.GONE);
            mLlBankCard.setVisibility(View.GONE);
            mTvLogout.setVisibility(View.GONE);
            mLineNews.setVisibility(View.GONE);
            mLineBankcard.setVisibility(View.GONE);
        }
        // Applied after the branch above, so the bank card row shown there also needs
        // isBrokerBound().
        mLlBankCard.setVisibility(UserManager.loggedIn && UserManager.getInstance().isBrokerBound() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onTitleBarReady(CommonTitleBar titleBar) {
        titleBar.showTitle(getResources().getString(R.string.setting));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @OnClick({R.id.setting_LlAccountSafe, R.id.setting_LlBankCard, R.id.setting_LlNewsSetting, R.id.tv_setting_logout,
            R.id.setting_error_upload})
    public void onViewClicked(View view) {
        // Every id listed in @OnClick lands here. setting_error_upload has no matching field,
        // because it only needs a click handler.
        switch (view.getId()) {
            case R.id.setting_LlAccountSafe:
                AccountSafeActivity.start(this);
                break;
            case R.id.setting_LlBankCard:
                WebActivity.start(SettingActivity.this, UrlConfig.CARD_MANAGEMENT_URL);
                break;
            case R.id.tv_setting_logout:
                //退出登录
                logout();
                // Tracking still runs after logout() has called finish(), because finish() only
                // schedules the teardown and does not stop this method.
                EventTracker.trackEvent(this, "安全退出");
                break;

            case R.id.setting_LlNewsSetting:
                NoticeSettingActivity.start(SettingActivity.this);
                // This event is recorded with the same fixed detail values on every tap, whatever
                // the current notification state is.
                EventTracker.trackEventDetail(SettingActivity.this, "通知设置", "结果", "开");
                break;
            case R.id.setting_error_upload:
                zipAndUploadLogs();
                break;

            default:
                break;
        }
    }

}
