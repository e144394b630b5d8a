/*
 * Binding class for LoginByPWFragment. The constructor finds each view by id in the inflated
 * layout and stores it in the fragment's fields. It also sets a debouncing click listener on the
 * three text buttons, which forwards to onViewClicked. The clickable views are kept here as well,
 * so unbind can clear their listeners and drop every reference; unbind may run only once per
 * binding.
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

public class LoginByPWFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind, so a null target means unbind has already run.
     */
    private LoginByPWFragment target;

    private View forgetPwView;
    private View usePhoneView;
    private View loginView;

    @UiThread
    public LoginByPWFragment_ViewBinding(final LoginByPWFragment fragment, View source) {
        target = fragment;

        fragment.mEtPhone = Utils.findRequiredViewAsType(source, R.id.login_EtPhone, "field 'mEtPhone'", EditText.class);
        // The password field is looked up by login_EtMsgCode; a change of that id in the layout
        // must be matched here and in the fragment's @BindView.
        fragment.mEtPassword = Utils.findRequiredViewAsType(source, R.id.login_EtMsgCode, "field 'mEtPassword'", EditText.class);
        View view;
        // findRequiredView fails at once if the id is absent from the layout; the message string
        // names the field and the method for that error.
        view = Utils.findRequiredView(source, R.id.login_TvForgetPw, "field 'mTvForgetPw' and method 'onViewClicked'");
        fragment.mTvForgetPw = Utils.castView(view, R.id.login_TvForgetPw, "field 'mTvForgetPw'", TextView.class);
        forgetPwView = view;
        // The debouncing listener drops a click that comes right after another, so a fast double
        // tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_TvUsePhone, "field 'mTvUsePhone' and method 'onViewClicked'");
        fragment.mTvUsePhone = Utils.castView(view, R.id.login_TvUsePhone, "field 'mTvUsePhone'", TextView.class);
        usePhoneView = view;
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
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginByPWFragment fragment = target;
        // A second unbind throws instead of clearing twice.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        fragment.mEtPhone = null;
        fragment.mEtPassword = null;
        fragment.mTvForgetPw = null;
        fragment.mTvUsePhone = null;
        fragment.mTvLogin = null;

        // Listeners are cleared before the references go, so the views no longer hold the
        // anonymous listeners that capture the fragment.
        forgetPwView.setOnClickListener(null);
        forgetPwView = null;
        usePhoneView.setOnClickListener(null);
        usePhoneView = null;
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
