/*
 * Shows a checkable list of reports and returns the checked ones to the calling screen. The view
 * model loads the list into the loading page, and the observer pushes it into the adapter. Before
 * that, any item whose id was passed in under "reportIdList" is marked as checked. Tapping a row
 * flips the check flag on that row's bean. The title bar's right button then collects the checked
 * beans into a result intent and finishes. The adapter is created in initView, so it must exist
 * before initEvent or the observer touch it.
 */
package com.qualeza.bloodsugar2.basicres.business.subsequentvisitdetail.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.adapter.ReportSelectAdapter
import com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail.RecordType
import com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail.ReportSelectListBean
import com.qualeza.bloodsugar2.basicres.business.subsequentvisitdetail.viewmodel.ReportSelectListViewModel
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import kotlinx.android.synthetic.main.activity_report_select_list.*

class ReportSelectListActivity : BaseMvvmActivityV2<ReportSelectListViewModel>() {

    override fun initEvent() {
        super.initEvent()
        loading_page.setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {
                // Retry repeats the same load into the same loading page. The page's error state
                // can then be replaced by fresh data.
                getViewModel()?.loadReportSelectList(loading_page)
            }
        })


        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
                // The selection lives on the bean objects in the adapter's data, not in separate
                // state. Flipping isCheck and redrawing only row i is enough to keep the UI and
                // the returned result in sync.
                val bean = mAdapter.data[i] as ReportSelectListBean
                bean.isCheck = !bean.isCheck
                mAdapter.notifyItemChanged(i)
            }
        })

        // Return the checked reports to the caller
        titlebar.setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Items are collected in adapter order. If nothing is checked, an empty list is
                // still returned with RESULT_OK rather than a cancel.
                val data = ArrayList<RecordType>()
                for (item in mAdapter.data) {
                    if(item.isCheck){
                        data.add(RecordType(item.id,item.name))
                    }
                }
                val intent = Intent()
                // The caller reads the selection back under the key "reportData".
                intent.putParcelableArrayListExtra("reportData",data)

                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    override fun viewModelClass(): Class<ReportSelectListViewModel> {
        return ReportSelectListViewModel::class.java

    }

    override fun bindLayout(): Int {
        return R.layout.activity_report_select_list
    }

    override fun initData(bundle: Bundle?) {
        // This holds the ids of reports already chosen. It stays null if the bundle or key is
        // missing, in which case nothing is pre-checked.
        reportIdList = bundle?.getStringArrayList("reportIdList")
    }


    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        observeToast()
    }

    private fun observeToast() {
        // The loading page wraps recv, so it decides whether the list or a loading or error view
        // is shown.
        loading_page.setContentView(recv)
        recv.setLayoutManager(LinearLayoutManager(this))
        mAdapter = ReportSelectAdapter()
        recv.setAdapter(mAdapter)
    }

    override fun doBusiness() {
        getViewModel()?.loadReportSelectList(loading_page)
    }

    override fun observeViewModel(viewModel: ReportSelectListViewModel?) {
        viewModel?.reportSelectList?.observe(this, object : Observer<List<ReportSelectListBean>> {
            override fun onChanged(list: List<ReportSelectListBean>?) {
                if (list != null) {
                    // Mark the previously selected reports as checked
                    if (reportIdList != null) {
                        // Every passed id is compared with every item. For example, ids ["a","c"]
                        // over items a, b, c check a and c. Unknown ids are ignored, and flags
                        // already set on the beans are never cleared here.
                        for (s in reportIdList!!) {
                            for (i in list.indices) {
                                if (list[i].id == s) {
                                    list[i].isCheck = true
                                }
                            }
                        }

                    }
                    // The whole adapter list is replaced on each emission, so earlier taps on a
                    // previous list are lost.
                    mAdapter.replaceData(list)
                }
            }
        })
    }

    // This is assigned in observeToast. Any use before initView has run would throw an
    // uninitialized-property error.
    lateinit var mAdapter : ReportSelectAdapter

    private var reportIdList : ArrayList<String>? = null
}
