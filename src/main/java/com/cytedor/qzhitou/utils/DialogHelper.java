/*
 * Static helpers that build and show the app's dialogs on a CommonDialog builder tied to the
 * calling activity's fragment manager. Public methods mostly chain down to a few private builders:
 * a two-button custom dialog, a one-button question dialog with an optional tappable tips line,
 * and an image dialog used for both advertisements and coupons. Each builder fills texts in onBind
 * and routes button clicks to the caller's listener. Most methods cast the Context to
 * BaseActivity, so they need an activity of that type. One shared field, currentDialog, lets
 * showMessageDialog reuse a single open message dialog.
 */
package com.cytedor.qzhitou.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.cytedor.commonlib.utils.PhoneUtils;
import com.cytedor.commonlib.utils.ResourceUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.base.BaseActivity;
import com.cytedor.qzhitou.ui.widgets.dialog.base.model.BindViewHolder;
import com.cytedor.qzhitou.ui.widgets.dialog.base.view.CommonDialog;
import com.cytedor.qzhitou.ui.widgets.dialog.callback.listener.DialogBindListener;
import com.cytedor.qzhitou.ui.widgets.dialog.callback.listener.DialogViewClickListener;

/**
 * 描述:        显示对话框
 */

public class DialogHelper {

    /**
     * Two-action callback: cancel and confirm buttons in the custom dialog, and the close button
     * and image tap in image dialogs.
     */
    public interface OnDialogActionListener {

        void onConfirm();

        void onCancel();
    }

    /**
     * Single-action callback for the question dialog's confirm button and for a tap on its tips
     * text.
     */
    public interface OnConfirmListener {

        void onConfirm();
    }

    /**
     * Holds the open message dialog so that repeated showMessageDialog calls reuse it. Its confirm
     * button resets it to null, and so does closing the message dialog.
     */
    private static CommonDialog currentDialog;

    /**
     * Shows a fixed coupon image that can be closed by tapping outside; tapping the image calls
     * onConfirm.
     */
    public static void showCoupon(final Context context, final OnDialogActionListener listener) {
        buildCouponDialog(context, R.mipmap.image_coupon, listener, true)
                .create()
                .showDialog();
    }

