/*
 * Shows the message center, which has three rows (system, consultation, self), each with its
 * latest message text, its time and an unread dot, plus a banner asking the user to enable
 * notifications. initData fetches the summary once through NewsRepository, and updateNewsUi fills
 * the rows and the three unread flags. initView only sets visibility from the notification
 * permission and the login state, and it runs again on every resume. Tapping a row either opens
 * NewsTypeListActivity directly or, when that row's flag is set, first asks the server to mark the
 * type read through markTypeRead. markTypeRead then clears the flag, hides the dot, opens the list
 * and posts an UNREAD_MESSAGE event telling whether any type is still unread.
 */
package com.cytedor.qzhitou.ui.module.member;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytedor.commonlib.utils.ResourceUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.entity.bean.LoginBean;
import com.cytedor.qzhitou.entity.bean.NewsMainBean;
import com.cytedor.qzhitou.entity.params.MessageChangeStateParams;
import com.cytedor.qzhitou.event.MessageEvent;
import com.cytedor.qzhitou.event.TypedEvent;
import com.cytedor.qzhitou.net.NetApi;
import com.cytedor.qzhitou.net.ApiCallback;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.net.ResponseCallback;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;
import com.cytedor.qzhitou.utils.NewsRepository;
import com.cytedor.qzhitou.utils.AppPrefs;
import com.cytedor.qzhitou.utils.UserManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

public class NewsMainActivity extends BaseActivity {

    @BindView(R.id.news_main_TvOpenNews)
    TextView newsMainTvOpenNews;
    @BindView(R.id.new_main_TvSystemTime)
    TextView newMainTvSystemTime;
    @BindView(R.id.new_main_TvSystemDetail)
    TextView newMainTvSystemDetail;
    @BindView(R.id.news_main_RlSystemNews)
    RelativeLayout newsMainRlSystemNews;
    @BindView(R.id.new_main_TvConsultationTime)
    TextView newMainTvConsultationTime;
    @BindView(R.id.new_main_TvConsultationDetail)
    TextView newMainTvConsultationDetail;
    @BindView(R.id.news_main_RlConsultation)
    RelativeLayout newsMainRlConsultation;
    @BindView(R.id.new_main_TvSelfTime)
    TextView newMainTvSelfTime;
    @BindView(R.id.new_main_TvSelfDetail)
    TextView newMainTvSelfDetail;
    @BindView(R.id.news_main_RlSelf)
    RelativeLayout newsMainRlSelf;
    @BindView(R.id.new_main_IvNoRedSystem)
    ImageView mIvNoRedSystem;
    @BindView(R.id.new_main_IvNoRedConsultation)
    ImageView mIvNoRedConsultation;
    @BindView(R.id.new_main_IvNoRedSelf)
    ImageView mIvNoRedSelf;
    @BindView(R.id.news_main_RlTipOpen)
    RelativeLayout mRlTipOpen;
    @BindView(R.id.new_main_LineSelf)
    View mLineSelf;

    /**
     * Unread state per row. updateNewsUi sets these from the server counts, and markTypeRead
     * clears them one at a time. onViewClicked reads them to decide whether a tap must mark the
     * type read before opening its list. They start false, so a tap before the summary arrives
     * opens the list directly.
     */
    private boolean unreadSystem, unreadSelf, unreadConsultation;

