/*
 * Login device management screen. It sets a title and layout, binds a list view and puts an Edit
 * text in the title bar whose click only logs a debug line. No data, adapter or other listener is
 * set up, so the list stays as the layout leaves it.
 */
package com.cytedor.qzhitou.ui.module.member;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cytedor.commonlib.utils.LogUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;

/**
 * 设备管理
 */
public class EquipmentAdministrationActivity extends BaseActivity {

    public static void startEquipmentAdministration(Context context) {
        Intent intent = new Intent(context, EquipmentAdministrationActivity.class);

        context.startActivity(intent);
    }


    /**
     * Filled in by EquipmentAdministrationActivity_ViewBinding and set back to null by its unbind,
     * so it is null outside that window.
     */
    @BindView(R.id.type_news_RcvList)
    RecyclerView typeNewsRcvList;


    @Override
    public void onTitleBarReady(CommonTitleBar titleBar) {
        // One call sets the title, the right-hand Edit text and that text's click handler
        // together.
        titleBar.setTitleAndRightTextRes(R.string.login_device_management, R.string.edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.debug("edit");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_equipment_administration;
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
