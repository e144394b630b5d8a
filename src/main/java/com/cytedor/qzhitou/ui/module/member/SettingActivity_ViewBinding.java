/*
 * Finds the views of SettingActivity, stores them in its six fields, and puts a
 * DebouncingOnClickListener on five clickable views that all call onViewClicked. The error upload
 * row gets a listener but no field, and the two separator lines get fields but no listener. Each
 * clickable view is also kept here, so unbind can take off its listener after the activity's
 * fields are cleared. unbind clears target first, so a second call throws IllegalStateException.
 */
package com.cytedor.qzhitou.ui.module.member;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    /**
     * There is one reference for each clickable view. unbind uses them to remove the listeners,
     * because the anonymous listeners capture target and would otherwise keep the activity
     * reachable through its views.
     */
    private View viewAccountSafe;
    private View viewBankCard;
    private View viewNewsSetting;
    private View viewLogout;
    private View viewErrorUpload;

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not in the layout. The text names the field and
        // the method in that error, and castView checks that the view is a LinearLayout.
        view = Utils.findRequiredView(source, R.id.setting_LlAccountSafe, "field 'mLlAccountSafe' and method 'onViewClicked'");
        target.mLlAccountSafe = Utils.castView(view, R.id.setting_LlAccountSafe, "field 'mLlAccountSafe'", LinearLayout.class);
        viewAccountSafe = view;
        // In ButterKnife, every DebouncingOnClickListener shares one static enabled flag. A click
        // on any of these rows therefore blocks clicks on all of them until the flag is reset on
        // the next posted frame.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_LlBankCard, "field 'mLlBankCard' and method 'onViewClicked'");
        target.mLlBankCard = Utils.castView(view, R.id.setting_LlBankCard, "field 'mLlBankCard'", LinearLayout.class);
        viewBankCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_LlNewsSetting, "field 'mLlNewsSetting' and method 'onViewClicked'");
        target.mLlNewsSetting = Utils.castView(view, R.id.setting_LlNewsSetting, "field 'mLlNewsSetting'", LinearLayout.class);
        viewNewsSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting_logout, "field 'mTvLogout' and method 'onViewClicked'");
        target.mTvLogout = Utils.castView(view, R.id.tv_setting_logout, "field 'mTvLogout'", TextView.class);
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The separators are plain Views, so no cast or listener is needed. They are only used for
        // their visibility in initView.
        target.mLineNews = Utils.findRequiredView(source, R.id.line_news_setting, "field 'mLineNews'");
        target.mLineBankcard = Utils.findRequiredView(source, R.id.line_bankcard, "field 'mLineBankcard'");
        // This row has no field in the activity, so only its listener is attached and the view is
        // kept for unbind.
        view = Utils.findRequiredView(source, R.id.setting_error_upload, "method 'onViewClicked'");
        viewErrorUpload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // The null check makes a repeated unbind fail instead of nulling fields twice or
        // dereferencing the listener views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlAccountSafe = null;
        target.mLlBankCard = null;
        target.mLlNewsSetting = null;
        target.mTvLogout = null;
        target.mLineNews = null;
        target.mLineBankcard = null;

        // Removing each listener breaks the link from the view to the captured activity. The local
        // fields are then cleared too.
        viewAccountSafe.setOnClickListener(null);
        viewAccountSafe = null;
        viewBankCard.setOnClickListener(null);
        viewBankCard = null;
        viewNewsSetting.setOnClickListener(null);
        viewNewsSetting = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewErrorUpload.setOnClickListener(null);
        viewErrorUpload = null;
    }
}
