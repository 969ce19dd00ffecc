/*
 * Shared list page for intractable patients, driven by IntractablePatientViewModel through a
 * loading page, a pull-to-refresh layout and a list. Subclasses hook in through two methods:
 * setRequestParam, called in initView to put their filter on the view model, and setLastTime,
 * which stores a paging key from the last row after each load. loadList clears the key for first
 * loads and refreshes but keeps it for load-more. Each load kind answers on its own LiveData:
 * first load and refresh replace the rows, and load-more appends them. Handling a patient goes
 * through an input dialog; on success the list refreshes and the activity reloads its counts.
 */
package com.qualetix.staffs.mission.ui.intractable

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.qualetix.staffs.core.bean.mission.IntractablePatientListBean
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.adapter.IntractablePatientAdapter
import com.qualetix.staffs.mission.viewmodel.IntractablePatientViewModel
import com.qualeza.bloodsugar2.basicres.widget.dialog.InputXPopDialog
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseLazyMvvmFragmentV2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_new_patient_online.*

/**
 * List of intractable patients of one handling state; subclasses pick the state and the paging key.
 */
open class BaseIntractablePatientFragment : BaseLazyMvvmFragmentV2<IntractablePatientViewModel>() {

    // Handed to the adapter as its data, and read by position in onItemChildClick.
    var list: MutableList<IntractablePatientListBean>? = mutableListOf()
    lateinit var adapter: IntractablePatientAdapter

    override fun bindLayout(): Int = R.layout.fragment_new_patient_online

    override fun viewModelClass(): Class<IntractablePatientViewModel> = IntractablePatientViewModel::class.java

    override fun initData(savedInstanceState: Bundle?) {}

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        loading_page.setContentView(srl)
        recv.layoutManager = LinearLayoutManager(activity)
        adapter = IntractablePatientAdapter(list)
        recv.adapter = adapter
        // Lets the subclass set its filter on the view model, where the loads read it.
        setRequestParam()
    }

    override fun initEvent() {
        // Retry repeats a first load.
        loading_page.setRetryAction { loadList(1) }
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) = loadList(2)
            override fun onLoadMore(refreshLayout: RefreshLayout) = loadList(3)
        })
        // The cast widens the adapter type to match the signature of onItemChildClick.
        @Suppress("UNCHECKED_CAST")
        adapter.setOnItemChildClickListener { a, v, i -> onItemChildClick(a as BaseQuickAdapter<Any, BaseViewHolder>?, v, i) }
    }

    /** The avatar opens the patient's profile; subclasses add their own buttons. */
    open fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
        if (view?.id == R.id.iv_avatar_pic) {
            ARouter.getInstance().build("/StaffsContact/PatientInfoActivity")
                .withString("patientId", list?.get(i)?.patientId).navigation()
        }
    }

    /** Asks for a handling note, then marks the task handled. */
    fun handleIntractablePatient(taskId: String) {
        // The note is optional and limited to 50 characters. Confirming sends the task id and the
        // note to the view model; cancelling does nothing.
        XPopup.Builder(activity).asCustom(
            InputXPopDialog(requireActivity(), false)
                .setTitle("是否将该患者标记为已处理?")
                .setHint("请输入处理备注（选填，不超过50字）")
                .setMaxLength(50)
                .setConfirmText("确认")
                .setInputCallback { remark -> currentViewModel().handleIntractablePatient(taskId, remark) }
                .setCancelCallback { }
        ).show()
    }

    open fun setRequestParam() {}

    // By default no paging key is kept, so lastValue stays "" after every load.
    open fun setLastTime(bean: IntractablePatientListBean?) {}

    // Looks the view up in the fragment's root view on each call; nothing is cached.
    open fun findCachedViewById(viewId: Int): View? = view?.findViewById(viewId)

    open fun clearCachedViews() {}

    override fun doLazyBusiness() = loadList(1)

    /** 1 first load, 2 refresh (both from the start), 3 next page. */
    private fun loadList(loadType: Int) {
        // Types 1 and 2 reset the key to "" so the request starts from the top. Type 3 keeps the
        // key taken from the current last row.
        if (loadType != 3) currentViewModel().lastValue = ""
        currentViewModel().loadIntractablePatientList(loadType, loading_page, srl)
    }

    override fun observeViewModel(viewModel: IntractablePatientViewModel?) {
        // First load and refresh both replace the rows.
        viewModel?.firstLoadData?.observe(this) { replace(it) }
        viewModel?.refreshData?.observe(this) { replace(it) }
        viewModel?.loadMoreData?.observe(this) { data ->
            data?.let { adapter.addData(it) }
            // After appending, the key moves to the new last row. For example, with 20 rows shown
            // and 20 more appended, it comes from row 40.
            setLastTime(adapter.data.lastOrNull())
        }
        viewModel?.apiHandle?.observe(this) {
            ToastUtils.show("操作成功")
            // The list refreshes from the server instead of dropping the row locally. The hosting
            // activity then reloads its counts, but only if it is an IntractablePatientActivity.
            loadList(2)
            (activity as? IntractablePatientActivity)?.loadCount()
        }
    }

    // Null data leaves the rows unchanged, but the key is still taken from the current last row.
    private fun replace(data: List<IntractablePatientListBean>?) {
        data?.let { adapter.replaceData(it) }
        setLastTime(adapter.data.lastOrNull())
    }
}
