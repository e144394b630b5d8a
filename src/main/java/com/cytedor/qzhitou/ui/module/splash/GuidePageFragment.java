/*
 * Shows one onboarding page from a parcelable parameter object passed in the arguments under the
 * key guide_params. The page fills in the title, the content text and the image, and shows a start
 * button when the parameters ask for it. Tapping that button asks the hosting splash activity to
 * open the main screen.
 */
package com.cytedor.qzhitou.ui.module.splash;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseFragment;
import com.cytedor.qzhitou.entity.params.GuideParams;

public class GuidePageFragment extends BaseFragment {

    @BindView(R.id.tv_guide_title)
    TextView mTitle;

    @BindView(R.id.tv_guide_content)
    TextView mContent;

    @BindView(R.id.iv_guide_image)
    ImageView mGuideImage;

    @BindView(R.id.tv_guide_start)
    TextView mGuideStart;


    public static GuidePageFragment newInstance(GuideParams params) {
        Bundle args = new Bundle();
        args.putParcelable("guide_params", params);
        GuidePageFragment fragment = new GuidePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide_page_detail;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();

        // Without arguments the page stays as laid out; the key read here must match the one
        // written in newInstance.
        if (arguments != null) {
            GuideParams params = arguments.getParcelable("guide_params");
            mTitle.setText(params.getTitle());
            mContent.setText(params.getContent());
            mGuideImage.setImageResource(params.getImageRes());
            if (params.isShowStartBtn()) {
                mGuideStart.setVisibility(View.VISIBLE);
                mGuideStart.setOnClickListener(v -> onStartClick(v));
            } else {
                // GONE rather than INVISIBLE, so the hidden button takes no space.
                mGuideStart.setVisibility(View.GONE);
            }
        }
    }

    private void onStartClick(View v) {
        goToMain();
    }

    private void goToMain() {
        // The type check also skips the call when the fragment is detached and getActivity returns
        // null.
        if (getActivity() instanceof SplashActivity) {
            SplashActivity splashActivity = (SplashActivity) this.getActivity();
            splashActivity.goToMain();
        }
    }
}
