/*
 * Shows a paged list of patient blood-sugar evaluation records and lets the nurse act on each row.
 * Loading goes through BsEvaluationListViewModel.getNewPatientOnlineList with a mode number: 1 is
 * the first load or retry, 2 is refresh, 3 is load more and 4 is filter. Each mode reports back on
 * its own LiveData, which either replaces the adapter data or appends to it. Modes 1, 2 and 4
 * clear mLastTime first, while mode 3 keeps it. Row actions call the view model with the row
 * position, and the result comes back in RequestParams extras["position"], where the observers use
 * it to update and redraw that row.
 */
package com.qualetix.staffs.discover.ui.bsevaluation

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.UrlBuilder
import com.qualetix.staffs.core.bean.discover.BsEvaluationListBean
import com.qualetix.staffs.discover.R
import com.qualetix.staffs.discover.adapter.BsEvaluationListAdapter
import com.qualetix.staffs.discover.viewmodel.BsEvaluationListViewModel as BsEvaluationListVM
import com.qualeza.bloodsugar2.basic.service.service.IMService
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmPopups
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmXPopDialog
import com.qualeza.bloodsugar2.basicres.widget.popup.ItemInputFilter
import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseLazyMvvmFragmentV2
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.RequestParams
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_order_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Open so subclasses can override the filter, getLastTime and setRequestParam hooks.
 */
open class BaseBsEvaluationListFragment : BaseLazyMvvmFragmentV2<BsEvaluationListVM>() {

    /**
     * Being lateinit, this must be assigned in setAdapter before initEvent or any observer touches
     * it, or access throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: BsEvaluationListAdapter
    /**
     * Built on the first showFilterDialog call and reused afterwards.
     */
    private var mPopupView: BasePopupView? = null

    /**
     * Backing list handed to the adapter; replaceData and addData then work on the adapter's data.
     */
    private var mData: MutableList<BsEvaluationListBean> = ArrayList()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(event: AppEvent.RefreshEvent) {
        // A null type becomes empty, so only the exact type "OrderList" triggers a refresh.
        val refreshType = event.type ?: ""
        if ("OrderList" == refreshType) {
            refreshList()
        }
    }

    private fun firstLoadList() {

        // The paging cursor is cleared so a first load or a retry starts from the top.
        currentViewModel().mLastTime = ""
        currentViewModel().getNewPatientOnlineList(
            1,
            loading_page,
            srl
        )
    }

    override fun viewModelClass(): Class<BsEvaluationListVM> {
        return BsEvaluationListVM::class.java
    }

    override fun initData(bundle: Bundle?) {

        // Shows the loading state until the lazy first load in doLazyBusiness reports back.
        toggleLoading(true)
    }

    override fun doLazyBusiness() {
        firstLoadList()
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_order_list
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        setAdapter()
        // Runs after the adapter exists, so a subclass override can rely on mAdapter.
        setRequestParam()
    }

    private fun setAdapter() {

        loading_page.bindRefreshLayout(srl)
        recv.layoutManager = LinearLayoutManager(activity)
        mAdapter = BsEvaluationListAdapter(mData)
        recv.adapter = mAdapter


    }

