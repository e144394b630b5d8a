/*
 * Equipment detail screen that sets its title and layout and does nothing in its init hooks.
 * Unlike the other screens in this package it has no static start helper, so callers build the
 * intent themselves.
 */
package com.cytedor.qzhitou.ui.module.member;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;

public class EquipmentDetailActivity extends BaseActivity {




    @Override
    public void onTitleBarReady(CommonTitleBar titleBar) {
        titleBar.setTitleRes(R.string.equipment_detail_info);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_equipment_detail;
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
