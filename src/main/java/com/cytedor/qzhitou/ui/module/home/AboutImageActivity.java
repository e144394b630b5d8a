/*
 * Shows a titled screen of three images, picked by an integer type that the caller passes in the
 * launch intent. The start method writes the type, onTitleBarReady reads it into aboutType and
 * sets the title, and initData uses the same field to fill the three bound image views. initData
 * relies on onTitleBarReady having run first, because aboutType is only assigned there.
 */
package com.cytedor.qzhitou.ui.module.home;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.ui.widgets.titlebar.CommonTitleBar;

public class AboutImageActivity extends BaseActivity {
    /**
     * Indexed 0 to 2 by initData, so each array needs at least three entries; type 2 and type 3
     * both show these same images.
     */
    public static final int[] safeImageIds = {R.mipmap.image_about_safe1, R.mipmap.image_about_safe2, R.mipmap.image_about_safe3};
    public static final int[] companyImageIds = {R.mipmap.image_about_company1, R.mipmap.image_about_company2, R.mipmap.image_about_company3};

    /**
     * Known types are 1 (company), 2 (safety) and 3 (first use); any other value leaves both the
     * title and the images unchanged.
     */
    public static void start(Context context, int aboutType) {
        Intent starter = new Intent(context, AboutImageActivity.class);
        starter.putExtra("about_type", aboutType);
        context.startActivity(starter);
    }

    @BindView(R.id.iv_about_image1)
    ImageView ivAboutImage1;
    @BindView(R.id.iv_about_image2)
    ImageView ivAboutImage2;
    @BindView(R.id.iv_about_image3)
    ImageView ivAboutImage3;

    private int aboutType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_images;
    }

    @Override
    public void onTitleBarReady(CommonTitleBar titleBar) {
        // A missing extra gives 0, which matches no case, so the screen keeps its default title
        // and images.
        aboutType = getIntent().getIntExtra("about_type", 0);
        switch (aboutType) {
            case 1:
                titleBar.setTitleRes(R.string.about_company);
                break;
            case 2:
                titleBar.setTitleRes(R.string.about_safe);
                break;
            case 3:
                titleBar.setTitleRes(R.string.about_first_use);
                break;
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Case 3 reuses the safety images, so only the title tells it apart from case 2.
        switch (aboutType) {
            case 1:
                ivAboutImage1.setImageResource(companyImageIds[0]);
                ivAboutImage2.setImageResource(companyImageIds[1]);
                ivAboutImage3.setImageResource(companyImageIds[2]);
                break;
            case 2:
                ivAboutImage1.setImageResource(safeImageIds[0]);
                ivAboutImage2.setImageResource(safeImageIds[1]);
                ivAboutImage3.setImageResource(safeImageIds[2]);
                break;
            case 3:
                ivAboutImage1.setImageResource(safeImageIds[0]);
                ivAboutImage2.setImageResource(safeImageIds[1]);
                ivAboutImage3.setImageResource(safeImageIds[2]);
                break;
        }
    }

    @Override
    public void initView() {
        setStatusBarWhite();
    }
}
