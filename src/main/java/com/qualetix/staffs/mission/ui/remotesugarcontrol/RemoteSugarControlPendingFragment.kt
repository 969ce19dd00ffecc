/*
 * Shows a paged, lazily loaded list of remote sugar-control records from RemoteSugarControlVM,
 * with pull-to-refresh and load-more. The first load, a refresh and a load-more call the same view
 * model method with mode 1, 2 or 3, passing the loading page and refresh layout each time. Results
 * come back on three LiveData streams: the first two replace the adapter's rows, the third appends
 * them, and every result advances the view model's mPageNum. Row taps open a patient-info route or
 * a web activity built from the row's ids, and an EventBus event of type "remotesugarcontrol"
 * triggers a refresh.
 */
package com.qualetix.staffs.mission.ui.remotesugarcontrol

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.bean.mission.RemoteCotronalContent
import com.qualetix.staffs.core.H5Helper
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.adapter.RemoteSugarControlPendingAdapter
import com.qualetix.staffs.mission.vm.RemoteSugarControlVM
import com.qualeza.bloodsugar2.basicres.third.webview.H5RequestParamUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseLazyMvvmFragmentV2
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** 待处理或已处理 */
class RemoteSugarControlPendingFragment : BaseLazyMvvmFragmentV2<RemoteSugarControlVM>() {

    /**
     * Tells the base class which ViewModel type to create for currentViewModel() and
     * observeViewModel.
     */
    override fun viewModelClass(): Class<RemoteSugarControlVM> {
        return RemoteSugarControlVM::class.java
    }

    /**
     * lateinit: setAdapter must assign it before initEvent or any observer touches it; an earlier
     * read throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: RemoteSugarControlPendingAdapter

    var mData: MutableList<RemoteCotronalContent>? = ArrayList()

    override fun initData(bundle: Bundle?) {
        // Asks the base class to use EventBus; onEventRefresh relies on this to receive refresh
        // events.
        setUseEventBus(true)
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_remotesugarcontrol_visit
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        setAdapter()
        // Stores the status filter on the view model that every list request below goes through.
        setRequestParam()
    }

    private fun setAdapter() {
        // The LoadingPage wraps the SmartRefreshLayout. Both views are handed to the view model on
        // each request, and the LoadingPage's retry action is wired in initEvent.
        requireView().findViewById<LoadingPage>(R.id.loading_page).setContentView(requireView().findViewById(R.id.srl))
        requireView().findViewById<RecyclerView>(R.id.recv).layoutManager = LinearLayoutManager(activity)
        mAdapter = RemoteSugarControlPendingAdapter()
        requireView().findViewById<RecyclerView>(R.id.recv).adapter = mAdapter
    }

    override fun initEvent() {
        requireView().findViewById<LoadingPage>(R.id.loading_page).setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {
                firstLoadList()
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                //上拉加载更多
                loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                //下拉刷新
                refreshList()
            }

        })
        mAdapter.setOnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                // getItem(i) is cast to a nullable row, so a missing row or patientId passes null
                // as "patientId" to the route.
                R.id.iv_avatar_pic,
                -> {
                    //跳转患者详情
                    ARouter.getInstance().build("/StaffsContact/PatientInfoActivity").withString("patientId", (mAdapter.getItem(i) as RemoteCotronalContent?)?.patientId).navigation()
                }
                R.id.tv_goto_handle, R.id.iv_finished,
                -> {
                    // A null row gives null, not 3, and takes the else branch. The two branches
                    // differ only in isUpdate="1" and in passing sceneName unencoded here; any
                    // missing id becomes "".
                    if ((mAdapter.getItem(i) as RemoteCotronalContent?)?.status == 3) {
                        val url = H5Helper.appPath("/modules/idoctor_nurse.html#/remotePlan")
                                .put("patientId", (mAdapter.getItem(i) as RemoteCotronalContent?)?.patientId ?: "")
                                .put("followupPlanNo", (mAdapter.getItem(i) as RemoteCotronalContent?)?.followupPlanNo ?: "")
                                .put("patientPackageId", (mAdapter.getItem(i) as RemoteCotronalContent?)?.patientPackageId ?: "")
                                .put("taskId", (mAdapter.getItem(i) as RemoteCotronalContent?)?.taskId ?: "")
                                .put("sceneName", "远程控糖方案")
                                .put("isUpdate", "1")
                                .done()

                        WVRemoteSugarControlNurseActivity.start(mActivity, url, "远程控糖方案任务", (mAdapter.getItem(i) as RemoteCotronalContent?)?.patientId ?: "")
                    } else {
                        val url = H5Helper.appPath("/modules/idoctor_nurse.html#/remotePlan")
                                .put("patientId", (mAdapter.getItem(i) as RemoteCotronalContent?)?.patientId ?: "")
                                .put("followupPlanNo", (mAdapter.getItem(i) as RemoteCotronalContent?)?.followupPlanNo ?: "")
                                .put("patientPackageId", (mAdapter.getItem(i) as RemoteCotronalContent?)?.patientPackageId ?: "")
                                .put("taskId", (mAdapter.getItem(i) as RemoteCotronalContent?)?.taskId ?: "")
                                .put("sceneName", H5RequestParamUtils.encode("远程控糖方案"))
                                .done()
                        WVRemoteSugarControlNurseActivity.start(mActivity, url, "远程控糖方案任务", (mAdapter.getItem(i) as RemoteCotronalContent?)?.patientId ?: "")
                    }

                }
            }
        }
    }

    /** 首次加载数据 */
    private fun firstLoadList() {
        // Shared by the lazy first load and the LoadingPage retry. The counter goes back to 1 so
        // the replacing result starts paging from the top.
        currentViewModel().mPageNum = 1
        //请求数据
        currentViewModel().getSubsequentVisitList(1, requireView().findViewById(R.id.loading_page), requireView().findViewById(R.id.srl))
    }