    /**
     * Formats message times as month-day hour:minute with no year, in the device's default locale
     * and time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    public void initData() {
        // The summary is fetched only here, so coming back to this screen does not refresh the
        // counts or latest messages; afterwards only markTypeRead changes the flags.
        loadNewsMain();
    }

    @Override
    public void initView() {
        // The banner is shown when the notification check reports disabled. Because this runs
        // again on resume, the banner disappears once the user enables notifications elsewhere and
        // returns.
        mRlTipOpen.setVisibility(isNotificationEnabled(this) ? View.GONE : View.VISIBLE);
        // Signed-out users don't see the self row; INVISIBLE keeps its space in the layout, while
        // the divider below it is removed with GONE.
        newsMainRlSelf.setVisibility(UserManager.loggedIn ? View.VISIBLE : View.INVISIBLE);
        mLineSelf.setVisibility(UserManager.loggedIn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart is always followed by onResume, so both calls run when the activity returns
        // from the stopped state; initView only sets visibility, so running it twice gives the
        // same result.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    // Reads the notification app-op by reflection; treats a failed check as enabled.
    private boolean isNotificationEnabled(Context context) {
        // Names of a hidden AppOpsManager method and constant, looked up by reflection because
        // they are not in the public API.
        String CHECK_OP_NO_THROW = "checkOpNoThrow";
        String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            // The field is static, so the argument passed to get is ignored; the value read is the
            // op code handed to checkOpNoThrow.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; any other mode, such as MODE_IGNORED, returns
            // false and the tip banner is shown.
            return ((Integer) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * news_main_Iv1 has no bound field; it only hides the tip banner, and the next initView on
     * resume shows it again if notifications are still off.
     */
    @OnClick({R.id.news_main_TvOpenNews, R.id.news_main_RlSystemNews, R.id.news_main_RlConsultation, R.id.news_main_RlSelf, R.id.news_main_Iv1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.news_main_Iv1:
                mRlTipOpen.setVisibility(View.GONE);
                break;
            case R.id.news_main_TvOpenNews:
                NoticeSettingActivity.start(this);

                break;
            case R.id.news_main_RlSystemNews:
                // With unread items, the list opens only after the mark-read request succeeds; if
                // the request fails, onApiError does nothing and the tap has no visible effect.
                if (unreadSystem) {
                    markTypeRead("System");
                } else {
                    NewsTypeListActivity.start(this, "System");
                }
                break;
            case R.id.news_main_RlConsultation:
                if (unreadConsultation) {
                    markTypeRead("Consultation");
                } else {
                    NewsTypeListActivity.start(this, "Consultation");
                }
                break;
            case R.id.news_main_RlSelf:
                if (unreadSelf) {
                    markTypeRead("Self");
                } else {
                    NewsTypeListActivity.start(this, "Self");
                }
                break;
            default:
                break;
        }
    }

    // Marks the message type as read on the server, then opens its list.
    private void markTypeRead(String type) {
        MessageChangeStateParams params = new MessageChangeStateParams();
        params.setUid(AppPrefs.getInstance().getUserId());
        // Type codes sent to the server: "System" is 1, "Consultation" is 2, and any other string,
        // including "Self", is 3. The code is sent as a string here, so "Consultation" becomes
        // "2"; NewsTypeListActivity.loadMessages uses the same mapping as an int.
        int messageType = 1;
        if (type.equals("System")) {
            messageType = 1;
        } else if (type.equals("Consultation")) {
            messageType = 2;
        } else messageType = 3;
        params.setType(String.valueOf(messageType));
        NetApi.changeMessageState(params, new ResponseCallback<BaseBean<LoginBean>>() {
            @Override
            protected void onApiSuccess(BaseBean<LoginBean> bean) {
                // The response arrives after the request; if the activity is already finishing,
                // view updates and starting the list screen are skipped.
                if (isFinishing()) return;
                boolean hasUnread = false;

                if (type.equals("System")) {
                    unreadSystem = false;
                    mIvNoRedSystem.setVisibility(View.GONE);
                    NewsTypeListActivity.start(NewsMainActivity.this, "System");
                } else if (type.equals("Consultation")) {
                    unreadConsultation = false;
                    mIvNoRedConsultation.setVisibility(View.GONE);
                    NewsTypeListActivity.start(NewsMainActivity.this, "Consultation");
                } else {
                    unreadSelf = false;
                    mIvNoRedSelf.setVisibility(View.GONE);
                    NewsTypeListActivity.start(NewsMainActivity.this, "Self");
                }

                // This is checked after the tapped type is cleared, so it reflects only the
                // remaining types. Clearing System while Consultation is still unread posts true,
                // and clearing the last unread type posts false.
                if (unreadSystem || unreadSelf || unreadConsultation) {
                    hasUnread = true;
                }
                // Posted on the default EventBus with a Boolean in data, so any subscriber to
                // UNREAD_MESSAGE events learns whether this screen still has unread types.
                TypedEvent unreadEvent = new TypedEvent<>(MessageEvent.EventType.UNREAD_MESSAGE);
                unreadEvent.data = hasUnread;
                EventBus.getDefault().post(unreadEvent);

            }

            @Override
            protected void onApiError(ExceptionHandle.ResponseThrowable exception) {

            }
        });
    }


