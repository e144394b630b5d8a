/*
 * Full-screen dialog fragment that shows fingerprint status for the API 23 flow. onCreateDialog
 * drops the title bar, and onCreateView inflates the layout and binds the status text and cancel
 * button. onActivityCreated then styles the window, so setState works only after the view exists.
 * The owner drives the dialog through setState and hears back through DialogListener. The cancel
 * button reports onCancel, and every dismissal reports onDismissed, whether it comes from the
 * button, the success delay or an outside call.
 */
package com.cytedor.fingerprint;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class BiometricPromptDialog extends DialogFragment {

    /**
     * Set in onAttach and used by setState to resolve colours and strings.
     */
    private Activity activity;
    private TextView statusText;
    private TextView cancelButton;
    /**
     * Optional: each call site checks it for null, so a dialog without a listener still closes
     * normally.
     */
    private DialogListener listener;

    public interface DialogListener {
        void onDismissed();

        void onCancel();
    }

    public static BiometricPromptDialog newInstance() {
        return new BiometricPromptDialog();
    }

    /**
     * Sets dimAmount to 0 while keeping FLAG_DIM_BEHIND, so the system adds no dim and the shading
     * comes only from the black_alpha60 background. setLayout with MATCH_PARENT in both directions
     * makes the window fill the screen.
     */
    private void applyWindowStyle(Window window) {
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.dimAmount = 0f;
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(FingerprintColorIds.black_alpha60);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * 1: waiting for touch, 2: failed, 3: error, 4: succeeded
     */
    public void setState(int state) {
        // Any other state value leaves the view unchanged, and in every handled state the cancel
        // button stays visible.
        switch (state) {
            case 1:
                statusText.setTextColor(ContextCompat.getColor(activity, FingerprintColorIds.black));
                statusText.setText(activity.getString(FingerprintStringIds.touch_2_auth));
                cancelButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                statusText.setTextColor(ContextCompat.getColor(activity, FingerprintColorIds.red));
                statusText.setText(activity.getString(FingerprintStringIds.biometric_dialog_state_error));
                cancelButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                statusText.setTextColor(ContextCompat.getColor(activity, FingerprintColorIds.red));
                statusText.setText(activity.getString(FingerprintStringIds.biometric_dialog_state_failed));
                cancelButton.setVisibility(View.VISIBLE);
                break;
            case 4:
                statusText.setTextColor(ContextCompat.getColor(activity, FingerprintColorIds.text_green));
                statusText.setText(activity.getString(FingerprintStringIds.biometric_dialog_state_succeeded));
                cancelButton.setVisibility(View.VISIBLE);
                // State 4 closes the dialog on its own after 500 ms, which in turn fires onDismiss
                // and the listener's onDismissed.
                statusText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 500);
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called after super, which puts the fragment's view into the dialog, so the window
        // attributes are set once the content is in place.
        applyWindowStyle(getDialog().getWindow());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both attach overloads store the host; this one casts, so the host must be an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestWindowFeature has to come before content is added to the window, which happens
        // later in the fragment lifecycle.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(FingerprintColorIds.black_alpha60);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(FingerprintLayoutIds.finger_login_dialog, container);
        RelativeLayout root = view.findViewById(FingerprintViewIds.root_view);
        root.setClickable(false);
        statusText = view.findViewById(FingerprintViewIds.tv_status);
        cancelButton = view.findViewById(FingerprintViewIds.tv_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears onCancel before dismiss runs, so it sees onCancel first and
                // onDismissed second.
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reached on every dismissal, including the delayed one after success, so cleanup the
        // owner ties to onDismissed runs in all cases.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }

}
