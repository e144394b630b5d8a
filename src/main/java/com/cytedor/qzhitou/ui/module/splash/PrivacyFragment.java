/*
 * Shows the consent screen that must be accepted before the app starts. The body text is built
 * from string resources, and the service agreement and privacy policy titles are clickable to open
 * each document in a web page. The title is pushed below the status bar. Agreeing stores the
 * consent flag and asks the hosting splash activity to continue with the start page. Disagreeing
 * closes the activity without storing anything, so the screen appears again on the next launch.
 */
package com.cytedor.qzhitou.ui.module.splash;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cytedor.commonlib.base.BaseApplication;
import com.cytedor.commonlib.utils.DisplayUtils;
import com.cytedor.commonlib.utils.ResourceUtils;
import com.cytedor.commonlib.utils.SpanUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseFragment;
import com.cytedor.qzhitou.base.WebActivity;
import com.cytedor.qzhitou.utils.AppPrefs;

public class PrivacyFragment extends BaseFragment {

    private void openUserAgreement() {
        WebActivity.startServiceAgreement(getActivity());
    }

    private void openPrivacyPolicy() {
        WebActivity.startPrivacyPolicy(getActivity());
    }

    private void bindButtons(View view) {
        Button disAgree = view.findViewById(R.id.btn_disagree);
        Button agree = view.findViewById(R.id.btn_agree);

        // Both buttons must exist in the layout, or findViewById returns null and setting the
        // listener throws.
        agree.setOnClickListener(v -> onAgree(v));
        disAgree.setOnClickListener(v -> onDisagree(v));
    }


    private void initProtocolText(View view) {
        TextView titleView = view.findViewById(R.id.tv_protocols_title);
        // The cast needs the title's parent layout to give it margin parameters; the status bar
        // height becomes its top margin so the title is not drawn under the bar.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
        int statusBarHeight = DisplayUtils.getStatusBarHeight(BaseApplication.getInstance());
        params.topMargin = statusBarHeight;

        TextView contentView = view.findViewById(R.id.tv_protocols_content);

        // Each title is appended twice, once per sentence part, and every title append is followed
        // by a click span that opens the matching document.
        SpanUtils.with(contentView)
                .append(ResourceUtils.getString(R.string.protocol_validation_1))
                .append(ResourceUtils.getString(R.string.user_service_protocol))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        openUserAgreement();
                    }
                })
                .append(ResourceUtils.getString(R.string.privacy_and))
                .append(ResourceUtils.getString(R.string.user_privacy_title))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        openPrivacyPolicy();
                    }
                })
                .append(ResourceUtils.getString(R.string.protocol_validation_2))
                .append(ResourceUtils.getString(R.string.user_service_protocol))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        openUserAgreement();
                    }
                })
                .append(ResourceUtils.getString(R.string.and))
                .append(ResourceUtils.getString(R.string.user_privacy_title))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        openPrivacyPolicy();
                    }
                })
                .append(ResourceUtils.getString(R.string.protocol_validation_3))
                .create();
    }

    private void onAgree(View v) {
        // The flag is saved before navigating, so a later launch goes straight to the start page.
        AppPrefs.getInstance().setPrivacyAgreed();
        // The cast assumes SplashActivity hosts this fragment; the null check skips the call once
        // the fragment is detached.
        if (getActivity() != null) {
            ((SplashActivity) getActivity()).showStartPage();
        }
    }

    private void onDisagree(View v) {
        if (getActivity() != null) {
            // Finishing here leaves the consent flag unset.
            getActivity().finish();
        }
    }

    public static PrivacyFragment newInstance() {
        Bundle args = new Bundle();
        PrivacyFragment fragment = new PrivacyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_privacy;
    }

    @Override
    protected void initView(View view) {
        // Text and buttons are set up from the view here; initData has nothing to do.
        initProtocolText(view);
        bindButtons(view);
    }

    @Override
    protected void initData() {

    }
}
