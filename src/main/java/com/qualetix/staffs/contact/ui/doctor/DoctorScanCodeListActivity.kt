/*
 * Shows a patient's list of scanned doctor codes, lets the user pull to refresh, and opens a
 * doctor's details when the list item allows it. The patient id comes in through the launch bundle
 * and is passed to the view model in doBusiness before the first request. Each request goes
 * through getPatientList with a load mode plus the loading page and refresh layout. The results
 * come back on three LiveData streams, and each of them swaps the adapter's contents.
 */
package com.qualetix.staffs.contact.ui.doctor

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.contact.R
import com.qualetix.staffs.contact.adapter.DoctorScanCodeListAdapter
import com.qualetix.staffs.contact.vm.doctor.DoctorScanCodeListVM
import com.qualetix.staffs.core.bean.contact.doctor.DoctorScanCode
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class DoctorScanCodeListActivity : BaseMvvmActivityV2<DoctorScanCodeListVM>() {
    /**
     * Stays empty when the bundle is null or has no "patientId", and in that case the empty id is
     * still sent to the view model.
     */
    private var mPatientId: String = ""

    /**
     * Assigned in setAdapter; initEvent and the observers use it, so it must be set before either
     * of them runs.
     */
    private lateinit var mAdapter: DoctorScanCodeListAdapter

    override fun initData(bundle: Bundle?) {
        bundle?.let {
            mPatientId = it.getString("patientId", "")
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_doctor_scan_code_list
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        // Runs before the base initView so the adapter and the loading page's content view already
        // exist for whatever the base class does next.
        setAdapter()
        super.initView(savedInstanceState, contentView)
    }

    override fun doBusiness() {
        viewModel.mPatientId = mPatientId
        firstLoadList()
    }

    override fun viewModelClass(): Class<DoctorScanCodeListVM> =
        DoctorScanCodeListVM::class.java


    override fun initEvent() {
        super.initEvent()

        findViewById<LoadingPage>(R.id.loading_page).setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {
                firstLoadList()
            }
        })
        // Load more is switched off, so onLoadMore below is normally never triggered even though
        // it is wired.
        findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.srl).setEnableAutoLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshList()
            }

        })
        // Doctor details can only be opened for doctors linked to the current account
        mAdapter.setOnItemClickListener { _, _, position ->
            if ((mAdapter.getItem(position) as DoctorScanCode?)?.isAllowedViewed.equals("1")) {
                // Only an item whose isAllowedViewed is exactly "1" gets here; a null item or flag
                // falls through to the toast, because a null String compared to "1" is false.
                ARouter.getInstance().build("/StaffsContact/DoctorDetailActivity")
                    .withString(
                        "doctorId",
                        (mAdapter.getItem(position) as DoctorScanCode?)?.doctorStaffId
                    ).navigation()
            } else {
                ToastUtils.showShort("当前账号未与医生关联，不能查看！")
            }
        }
    }

    private fun setAdapter() {
        // Makes the SmartRefreshLayout the LoadingPage's content, so the page can swap it for its
        // loading or retry state.
        findViewById<LoadingPage>(R.id.loading_page).setContentView(findViewById<SmartRefreshLayout>(R.id.srl))
        findViewById<RecyclerView>(R.id.recv_all_patient).layoutManager =
            LinearLayoutManager(this)
        mAdapter = DoctorScanCodeListAdapter()
        findViewById<RecyclerView>(R.id.recv_all_patient).adapter = mAdapter
    }

    // Load modes: 1 = first load, 2 = refresh, 3 = load more
    private fun firstLoadList() {
        viewModel.getPatientList(
            1,
            findViewById(R.id.loading_page),
            findViewById(R.id.srl)
        )
    }

    /**
     * Differs from firstLoadList only by clearing viewModel.mOrder before asking for mode 2.
     */
    fun refreshList() {
        viewModel.mOrder = ""
        viewModel.getPatientList(
            2,
            findViewById(R.id.loading_page),
            findViewById(R.id.srl)
        )
    }

    fun loadMore() {
        viewModel.getPatientList(3, findViewById(R.id.loading_page), findViewById(R.id.srl))
    }

    override fun observeViewModel(viewModel: DoctorScanCodeListVM?) {
        // Null emissions are ignored; a non-null list replaces the adapter data.
        viewModel?.mApiDoctorBeanFirstLoad?.observe(this, object : Observer<List<DoctorScanCode>?> {
            override fun onChanged(list: List<DoctorScanCode>?) {
                list?.let { mAdapter.replaceData(it) }
            }
        })
        // The load-more result replaces the whole list rather than appending, so the view model
        // must emit the full list.
        viewModel?.mApiDoctorBeanLoadmore?.observe(this, object : Observer<List<DoctorScanCode>?> {
            override fun onChanged(list: List<DoctorScanCode>?) {
                list?.let {
                    mAdapter.replaceData(it)
                }
            }
        })
        viewModel?.mApiDoctorBeanRefresh?.observe(this, object : Observer<List<DoctorScanCode>?> {
            override fun onChanged(list: List<DoctorScanCode>?) {
                list?.let {
                    mAdapter.replaceData(it)
                }
            }
        })
    }
}
