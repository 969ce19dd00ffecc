/*
 * Static helpers that build a ConfirmXPopDialog over the activity from
 * ActivityUtils.getTopActivity, show it through the XPopup builder and return the shown popup so
 * callers can dismiss it. Most helpers fill preset arguments into showConfirmFull, which maps the
 * dismissal flags onto the builder. The styled variants instead build a single-button dialog with
 * custom message gravity and text size.
 */
package com.qualeza.bloodsugar2.basicres.widget.dialog;

import com.qualeza.bloodsugar2.common.util.ActivityUtils;
import com.lxj.xpopup.core.BasePopupView;

public class ConfirmPopups {
    /**
     * canceledOnTouchOutside controls dismissal on outside taps, cancelable controls the back key,
     * and autoDismiss goes to the builder unchanged. param reaches the dialog through setParam.
     */
    public static BasePopupView showConfirmFull(String title, String message, String confirmText, String cancelText, int param,
                                                boolean dismissAfterCallback, boolean autoDismiss,
                                                boolean cancelable, boolean canceledOnTouchOutside, ConfirmXPopDialog.ConfirmDialogCallback confirmAndCancel) {
        return new com.lxj.xpopup.XPopup.Builder(ActivityUtils.getTopActivity()).dismissOnTouchOutside(canceledOnTouchOutside)
                .autoDismiss(autoDismiss).dismissOnBackPressed(cancelable)
                .asCustom(new ConfirmXPopDialog(ActivityUtils.getTopActivity()).setTitle(title).setConfirmText(confirmText).setCancelText(cancelText).setParam(param).setDismissAfterCallback(dismissAfterCallback).setMessage(message).setCallback(confirmAndCancel))
                .show();
    }


    public static BasePopupView showStyledConfirm(String title, CharSequence message,
                                                  int gravity,
                                                  float textSize,
                                                  String confirmText, ConfirmXPopDialog.ConfirmDialogCallback confirmAndCancel) {
        // Always cancelable, so outside taps, the back key and auto dismissal all stay enabled.
        return showStyledConfirmFlagged(title, message, gravity, textSize, confirmText, true, confirmAndCancel);
    }

    public static BasePopupView showStyledConfirmFlagged(String title, CharSequence message,
                                                         int gravity,
                                                         float textSize,
                                                         String confirmText, boolean cancelable, ConfirmXPopDialog.ConfirmDialogCallback confirmAndCancel) {
        // One cancelable flag drives all three dismissal settings, so false gives a dialog that
        // closes through none of them. Only a single button labelled confirmText is set, and the
        // dialog always dismisses after its callback.
        return new com.lxj.xpopup.XPopup.Builder(ActivityUtils.getTopActivity())
                .dismissOnTouchOutside(cancelable)
                .autoDismiss(cancelable).dismissOnBackPressed(cancelable)
                .asCustom(new ConfirmXPopDialog(ActivityUtils.getTopActivity()).setTitle(title).setSingleText(confirmText).setDismissAfterCallback(true).setMessage(message)
                        .setMessageGravity(gravity)
                        .setDpMessageTextSize(textSize)
                        .setCallback(confirmAndCancel))
                .show();
    }

    /*
    *  * 显示带参数的确认对话框
     * @param message
     * @param extradata
     * @param confirmAndCancel
     * @return
    * */
    public static BasePopupView showCustomConfirm(String message, String extradata, int messageGravity, ConfirmXPopDialog.ConfirmDialogCallback confirmAndCancel) {
        // messageGravity travels as the int param of showConfirmFull, with an empty title and a
        // fixed cancel label.
        return showConfirmFull("", message, extradata, "取消", messageGravity, true, true, true, true, confirmAndCancel);

    }

    public static BasePopupView showMessage(String message, ConfirmXPopDialog.ConfirmDialogCallback confirmAndCancel) {
        // Fixed confirm and cancel labels, param 0, and every dismissal flag on.
        return showConfirmFull("", message, "确认", "取消", 0, true, true, true, true, confirmAndCancel);

    }

    public static BasePopupView showConfirmTitle(String message, String extradata, ConfirmXPopDialog.ConfirmDialogCallback confirmAndCancel) {
        return showConfirmFull("", message, extradata, "取消", 0, true, true, true, true, confirmAndCancel);
    }

    public static BasePopupView showConfirmButtons(String message, String confirm, String cancel, ConfirmXPopDialog.ConfirmDialogCallback confirmAndCancel) {
        return showConfirmFull("", message, confirm, cancel, 0, true, true, true, true, confirmAndCancel);
    }

    public static BasePopupView showSimpleConfirm(String message, String title, String cancelText, boolean dismissAfterCallback, ConfirmXPopDialog.ConfirmDialogCallback confirmAndCancel) {
        // Passes dismiss-after-callback as true but turns off auto dismissal, back-key dismissal
        // and outside-touch dismissal.
        return showConfirmFull("", message, title, cancelText, 0, true, false, false, false, confirmAndCancel);
    }


    public static BasePopupView showConfirmAll(String title, String message, String confirmText, String cancelText, ConfirmXPopDialog.ConfirmDialogCallback confirmAndCancel) {
        // The only preset wrapper that passes a caller-supplied title.
        return showConfirmFull(title, message, confirmText, cancelText, 0, true, true, true, true, confirmAndCancel);
    }

}
