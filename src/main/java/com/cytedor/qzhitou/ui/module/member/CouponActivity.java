/*
 * Shows the user's coupon page in the shared web screen. It also adds a right-hand title-bar text
 * whose click opens the coupon rules screen.
 */
package com.cytedor.qzhitou.ui.module.member;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytedor.commonlib.utils.ResourceUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.WebActivity;
import com.cytedor.qzhitou.net.UrlConfig;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;

public class CouponActivity extends WebActivity {

    /**
     * 页面跳转
     * @param context Context
     */
    public static void startCoupon(Context context) {
        Intent intent = new Intent(context, CouponActivity.class);
        // The launch intent carries the coupon page address under the "url" extra.
        intent.putExtra("url", UrlConfig.myCouponUrl);

        context.startActivity(intent);
    }

    @Override
    public void onTitleBarReady(CommonTitleBar titleBar) {
        // The base title-bar setup runs first, and the rules text and its click handler are added
        // on top of it.
        super.onTitleBarReady(titleBar);
        titleBar.setRightText(ResourceUtils.getString(R.string.use_rules));
        titleBar.setRightInnerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is passed as the context, so the rules screen starts from this
                // screen.
                CouponRulesActivity.startCouponRules(CouponActivity.this);
            }
        });
    }
}