    /**
     * Confirm closes this dialog, while each contact row opens a call dialog on top of it and
     * leaves this one open.
     */
    public static void showVerificationTips(final Context context) {
        new CommonDialog.Builder(((BaseActivity)context).getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_verification_tips)
                .setCancelableOutside(true)
                .addOnClickListener(R.id.ll_organ_container1, R.id.ll_organ_container2 ,R.id.btn_dialog_confirm)
                .setOnViewClickListener(new DialogViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View v, CommonDialog dialog) {
                        switch (v.getId()) {
                            case R.id.btn_dialog_confirm:
                                dialog.dismiss();
                                break;
                            case R.id.ll_organ_container1:
                                showCallDialog(context, ResourceUtils.getString(R.string.organ_tel_first_dail));
                                break;
                            case R.id.ll_organ_container2:
                                showCallDialog(context, ResourceUtils.getString(R.string.organ_tel_second));
                                break;
                        }
                    }
                })
                .setOnBindViewListener(new DialogBindListener() {
                    @Override
                    public void onBind(BindViewHolder holder) {
                        // Each call creates a new Typeface from the assets every time the view is
                        // bound.
                        holder.setTypeface(R.id.tv_organ_name2, Typeface.createFromAsset(context.getAssets(),"font/Exo-Medium.ttf"));
                        holder.setTypeface(R.id.tv_organ_name1, Typeface.createFromAsset(context.getAssets(),"font/Exo-Medium.ttf"));
                        holder.setTypeface(R.id.tv_message, Typeface.createFromAsset(context.getAssets(),"font/Exo-Regular.ttf"));
                    }
                })
                .create().showDialog();
    }

    /**
     * Shows the number as a centred, untitled message; cancel does nothing beyond closing, and
     * confirm passes the number to PhoneUtils.dialPhone.
     */
    private static void showCallDialog(final Context context, final String phone) {
        DialogHelper.showDialog(context,
                null,
                phone,
                ResourceUtils.getString(R.string.cancel),
                ResourceUtils.getString(R.string.call_phone),
                true,
                new OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        PhoneUtils.dialPhone(context, phone);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Same as showNormalDialog, with the title taken from the hints string resource.
     */
    public static void showHints(final Context context, final String message, final OnDialogActionListener listener) {
        DialogHelper.showNormalDialog(context, ResourceUtils.getString(R.string.hints), message, listener);
    }

    public static void showNormalDialog(final Context context, final String title, final String message, final OnDialogActionListener listener) {
        // Null button labels leave the layout's own button texts, since onBind sets a label only
        // when it is non-empty.
        DialogHelper.showDialog(context, title, message, null, null, false, listener);
    }

    /**
     * The image is loaded from the URL when the dialog binds; tapping it calls onConfirm, and the
     * close icon calls onCancel.
     */
    public static void showAdvertisement(final Context context, String imageUrl, final OnDialogActionListener listener) {
        buildAdImageDialog(context, imageUrl, listener, true)
                .create()
                .showDialog();
    }

    public static void showConfirmDialog(final Context context, final String title, final String message,
                                         final String cancel, final String confirm, final OnDialogActionListener listener) {
        DialogHelper.showDialog(context, title, message, cancel, confirm, false, listener);
    }

    /**
     * Confirm reads from the start_to_use string and cancel from the cancel string;
     * dismissListener is handed to the builder's setOnDismissListener.
     */
    public static void showLoginSuccess(final Context context,
                                        final OnDialogActionListener listener, DialogInterface.OnDismissListener dismissListener) {
        final CommonDialog.Builder builder = buildCustomDialog((BaseActivity) context, ResourceUtils.getString(R.string.login_success),
                ResourceUtils.getString(R.string.open_fingerprint_login), null,
                ResourceUtils.getString(R.string.cancel),
                ResourceUtils.getString(R.string.start_to_use), true, listener);
        // Set after buildCustomDialog returns, so it adds to the builder's settings without
        // changing the click handling.
        builder.setOnDismissListener(dismissListener);
        builder.create().showDialog();
    }

    /**
     * An empty title or tips hides that view; the dialog can only be closed with its buttons,
     * because it is not cancelable outside.
     */
    public static void showCustomDialog(final Context context, final String title, final String message,
                                        final String tips, final String cancel, final String confirm, final boolean isCenter,
                                        final OnDialogActionListener listener) {
        buildCustomDialog((BaseActivity) context, title, message, tips, cancel, confirm, isCenter, listener)
                .create()
                .showDialog();
    }

    /**
     * Same as showCustomDialog with no tips line, so the tips view is always hidden.
     */
    public static void showDialog(final Context context, final String title, final String message,
                                  final String cancel, final String confirm, final boolean isCenter,
                                  final OnDialogActionListener listener) {
        DialogHelper.showCustomDialog(context,
                title, message, null,
                cancel, confirm, isCenter, listener);
    }

    /**
     * Goes through showTipWithCallback, showTipWithTipsText and showTipWithBothCallbacks; with no
     * listener the confirm button only closes the dialog.
     */
    public static void showTip(final Context context, final String message) {
        DialogHelper.showTipWithCallback(context, null, message, null, null);
    }

    public static void showTitledTip(final Context context, final String title, final String message) {
        DialogHelper.showTipWithCallback(context, title, message, null, null);
    }

    /**
     * A null confirm label keeps the layout's default button text.
     */
    public static void showTipWithCallback(final Context context, final String title, final String message,
                                           final String confirm, final OnConfirmListener listener) {
        DialogHelper.showTipWithTipsText(context, title, message, null, confirm, listener);
    }

    public static void showTipWithTipsText(final Context context, final String title, final String message,
                                           final String tips, final String confirm, final OnConfirmListener listener) {
        DialogHelper.showTipWithBothCallbacks(context, title, message, tips, confirm, listener, null);
    }

    public static void showTipWithBothCallbacks(final Context context, final String title, final String message,
                                                final String tips, final String confirm, final OnConfirmListener listener, final OnConfirmListener tipsCallback) {
        // Order matters: listener runs for the confirm button, which then dismisses.
        // tipsCallback runs when the tips text is tapped, and the dialog stays open.
        buildQuestionDialogWithCallbacks((BaseActivity) context, title, message, false, tips, confirm, listener, tipsCallback)
                .create()
                .showDialog();
    }

    public static void showMessageDialog(final Context context, final String msg) {
        // The first call shows a centred message dialog. Later calls made while it is open only
        // replace its message text.
        if (currentDialog == null) {
            // Relies on showDialog returning the shown CommonDialog; passing true for isCenter
            // centres the message text.
            currentDialog = DialogHelper.buildQuestionDialog(
                    (BaseActivity) context, null, msg,
                    true, null,
                    ResourceUtils.getString(R.string.confirm), null)
                    .setOnDismissListener(dialog -> currentDialog = null)
                    .create()
                    .showDialog();
        } else {
            // Reads the content view of the dialog already showing and looks up the message view
            // from the question layout.
            View contentView = currentDialog.getContentView();
            TextView messageTextView = contentView.findViewById(R.id.tv_message);
            messageTextView.setText(msg);
        }
    }

    /**
     * Builds the two-button dialog; any click on either button calls the matching listener method,
     * if there is one, and then dismisses.
     */
    private static CommonDialog.Builder buildCustomDialog(final BaseActivity activity, final String title, final String message,
                                                      final String tips, final String cancel, final String confirm, final boolean isCenter,
                                                      final OnDialogActionListener listener) {
        return new CommonDialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_custom_normal)
                .setCancelableOutside(false)
                .setOnBindViewListener(new DialogBindListener() {
                    @Override
                    public void onBind(BindViewHolder holder) {
                        if (TextUtils.isEmpty(title)) {
                            holder.setVisibility(R.id.tv_custom_dialog_title, View.GONE);
                        } else {
                            holder.setVisibility(R.id.tv_custom_dialog_title, View.VISIBLE);
                            holder.setText(R.id.tv_custom_dialog_title, title);
                        }
                        // Gravity is set only when isCenter is true; false keeps whatever the
                        // layout declares.
                        if (isCenter) {
                            holder.setGravity(R.id.tv_custom_dialog_message, Gravity.CENTER);
                        }
                        holder.setText(R.id.tv_custom_dialog_message, message);
                        if (TextUtils.isEmpty(tips)) {
                            holder.setVisibility(R.id.tv_custom_dialog_tips, View.GONE);
                        } else {
                            holder.setVisibility(R.id.tv_custom_dialog_tips, View.VISIBLE);
                            holder.setText(R.id.tv_custom_dialog_tips, tips);
                        }
                        // Empty labels keep the layout's button texts, so callers can pass null
                        // for the defaults.
                        if (!TextUtils.isEmpty(cancel)) {
                            holder.setText(R.id.btn_custom_dialog_cancel, cancel);
                        }
                        if (!TextUtils.isEmpty(confirm)) {
                            holder.setText(R.id.btn_custom_dialog_confirm, confirm);
                        }
                    }
                })
                .addOnClickListener(R.id.btn_custom_dialog_cancel, R.id.btn_custom_dialog_confirm)
                .setOnViewClickListener(new DialogViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View v, CommonDialog dialog) {
                        switch (v.getId()) {
                            case R.id.btn_custom_dialog_cancel:
                                if (listener != null) {
                                    listener.onCancel();
                                }
                                break;
                            case R.id.btn_custom_dialog_confirm:
                                if (listener != null) {
                                    listener.onConfirm();
                                }
                                break;

                        }
                        // Runs after the listener for both buttons, so a listener that reads
                        // dialog views still sees them before dismissal.
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Question dialog with no callback for the tips text.
     */
    private static CommonDialog.Builder buildQuestionDialog(final BaseActivity activity, final String title, final String message,
                                                        final boolean isCenter, final String tips, final String confirm, final OnConfirmListener listener) {
        // 调用方法，返回相应的构建器进行参数和监听的设置
        return buildQuestionDialogWithCallbacks(activity, title, message, isCenter, tips, confirm, listener, null);
    }

    /**
     * Inflates the question layout with the activity and passes it as the dialog view, instead of
     * passing a layout id as the other builders do.
     */
    private static CommonDialog.Builder buildQuestionDialogWithCallbacks(final BaseActivity activity, final String title, final String message,
                                                                     final boolean isCenter, final String tips, final String confirm, final OnConfirmListener confirmCallback,
                                                                     final OnConfirmListener tipsCallback) {
        return new CommonDialog.Builder(activity.getSupportFragmentManager())
                .setDialogView(View.inflate(activity, R.layout.dialog_custom_question, null))
                .setCancelableOutside(false)
                .setOnBindViewListener(new DialogBindListener() {
                    @Override
                    public void onBind(BindViewHolder holder) {
                        if (TextUtils.isEmpty(title)) {
                            holder.setVisibility(R.id.tv_title, View.GONE);
                        } else {
                            holder.setVisibility(R.id.tv_title, View.VISIBLE);
                            holder.setText(R.id.tv_title, title);
                        }
                        if (isCenter) {
                            holder.setGravity(R.id.tv_message, Gravity.CENTER);
                        }
                        holder.setText(R.id.tv_message, message);
                        // The tips view is shown only for non-empty tips; when hidden it is still
                        // registered for clicks.
                        if (!TextUtils.isEmpty(tips)) {
                            holder.setVisibility(R.id.tv_tips, View.VISIBLE);
                            holder.setText(R.id.tv_tips, tips);
                        } else {
                            holder.setVisibility(R.id.tv_tips, View.GONE);
                        }
                        if (!TextUtils.isEmpty(confirm)) {
                            holder.setText(R.id.btn_dialog_confirm, confirm);
                        }
                    }
                })
                .addOnClickListener(R.id.btn_dialog_confirm, R.id.tv_tips)
                .setOnViewClickListener(new DialogViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View v, CommonDialog dialog) {
                        // Clears currentDialog before dismissing the message dialog so the next
                        // showMessageDialog builds a fresh dialog.
                        if (v.getId() == R.id.btn_dialog_confirm) {
                            if (confirmCallback != null) {
                                confirmCallback.onConfirm();
                            }
                            if (currentDialog == dialog) currentDialog = null;
                            dialog.dismiss();
                        }
                        if (v.getId() == R.id.tv_tips) {
                            if (tipsCallback != null) {
                                tipsCallback.onConfirm();
                            }
                        }
                    }
                });
    }

    /**
     * Adds image loading by URL to the shared advertisement builder's click handling.
     */
    private static CommonDialog.Builder buildAdImageDialog(final Context context, String imageUrl, final OnDialogActionListener listener, final boolean isCanCanceledOnOutSide) {
        return buildAdvertisementDialog(context, listener,isCanCanceledOnOutSide)
                .setOnBindViewListener(new DialogBindListener() {
                    @Override
                    public void onBind(BindViewHolder holder) {
                        holder.setImageUrl(context, R.id.iv_advertisement_image, imageUrl);
                    }
                });
    }

    /**
     * Shared base for the advertisement and coupon dialogs; callers add an onBind that fills the
     * image.
     */
    private static CommonDialog.Builder buildAdvertisementDialog(Context context, final OnDialogActionListener listener, boolean isCanCanceledOnOutSide) {
        return new CommonDialog.Builder(((BaseActivity) context).getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_custom_advertisement)
                .setCancelableOutside(isCanCanceledOnOutSide)
                .addOnClickListener(R.id.iv_advertisement_image, R.id.iv_advertisement_close)
                .setOnViewClickListener(new DialogViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View v, CommonDialog dialog) {
                        switch (v.getId()) {
                            //广告
                            case R.id.iv_advertisement_image:
                                if (listener != null) {
                                    listener.onConfirm();
                                }
                                break;
                            case R.id.iv_advertisement_close:
                                if (listener != null) {
                                    listener.onCancel();
                                }
                                break;
                            default:
                                break;
                        }
                        // Any registered click closes the dialog after its callback, including the
                        // default branch.
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Same as buildAdImageDialog, but binds a drawable resource in place of a URL.
     */
    private static CommonDialog.Builder buildCouponDialog(Context context, @DrawableRes int imageRes, final OnDialogActionListener listener, boolean isCanCanceledOnOutSide) {
        return buildAdvertisementDialog(context, listener, isCanCanceledOnOutSide)
                .setOnBindViewListener(new DialogBindListener() {
                    @Override
                    public void onBind(BindViewHolder holder) {
                        holder.setImageResource(R.id.iv_advertisement_image, imageRes);
                    }
                });
    }
}
