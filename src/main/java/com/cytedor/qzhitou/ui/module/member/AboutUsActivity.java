package com.cytedor.qzhitou.ui.module.member;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytedor.commonlib.utils.AppUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.ui.module.home.AboutImageActivity;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;

/**
 * 关于我们: 版本号,公司介绍、安全保障、新手指引
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.about_TvVersion)
    TextView mTvVersion;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void onTitleBarReady(CommonTitleBar titleBar) {
        titleBar.setTitleRes(R.string.about_us_title);
    }

    @Override
    public void initView() {
        mTvVersion.setText(getString(R.string.about_us_version, AppUtils.getVersionName(this)));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.about_LlCompany, R.id.about_LlSafe, R.id.about_LlFirstUse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_LlCompany:
                AboutImageActivity.start(this, 1);
                break;
            case R.id.about_LlSafe:
                AboutImageActivity.start(this, 2);
                break;
            case R.id.about_LlFirstUse:
                AboutImageActivity.start(this, 3);
                break;
        }
    }
}
