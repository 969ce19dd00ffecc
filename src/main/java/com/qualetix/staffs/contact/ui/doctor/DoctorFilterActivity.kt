/*
 * Shows a paged, filterable list of doctors and opens a doctor's detail screen when one is tapped.
 * Retry, pull to refresh, load more and the filter button each call getList on DoctorFilterVM with
 * a request type plus the LoadingPage and SmartRefreshLayout, and results come back through four
 * LiveData observers. Those observers replace or append the adapter data, then store the last
 * doctor's order in mKeyword, which acts as the paging cursor for the next load more. mOrder holds
 * the trimmed name typed into the search box.
 */
package com.qualetix.staffs.contact.ui.doctor

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.contact.R
import com.qualetix.staffs.contact.adapter.DoctorFilterAdapter
import com.qualetix.staffs.contact.vm.doctor.DoctorFilterVM
import com.qualetix.staffs.core.bean.contact.doctor.Doctor
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.KeyboardUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.noober.background.view.BLEditText
import com.noober.background.view.BLTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class DoctorFilterActivity: BaseMvvmActivityV2<DoctorFilterVM>() {

    /**
     * Assigned in setAdapter during initView; initEvent reads it, so initView must run first or
     * the lateinit access throws.
     */
    private lateinit var filterAdapter: DoctorFilterAdapter

    override fun bindLayout(): Int {
        return R.layout.activity_doctor_filter
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)
        setAdapter()
    }

    private fun setAdapter() {
        // The LoadingPage is given the refresh layout as its content view, so its loading and
        // error states are shown in place of the list.
        findViewById<LoadingPage>(R.id.loading_page).run {
            setContentView(this@DoctorFilterActivity.findViewById<SmartRefreshLayout>(R.id.srl))
        }
        findViewById<RecyclerView>(R.id.recv).run {
            layoutManager = LinearLayoutManager(this@DoctorFilterActivity)
            filterAdapter = DoctorFilterAdapter()
            adapter = filterAdapter
        }
    }

    override fun doBusiness() {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun viewModelClass(): Class<DoctorFilterVM> {
        return DoctorFilterVM::class.java
    }

    override fun initEvent() {
        findViewById<LoadingPage>(R.id.loading_page).run {
            setRetryAction(object: LoadingPage.RetryListener {
                override fun onRetry() {
                    firstLoadList()
                }
            })
        }
        findViewById<SmartRefreshLayout>(R.id.srl).run {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    loadMore()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    refreshList()
                }

            })
        }
        findViewById<BLTextView>(R.id.btn_filter).run {
            setOnClickListener {
                doFilter()
            }
        }
        filterAdapter.run {
            // isCmnt is true only when the doctor's isCmnt is exactly "1"; a null item passes a
            // null doctorId and false.
            setOnItemClickListener { _, _, position ->
                val doctor = getItem(position)
                ARouter.getInstance().build("/StaffsContact/DoctorDetailActivity")
                    .withString("doctorId", doctor?.staffId)
                    .withBoolean("isCmnt", "1" == doctor?.isCmnt)
                    .navigation()
            }
        }
    }

    private fun doFilter() {
        viewModel.run {
            findViewById<BLEditText>(R.id.et_doctor_name).run {
                val doctorName = text.toString()
                // The name is trimmed before it is stored, so "  abc " filters as "abc", and a box
                // holding only spaces stores an empty string.
                mOrder = doctorName.trim()
            }
            filter()
        }
        // The keyboard is hidden right after the request is started, whatever the request's
        // outcome.
        KeyboardUtils.hideSoftInput(this@DoctorFilterActivity)
    }

    // Request types passed to the view model: 1 first load, 2 refresh, 3 load more, 4 filter
    private fun firstLoadList() {
        // In the shown code this runs only from the LoadingPage retry action; clearing mKeyword
        // makes paging start again from the beginning.
        viewModel.run {
            mKeyword = ""
            getList(
                1, 
                findViewById<LoadingPage>(R.id.loading_page),
                findViewById<SmartRefreshLayout>(R.id.srl))
        }
    }

    fun refreshList() {
        viewModel.run {
            mKeyword = ""
            getList(
                2, 
                findViewById<LoadingPage>(R.id.loading_page),
                findViewById<SmartRefreshLayout>(R.id.srl))
        }
    }

    fun loadMore() {
        viewModel.run {
            // Unlike the other loaders, this keeps mKeyword, so the request continues after the
            // last doctor already shown.
            getList(
                3, 
                findViewById<LoadingPage>(R.id.loading_page),
                findViewById<SmartRefreshLayout>(R.id.srl))
        }
    }

    fun filter() {
        viewModel.run {
            mKeyword = ""
            getList(
                4,
                findViewById<LoadingPage>(R.id.loading_page),
                findViewById<SmartRefreshLayout>(R.id.srl))
        }
    }

    // After each load the order of the last shown doctor is handed back to the view model
    override fun observeViewModel(vm: DoctorFilterVM?) {
        vm?.mApiFilter?.observe(this) {
            handleList(it)
            vm?.run {
                val list = filterAdapter.data
                // If the adapter has no rows, mKeyword keeps its previous value instead of being
                // reset.
                if (list.isNotEmpty()) {
                    val doctor = list[list.size - 1]
                    mKeyword = doctor.order ?: ""
                }
            }
        }
        vm?.mApiFirstLoad?.observe(this) {
            handleList(it)
            vm?.run {
                val list = filterAdapter.data
                if (list.isNotEmpty()) {
                    val doctor = list[list.size - 1]
                    mKeyword = doctor.order ?: ""
                }
            }
        }
        vm?.mApiLoadmore?.observe(this) {
            // A null result adds nothing, but mKeyword is still taken from whatever row is now
            // last in the adapter.
            it?.run {
                filterAdapter.addData(this)
            }
            vm?.run {
                if (filterAdapter.data.isNotEmpty()) {
                    val doctor = filterAdapter.data[filterAdapter.data.size - 1]
                    mKeyword = doctor.order ?: ""
                }
            }
        }
        vm?.mApiRefresh?.observe(this) {
            dismissLoadingImmediately()
            ToastUtils.show("筛选完成")
            handleList(it)
            // The check is on the incoming list, which handleList has just put into the adapter,
            // so indexing its last row stays in range. If that doctor's order is null, mKeyword
            // becomes an empty string.
            if (!CollectionUtils.isEmpty(it)) {
                vm?.run {
                    val doctor = filterAdapter.data[filterAdapter.data.size - 1]
                    mKeyword = doctor.order ?: ""
                }
            }
        }
    }

    private fun handleList(list: List<Doctor>?) {
        // A null list leaves the current rows untouched, while an empty list clears them.
        list?.run {
            filterAdapter.replaceData(list)
        }
    }

}
