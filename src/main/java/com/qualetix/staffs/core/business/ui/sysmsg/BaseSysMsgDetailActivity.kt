/*
 * Loads and shows one system message's detail, while each subclass supplies the content view and
 * fills it. The message id and title come from the launch bundle in initData. initView sets the
 * title and inserts the subclass view into ll_content, and doBusiness then requests the detail
 * through the view model, which reports progress to loading_page. When a detail with content
 * arrives, setDataForUI runs; unless the message is already marked read, it asks the view model to
 * mark it read. That reply sets a flag that finish hands back to the caller.
 */
package com.qualetix.staffs.core.business.ui.sysmsg

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.qualetix.staffs.core.R
import com.qualetix.staffs.core.bean.message.SysMsgDetailBean
import com.qualetix.staffs.core.business.sysmsg.SysMsgViewModel
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import kotlinx.android.synthetic.main.base_activity_sys_msg_detail.*

abstract class BaseSysMsgDetailActivity : BaseMvvmActivityV2<SysMsgViewModel>() {

    // Stays null if the bundle is missing or lacks the key; loadMsgDetail then shows an error
    // instead of requesting.
    private var msgId: String? = null
    private var msgTitle: String? = null
    // Becomes true only when mApiMsgReadOne emits, so a message already marked read in the detail
    // is reported back as false.
    private var isReaded: Boolean = false

    override fun initData(bundle: Bundle?) {
        bundle?.let {
            msgId = it.getString("sysMsgId")
            msgTitle = it.getString("sysMsgTitle")
        }
    }

    override fun bindLayout(): Int {
        return R.layout.base_activity_sys_msg_detail
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View) {
        val titleBar: TitleBar = findViewById(R.id.titlebar)
        applyTitle(titleBar)

        val llContent: LinearLayout = findViewById(R.id.ll_content)
        // initLayout is called once here, and its view is the only child this code adds to
        // ll_content.
        llContent.addView(initLayout())

        super.initView(savedInstanceState, contentView)
    }

    protected fun applyTitle(titlebar: TitleBar) {
        // A null or empty title extra falls back to the default heading.
        titlebar.setTitle(if (TextUtils.isEmpty(msgTitle)) "系统通知详情" else msgTitle)
    }

    override fun doBusiness() {
        loadMsgDetail()
    }

    /**
     * 创建内容的View
     */
    protected abstract fun initLayout(): View

    override fun viewModelClass(): Class<SysMsgViewModel> {
        return SysMsgViewModel::class.java
    }

    open fun setDataForUI(detailBean: SysMsgDetailBean?) {
        // This check is also true when detailBean or its flag is null, so a missing flag still
        // triggers readOne.
        if (detailBean?.isReaded != 1) {
            msgId?.let {
                viewModel.readOne(it)
            }
        }
    }

    override fun initEvent() {
        super.initEvent()
        // Showing content or error switches sv_content, and retry reruns the same empty-id check
        // before requesting again.
        loading_page.setContentView(sv_content)
        loading_page.setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {
                loadMsgDetail()
            }
        })
    }

    /**
     * 根据消息ID加载消息的详情
     */
    fun loadMsgDetail() {
        // With an empty id no request is made, so each retry shows the same error again.
        if (TextUtils.isEmpty(msgId)) {
            loading_page.showError(LoadingPage.ErrorType.OTHER)
            return
        }
        msgId?.let {
            viewModel.getSysMsgDetail(loading_page, it)
        }
    }

    override fun finish() {
        val intent = Intent()
        // If the read-one reply never arrived, this sends false.
        intent.putExtra("sysMsgIsReaded", isReaded)
        // The list reads only the "sysMsgIsReaded" extra; message ids need not be numbers.
        setResult(RESULT_OK, intent)
        super.finish()
    }

    override fun observeViewModel(viewModel: SysMsgViewModel?) {
        viewModel?.mApiSysMsgDetail?.observe(this, Observer { bean ->
            if (!CollectionUtils.isEmpty(bean?.detail)) {
                setDataForUI(bean)
            } else {
                loading_page.showError(LoadingPage.ErrorType.OTHER)
                ToastUtils.show("数据出错")
            }
        })

        viewModel?.mApiMsgReadOne?.observe(this, Observer {
            // Any emission counts as success; its payload is not inspected.
            isReaded = true
        })
    }
}
