/*
 * Dismisses the dialog it was built with when the view it is set on is clicked.
 */
package com.qualetix.staffs.main.ui.login;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog it belongs to.
 */
public class DismissClickListener implements View.OnClickListener {

    private final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
