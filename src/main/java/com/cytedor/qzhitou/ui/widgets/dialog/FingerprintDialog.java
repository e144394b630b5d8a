/*
 * Fragment-based dialog that inflates a fingerprint layout and keeps a reference to its message
 * text view. Its cancel button calls the optional CancelListener and then dismisses the dialog.
 * Because setCancelable(false) blocks the back key and outside touches, that button is the
 * dialog's own way out, so the listener hears of every close the user starts.
 */
package com.cytedor.qzhitou.ui.widgets.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cytedor.qzhitou.R;

public class FingerprintDialog extends DialogFragment {

    private TextView messageView;
    private TextView cancelButton;
    private CancelListener listener;

    public void setListener(CancelListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Turns off back-key and outside-touch cancelling, which leaves the button below as the
        // user's only exit from the dialog.
        setCancelable(false);
        View contentView = inflater.inflate(R.layout.dialog_finger_print, container, false);
        messageView = contentView.findViewById(R.id.tv_finger_print_message);
        cancelButton = contentView.findViewById(R.id.btn_finger_print_cancel);
        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });
        return contentView;
    }

    public interface CancelListener {
        void onCancel();
    }
}
