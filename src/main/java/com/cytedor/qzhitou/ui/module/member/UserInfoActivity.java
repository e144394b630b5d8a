/*
 * Shows the signed-in user's profile and lets the user replace the avatar or open the editor for
 * profession and address. initData registers for EventBus events and fetches the profile through
 * UserManager, and bindUserInfo fills the views and caches the bean. An avatar change runs from
 * the picker result through handleSelectedAvatar, which asks NetApi for OSS upload details, then
 * uploads on a pool thread. A successful upload posts UPDATE_AVATAR, and this activity's own
 * subscriber receives it to reload the profile and show a toast. The register call in initData is
 * paired with unregister in onDestroy.
 */
package com.cytedor.qzhitou.ui.module.member;

import com.cytedor.commonlib.imageloader.ImageLoaderManager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.cytedor.commonlib.utils.CollectionUtils;
import com.cytedor.commonlib.utils.ThreadPoolHelper;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.entity.bean.OssServiceBean;
import com.cytedor.qzhitou.entity.bean.UserInfoBean;
import com.cytedor.qzhitou.event.MessageEvent;
import com.cytedor.qzhitou.event.TypedEvent;
import com.cytedor.qzhitou.net.ApiCallback;
import com.cytedor.qzhitou.net.NetApi;
import com.cytedor.qzhitou.net.ResponseCallback;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.ui.widgets.RoundImageView;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;
import com.cytedor.qzhitou.utils.AppPrefs;
import com.cytedor.qzhitou.utils.AvatarPicker;
import com.cytedor.qzhitou.utils.FormatUtils;
import com.cytedor.qzhitou.utils.OssClientManager;
import com.cytedor.qzhitou.utils.UserManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.userinfo_SRIvAvatar)
    RoundImageView mSRIvAvatar;
    @BindView(R.id.userInfo_TvName)
    TextView mTvName;
    @BindView(R.id.userInfo_TvIdCard)
    TextView mTvIdCard;
    @BindView(R.id.userInfo_TvPhone)
    TextView mTvPhone;
    @BindView(R.id.userInfo_LlUserName)
    LinearLayout mLlUserName;

    @BindView(R.id.userInfo_LineUserName)
    View mLineUserName;

    @BindView(R.id.userInfo_LlIDCard)
    LinearLayout mLlIDCard;

    @BindView(R.id.userInfo_LineIDCard)
    View mLineIDCard;
    @BindView(R.id.userInfo_profession)
    View mLineProfession;
    @BindView(R.id.userInfo_address)
    View mLineAddress;
    @BindView(R.id.ll_profession)
    LinearLayout mLlProfession;
    @BindView(R.id.ll_address)
    LinearLayout mLlAddress;
    @BindView(R.id.userInfo_TvProfession)
    TextView mTvProfession;
    @BindView(R.id.userInfo_TvAdress)
    TextView mTvAdress;

    /**
     * Null until the first successful load reaches bindUserInfo. The profession and address clicks
     * read it, and open their editor empty while it is null.
     */
    private UserInfoBean userInfo;

    /**
     * Starts the screen with a plain intent that carries no extras; all data is fetched after
     * launch.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initView() {
        // The phone number comes from local prefs rather than the fetched profile, so it shows
        // before the load finishes.
        mTvPhone.setText(FormatUtils.maskMiddle(AppPrefs.getInstance().getPhoneNumber(), 3, 4, "*"));
        // Visibility for the identity, name, profession and address rows and their dividers is
        // decided once, here, from the broker-bound flag. Reloading the profile does not change
        // it.
        setIdentityViewsVisibility(UserManager.getInstance().isBrokerBound() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        // Registration comes before the first load so that update events posted while this screen
        // is open are received. It must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        loadUserInfo();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onTitleBarReady(CommonTitleBar titleBar) {
        titleBar.setTitleRes(R.string.user_info_page);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picture selector's request is handled.
        if (requestCode != PictureConfig.CHOOSE_REQUEST) {
            return;
        }
        // obtainMultipleResult reads the selection out of the returned intent, and an empty
        // selection ends in handleSelectedAvatar before any loading is shown.
        handleSelectedAvatar(PictureSelector.obtainMultipleResult(data));
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching an activity that is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TypedEvent<String> event) {
        // The two checks are separate ifs. UPDATE_AVATAR reloads the profile and toasts,
        // UPDATE_USERINFO only reloads, and any other type is ignored.
        if (event.eventType == MessageEvent.EventType.UPDATE_AVATAR) {
            loadUserInfo();
            showToast(getResources().getString(R.string.update_avatar_success));
        }
        if (event.eventType == MessageEvent.EventType.UPDATE_USERINFO) {
            loadUserInfo();
        }
    }

    @OnClick({R.id.userinfo_SRIvAvatar,R.id.ll_profession,R.id.ll_address})
    public void onViewClicked(View view) {
        // Address and profession open AlterUserInfoActivity with a key string and the current
        // value. The value is null when the profile has not loaded yet.
        switch (view.getId()) {
            case R.id.userinfo_SRIvAvatar:
                AvatarPicker.pickAvatar(this);
                break;
            case R.id.ll_address:
                AlterUserInfoActivity.start(this,"adress",userInfo == null ? null : userInfo.getHomeAddress());
                break;
            case R.id.ll_profession:
                AlterUserInfoActivity.start(this,"profession",userInfo == null ? null : userInfo.getOccupation());
                break;
        }
    }

    private void handleSelectedAvatar(List<LocalMedia> result) {
        // Returning here, before showLoading(true), means an empty pick never leaves the loading
        // indicator up.
        if (!CollectionUtils.isNotEmpty(result)) {
            return;
        }
        // Only the first selected item is used, by its compressed path.
        final String imagePath = result.get(0).getCompressPath();
        // The indicator stays up until an OSS-info failure, missing OSS info, or an upload
        // callback hides it.
        showLoading(true);
        NetApi.getOssService(UserManager.getInstance().getSessionToken(),
                "avatar",
                new ResponseCallback<BaseBean<OssServiceBean>>() {
                    @Override
                    protected void onApiSuccess(BaseBean<OssServiceBean> data) {
                        if (isFinishing()) {
                            return;
                        }
                        OssServiceBean ossInfo = data.getData();
                        // Missing OSS details end the flow quietly: loading is hidden, no upload
                        // runs and no toast is shown.
                        if (ossInfo == null) {
                            showLoading(false);
                            return;
                        }
                        uploadAvatarToOss(ossInfo, imagePath);
                    }

                    @Override
                    protected void onApiError(ExceptionHandle.ResponseThrowable e) {
                        if (isFinishing()) {
                            return;
                        }
                        showLoading(false);
                    }
                });
    }

    private void uploadAvatarToOss(final OssServiceBean ossInfo, final String imagePath) {
        // The upload is handed to a pool thread because putAvatarObject blocks in
        // waitUntilFinished, which would stall the main thread.
        ThreadPoolHelper.getInstance().execute(() -> {
            putAvatarObject(ossInfo, imagePath);
        });
    }

    private void putAvatarObject(OssServiceBean ossInfo, String imagePath) {
        // The key joins the service path, the user id and ".png". For path "avatar/" and user
        // 10001 that gives "avatar/10001.png", so repeat uploads of one user write the same key.
        String objectKey = ossInfo.getPath() + UserManager.getInstance().getUserId() + ".png";
        PutObjectRequest objectRequest = new PutObjectRequest(ossInfo.getBucketName(), objectKey, imagePath);
        // Runs on a worker thread, so blocking until the upload finishes is fine here
        OssClientManager.getInstance().createClient(ossInfo).asyncPutObject(objectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The event is posted before the isFinishing check, so subscribers learn of the
                // new avatar even when this screen is closing. While the screen is open, its own
                // main-thread subscriber reloads the profile and toasts.
                EventBus.getDefault().post(new TypedEvent<>(MessageEvent.EventType.UPDATE_AVATAR));
                if (isFinishing()) {
                    return;
                }
                showLoading(false);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (isFinishing()) {
                    return;
                }
                // A failed upload only hides loading; the user sees no message.
                showLoading(false);
            }
        }).waitUntilFinished();
    }

    private void loadUserInfo() {
        // Each call shows loading, and both callbacks hide it unless the activity is finishing.
        // Because of this, overlapping reloads share one indicator.
        showLoading(true);
        UserManager.getInstance().fetchUserInfo(new ApiCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                if (isFinishing()) {
                    return;
                }
                showLoading(false);
                // A null profile leaves both the views and the cached userInfo unchanged.
                if (data == null) {
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                bindUserInfo(data);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                if (isFinishing()) {
                    return;
                }
                showLoading(false);
                // The toast text is the message carried by the ResponseThrowable.
                showToast(e.getMessage());
            }
        });
    }

    private void bindUserInfo(UserInfoBean memberInfo) {
        // Cached so the profession and address clicks can pass the current values to the editor.
        userInfo=memberInfo;
        ImageLoaderManager.getInstance().loadImage(this,
                memberInfo.getAvatar(),
                mSRIvAvatar,
                R.mipmap.ic_avart_error);
        mTvName.setText(memberInfo.getIdName());
        mTvIdCard.setText(FormatUtils.maskMiddle(memberInfo.getIdNumber(), 3, 3, "*"));
        // TextUtils.isEmpty treats null and "" alike, so a missing occupation or address shows the
        // "add" string instead of a blank.
        mTvProfession.setText(TextUtils.isEmpty(memberInfo.getOccupation()) ? getResources().getString(R.string.add)
                : memberInfo.getOccupation());
        mTvAdress.setText(TextUtils.isEmpty(memberInfo.getHomeAddress()) ? getResources().getString(R.string.add)
                : memberInfo.getHomeAddress());
    }

    /**
     * One value is applied to eight views: the four rows plus their four separator views.
     */
    private void setIdentityViewsVisibility(int visibility) {
        mLineIDCard.setVisibility(visibility);
        mLlIDCard.setVisibility(visibility);
        mLineUserName.setVisibility(visibility);
        mLlUserName.setVisibility(visibility);
        mLineProfession.setVisibility(visibility);
        mLineAddress.setVisibility(visibility);
        mLlProfession.setVisibility(visibility);
        mLlAddress.setVisibility(visibility);
    }
}
