/*
 * Shows an announcement, carried as a Parcelable extra, in a centred dialog-style window that is
 * 85% of the screen width. start builds the intent, and initData fills the title and message from
 * the bean. The confirm button posts a BUGLY_ADVICE event on the default EventBus and then closes
 * the screen. When the bean is force-shown, the confirm button is hidden and Back no longer closes
 * the screen; a second Back within two seconds exits the whole app instead.
 */
package com.cytedor.qzhitou.ui.module.announcement;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.cytedor.commonlib.utils.DisplayUtils;
import com.cytedor.commonlib.utils.ResourceUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.database.bean.AnnouncementBean;
import com.cytedor.qzhitou.event.MessageEvent;
import com.cytedor.qzhitou.event.TypedEvent;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;
import com.cytedor.qzhitou.utils.ActivityStack;

import org.greenrobot.eventbus.EventBus;

public class AnnouncementActivity extends BaseActivity {

    @BindView(R.id.tv_announcement_title)
    TextView mAnnouncementTitle;
    @BindView(R.id.tv_announcement_message)
    TextView mAnnouncementMessage;
    @BindView(R.id.btn_announcement_confirm)
    Button mAnnouncementConfirm;

    /**
     * Null until initData reads the extra. It stays null if the intent carried none, and then the
     * views and Back handling keep their defaults.
     */
    private AnnouncementBean announcementBean;
    /**
     * Epoch milliseconds of the last Back press that showed the exit toast. Starting at 0 means
     * the first press always shows the toast.
     */
    private long lastBackPressTime = 0;

    /**
     * 处理返回键
     * 连续两次点击退出应用
     */
    private void handleBackPress() {
        // Example: a toast at t=10000 and a press at t=11500 are 1500 ms apart, so the app exits.
        // A press at t=12500 would be 2500 ms apart, so it only shows the toast again and restarts
        // the window.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            showToast(ResourceUtils.getString(R.string.exit_toast));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            ActivityStack.getInstance().exitApp();
        }
    }

    public static void start(Context context, AnnouncementBean announcementBean) {
        Intent intent = new Intent(context, AnnouncementActivity.class);
        // This key must match the one initData reads back.
        intent.putExtra("announcement_bean", announcementBean);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        announcementBean = getIntent().getParcelableExtra("announcement_bean");
        if (announcementBean == null) {
            return;
        }
        if (announcementBean.isForceShow()) {
            mAnnouncementConfirm.setVisibility(View.GONE);
        }
        mAnnouncementTitle.setText(announcementBean.getTitle());
        mAnnouncementMessage.setText(announcementBean.getContent());

    }

    @Override
    public void initView() {
        int width = DisplayUtils.getScreenWidth(this);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Clearing the decor view padding keeps the 85% width from being reduced by the decor
        // view's own padding.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: on a 1080 px wide screen the window is 918 px wide, and the height follows the
        // content.
        lp.width = (int) (0.85 * width);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void initListener() {
        mAnnouncementConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new TypedEvent<>(MessageEvent.EventType.BUGLY_ADVICE));
                finish();

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_announcement_dialog;

    }

    @Override
    public void onTitleBarReady(CommonTitleBar titleBar) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果是强制显示的公告，则限制用户不准退出
            if (announcementBean != null && announcementBean.isForceShow()) {
                handleBackPress();
                // Returning false without calling super stops the default Back handling, which
                // would finish the activity.
                return false;
            }

        }
        return super.onKeyDown(keyCode, event);
    }
}
