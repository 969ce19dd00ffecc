/*
 * Single-constant enum that gives shared access to showDialog through INSTANCE.
 */
package com.qualeza.bloodsugar2.basicres.widget.dialog;

import android.content.Context;

public enum DialogHelper {
    INSTANCE;

    public void showDialog(Context context, String msg1, String msg2, String okBtn, String cancelBtn){
    }

}
