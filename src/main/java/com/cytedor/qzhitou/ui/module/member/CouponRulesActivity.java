/*
 * Shows a screen with a fixed title and the activity_coupon_rules layout. It loads no data and
 * sets no listeners, so everything shown comes from that layout.
 */
package com.cytedor.qzhitou.ui.module.member;

import android.content.Context;
import android.content.Intent;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;

/**
 * 优惠券使用规则
 *
 */
public class CouponRulesActivity extends BaseActivity {

    /**
     * No extras are needed, because the screen reads nothing from its intent.
     */
    public static void startCouponRules(Context context) {
        Intent intent = new Intent(context, CouponRulesActivity.class);

        context.startActivity(intent);
    }

    @Override
    public void onTitleBarReady(CommonTitleBar titleBar) {
        titleBar.setTitleRes(R.string.coupon_rules);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_rules;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
