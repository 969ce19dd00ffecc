package com.qualetix.staffs.main.ui.login;

import android.app.Dialog;

/**
 * "暂不注册" of the WeChat registration dialog: closes it, nothing is registered.
 */
public class CancelClickListener extends DismissClickListener {

    public CancelClickListener(Dialog dialog) {
        super(dialog);
    }
}
