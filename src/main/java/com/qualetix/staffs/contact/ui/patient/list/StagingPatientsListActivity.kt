/*
 * Shows a paged list of staging patients: each load asks the view model for a page with a numeric
 * mode, passing the loading page and the srl_staging view. The view model's LiveData results come
 * back through observers into the adapter. First-load and refresh results replace the adapter's
 * rows, while filter and load-more results are appended. The view model's mPageNum is the shared
 * page cursor: refresh and filter reset it to 1 before requesting, and the observers advance it
 * after a result arrives.
 */
package com.qualetix.staffs.contact.ui.patient.list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualetix.staffs.contact.R
import com.qualetix.staffs.contact.adapter.StagingPatientsListAdapter
import com.qualetix.staffs.contact.patient.StaffsStagingPatientsViewModel
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2

class StagingPatientsListActivity : BaseMvvmActivityV2<StaffsStagingPatientsViewModel>() {

    /**
     * 病患id
     */
    lateinit var mPatientId: String

    /**
     * Lateinit: any observer that fires before setAdapter runs would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var stagingPatientsListAdapter: StagingPatientsListAdapter

    override fun bindLayout(): Int {
        return R.layout.activity_staging_patients_list
    }

    override fun doBusiness() {
        firstLoadList()
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)
        setAdapter()
    }

    override fun initEvent() {
        super.initEvent()
    }

    private fun setAdapter() {
        // Registers srl_staging as the LoadingPage's content view; the same two views are handed
        // to every getStagingList call below.
        findViewById<LoadingPage>(R.id.loading_page_staging).setContentView(findViewById(R.id.srl_staging))
        findViewById<RecyclerView>(R.id.recv_staging).layoutManager = LinearLayoutManager(this)
        stagingPatientsListAdapter = StagingPatientsListAdapter()
        findViewById<RecyclerView>(R.id.recv_staging).adapter = stagingPatientsListAdapter
    }

    override fun viewModelClass(): Class<StaffsStagingPatientsViewModel> {
        return StaffsStagingPatientsViewModel::class.java
    }

    /**
     * 第一次加载数据
     */
    private fun firstLoadList(){
        // Mode 1 keeps mPageNum as it stands, unlike refresh and filter, which reset it to 1
        // first.
        viewModel.getStagingList(1, findViewById(R.id.loading_page_staging), findViewById(R.id.srl_staging))
    }

    /**
     * 下拉刷新
     */
    fun refreshList(){
        // With the cursor reset to 1, a non-empty reply moves it to 2 in the observer, so the next
        // loadMore asks for page 2.
        viewModel.mPageNum = 1
        viewModel.getStagingList(2, findViewById(R.id.loading_page_staging), findViewById(R.id.srl_staging))
    }

    /**
     * 加载更多
     */
    fun loadMore(){
        // Requests the current mPageNum without changing it; the observer that receives the page
        // advances it.
        viewModel.getStagingList(3, findViewById(R.id.loading_page_staging), findViewById(R.id.srl_staging))
    }

    /**
     * 筛选数据load
     */
    private fun filterLoad() {
        viewModel.mPageNum = 1
        viewModel.getStagingList(4, findViewById(R.id.loading_page_staging), findViewById(R.id.srl_staging))
    }

    override fun observeViewModel(viewModel: StaffsStagingPatientsViewModel?) {
        // Filter results are appended, not replaced, and mPageNum grows even when the result or
        // its content is null.
        viewModel?.mApiStagingPatientsBeanFilter?.observe(this@StagingPatientsListActivity){ result ->
            result?.let {
                it.content?.let { mutableData ->
                    // 成功
                    stagingPatientsListAdapter.addData(mutableData)
                }
            }
            viewModel.mPageNum++
        }

        // First-load results replace every row in the adapter.
        viewModel?.mApiStagingPatientsBeanFirstLoad?.observe(this@StagingPatientsListActivity){ result ->
            result?.let {
                it.content?.let { mutableData ->
                    // 成功
                    stagingPatientsListAdapter.replaceData(mutableData)
                }
            }
            viewModel.mPageNum++
        }

        viewModel?.mApiStagingPatientsBeanLoadmore?.observe(this@StagingPatientsListActivity){ result ->
            result?.let {
                it.content?.let { mutableData ->
                    // 成功
                    stagingPatientsListAdapter.addData(mutableData)
                }
            }
            viewModel.mPageNum++
        }

        // Hides the loading dialog and shows the toast on every delivery, a null result included,
        // before the list is touched.
        viewModel?.mApiStagingPatientsBeanRefresh?.observe(this@StagingPatientsListActivity){ result ->
            dismissLoadingImmediately()
            ToastUtils.showToast("筛选完成")
            result?.let {
                it.content?.let { mutableData ->
                    // 成功
                    stagingPatientsListAdapter.replaceData(mutableData)
                }
            }
            // Only a non-empty page advances the cursor, so an empty reply leaves mPageNum at 1
            // and the next load asks for page 1 again.
            if (!CollectionUtils.isEmpty(result?.content)) {
                viewModel.mPageNum++
            }
        }
    }
}
