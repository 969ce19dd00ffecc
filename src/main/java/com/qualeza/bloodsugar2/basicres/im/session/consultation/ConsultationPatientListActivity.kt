/*
 * Shows a paged list of consultation patients that the user can filter by name, refresh by pulling
 * down or extend by scrolling. A tapped row's consultation button leads to a confirm dialog, which
 * returns that row to the caller as JSON. Each gesture calls the view model's loadList with a load
 * type, and the view model posts the rows to one of four LiveData streams. The observers replace
 * or append adapter data and store the last row's order as the cursor that the next request reads.
 */
package com.qualeza.bloodsugar2.basicres.im.session.consultation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.bean.im.ConsultationPatientListBean
import com.qualeza.bloodsugar2.basicres.im.adapter.ConsultationPatientListAdapter
import com.qualeza.bloodsugar2.basicres.im.vm.ConsultationPatientListVM
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmPopups
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmXPopDialog
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.common.util.GsonUtils
import com.qualeza.bloodsugar2.common.util.KeyboardUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_consultation_patient_list.*

class ConsultationPatientListActivity : BaseMvvmActivityV2<ConsultationPatientListVM>() {

    // Assigned in setAdapter; initEvent and the observers read it, so setAdapter must run before
    // either of them.
    lateinit var mAdapter: ConsultationPatientListAdapter

    override fun initData(bundle: Bundle?) {
        ARouter.getInstance().inject(this)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_consultation_patient_list
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        setAdapter()
    }

    private fun setAdapter() {
        // Passes the refresh layout to the loading page as the content view it wraps.
        loading_page.setContentView(srl)
        recv.layoutManager = LinearLayoutManager(this)
        mAdapter = ConsultationPatientListAdapter()
        recv.adapter = mAdapter
    }

    override fun initEvent() {
        // The retry button on the loading page repeats the first load (type 1).
        loading_page.setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {
                firstLoadList()
            }
        })
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshList()
            }
        })
        btn_filter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The trimmed name is stored in the view model before filter(), so the type-4 load
                // runs with the name already set.
                viewModel.setPatientName(et_patient_name.text.toString().trim())
                KeyboardUtils.hideKeyboard(this@ConsultationPatientListActivity)
                filter()
            }
        })
        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            // Only the consultation button in a row reacts; clicks on other child views fall
            // through the when.
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
                when (view.id) {
                    R.id.tv_consultation -> {
                        ConfirmPopups.showMessage("是否向上级医生发送需请求会诊的患者？", object : ConfirmXPopDialog.ConfirmDialogCallback {
                            override fun onConfirm(index: Int) {
                                val intent = Intent()
                                // Serializes the adapter item at the clicked position under the
                                // "content" extra, so the caller gets the whole row back with
                                // RESULT_OK.
                                intent.putExtra("content", GsonUtils.toJson(mAdapter.getItem(position)))
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            }

                            // Cancelling does nothing, so the list stays open and unchanged.
                            override fun onCancel(index: Int) {
                            }
                        })
                    }
                }
            }
        })
    }

    override fun doBusiness() {
        firstLoadList()
    }

    override fun viewModelClass(): Class<ConsultationPatientListVM> {
        return ConsultationPatientListVM::class.java
    }

    // Load types: 1 first load, 2 pull-down refresh, 3 load more, 4 filter
    private fun firstLoadList() {
        viewModel.loadList(1, loading_page, srl)
    }

    fun refreshList() {
        // Clearing the cursor makes the refresh start from the first page. For example, after a
        // load more leaves the cursor at the last row's order, the refresh still reloads from the
        // top.
        viewModel.setOrder("")
        viewModel.loadList(2, loading_page, srl)
    }

    fun loadMore() {
        // The cursor is not reset here, so this request continues after the current last row.
        viewModel.loadList(3, loading_page, srl)
    }

    fun filter() {
        // Like a refresh, the filter clears the cursor so the filtered results start from the
        // first page.
        viewModel.setOrder("")
        viewModel.loadList(4, loading_page, srl)
    }

    override fun observeViewModel(viewModel: ConsultationPatientListVM?) {
        viewModel?.firstLoadData?.observe(this, object : Observer<List<ConsultationPatientListBean>?> {
            override fun onChanged(list: List<ConsultationPatientListBean>?) {
                if (list != null) {
                    mAdapter.replaceData(list)
                }
                // The last row's order becomes the cursor for the next load more, with a null
                // order stored as an empty string.
                viewModel.setOrder(mAdapter.data[mAdapter.data.size - 1].order ?: "")
            }
        })
        // The refresh results replace the whole list, the same way the first load does.
        viewModel?.refreshData?.observe(this, object : Observer<List<ConsultationPatientListBean>?> {
            override fun onChanged(list: List<ConsultationPatientListBean>?) {
                if (list != null) {
                    mAdapter.replaceData(list)
                }
                viewModel.setOrder(mAdapter.data[mAdapter.data.size - 1].order ?: "")
            }
        })
        viewModel?.loadMoreData?.observe(this, object : Observer<List<ConsultationPatientListBean>?> {
            override fun onChanged(list: List<ConsultationPatientListBean>?) {
                if (list != null) {
                    // The new rows are appended, so the next line moves the cursor to the order of
                    // the last appended row. A null list leaves the cursor at the current last
                    // row.
                    mAdapter.addData(list)
                }
                viewModel.setOrder(mAdapter.data[mAdapter.data.size - 1].order ?: "")
            }
        })
        viewModel?.filterData?.observe(this, object : Observer<List<ConsultationPatientListBean>?> {
            override fun onChanged(list: List<ConsultationPatientListBean>?) {
                // The filter observer closes the loading indicator and shows a toast before it
                // applies the data.
                dismissLoadingImmediately()
                ToastUtils.showToast("筛选完成")
                if (list != null) {
                    mAdapter.replaceData(list)
                    // Unlike the other three observers, this one sets the cursor only when the
                    // list is non-null.
                    viewModel.setOrder(mAdapter.data[mAdapter.data.size - 1].order ?: "")
                }
            }
        })
    }
}
