/*
 * Binds FogerPwdMsgActivity's views and clicks. The constructor finds each view by id in source,
 * failing with the named field or method if a view is absent or of the wrong type. It routes the
 * send, confirm and no-code buttons to onViewClicked through debouncing listeners. The three
 * clicked views are kept so unbind can remove their listeners, and unbind is allowed only once.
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

public class FogerPwdMsgActivity_ViewBinding implements Unbinder {

    private FogerPwdMsgActivity target;

    private View viewSendMsg;

    private View viewLogin;

    private View viewNoMsgCode;

    @UiThread
    public FogerPwdMsgActivity_ViewBinding(final FogerPwdMsgActivity target, View source) {
        this.target = target;

        View view;
        // mTvPhone and mEtMsgCode are plain fields with no click handling.
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.forget_TvLoginPwd, "field 'mTvPhone'", TextView.class);
        target.mEtMsgCode = Utils.findRequiredViewAsType(source, R.id.login_EtMsgCode, "field 'mEtMsgCode'", EditText.class);
        // forget_TvSendMsg and forget_TvLogin are both fields and click sources, so each is cast
        // into its field and also stored for unbind.
        view = Utils.findRequiredView(source, R.id.forget_TvSendMsg, "field 'mTvSendMsg' and method 'onViewClicked'");
        target.mTvSendMsg = Utils.castView(view, R.id.forget_TvSendMsg, "field 'mTvSendMsg'", TextView.class);
        viewSendMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_TvLogin, "field 'mTvLogin' and method 'onViewClicked'");
        target.mTvLogin = Utils.castView(view, R.id.forget_TvLogin, "field 'mTvLogin'", TextView.class);
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // login_TvNoMsgCode is click-only; the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.login_TvNoMsgCode, "method 'onViewClicked'");
        viewNoMsgCode = view;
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
        FogerPwdMsgActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before clearing makes a repeated unbind throw instead of calling
        // setOnClickListener on views that were already nulled.
        this.target = null;

        target.mTvPhone = null;
        target.mEtMsgCode = null;
        target.mTvSendMsg = null;
        target.mTvLogin = null;
        viewSendMsg.setOnClickListener(null);
        viewSendMsg = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewNoMsgCode.setOnClickListener(null);
        viewNoMsgCode = null;
    }
}
