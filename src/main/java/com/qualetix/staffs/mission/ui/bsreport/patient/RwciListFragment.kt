/*
 * Shows a patient's RwciContent entries in a recycler inside a swipe-refresh layout, which sits in
 * a loading page, and opens a web detail screen when an entry is tapped. The patient id comes from
 * the fragment arguments and is given to the view model as mStatus before the first lazy load.
 * First load, pull-to-refresh and load-more call getList with modes 1, 2 and 3, and only the first
 * two reset mPageNum to 1. Results arrive through three observed LiveData fields: two replace the
 * adapter data and one appends to it.
 */
package com.qualetix.staffs.mission.ui.bsreport.patient

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.H5Helper
import com.qualetix.staffs.core.bean.discover.RwciContent
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.adapter.RwciListAdapter
import com.qualetix.staffs.mission.viewmodel.RwciListViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseLazyMvvmFragmentV2
import kotlinx.android.synthetic.main.fragment_rwci_list.*

class RwciListFragment : BaseLazyMvvmFragmentV2<RwciListViewModel>() {

    private lateinit var adapter: RwciListAdapter
    var mData: MutableList<RwciContent>? = ArrayList()
    private var patientId=""
    override fun viewModelClass(): Class<RwciListViewModel> = RwciListViewModel::class.java

    override fun bindLayout(): Int {
        return R.layout.fragment_rwci_list
    }

    override fun initData(bundle: Bundle?) {
        // A missing bundle or key leaves patientId empty rather than null.
        patientId = bundle?.getString("patientId")?:""
    }
    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        initRecycler()
    }

    override fun doLazyBusiness() {
        // mStatus is assigned before firstLoadList, so it is already in place when getList runs.
        currentViewModel().mStatus=patientId
        firstLoadList()
    }


    private fun initRecycler() {
        loading_page.setContentView(srl)
        recv.layoutManager = LinearLayoutManager(activity)
        adapter = RwciListAdapter(mData)
        recv.adapter = adapter
    }

    override fun initEvent() {
        super.initEvent()
        loading_page.setRetryAction {
            firstLoadList()
        }
        srl.setOnRefreshListener {
            refreshList()
        }
        // A null patientId or cycleSummaryId becomes an empty string in the URL, but the raw
        // cycleSummaryId is passed as id.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->

            val s=H5Helper.appPath("/modules/idoctor_nurse.html#/rwciSummary").put("patientId",(this.adapter.data[position] as RwciContent).patientId?:"").put("cycleSummaryId",(this.adapter.data[position] as RwciContent).cycleSummaryId?:"").done()
            ARouter
                .getInstance().build("/Discover/WVRwciDetailActivity")
                .withString("url", s)
                .withString("title","RWCI小结数据统计")
                .withInt("type",(this.adapter.data[position] as RwciContent).status)
                .withString("id",(this.adapter.data[position] as RwciContent).cycleSummaryId)
                .navigation()

        }
    }

    private fun firstLoadList() {
        currentViewModel().mPageNum = 1
        currentViewModel().getList(1,loading_page,srl)
    }

    fun refreshList() {
        currentViewModel().mPageNum = 1
        currentViewModel().getList(2,loading_page,srl)
    }

    // mPageNum is left as the observers last set it, so after a first load has delivered page 1
    // this asks with a counter of 2.
    fun loadMore() {
        currentViewModel().getList(3,loading_page,srl)
    }

    // Each delivered page advances the view model's page counter
    override fun observeViewModel(viewModel: RwciListViewModel?) {
        if (viewModel != null) {
            viewModel.mApiFirstLoad?.observe(this, Observer {
                it?.let { list ->
                    adapter.replaceData(list)
                }
                // The counter advances even when the delivered list is null.
                viewModel.mPageNum++
            })
        }
        if (viewModel != null) {
            viewModel.mApiRefresh?.observe(this, Observer {
                it?.let { list ->
                    adapter.replaceData(list)
                }
                viewModel.mPageNum++
            })
        }
        if (viewModel != null) {
            viewModel.mApiLoadmore?.observe(this, Observer {
                it?.let { list ->
                    adapter.addData(list)
                }
                viewModel.mPageNum++
            })
        }
    }
}