    /** 下拉刷新 */
    fun refreshList() {
        // Mode 2 differs from the first load only in the mode number and in reporting through
        // mApiRefresh.
        currentViewModel().mPageNum = 1
        //请求数据
        currentViewModel().getSubsequentVisitList(2, requireView().findViewById(R.id.loading_page), requireView().findViewById(R.id.srl))
    }

    /** 上拉加载更多 */
    fun loadMore() {

        //请求数据
        currentViewModel().getSubsequentVisitList(3, requireView().findViewById(R.id.loading_page), requireView().findViewById(R.id.srl))
    }


    /**     * 处理UI层 "观察" ViewModel    */
    override fun observeViewModel(viewModel: RemoteSugarControlVM?) {

        /**         *  首次刷新Request         */
        viewModel?.mApiFirstLoad?.observe(this, object : Observer<List<RemoteCotronalContent>> {
            override fun onChanged(t: List<RemoteCotronalContent>?) {
                handleList(t)
            }

            private fun handleList(list: List<RemoteCotronalContent>?) {
                if (null != list) {
                    // A null list leaves the current rows, but the counter below still advances.
                    mAdapter.replaceData(list)
                }
                viewModel.mPageNum++
            }
        })

        /**         *  下拉刷新完成         */
        viewModel?.mApiRefresh?.observe(this, object : Observer<List<RemoteCotronalContent>> {
            override fun onChanged(t: List<RemoteCotronalContent>?) {
                handleList(t)
            }

            private fun handleList(list: List<RemoteCotronalContent>?) {
                if (null != list) {
                    mAdapter.replaceData(list)
                }
                viewModel.mPageNum++
            }
        })

        /**         *  上拉加载更多         */
        viewModel?.mApiLoadmore?.observe(this, object : Observer<List<RemoteCotronalContent>> {
            override fun onChanged(t: List<RemoteCotronalContent>?) {
                handleList(t)
            }

            private fun handleList(list: List<RemoteCotronalContent>?) {
                if (null != list) {
                    // Appends instead of replacing, so rows from earlier pages stay in place.
                    mAdapter.addData(list)
                }
                // Increments even when the list is null or empty, so another load-more moves past
                // that page number.
                viewModel.mPageNum++
            }
        })

    }

    /**      *   线程分发属性用于标记应调用此方法的线程     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(event: AppEvent.RefreshEvent) {
        // A null type becomes "", which matches no branch. Only "remotesugarcontrol" refreshes, on
        // the main thread as ThreadMode.MAIN requires for the view lookups.
        val type = event.type ?: ""
        when (type) {
            "remotesugarcontrol" -> {
                refreshList()
            }
        }
    }

    fun setRequestParam() {
        // Stores the string form of RemoteCotronalContent.HANDLED as the view model's status.
        currentViewModel().status = RemoteCotronalContent.HANDLED.toString()
    }

    override fun doLazyBusiness() {
        // The first request runs here, when the base class starts its lazy work, not in initView.
        firstLoadList()
    }
}
