package com.qualeza.bloodsugar2.common.widget.dialog;

import android.content.Context;

/**
 * An AnchorDialog whose content the subclass builds in setContentView(): it assigns contentView
 * (context is set by then). Width in dp; the second number is the background resource (0: none).
 */
public abstract class PopupDialog extends AnchorDialog {

    public PopupDialog(Context context, int widthDp, int backgroundRes) {
        super(context, widthDp, backgroundRes);
    }

    @Override
    protected void buildContent() {
        if (context == null) {
            context = getContext();
        }
        setContentView();
    }

    /** Builds contentView. */
    public abstract void setContentView();
}
