/*
 * Web view screen for paying an order. initViews reads the order number and type from the intent
 * and subscribes PaymentResultObserver to the view model's payment status. The bridge handler lets
 * the page open payment URLs. On every resume after the first, the screen asks the view model for
 * the order's payment state, and the query it uses depends on the type.
 */
package com.qualetix.staffs.discover.ui.myapp.remoteintervention

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.qualetix.staffs.discover.vm.WeChatPayVM
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity

class WeChatPayActivity : WVCommonActivity() {

    private var type: String = ""

    private lateinit var orderNo: String

    private var viewModel: WeChatPayVM? = null

    private var resumed = false

    override fun initViews() {
        super.initViews()
        // Calling toString on a missing extra gives the text "null" instead of throwing, so both
        // fields are always set.
        orderNo = intent?.getStringExtra("orderNo").toString()
        type = intent?.getStringExtra("type").toString()
        viewModel = ViewModelProvider(
            this,
            WeChatPayModelFactory(application)
        ).get(WeChatPayVM::class.java)
        //监视微信返回的支付信息
        viewModel?.weChatPayStatus?.observe(this@WeChatPayActivity, PaymentResultObserver)
    }

    override fun initJsBridge() {
        super.initJsBridge()
        mWebView.registerHandler("sendWeChatUrl", MwebUrlHandler)
    }

    override fun onResume() {
        super.onResume()
        // The payment state is only queried on resumes after the first one
        if (resumed) {
            // Any type other than these three sends no query.
            when (type) {
                "remoteintervention" -> viewModel?.getWeChatPayRemoteinterventionState(orderNo)
                "memberMarketplace" -> viewModel?.getWeChatPayMemberMarketplaceState(orderNo)
                "renewal" -> viewModel?.getWeChatPayRenewalState(orderNo)
            }
        }
        resumed = true
    }

    /**
     * The factory is needed because WeChatPayVM takes the Application in its constructor; asking
     * it for any other class throws.
     */
    class WeChatPayModelFactory(private val application: Application) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(WeChatPayVM::class.java)) {
                return WeChatPayVM(application) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

}
