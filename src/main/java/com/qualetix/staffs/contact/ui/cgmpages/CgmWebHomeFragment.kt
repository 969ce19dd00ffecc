/*
 * Hosts the CGM web page and handles its request to unbind a device. The page's "unbindDevice"
 * bridge call first unpairs the CGM through CgmUtils. On success it asks the view model to unbind
 * the user's emitter, and on failure it offers a retry dialog. When the view model reports the
 * unbinding, the fragment shows a toast and sends a message to the handler taken from
 * CgmEntranceFragment. initData must run before that message is sent, because it assigns
 * receiverHandler.
 */
package com.qualetix.staffs.contact.ui.cgmpages

import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.qualetix.staffs.contact.cgm.CgmCallBack.UnpairingCgmCallBack
import com.qualetix.staffs.contact.callbacks.CgmUtils
import com.qualetix.staffs.contact.ui.patient.CgmEntranceFragment
import com.qualetix.staffs.contact.vm.cgm.CgmWebHomeVM
import com.qualetix.staffs.core.H5Helper
import com.qualetix.staffs.core.R
import com.qualetix.staffs.core.util.UserSession
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonFragment
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmXPopDialog
import com.qualeza.bloodsugar2.common.util.ActivityUtils
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback
import com.lxj.xpopup.XPopup

class CgmWebHomeFragment constructor() : WVCommonFragment() {
    private var viewModel: CgmWebHomeVM? = null
    /**
     * This is assigned in initData. Sending a message before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var receiverHandler: Handler

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The handler is shared with CgmEntranceFragment, so that fragment receives the unbind
        // result.
        receiverHandler = CgmEntranceFragment.handler
    }

    override fun initViewModel() {
        super.initViewModel()
        // activity!! throws if the fragment is not attached when the view model is created.
        viewModel = ViewModelProvider(
            this,
            MyViewDataModelFactory(activity!!.application)
        ).get(
            CgmWebHomeVM::class.java
        )
        // The observer is tied to this fragment's lifecycle. Each emission produces one toast and
        // one message to the receiver.
        viewModel?.apiObtainCGMUnbinding?.observe(this, {
            it.apply {
                ToastUtils.show("解绑成功!")
                sendMessageToReceiver("cgmWebHome")
            }
        })
    }

    override fun getUrl(): String {
        // The path includes a hash route, so the CGM view of the shared cds page opens.
        return H5Helper.appPath("/modules/cds.html#/cgm").done()
    }

    override fun initJsBridge() {
        super.initJsBridge()

        /**
         * 添加CGM解绑动作（由cgmUnbinding方法统一处理）
         */
        webView.registerHandler("unbindDevice") { data: String?, function: JsCallback? ->
            cgmUnbinding()
        }

    }

    /**
     * The receiving handler must match what = 1 and read the text with the same bundle key used
     * here.
     */
    private fun sendMessageToReceiver(messageText: String) {
        val message = Message.obtain()
        message.what = 1
        val messageBundle = Bundle()
        messageBundle.putString("", messageText)
        message.data = messageBundle
        receiverHandler.sendMessage(message)
    }

    fun cgmUnbinding() {
        val callBack: UnpairingCgmCallBack = object : UnpairingCgmCallBack {
            override fun onSuccess() {
                val u = UserSession.getUser()
                // If the user has no emitter serial, the view model is not called, so no success
                // toast or message follows.
                if (!TextUtils.isEmpty(u.emitterSn)) {
                    viewModel?.unbindTheLauncher(u.emitterSn)
                }
            }

            override fun onFailure(error: String) {
                // A failed unpairing never reaches the view model. Only the dialog reacts to it.
                cgmUnbindingError(error)
            }
        }
        // Does nothing if the fragment is detached when this runs, for example on a retry after
        // leaving the page.
        val ctx = context ?: return
        CgmUtils.unpairingCgm(ctx, callBack)
    }

    //    解配失败时弹窗显示错误信息，点击重试重新解绑
    fun cgmUnbindingError(error: String) {
        // The dialog is attached to the topmost activity rather than this fragment's host.
        XPopup.Builder(ActivityUtils.getTopActivity())
            .asCustom(
                ConfirmXPopDialog(ActivityUtils.getTopActivity()).setTitle("解配失败")
                    .setConfirmText("重试")
                    .setConfirmTextColor(ColorUtils.getColor(R.color.main)).setMessage(error)
                    .setDpMessageTextSize(14f)
                    .setCallback(object : ConfirmXPopDialog.ConfirmDialogCallback {
                        override fun onConfirm(index: Int) {
                            // Retry reruns the whole chain, starting again with CGM unpairing.
                            // Cancel only closes the dialog.
                            cgmUnbinding()
                        }

                        override fun onCancel(index: Int) {}
                    })
            ).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    internal class MyViewDataModelFactory(private val application: Application) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // Only CgmWebHomeVM, or a supertype of it, can be created. Any other class throws
            // IllegalArgumentException.
            if (modelClass.isAssignableFrom(CgmWebHomeVM::class.java)) {
                return CgmWebHomeVM(application) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
