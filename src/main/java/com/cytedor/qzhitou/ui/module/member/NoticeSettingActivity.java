/*
 * Shows whether the system lets this app post notifications and, if it does not, offers a button
 * that opens the app's page in the system settings. initView reads
 * NotificationManagerCompat.areNotificationsEnabled() and sets the state label and the visibility
 * of the hint and the button from that one flag. It runs again on restart and resume, so the
 * screen is up to date after the user comes back from the settings page. Clicks on the button
 * reach onViewClicked through NoticeSettingActivity_ViewBinding.
 */
package com.cytedor.qzhitou.ui.module.member;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;

public class NoticeSettingActivity extends BaseActivity {
    @BindView(R.id.notesetting_TvState)
    TextView mTvState;
    @BindView(R.id.notesetting_TvTxt)
    TextView mTvTxt;
    @BindView(R.id.notic_toOpen)
    TextView mTvOpen;

    public static void start(Context context) {
        Intent intent = new Intent(context, NoticeSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // One flag drives all three views. When notifications are on, the hint and the open button
        // are hidden; when they are off, both show and the label reads closed.
        boolean isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
        mTvState.setText(getResources().getString(isOpened ? R.string.already_open : R.string.already_closed));
        mTvTxt.setVisibility(isOpened ? View.GONE : View.VISIBLE);
        mTvOpen.setVisibility(isOpened ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onTitleBarReady(CommonTitleBar titleBar) {
        titleBar.showTitle(getResources().getString(R.string.notice_setting));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_setting;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On a return to the screen the Android lifecycle calls onResume right after onRestart, so
        // initView runs twice in a row. That does no harm, because it only sets text and
        // visibility.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    @OnClick(R.id.notic_toOpen)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.notic_toOpen:
                // The settings page that opens belongs to the package named in this URI, not to
                // whatever getPackageName() returns.
                Uri packageURI = Uri.parse("package:com.cytedor.qzhitou");
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
