package com.cytedor.qzhitou.ui.module.member;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.entity.bean.UserInfoBean;
import com.cytedor.qzhitou.event.MessageEvent;
import com.cytedor.qzhitou.event.TypedEvent;
import com.cytedor.qzhitou.net.NetApi;
import com.cytedor.qzhitou.net.ResponseCallback;
import com.cytedor.qzhitou.net.error.ExceptionHandle;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;
import com.cytedor.qzhitou.utils.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改职业("profession")或住址("adress")。保存成功后发送 UPDATE_USERINFO,个人信息页重新加载。
 */
public class AlterUserInfoActivity extends BaseActivity {

    @BindView(R.id.alter_EtContent)
    EditText mEtContent;

    private String type;

    public static void start(Context context, String type, String value) {
        Intent starter = new Intent(context, AlterUserInfoActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("value", value);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alter_user_info;
    }

    @Override
    public void onTitleBarReady(CommonTitleBar titleBar) {
        type = getIntent().getStringExtra("type");
        titleBar.setTitleAndRightTextRes("profession".equals(type) ? R.string.alter_user_info_profession : R.string.alter_user_info_address,
                R.string.alter_user_info_save, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        save();
                    }
                });
    }

    @Override
    public void initView() {
        mEtContent.setHint("profession".equals(type) ? R.string.alter_user_info_input_profession : R.string.alter_user_info_input_address);
        mEtContent.setText(getIntent().getStringExtra("value"));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    private void save() {
        String value = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            showToast(mEtContent.getHint().toString());
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("profession".equals(type) ? "occupation" : "homeAddress", value);
        showLoading(true);
        NetApi.updatePreference(UserManager.getInstance().getSessionToken(), params, new ResponseCallback<BaseBean<UserInfoBean>>() {
            @Override
            protected void onApiSuccess(BaseBean<UserInfoBean> data) {
                EventBus.getDefault().post(new TypedEvent<>(MessageEvent.EventType.UPDATE_USERINFO));
                if (isFinishing()) {
                    return;
                }
                showLoading(false);
                finish();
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
}
