/*
 * Binding class for LoginByPhoneFragment. The constructor looks up the phone field, the code field
 * and four clickable text views by id and assigns them to the fragment. Each clickable view gets a
 * debouncing listener that forwards to onViewClicked. The four views are also kept here so unbind
 * can remove their listeners, then null both its own fields and the fragment's.
 */
package com.cytedor.qzhitou.ui.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

public class LoginByPhoneFragment_ViewBinding implements Unbinder {
    /**
     * A non-null target marks a live binding; unbind sets it to null and rejects any later call.
     */
    private LoginByPhoneFragment target;

    private View sendMsgView;
    private View usePassWordView;
    private View loginView;
    private View noMsgCodeView;

    @UiThread
    public LoginByPhoneFragment_ViewBinding(final LoginByPhoneFragment fragment, View source) {
        target = fragment;

        // findRequiredViewAsType fails at once if the view is missing or of another type, so a
        // layout change shows up when the fragment is bound, not at first use.
        fragment.mEtPhone = Utils.findRequiredViewAsType(source, R.id.login_EtPhone, "field 'mEtPhone'", EditText.class);
        fragment.mEtMsgCode = Utils.findRequiredViewAsType(source, R.id.login_EtMsgCode, "field 'mEtMsgCode'", EditText.class);
        View view;
        // The error text names both the field and the click method, since this one view serves
        // both.
        view = Utils.findRequiredView(source, R.id.login_TvSendMsg, "field 'mTvSendMsg' and method 'onViewClicked'");
        fragment.mTvSendMsg = Utils.castView(view, R.id.login_TvSendMsg, "field 'mTvSendMsg'", TextView.class);
        sendMsgView = view;
        // Each listener captures the fragment. The debouncer ignores a click that comes right
        // after another, so one double tap cannot start two account checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_TvUsePassWord, "field 'mTvUsePassWord' and method 'onViewClicked'");
        fragment.mTvUsePassWord = Utils.castView(view, R.id.login_TvUsePassWord, "field 'mTvUsePassWord'", TextView.class);
        usePassWordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_TvLogin, "field 'mTvLogin' and method 'onViewClicked'");
        fragment.mTvLogin = Utils.castView(view, R.id.login_TvLogin, "field 'mTvLogin'", TextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // The help link is wired the same way. Each clickable id in @OnClick needs a block like
        // this here and a matching clear in unbind.
        view = Utils.findRequiredView(source, R.id.login_TvNoMsgCode, "field 'mTvNoMsgCode' and method 'onViewClicked'");
        fragment.mTvNoMsgCode = Utils.castView(view, R.id.login_TvNoMsgCode, "field 'mTvNoMsgCode'", TextView.class);
        noMsgCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginByPhoneFragment fragment = target;
        // A second unbind throws instead of clearing twice.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // The fragment's fields are nulled so its own null checks, on mTvSendMsg in the timer and
        // setSendingState and on mEtPhone in fillAccount, see that the views are gone.
        fragment.mEtPhone = null;
        fragment.mEtMsgCode = null;
        fragment.mTvSendMsg = null;
        fragment.mTvUsePassWord = null;
        fragment.mTvLogin = null;
        fragment.mTvNoMsgCode = null;

        // Each of the four views has its listener cleared before its stored reference is dropped.
        sendMsgView.setOnClickListener(null);
        sendMsgView = null;
        usePassWordView.setOnClickListener(null);
        usePassWordView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        noMsgCodeView.setOnClickListener(null);
        noMsgCodeView = null;
    }
}
