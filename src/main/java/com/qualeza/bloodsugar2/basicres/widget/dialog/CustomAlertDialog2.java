package com.qualeza.bloodsugar2.basicres.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/** A plain alert dialog over a caller-given layout; the caller finds and wires its views. */
public class CustomAlertDialog2 extends Dialog {
    public CustomAlertDialog2(Context context, int layoutResId) {
        super(context);
        setContentView(layoutResId);
    }
}
