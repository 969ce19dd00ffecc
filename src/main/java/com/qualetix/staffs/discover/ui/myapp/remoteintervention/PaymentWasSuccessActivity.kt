/*
 * Screen shown after a payment, with view-order and back-home buttons plus a title bar. Each of
 * the three click routes first calls backWeChatPay, which relaunches the main screen in a new task
 * and clears the existing one. The view-order button then also opens the logistics H5 page in the
 * common web view. The data and view-model hooks are left empty.
 */
package com.qualetix.staffs.discover.ui.myapp.remoteintervention

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.UrlBuilder
import com.qualetix.staffs.discover.R
import com.qualetix.staffs.discover.viewmodel.PaymentWasSuccessViewModel as PaymentWasSuccessVM
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2

class PaymentWasSuccessActivity: BaseMvvmActivityV2<PaymentWasSuccessVM>() {

    private lateinit var ivViewOrder: ImageView
    private lateinit var ivBackHome: ImageView
    private lateinit var titlebar: TitleBar

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)
        ivViewOrder = findViewById(R.id.iv_view_order)
        ivBackHome = findViewById(R.id.iv_back_home)
        titlebar = findViewById(R.id.titlebar)

        // The main screen is relaunched first and the logistics page is started afterwards, so the
        // logistics page is the later launch.
        ivViewOrder.setOnClickListener {
            backWeChatPay()

            val url = UrlBuilder.buildH5Url("/modules/cds.html#/logistics")
            // The common web view gets the logistics address and an empty title.
            ARouter.getInstance().build("/BasicCore/WVCommonActivity")
                .withString("url", url)
                .withString("title", "")
                .navigation()
        }

        ivBackHome.setOnClickListener {
            backWeChatPay()
        }

        // The title bar's back arrow does the same as the back-home button instead of just
        // finishing this screen.
        titlebar.setLeftClickListener{
            backWeChatPay()
        }

    }


    override fun initData(extras: Bundle?) {
    }

    /**
     * This layout supplies the three views looked up in initView.
     */
    override fun bindLayout(): Int = R.layout.activity_payment_was_success

    // ---------------- ViewModel ---------------- //
    override fun doBusiness() = Unit
    override fun viewModelClass(): Class<PaymentWasSuccessVM> = PaymentWasSuccessVM::class.java
    override fun observeViewModel(viewModel: PaymentWasSuccessVM?) = Unit

    private fun backWeChatPay() {
                // NEW_TASK together with CLEAR_TASK clears the existing task before the main
                // screen starts, so back does not return to this screen. startActivity runs only
                // when navigation() returns an Intent; any other result, including null, skips it.
                val intent = ARouter.getInstance().build("/StaffsMain/MainActivity")
                        .withFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    or Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                        .navigation() as? Intent
                if (intent != null) {
                    startActivity(intent)
                }
    }
}
