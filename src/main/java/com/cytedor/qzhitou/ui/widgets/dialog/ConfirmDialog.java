/*
 * Shows a modal with one OK button: clicking it runs the optional ConfirmListener and then closes
 * the dialog. The back key cancels the dialog but a touch outside does not, and cancelling that
 * way never calls the listener.
 */
package com.cytedor.qzhitou.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytedor.qzhitou.R;

public class ConfirmDialog extends Dialog {

    ConfirmListener listener;

    public ConfirmDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);

    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        // Binding has to come after setContentView, because the lookup of btn_ok searches the
        // content that was just set.
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
