package com.qualetix.staffs.main.ui.main

import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.service.constant.AppRoutes
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmXPopDialog

/**
 * The weak-password prompt: "立即修改" opens the change-password page (the prompt stays until the
 * password is changed).
 */
class ConfirmDialogCallbackImpl : ConfirmXPopDialog.ConfirmDialogCallback {
    override fun onConfirm(param: Int) {
        ARouter.getInstance().build(AppRoutes.GroupMineRoutes.CHANGE_PASSWORD_ACTIVITY).navigation()
    }

    override fun onCancel(param: Int) {
    }
}