    override fun initEvent() {
        // Retry from the loading page repeats the mode 1 load.
        loading_page.setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {
                firstLoadList()
            }

        })

        // Pull-down maps to refreshList (mode 2) and pull-up maps to loadMore (mode 3).
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {

                refreshList()

            }


        })


        // The position indexes mAdapter.data when the click happens; the dialog callbacks below
        // read the same index again when confirmed.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->

            val id = view.id
            // Tapping the avatar opens the patient info screen, keyed by the row's patientId.
            if (id == R.id.iv_avatar_pic) {
                ARouter.getInstance().build("/StaffsContact/PatientInfoActivity").
                withString("patientId", mAdapter.data[position].patientId)
                    .navigation()
            } else if (id == R.id.tv_check) {
                // An already filled form (isFilled == 1) is also marked checked by the nurse; the
                // form page opens either way, with optType 2 when filled and 1 otherwise.
                if (mAdapter.data[position].isFilled == 1) {
                    // A null patientId skips the nurse-checked call, but the form still opens.
                    val patientId = mAdapter.data[position].patientId
                    patientId?.let { currentViewModel()?.setNurseChecked(it, position) }
                }
                /*打开h5页面*/
                val queryString: String = UrlParamBuilder.newInstance()
                    .put("patientId", mAdapter.data[position].patientId)
                    .toQueryString()
                // Builds the H5 URL by adding the patientId query string to the built
                // evaluation-table path; a row with isFilled == 1 then opens with optType 2.
                val url: String = UrlBuilder.buildH5Url("/modules/idoctor_nurse.html#/evaluationTable") + queryString
                ARouter.getInstance().build("/Discover/WVBsEvaluationActivity")
                    .withString("url", url)
                    .withString("title", "院外血糖管理评测表")
                    .withString("patientId", mAdapter.data[position].patientId)
                    .withInt(
                        "optType",
                        if (mAdapter.data[position].isFilled == 1) 2 else 1
                    ).navigation()
            } else if (id == R.id.tv_send_to_doctor) {
                // The prompt changes when isSended is "1", so a resend is asked about differently;
                // both prompts lead to the same sendToDoctor call.
                ConfirmPopups.showMessage(
                    if (mAdapter.data[position].isSended == "1") "您已将当前评测表发给主诊医生，是否再次发送？"
                    else "是否将当前患者的评测数据通过会话方式发给主诊医生？",
                    object : ConfirmXPopDialog.ConfirmDialogCallback {
                        override fun onConfirm(param: Int) {
                            val patientId = mAdapter.data[position].patientId
                            patientId?.let { currentViewModel()?.sendToDoctor(it, position) }
                        }

                        override fun onCancel(param: Int) {
                        }
                    }
                )
            } else if (id == R.id.tv_remind_patient) {
                    // The prompt has three cases. If isReminded and isNoticeReminded are both "1",
                    // it names remindPeriodDays. If only isReminded is "1", it uses the generic
                    // resend text. Otherwise it asks for a first reminder.
                    ConfirmPopups.showMessage(
                        if(mAdapter.data[position].isReminded == "1")
                            if (mAdapter.data[position].isNoticeReminded == "1") "您已于${
                                mAdapter.data[position].remindPeriodDays
                            }天内提醒患者填写评测表，是否再次发送提醒？"
                            else "您已提醒患者填写评测表，是否再次发送提醒？"
                        else "是否提醒当前患者填写评测表？",
                        object : ConfirmXPopDialog.ConfirmDialogCallback {
                            override fun onConfirm(param: Int) {
                                val patientId =
                                    mAdapter.data[position].patientId
                                patientId?.let { currentViewModel()?.sendPatientRemind(it, position) }
                            }

                            override fun onCancel(param: Int) {
                            }
                        }
                    )
                }

        }
    }

    /**
     * The popup is built only while the isEmpty check on mPopupView passes, then the same instance
     * is shown again. If context is null, filter stays null and is still passed to asCustom.
     */
    fun showFilterDialog(view: View) {
        if (CollectionUtils.isEmpty(mPopupView)) {
            val filter: ItemInputFilter? = context?.let {
                ItemInputFilter(mActivity).hint(
                    "请输入患者姓名"
                ).listener(
                    object : ItemInputFilter.IFilterListener {
                        // Stores the typed name on the view model, then runs filter(), which a
                        // subclass may have overridden, before closing the popup.
                        override fun onFilter(layout: ItemInputFilter, input: String) {
                            currentViewModel().mPatientName = input
                            this@BaseBsEvaluationListFragment.filter()
                            layout.dismiss()
                        }
                    }
                )
            }
            mPopupView = XPopup.Builder(context).atView(view).asCustom(filter)
        }

        mPopupView?.show()
    }

    /**
     * Mode 2 restarts from the first page; loadMore() (mode 3) keeps the cursor.
     */
    fun refreshList() {
        currentViewModel().mLastTime = ""
        currentViewModel().getNewPatientOnlineList(2, loading_page, srl)

    }

    /**
     * Mode 3 keeps mLastTime, so the next page continues from the last cursor.
     */
    fun loadMore() {
        currentViewModel().getNewPatientOnlineList(3, loading_page, srl)
    }

    /**
     * Clears the cursor so the filtered list starts from the top with the patient name set in
     * mPatientName.
     */
    open fun filter() {
        currentViewModel().mLastTime = ""
        currentViewModel().getNewPatientOnlineList(4, loading_page, srl)
    }

    override fun observeViewModel(viewModel: BsEvaluationListVM?) {

        // Filter and first-load results replace the list. A null result keeps the current rows,
        // but getLastTime still runs.
        viewModel?.mApiFilter?.observe(this@BaseBsEvaluationListFragment, Observer {
            if (it != null) {
                mAdapter.replaceData(it)
            }
            getLastTime()

        })
        viewModel?.mApiFirstLoad?.observe(this@BaseBsEvaluationListFragment, Observer {

            if (it != null) {
                mAdapter.replaceData(it)
            }
            getLastTime()

        })

        // Load-more results are appended rather than replacing the list.
        viewModel?.mApiLoadmore?.observe(this@BaseBsEvaluationListFragment, Observer {
            if (it != null) {
                mAdapter.addData(it)
            }
            getLastTime()
        })

        // Each refresh result closes the loading dialog and shows the success toast. Unlike the
        // other modes, getLastTime runs only when the list is non-empty.
        viewModel?.mApiRefresh?.observe(this@BaseBsEvaluationListFragment, Observer {
            dismissLoadingImmediately2()  //取消加载中弹窗
            ToastUtils.showSuccess("筛选完成")
            if (it != null) {
                mAdapter.replaceData(it)
            }

            if (!CollectionUtils.isEmpty(it)) {
                getLastTime()
            }
        })

        // getOrNull skips the flag when the position is outside the list; notifyItemChanged is
        // still called with that position.
        viewModel?.mApiSetNurseChecked?.observe(this@BaseBsEvaluationListFragment, Observer {
            if(it!= null){
                val position =  it.extras["position"] as Int
                mAdapter.data.getOrNull(position)?.isNurseChecked = "1"
                mAdapter.notifyItemChanged(position)
            }

        })


        // Send-to-doctor results go to SendResultObserver, which also offers to open the doctor
        // chat.
        viewModel?.mApiSendToDoctor?.observe(this@BaseBsEvaluationListFragment, SendResultObserver<Any?>())

        // Marks the row as reminded so the next tap shows the resend prompt, then confirms with a
        // toast.
        viewModel?.mApiSendPatientRemind?.observe(this@BaseBsEvaluationListFragment, Observer {
            if(it!= null){
                val position =  it.extras["position"] as Int
                mAdapter.data.getOrNull(position)?.isReminded = "1"
                mAdapter.notifyItemChanged(position)
                ToastUtils.showShort("操作成功")
            }

        })
    }

    // Hook called after the list data has been updated; empty by default
    open fun getLastTime() {

    }

    // Hook called from initView; empty by default
    open fun setRequestParam() {

    }



    /**
     * Marks the row at extras["position"] as sent and redraws it, then shows a dialog whose
     * confirm button opens the IM session with the row's doctor.
     */
    private inner class SendResultObserver<T> : Observer<RequestParams> {
        override fun onChanged(requestParams: RequestParams?) {
            handleSendResult(requestParams)
        }

        private fun handleSendResult(requestParams: RequestParams?) {
            if (requestParams != null) {
                val position =  requestParams.extras["position"] as Int
                // Setting isSended to "1" switches this row's next send prompt to the resend
                // wording.
                mAdapter.data[position].isSended = "1"
                mAdapter.notifyItemChanged(position)
                //弹窗提示
                ConfirmPopups.showConfirmAll(
                    "提示",
                    "已发送！",
                    "进入医生会话",
                    "关闭",
                    ImConfirmCallback(requestParams)
                )
            }
        }

        /**
         * Keeps the RequestParams so that confirm can find the same row's doctorAccId.
         */
        private inner class ImConfirmCallback(private val params: RequestParams) :
            ConfirmXPopDialog.ConfirmDialogCallback {

            override fun onCancel(param: Int) {}
            override fun onConfirm(param: Int) {
                val position = params.extras["position"] as Int
                val accId = mAdapter.data[position].doctorAccId
                // With a null doctorAccId, confirming only closes the dialog.
                if (accId != null) {
                    // The IM service is looked up by its ARouter path and cast to IMService, then
                    // opened with the doctor account and an empty third argument.
                    val service = ARouter.getInstance().build("/IM/IMServiceImpl").navigation() as IMService
                    service.openSession(activity, accId, "");
                }
            }
        }
    }
}
