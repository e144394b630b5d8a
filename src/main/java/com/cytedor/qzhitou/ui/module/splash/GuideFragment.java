/*
 * Builds the four-page onboarding pager. Title and content strings from resource arrays are paired
 * with four images in parameter objects, and each object is wrapped in a page fragment. The pages
 * go to a pager that has a parallax page transformer and a circle indicator. Only the last page is
 * marked to show the start button.
 */
package com.cytedor.qzhitou.ui.module.splash;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cytedor.commonlib.utils.ResourceUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseFragment;
import com.cytedor.qzhitou.entity.params.GuideParams;
import com.cytedor.qzhitou.ui.widgets.pager.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideFragment extends BaseFragment {

    @BindView(R.id.vp_guide_pager)
    ViewPager mGuidePager;

    @BindView(R.id.ci_guide_indicator)
    CircleIndicator mGuideIndicator;

    public static GuideFragment newInstance() {
        Bundle args = new Bundle();
        GuideFragment fragment = new GuideFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guilde;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        List<Fragment> fragments = new ArrayList<>(4);
        String[] guideTitles = ResourceUtils.getStringArray(R.array.guide_title);
        String[] guideContents = ResourceUtils.getStringArray(R.array.guide_content);
        int[] images = new int[]{
                R.mipmap.image_guide_1,
                R.mipmap.image_guide_2,
                R.mipmap.image_guide_3,
                R.mipmap.image_guide_4
        };
        // Both string arrays must hold at least four entries, or indexing throws; the bound is
        // fixed at four to match the image array.
        for (int i = 0; i < 4; i++) {
            GuideParams params = new GuideParams();
            params.setTitle(guideTitles[i]);
            params.setContent(guideContents[i]);
            params.setImageRes(images[i]);
            // Index 3 is the last page, so the start button appears only there.
            if(i == 3){
                params.setShowStartBtn(true);
            }
            GuidePageFragment pageFragment = GuidePageFragment.newInstance(params);
            fragments.add(pageFragment);
        }

        // The child fragment manager scopes the page fragments to this fragment rather than to the
        // activity.
        GuideAdapter guideAdapter = new GuideAdapter(getChildFragmentManager(), fragments);
        mGuidePager.setAdapter(guideAdapter);

        // Passing true draws pages in reverse order; the factors 1.2 and 0.5 set how far the image
        // and the text slide.
        mGuidePager.setPageTransformer(true,new ParallaxTransformer(1.2f,0.5f));

        mGuideIndicator.setViewPager(mGuidePager);
    }
}
