package com.qualeza.bloodsugar2.lib_base.widget;

import android.content.Context;

/**
 * The common loading dialog with an on/off state: "on" keeps it open until dismissed, "off" lets
 * the user cancel it.
 */
public class LoadingDialog extends com.qualeza.bloodsugar2.common.widget.dialog.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    /** Shows the dialog's progress indicator. */
    public void showProgress() {
        toggleOn();
    }

    /** Hides the dialog's progress indicator. */
    public void hideProgress() {
        toggleOff();
    }

    public void toggleOn() {
        setDismissable(false);
    }

    public void toggleOff() {
        setDismissable(true);
    }

    public void showWithMessage(String msg) {
        setMessage(msg);
        show();
    }

    public void dismissWithAnimation() {
        dismiss();
    }

    /** Shows the dialog (the visible state of a loading page). */
    public void applyVisibleState() {
        show();
    }

    public void applyHiddenState() {
        dismiss();
    }
}
