/*
 * Shows a paged list of questionnaire rows in a pull-to-refresh RecyclerView, driven by
 * QuestionnaireDetailVM. Loads start from the lazy hook, the retry action, user gestures or a
 * refresh event, and all go through loadPatientList with mode 1 (first load), 2 (refresh) or 3
 * (load more). The view model's three LiveData streams then replace or append adapter rows and
 * call getLastTime. Subclasses choose the list through setRequestParam and keep the paging cursor
 * in mLastSubmitTime and mLastId through getLastTime. Tapping a row opens the answered
 * questionnaire in a web view, and tapping the avatar opens the patient page.
 */
package com.qualetix.staffs.discover.ui.questionnaire

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.UrlBuilder
import com.qualetix.staffs.core.bean.discover.QuestionnaireDetailListBean
import com.qualetix.staffs.discover.R
import com.qualetix.staffs.discover.adapter.QuestionnaireDetailListAdapter
import com.qualetix.staffs.discover.viewmodel.QuestionnaireDetailViewModel as QuestionnaireDetailVM
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseLazyMvvmFragmentV2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_order_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 已完成/未完成问卷列表
 */
open class BaseQuestionnaireDetailListFragment : BaseLazyMvvmFragmentV2<QuestionnaireDetailVM>() {

    /**
     * Created in setAdapter during initView. initEvent and the observers use it, so they depend on
     * setAdapter having run first.
     */
    lateinit var mAdapter: QuestionnaireDetailListAdapter

    override fun viewModelClass(): Class<QuestionnaireDetailVM> {
        return QuestionnaireDetailVM::class.java
    }

    override fun observeViewModel(viewModel: QuestionnaireDetailVM?) {
        // First-load and refresh results replace the rows, while load-more results are appended.
        // getLastTime runs even when the result is null, so the cursor follows whatever rows the
        // adapter holds.
        viewModel?.mApiFirstLoad?.observe(this, Observer { bean ->
            bean?.let {
                mAdapter.replaceData(bean)
            }
            getLastTime()
        })
        viewModel?.mApiRefresh?.observe(this, Observer { bean ->
            bean?.let {
                mAdapter.replaceData(bean)
            }
            getLastTime()
        })
        viewModel?.mApiLoadmore?.observe(this, Observer { bean ->
            bean?.let {
                mAdapter.addData(bean)
            }
            getLastTime()
        })
    }

    override fun doLazyBusiness() {
        // Casts the host activity, so this fragment only works inside QuestionnaireDetailActivity.
        // The id must be set before the first load.
        currentViewModel.mQuestionnaireId = (activity as QuestionnaireDetailActivity).mQuestionnaireId

        firstLoadList()
    }

    override fun initData(bundle: Bundle?) {
        setUseEventBus(true)
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_order_list
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        setAdapter()

        // Runs after setAdapter so subclasses can set mStatus before any load starts.
        setRequestParam()
    }

    open fun setRequestParam() {


    }

    private fun setAdapter() {
        loading_page.setContentView(srl)
        recv.layoutManager = LinearLayoutManager(activity)
        mAdapter = QuestionnaireDetailListAdapter()
        recv.adapter = mAdapter
    }

    override fun initEvent() {
        loading_page.setRetryAction { firstLoadList() }

        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }
        })

        // Only rows with status "1" react. The query carries the row's patientId and
        // questionnaireId as id, and the page title is the row's patientName.
        mAdapter.setOnItemClickListener { _, _, position ->
            if ((mAdapter.data[position] as QuestionnaireDetailListBean).status == "1") {
                //已回答
                val queryString = UrlParamBuilder.newInstance()
                        .put("patientId", (mAdapter.data[position] as QuestionnaireDetailListBean).patientId)
                        .put("id", (mAdapter.data[position] as QuestionnaireDetailListBean).questionnaireId)
                        .toQueryString()
                val url: String = (UrlBuilder.buildH5Url("/modules/idoctor_nurse.html#/questionNaire_hasAnswer")
                        + queryString)
                WVCommonActivity.start(activity, url, (mAdapter.data[position] as QuestionnaireDetailListBean).patientName)
            }
        }
        /**
         * 跳转到患者详情页面
         * */
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.iv_avatar_pic) {
                ARouter.getInstance().build("/StaffsContact/PatientInfoActivity")
                        .withString("patientId", (mAdapter.getItem(position) as QuestionnaireDetailListBean?)?.patientId)
                        .navigation()
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(event: AppEvent.RefreshEvent) {
        // Parsed as (data ?: "") == "", so only events with a null or empty data refresh this
        // list.
        if (event.data ?: "" == "") {
            refreshList()
        }
    }

    /**
     * Clears both cursor fields so the request starts from the top. loadMore keeps them, so the
     * next page continues from the values that getLastTime stored.
     */
    private fun firstLoadList() {
        currentViewModel.mLastSubmitTime = ""
        currentViewModel.mLastId = ""
        currentViewModel.loadPatientList(1, loading_page, srl)
    }

    fun refreshList() {
        currentViewModel.mLastSubmitTime = ""
        currentViewModel.mLastId = ""
        currentViewModel.loadPatientList(2, loading_page, srl)
    }

    fun loadMore() {
        currentViewModel.loadPatientList(3, loading_page, srl)
    }

    /**
     * Hook for subclasses to store the paging cursor from the last adapter row. It does nothing
     * here.
     */
    open fun getLastTime() {

    }
}
