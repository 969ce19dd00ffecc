/*
 * Lists a patient's devices in a recycler view held by a pull-to-refresh layout inside a loading
 * page. The patient id read from the arguments is handed to the view model in doLazyBusiness
 * before the first request, and each non-null list the view model publishes on either stream
 * replaces the adapter's rows.
 */
package com.qualetix.staffs.contact.ui.patient.patientinfo.devicelist

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.qualetix.staffs.contact.R
import com.qualetix.staffs.contact.adapter.BpDeviceListAdapter
import com.qualetix.staffs.contact.vm.patient.BpDeviceListVM
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseLazyMvvmFragmentV2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_device_list.*

/**
 * 血压计设备Fragment
 */
class BpDeviceListFragment : BaseLazyMvvmFragmentV2<BpDeviceListVM>() {

    // Stays empty when no bundle or no "patientId" entry is supplied, and that empty id is still
    // passed to the view model.
    private var mPatientId = ""

    override fun initData(bundle: Bundle?) {
        mPatientId = bundle?.getString("patientId") ?: ""
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_device_list
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        setAdapter()
    }

    // Built in initView and read by the observers, so a result delivered before initView runs
    // would throw on this lateinit field.
    private lateinit var mAdapter: BpDeviceListAdapter

    private fun setAdapter() {
        loading_page.setContentView(srl)
        recv.layoutManager = LinearLayoutManager(activity)
        mAdapter = BpDeviceListAdapter()
        recv.adapter = mAdapter
    }

    override fun viewModelClass(): Class<BpDeviceListVM> {
        return BpDeviceListVM::class.java
    }

    override fun doLazyBusiness() {
        currentViewModel().mPatientId = mPatientId
        firstLoadList()
    }

    override fun initEvent() {
        super.initEvent()
        loading_page.setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {
                firstLoadList()
            }
        })
        srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshList()
            }
        })
    }

    // Mode 1 serves the first load and the loading-page retry, while refreshList sends mode 2 for
    // pull-to-refresh; the same two views go with every call.
    private fun firstLoadList() {
        currentViewModel().getList(
            1,
            loading_page,
            srl
        )
    }

    fun refreshList() {
        currentViewModel().getList(
            2, loadingPage = loading_page, srl = srl
        )
    }

    override fun observeViewModel(viewModel: BpDeviceListVM?) {
        // A null result is skipped, leaving the rows already shown.
        viewModel?.mApiFirstLoad?.observe(this, Observer { result ->
            result?.let {
                mAdapter.replaceData(it)
            }
        })
        viewModel?.mApiRefresh?.observe(this, Observer { result ->
            result?.let {
                mAdapter.replaceData(it)
            }
        })
    }

}
