/*
 * Shows a patient's nursing records in a pull-to-refresh list and opens a record's detail screen
 * when a row is tapped. initData reads the patient id from the bundle, and doBusiness hands it to
 * NursingRecordVM and requests the first page. Retry, refresh and load-more all call the same
 * getDoctorMissionList with a different mode number (1, 2 or 3). Results come back on three
 * LiveData streams observed in observeViewModel: first-load and refresh replace the adapter data,
 * load-more appends to it, and each then stores the last row's handleTime in the view model's
 * mLastTime.
 */
package com.qualetix.staffs.contact.ui.patient.patientinfo.nursingrecord

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.contact.R
import com.qualetix.staffs.contact.adapter.NursingRecordAdapter
import com.qualetix.staffs.contact.vm.patient.NursingRecordVM
import com.qualetix.staffs.core.bean.contact.patient.NursingRecordListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class NursingRecordListActivity : BaseMvvmActivityV2<NursingRecordVM>() {

    private lateinit var mAdapter: NursingRecordAdapter
    /**
     * lateinit and read by doBusiness, so initData has to assign it before then; a bundle without
     * the "patientId" key gives an empty string.
     */
    private lateinit var mPatientId : String


    override fun initData(bundle: Bundle?) {
        bundle?.apply {
            mPatientId = getString("patientId","")
        }
    }

    override fun bindLayout(): Int = R.layout.activity_nursing_record_list

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        // setupViews creates mAdapter here, and initEvent attaches a click listener to it, so this
        // has to run before initEvent.
        setupViews()
        super.initView(savedInstanceState, contentView)
    }

    private fun setupViews() {
        // The refresh layout becomes the content that LoadingPage shows in place of its loading or
        // retry state.
        findViewById<LoadingPage>(R.id.loading_page).setContentView(findViewById<SmartRefreshLayout>(R.id.srl))
        findViewById<RecyclerView>(R.id.recv).layoutManager = LinearLayoutManager(this)
        mAdapter = NursingRecordAdapter()
        findViewById<RecyclerView>(R.id.recv).adapter = mAdapter
    }

    override fun doBusiness() {
        viewModel.mPatientId = mPatientId
        loadFirstPage()
    }

    override fun initEvent() {
        super.initEvent()
        // Retry restarts with mode 1, the same request doBusiness makes at startup.
        findViewById<LoadingPage>(R.id.loading_page).setRetryAction(object : LoadingPage.RetryListener{
            override fun onRetry() {
                loadFirstPage()
            }
        })

        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshList()
            }
        })
        // Opens the detail screen by route, passing the tapped record's id under the key "id".
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                ARouter.getInstance()
                        .build("/StaffsContact/NursingRecordDetailActivity")
                        .withString("id", mAdapter.getItem(position)?.id)
                        .navigation()
            }
        })
    }

    override fun viewModelClass(): Class<NursingRecordVM> {
         return NursingRecordVM::class.java
    }

    private fun loadFirstPage(){
        viewModel.getDoctorMissionList(1,findViewById<LoadingPage>(R.id.loading_page),findViewById<SmartRefreshLayout>(R.id.srl))
    }

    fun refreshList(){
        // Clears the value that the observers otherwise keep at the last row's handleTime before
        // requesting mode 2.
        viewModel.mLastTime = ""
        viewModel.getDoctorMissionList(2,findViewById<LoadingPage>(R.id.loading_page),findViewById<SmartRefreshLayout>(R.id.srl))

    }

    fun loadMore(){
        // Mode 3 leaves mLastTime as the previous result set it, which is the handleTime of the
        // row currently at the end of the list.
        viewModel.getDoctorMissionList(3,findViewById<LoadingPage>(R.id.loading_page),findViewById<SmartRefreshLayout>(R.id.srl))

    }

    override fun observeViewModel(viewModel: NursingRecordVM?) {
        viewModel?.apply {
            mApiFirstLoad?.observe(this@NursingRecordListActivity, object : Observer<List<NursingRecordListBean>>{
                override fun onChanged(t: List<NursingRecordListBean>?) {
                    t?.let {
                        // The whole list is swapped for the first page, whereas the load-more
                        // observer below appends.
                        mAdapter.replaceData(it)
                    }
                    // Taken from the adapter after the update, so it reflects the merged list, not
                    // only the new batch.
                    viewModel.mLastTime = mAdapter.data[mAdapter.data.size - 1].handleTime

                }
            })
        }

        viewModel?.apply {
            mApiLoadmore?.observe(this@NursingRecordListActivity, object : Observer<List<NursingRecordListBean>>{
                override fun onChanged(t: List<NursingRecordListBean>?) {
                    t?.let {
                        // Appends the new page after the rows already shown.
                        mAdapter.addData(it)
                    }
                    viewModel.mLastTime = mAdapter.data[mAdapter.data.size - 1].handleTime
                }
            })
        }

        viewModel?.apply {
            mApiRefresh?.observe(this@NursingRecordListActivity, object : Observer<List<NursingRecordListBean>>{
                override fun onChanged(t: List<NursingRecordListBean>?) {
                    t?.let {
                        // A refresh discards the rows loaded earlier and shows only the new
                        // result.
                        mAdapter.replaceData(it)
                    }
                    viewModel.mLastTime = mAdapter.data[mAdapter.data.size - 1].handleTime

                }
            })
        }
    }
}