    @Override
    public void onTitleBarReady(CommonTitleBar titleBar) {
        titleBar.setTitleRes(R.string.message_center);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_main;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, NewsMainActivity.class);
        context.startActivity(intent);
    }


    private void loadNewsMain() {

        NewsRepository.getInstance().fetchNewsMain(new ApiCallback<NewsMainBean>() {

            // Failures are ignored, so the rows keep the layout's initial text and the flags stay
            // false, which makes every tap open its list directly.
            @Override
            public void onError(ExceptionHandle.ResponseThrowable exception) {

            }

            @Override
            public void onSuccess(NewsMainBean bean) {
                // The UI update is skipped once the activity is finishing.
                if (isFinishing())
                    return;
                updateNewsUi(bean);
            }
        });
    }

    private void updateNewsUi(NewsMainBean bean) {
        // A null summary leaves the rows and flags unchanged.
        if (bean == null) return;


        NewsMainBean.SystemMessageBean system_message = bean.getSystem_message();
        NewsMainBean.OrgNewsBean org_news = bean.getOrg_news();
        NewsMainBean.UserNewsBean user_news = bean.getUser_news();
        // A missing section keeps its flag's previous value instead of resetting it. An unread
        // count of 3 sets the flag true, and 0 sets it false.
        if (system_message != null) {
            unreadSystem = system_message.getUnread() > 0;
        }

        if (org_news != null) {
            unreadConsultation = org_news.getUnread() > 0;
        }

        if (user_news != null) {
            unreadSelf = user_news.getUnread() > 0;
        }

        mIvNoRedSystem.setVisibility(unreadSystem ? View.VISIBLE : View.GONE);
        mIvNoRedConsultation.setVisibility(unreadConsultation ? View.VISIBLE : View.GONE);
        mIvNoRedSelf.setVisibility(unreadSelf ? View.VISIBLE : View.GONE);

        // The detail shows the placeholder when the content is empty or the latest message is
        // missing. The time is written only when there is content, so with empty content the time
        // view keeps whatever text it already had. If the section itself is missing, its views are
        // not touched.
        if (system_message != null) {//系统通知
            NewsMainBean.SystemMessageBean.LatestMessageBean latest_message = system_message.getLatest_message();
            if (latest_message != null) {
                newMainTvSystemDetail.setText(TextUtils.isEmpty(latest_message.getCn_content()) ? ResourceUtils.getString(R.string.no_system_message) : latest_message.getCn_content());
                if (!TextUtils.isEmpty(latest_message.getCn_content())) {
                    // create_time is in seconds. The L literal makes the multiplication long,
                    // because any value above 2147483 seconds would overflow an int once
                    // multiplied by 1000.
                    long millisecond = latest_message.getCreate_time() * 1000L;
                    newMainTvSystemTime.setText(dateFormat.format(millisecond));
                }
            } else {
                newMainTvSystemDetail.setText(R.string.no_system_message);
            }
        }

        if (org_news != null) {//资讯通知
            // Same rules as the system section, using the consultation views and the
            // no_news_notification placeholder.
            NewsMainBean.OrgNewsBean.LatestMessageBeanX latest_message = org_news.getLatest_message();
            if (latest_message != null) {
                newMainTvConsultationDetail.setText(TextUtils.isEmpty(latest_message.getCn_content()) ? ResourceUtils.getString(R.string.no_news_notification) : latest_message.getCn_content());
                if (!TextUtils.isEmpty(latest_message.getCn_content())) {
                    long millisecond = latest_message.getCreate_time() * 1000L;
                    newMainTvConsultationTime.setText(dateFormat.format(millisecond));
                }
            } else {
                newMainTvConsultationDetail.setText(R.string.no_news_notification);
            }
        }

        if (user_news != null) {//我的消息
            // Same rules again for personal messages, with the no_my_message placeholder.
            NewsMainBean.UserNewsBean.LatestMessageBeanXX latest_message = user_news.getLatest_message();
            if (latest_message != null) {
                newMainTvSelfDetail.setText(TextUtils.isEmpty(latest_message.getCn_content()) ? ResourceUtils.getString(R.string.no_my_message) : latest_message.getCn_content());
                if (!TextUtils.isEmpty(latest_message.getCn_content())) {
                    long millisecond = latest_message.getCreate_time() * 1000L;
                    newMainTvSelfTime.setText(dateFormat.format(millisecond));
                }
            } else {
                newMainTvSelfDetail.setText(R.string.no_my_message);
            }
        }
    }

}
