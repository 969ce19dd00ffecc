/*
 * Shows a staff member's patient list with pull-to-refresh, load-more paging and a retry layout,
 * passing the launch extras on to PatientListInStaffVM. initView sets up the adapter and copies
 * the extras into the view model, doBusiness starts the first load, and initEvent wires retry,
 * refresh, load-more and row taps. Each request goes through getPatientList with a mode of 1
 * (first load), 2 (refresh) or 3 (load more). The observers replace the rows for modes 1 and 2 and
 * append them for mode 3, then write the last row's order back to the view model's mOrder.
 */
package com.qualetix.staffs.contact.ui.patient.list

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.contact.R
import com.qualetix.staffs.contact.adapter.PatientListInStaffAdapter
import com.qualetix.staffs.contact.vm.patient.PatientListInStaffVM
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_patient_list.*

class PatientListInStaffActivity :
    BaseMvvmActivityV2<PatientListInStaffVM>() {
    /**
     * 参数
     */
    private var mLoadApiType: Int = 0
    private var mDoctorStaffId = ""
    private var mIsOnlyToday = ""
    private var mTilte = ""

    private lateinit var mAdapter: PatientListInStaffAdapter

    // With a null bundle every field keeps its default, so the title stays empty; with a bundle
    // that lacks the title key, the default 患者 is used instead.
    override fun initData(bundle: Bundle?) {
        bundle?.let {
            mLoadApiType = bundle.getInt("loadApiType", 0)
            mDoctorStaffId = bundle.getString("doctorStaffId", "")
            mIsOnlyToday = bundle.getString("isOnlyToday", "")
            mTilte = bundle.getString("title", "患者")
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_patient_list
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        titlebar.setTitle(mTilte)
        // mAdapter is lateinit and throws if read before assignment, so it must be set here before
        // anything reads it, such as the click listener registered in initEvent.
        setAdapter()
        setRequestParam()
        super.initView(savedInstanceState, contentView)
    }


    override fun doBusiness() {
        firstLoadList()
    }

    override fun viewModelClass(): Class<PatientListInStaffVM> =
        PatientListInStaffVM::class.java

    override fun initEvent() {
        super.initEvent()
        /*
         *错误布局重试
         */
        loading_page.setRetryAction {
            firstLoadList()
        }
        /*
         *上滑加载，下拉刷新
         */
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshList()
            }

        })
        /*
         *列表item点击事件
         */
        mAdapter.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build("/StaffsContact/PatientInfoActivity")
                .withString(
                    "patientId",
                    mAdapter.getItem(position)?.id
                )
                .navigation()
        }
    }

    // Copies the three launch extras into the view model, which keeps them apart from the mode
    // passed to each getPatientList call.
    private fun setRequestParam() {
        viewModel.setLoadApiType(mLoadApiType)
        viewModel.setDoctorStaffId(mDoctorStaffId)
        viewModel.setIsOnlyToday(mIsOnlyToday)
    }

    private fun setAdapter() {
        // Hands srl to loading_page as its content view; the same two views are passed to every
        // getPatientList call below.
        loading_page.setContentView(srl)
        recv_all_patient.layoutManager = LinearLayoutManager(this)
        mAdapter = PatientListInStaffAdapter()
        recv_all_patient.adapter = mAdapter

    }

    override fun observeViewModel(viewModel: PatientListInStaffVM?) {
        viewModel?.apply {
            mApiPatientBeanFirstLoad?.observe(this@PatientListInStaffActivity,
                Observer { it ->
                    it?.let {
                        mAdapter.replaceData(it)
                    }
                    // The guard leaves mOrder unchanged when the list is empty; for rows whose
                    // orders are a, b and c, mOrder becomes c.
                    if (mAdapter.data.isNotEmpty()) {
                        mOrder = mAdapter.data[mAdapter.data.size - 1].order
                    }
                })
            mApiPatientBeanRefresh?.observe(this@PatientListInStaffActivity,
                Observer {
                    it?.let {
                        mAdapter.replaceData(it)
                    }
                    if (mAdapter.data.isNotEmpty()) {
                        mOrder = mAdapter.data[mAdapter.data.size - 1].order
                    }
                })
            mApiPatientBeanLoadmore?.observe(this@PatientListInStaffActivity,
                Observer {
                    it?.let {
                        // Appends rather than replaces, so when the page is non-empty the last-row
                        // order read below comes from the newly added page.
                        mAdapter.addData(it)
                    }
                    if (mAdapter.data.isNotEmpty()) {
                        mOrder = mAdapter.data[mAdapter.data.size - 1].order
                    }
                })
        }
    }

    /**
     * 首次加载
     */
    private fun firstLoadList() {
        viewModel.getPatientList(1, loading_page, srl)
    }


    /**
     * 下拉刷新
     */
    fun refreshList() {
        // Clears the stored order before the mode-2 request, whose observer then replaces all rows
        // and sets mOrder from the new last row.
        viewModel.mOrder = ""
        viewModel.getPatientList(2, loading_page, srl)
    }

    /**
     * 滑动更多
     */
    fun loadMore() {
        // Leaves mOrder as the last row's order, as set by whichever observer ran most recently.
        viewModel.getPatientList(3, loading_page, srl)
    }

}
