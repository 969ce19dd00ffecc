/*
 * Shows the unhandled check-room list, adding reminder behaviour on top of BaseCheckRoomFragment.
 * Request parameters are set on the shared view model before loading. Tapping a row's remind
 * button asks for confirmation, then calls remindDoctor with that row's task and doctor account.
 * When mApiRemindDoctor emits, a success dialog appears, and its confirm button can open a chat
 * session with the emitted account id.
 */
package com.qualetix.staffs.discover.ui.checkroom

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.bean.discover.CheckRoomListBean
import com.qualetix.staffs.discover.R
import com.qualetix.staffs.discover.viewmodel.CheckRoomVM
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basic.service.service.IMService
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmPopups
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmXPopDialog
import com.qualeza.bloodsugar2.common.widget.dialog.TipsDialog

class UnHandleCheckRoomFragment : BaseCheckRoomFragment() {

    /**
     * The base parameters are applied first, so the patient id and status set below override
     * anything the base class put on the view model.
     */
    override fun setRequestParam() {
        super.setRequestParam()

        viewModel?.let {
            it.mPatientId = "1"
            it.mStatus = "1"
        }
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
        view: View?,
        position: Int
    ) {
        when (view?.id) {
            // 提醒完成
            R.id.tv_remind_doctor -> {
                ConfirmPopups.showMessage(
                    "是否确认提醒医生完成当前在线查房任务？",
                    object : ConfirmXPopDialog.ConfirmDialogCallback {
                        override fun onConfirm(which: Int) {
                            // The row is looked up by position only when the user confirms. A
                            // missing task id is sent as an empty string, while a missing doctor
                            // account id is passed on as null.
                            val data = mAdapter.data[position] as CheckRoomListBean?
                            viewModel?.remindDoctor(data?.roundsTaskId ?: "", data?.doctorAccId)
                        }

                        override fun onCancel(which: Int) {

                        }
                    })
            }
        }
    }

    override fun observeViewModel(viewModel: CheckRoomVM?) {
        super.observeViewModel(viewModel)

        // The emitted value is the doctor account id used for the chat session, and loading is
        // turned off before the dialog is built.
        viewModel?.mApiRemindDoctor?.observe(this) { accId ->
            toggleLoading(false)
            TipsDialog(activity).setTopImage(R.mipmap.ic_tips_ok)
                .setMessage("已成功给医生发送任务提醒。")
                .setCancelButton(
                    "关闭"
                ) { false }
                .setConfirmText("与医生会话")
                .setConfirmClickListener {
                    // The session is opened only when an account id was emitted. The IM service is
                    // obtained through the ARouter path and cast to IMService.
                    if (accId != null) {
                        (ARouter.getInstance().build("/IM/IMServiceImpl").navigation() as IMService).openSession(
                            activity,
                            accId,
                            ""
                        )
                    }
                }.show()
        }
    }

}
