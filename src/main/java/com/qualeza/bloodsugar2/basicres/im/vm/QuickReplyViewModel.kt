package com.qualeza.bloodsugar2.basicres.im.vm

import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.util.UserSession
import com.qualeza.bloodsugar2.basic.service.service.IMQuickReplyService
import com.qualeza.bloodsugar2.basicres.bean.im.QuickReplyBean
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/** Quick replies over the routed IMQuickReplyService: the list (load, delete) and the add/edit screen (save). */
class QuickReplyViewModel : BaseViewModel() {
    var page = 1
    val appendData = MutableLiveData<QuickReplyBean>()
    val replaceData = MutableLiveData<QuickReplyBean>()
    val appendAltData = MutableLiveData<QuickReplyBean>()
    /** "0" started, "-1" failed, "1" done (delete). */
    val resultLiveData = MutableLiveData<String>()
    private val operateStatus = MutableLiveData<String>()

    private val service: IMQuickReplyService
        get() = ARouter.getInstance().build("/IMQuickReply/IMQuickReplyServiceImpl").navigation() as IMQuickReplyService

    /** [type] 1 first load (appends), 2 refresh (replaces), 3 load more (appends). */
    fun loadList(type: Int, loadingPage: LoadingPage, srl: SmartRefreshLayout) {
        service.openQuickReply(type, loadingPage, srl, appendData, replaceData, appendAltData,
            UserSession.getUser()?.id.orEmpty(), PAGE_SIZE)
    }

    fun deleteReply(id: String) = service.sendQuickReply(id, resultLiveData)

    /** An empty [id] adds a reply, otherwise it updates that one; the status goes "0", then "1" or "-1". */
    fun operateQuickReply(id: String, content: String, type: String) =
        service.saveQuickReply(id, content, type, operateStatus)

    fun getOperateStatus(): MutableLiveData<String> = operateStatus

    companion object {
        const val PAGE_SIZE = "20"
    }
}
