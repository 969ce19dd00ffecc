/*
 * Shows a paged list of doctor tasks per patient, loaded through the view model and rendered by
 * DoctorMissionAdapter inside a refresh layout that sits in a loading page. Extras read in
 * initData are copied into the view model in doBusiness before the first request. First load,
 * pull-to-refresh and load-more all call getDoctorMissionList and differ only in the mode number
 * they pass. The view model's three LiveData results are observed to replace or append adapter
 * data and to store the paging cursor. Taps open patient info, care progress, or a plan detail web
 * page whose URL and title depend on the item's package type.
 */
package com.qualetix.staffs.discover.ui.doctormission.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.UrlBuilder
import com.qualetix.staffs.core.util.UserSession
import com.qualetix.staffs.core.util.ProtocolUrls
import com.qualetix.staffs.discover.R
import com.qualetix.staffs.discover.ui.doctormission.adapter.DoctorMissionAdapter
import com.qualetix.staffs.discover.ui.doctormission.vm.DoctorMissionVM as DoctorMissionViewModel
import com.qualeza.bloodsugar2.basicres.constants.PackageType
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_doctor_mission_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 医生任务跟踪
 */
class DoctorMissionListActivity : BaseMvvmActivityV2<DoctorMissionViewModel>() {
    /**
     * Created in setAdapter during initView; the click listeners in initEvent and the observers
     * all dereference it, so it has to be assigned before they run.
     */
    private lateinit var adapter: DoctorMissionAdapter
    private lateinit var title: String //标题
    /**
     * Filled from the extras in initData, with an empty string when the key is absent, and
     * forwarded unchanged to viewModel.mIsResearch in doBusiness.
     */
    private lateinit var isResearch: String
    /**
     * The same default 3 is used here and in getInt, so a missing extra gives the same value as no
     * bundle at all.
     */
    private var packageType = 3 //方案类型

    override fun initData(bundle: Bundle?) {
        bundle?.let {
            title = it.getString("title", "医生任务跟踪")

            packageType = it.getInt("packageType", 3)

            isResearch = it.getString("isResearch", "")
        }
        // Enables EventBus registration so that onEventRefresh can receive refresh events.
        setRegisterEventBus(true)

    }

    override fun bindLayout(): Int {
        return R.layout.activity_doctor_mission_list
    }

    override fun initView(bundle: Bundle?, view: View?) {
        titlebar.setTitle(title)
        setAdapter()

        super.initView(bundle, view)
    }

    private fun setAdapter() {
        // The refresh layout becomes the loading page's content, which is why both views are
        // handed to every getDoctorMissionList call.
        loading_page.setContentView(srl)
        recv.layoutManager = LinearLayoutManager(this)
        adapter = DoctorMissionAdapter()
        recv.adapter = adapter
    }

    override fun doBusiness() {
        // These fields must be set before firstLoadList so the first request already carries the
        // package type and research flag.
        viewModel.mPackageType = packageType
        viewModel.mIsResearch = isResearch
        firstLoadList()
    }

    override fun initEvent() {
        super.initEvent()
        // Retry repeats the first-load request with mode 1, the same as entering the screen.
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

        // A null item from getItem yields a null patientId extra rather than a crash.
        adapter.setOnItemClickListener { quickAdapter, view, position ->
            //病人列表
            //跳转病人信息界面
            ARouter.getInstance().build("/StaffsContact/PatientInfoActivity").withString("patientId", adapter.getItem(position)?.patientId).navigation()
        }
        adapter.setOnItemChildClickListener { quickAdapter, view, position ->
            //点击
            when (view.id) {
                R.id.tv_check_scheme -> {
                    //默认的方案
                    gotoSchemeDetailActivity(position, false)
                }
                R.id.tv_check_scheme_second -> {
                    gotoSchemeDetailActivity(position, true)
                }

                R.id.tv_schedule, R.id.tv_schedule_value -> {
                    // Items flagged isEnd == "1" stop here with a toast and never reach the
                    // progress screen.
                    if (adapter.getItem(position)?.isEnd == "1") {
                        ToastUtils.showShort("当前方案已失效")
                        return@setOnItemChildClickListener
                    }
                    // Remission and insulin tapering packages keep their progress under
                    // followupPlanNoRWCI, so for them that number replaces followupNo.
                    var followupNo = adapter.getItem(position)?.followupNo
                    if (adapter.data[position].packageType == PackageType.REMISSION_CURE_PACKAGE.code ||
                            adapter.data[position].packageType == PackageType.INSULIN_TAPERING_NEEDLE_STOPPING_INTERVENTION_TASK.code) {
                        followupNo = adapter.getItem(position)?.followupPlanNoRWCI
                    }

                    // Both null and empty numbers end with a toast instead of navigating.
                    if (followupNo.isNullOrEmpty()) {
                        ToastUtils.showShort("暂无照护进度")
                        return@setOnItemChildClickListener
                    }
                    ARouter.getInstance().build("/Discover/NursePlanExecuteActivity")
                        .withString("followupNo", followupNo)
                        .navigation()
                }

                else -> {

                }
            }
        }


    }

    /**
     * isDmrs records which of the two scheme buttons was tapped; only the remission and insulin
     * tapering branches read it, picking followupPlanNoDRMS when true and followupPlanNoRWCI
     * otherwise. Most branches only set schemeUrl, titles and sceneName and fall through to the
     * shared navigation at the end. The sugar warning, remission and insulin tapering branches
     * navigate themselves and return early.
     */
    private fun gotoSchemeDetailActivity(position: Int, isDmrs: Boolean) {
        val packageType = PackageType.fromCode(adapter.getItem(position)?.packageType)
        //判断是否有方案，缓解期方案与胰岛素减量停针方案除外
        if (packageType != PackageType.REMISSION_CURE_PACKAGE
                && packageType != PackageType.INSULIN_TAPERING_NEEDLE_STOPPING_INTERVENTION_TASK) {
            // Remission and insulin tapering skip this isCreated check because they validate their
            // own plan numbers further down.
            if (adapter.getItem(position)?.isCreated == "0") {
                ToastUtils.showShort("暂无方案")
                return
            }
        }
         // The role is passed to every ProtocolUrls lookup, so the same package type can resolve
         // to a different page per role.
         val role = UserSession.getUserRole()
        // An empty or null patientName falls back to nickname; for example patientName "" with
        // nickname "Li" gives titles starting with "Li".
        var schemeTitleName = if (!TextUtils.isEmpty(adapter.getItem(position)?.patientName)
        ) {
            adapter.getItem(position)?.patientName
        } else {
            adapter.getItem(position)?.nickname
        }
        val titles: String
        val schemeUrl: String
        val sceneName: String
        // Only assigned in the remission and insulin tapering branches, where it is checked for
        // null or empty before any URL is built.
        var followupPlanNo: String?
        if ( packageType == PackageType.OUT_HOSPITAL_RESEARCH  ) {
            titles = getString(R.string.follow_up_chu_yuan)
            sceneName = getString(R.string.follow_up_chu_yuan)
            schemeUrl = ProtocolUrls.getFollowPlanDetailUrl(role)
        } else {

            if (packageType == PackageType.FOLLOW_UP  ) {
                schemeUrl = ProtocolUrls.getFollowPlanDetailUrl(role)
                titles =  "院外数字化管理方案"
                sceneName =  "院外数字化管理方案"
            } else {

                if (packageType == PackageType.FOLLOW_UP_INTERVENE  ) {
                    schemeUrl = ProtocolUrls.getFollowPlanDetailUrl(role)
                    titles =  "稳糖综合干预（RWCIS）方案"
                    sceneName =  "稳糖综合干预（RWCIS）方案"
                } else {

                    if (packageType == PackageType.TRIAL  ) {
                        schemeUrl = ProtocolUrls.getFollowPlanDetailUrl(role)
                        titles =  "试用数字化管理方案"
                        sceneName =  "试用数字化管理方案"
                    } else {
            if (packageType == PackageType.COMMUNITY_MEN_ZHEN) {
                schemeUrl = ProtocolUrls.getFollowPlanDetailUrl(role)
                titles = getString(R.string.follow_up_out_patient)
                sceneName = getString(R.string.follow_up_out_patient)
            } else if (packageType == PackageType.MEN_ZHEN_FOLLOW_UP) {
                // The only branch that uses the outpatient follow-up URL instead of the
                // follow-plan detail URL.
                schemeUrl = ProtocolUrls.getOutpatientFollowupUrl(role)
                titles = getString(R.string.follow_up_men_zhen)
                sceneName = getString(R.string.follow_up_men_zhen)
            } else if (packageType == PackageType.COMMUNITY_SUGAR_WARNING) {
                // Opens a web page keyed by the item id as taskId instead of the plan detail
                // route, and returns so the shared navigation below is skipped.
                val url = UrlBuilder.buildH5Url("/modules/idoctor_nurse.html#/medicationPreviewHasPass") + UrlParamBuilder.newInstance()
                    .put("taskId", adapter.getItem(position)?.id).toQueryString()
                WVCommonActivity.start(this, url, String.format("%s的用药方案备忘", schemeTitleName))
                return
            } else if (packageType == PackageType.PRECISE_ADJUSTMENT_MEDICINE) {
                //精准减药
                schemeUrl = ProtocolUrls.getFollowPlanDetailUrl(role)
                // Uses the same title and scene name as the FOLLOW_UP_INTERVENE branch.
                titles =  "稳糖综合干预（RWCIS）方案"
                sceneName =  "稳糖综合干预（RWCIS）方案"
            } else if (packageType == PackageType.GESTATION_PACKAGE) {
                schemeUrl = ProtocolUrls.getFollowPlanDetailUrl(role)
                sceneName = "妊娠期血糖管理方案"
                titles =  sceneName
            } else if (packageType == PackageType.REMISSION_CURE_PACKAGE) {
                //缓解方案
                schemeUrl = ProtocolUrls.getFollowPlanDetailUrl(role)
                // A missing number for the chosen button shows a toast and stops, so the detail
                // page is never opened without a plan number.
                if (isDmrs) {
                    followupPlanNo = adapter.getItem(position)?.followupPlanNoDRMS
                    if (followupPlanNo.isNullOrEmpty()) {
                        ToastUtils.showShort("暂无方案")
                        return
                    }
                } else{
                    followupPlanNo = adapter.getItem(position)?.followupPlanNoRWCI
                    if (followupPlanNo.isNullOrEmpty()) {
                        ToastUtils.showShort("暂无方案")
                        return
                    }
                }

                // The scene name follows the button, while the page title uses a fixed suffix
                // rather than titles, which this branch never assigns.
                sceneName = if (isDmrs) "逆转治疗干预（RWCIR）方案" else "稳糖综合干预（RWCIS）方案"
                val url = schemeUrl + UrlParamBuilder.newInstance()
                    .put("patientId",
                        adapter.getItem(position)?.patientId)
                    .put("sceneName", sceneName)
                    .put("followupPlanNo",
                        if (isDmrs)adapter.getItem(position)?.followupPlanNoDRMS  else adapter.getItem(position)?.followupPlanNoRWCI)
                    .toQueryString()
                ARouter.getInstance().build("/StaffsContact/WVFollowUpPlanDetailActivity")
                    .withString("title", String.format("%s的%s", schemeTitleName, "方案详情"))
                    .withString("url", url)
                    .navigation()
                return
            }else if (packageType == PackageType.INSULIN_TAPERING_NEEDLE_STOPPING_INTERVENTION_TASK) {
                schemeUrl = ProtocolUrls.getFollowPlanDetailUrl(role)
                if (isDmrs) {
                    followupPlanNo = adapter.getItem(position)?.followupPlanNoDRMS
                    if (followupPlanNo.isNullOrEmpty()) {
                        ToastUtils.showShort("暂无方案")
                        return
                    }
                } else{
                    followupPlanNo = adapter.getItem(position)?.followupPlanNoRWCI
                    if (followupPlanNo.isNullOrEmpty()) {
                        ToastUtils.showShort("暂无方案")
                        return
                    }
                }

                // Unlike the remission branch, the scene name is the same for both buttons; only
                // the plan number differs.
                sceneName = "胰岛素减量停针干预任务方案"
                val url = schemeUrl + UrlParamBuilder.newInstance()
                    .put("patientId",
                        adapter.getItem(position)?.patientId)
                    .put("sceneName", sceneName)
                    .put("followupPlanNo",
                        if (isDmrs)adapter.getItem(position)?.followupPlanNoDRMS  else adapter.getItem(position)?.followupPlanNoRWCI)
                    .toQueryString()
                ARouter.getInstance().build("/StaffsContact/WVFollowUpPlanDetailActivity")
                    .withString("title", String.format("%s的%s", schemeTitleName, "方案详情"))
                    .withString("url", url)
                    .navigation()
                return
            } else if (packageType == PackageType.MEDICAL_LOSS_WEIGHT_PACKAGE) {
                //减重方案
                schemeUrl = ProtocolUrls.getFollowPlanDetailUrl(role)
                sceneName = "医学减重方案"
                titles = sceneName
            } else if (packageType == PackageType.BLOOD_SUGAR_LOBBYING_MONITOR) {
                schemeUrl = ProtocolUrls.getFollowPlanDetailUrl(role)
                sceneName = "院外血糖管理方案"
                titles = sceneName
            } else if (packageType == PackageType.REMOTE_SUGAR_DOCTOR_PLAN_TRACK) {
                schemeUrl = ProtocolUrls.getFollowPlanDetailUrl(role)
                sceneName =  "控糖治疗方案"
                titles = sceneName
            } else {
                // Unmatched types get empty strings, so the shared navigation still runs with a
                // URL made of the query string alone and a title of the name plus the connecting
                // character.
                schemeUrl = ""
                sceneName = ""
                titles = ""
            }
                    }
                }
            }
        }
            // The shared path sends followupNo as followupPlanNo; for example a gestation package
            // for patient "A" gets the title "A的妊娠期血糖管理方案".
            val url = schemeUrl + UrlParamBuilder.newInstance()
                .put("patientId",
                    adapter.getItem(position)?.patientId)
                .put("sceneName", sceneName)
                .put("followupPlanNo", adapter.getItem(position)?.followupNo)
                .toQueryString()
            ARouter.getInstance().build("/StaffsContact/WVFollowUpPlanDetailActivity")
                .withString("title", String.format("%s的%s", schemeTitleName, titles))
                .withString("url", url)
                .navigation()
    }


    override fun viewModelClass(): Class<DoctorMissionViewModel> {
        return DoctorMissionViewModel::class.java
    }

    /**
     * eventbus 消息刷新
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(event: AppEvent.RefreshEvent) {
        // A null tag becomes an empty string, which never equals the class's simple name, so
        // untagged events are ignored.
        val eventTag = event.tag ?: ""
        if (eventTag == DoctorMissionListActivity::class.java.simpleName) {
            // autoRefresh fires the onRefresh callback registered in initEvent, so an event ends
            // up in refreshList.
            srl?.autoRefresh()
        }
    }

    /**
     * 第一次进入界面加载列表
     */
    private fun firstLoadList() {
        // Mode 1 is used both on entry and on retry from the loading page.
        viewModel.getDoctorMissionList(1, loading_page, srl)
    }

    /**
     * 下拉刷新
     */
    fun refreshList() {
        // Clearing the cursor before mode 2 makes the refresh start from the beginning; loadMore
        // keeps whatever cursor the observers last stored.
        viewModel.mLastId = ""
        viewModel.getDoctorMissionList(2, loading_page, srl)
    }

    /**
     * 上拉加载
     */
    fun loadMore() {
        viewModel.getDoctorMissionList(3, loading_page, srl)
    }

    override fun observeViewModel(viewModel: DoctorMissionViewModel?) {
        // A null result leaves the adapter data as it was, but the cursor is still read from the
        // current last item.
        viewModel?.mApiFirstLoad?.observe(this, Observer {
            it?.let { it1 ->
                adapter.replaceData(it1)
            }
            // The id of the adapter's last item is handed to the view model as the paging cursor.
            viewModel.mLastId = (adapter.data[adapter.data.size - 1]).id
        })

        viewModel?.mApiRefresh?.observe(this, Observer {
            // On refresh the list is replaced with the result rather than appended, and the last
            // item's id is passed on as above.
            it?.let { it1 ->
                adapter.replaceData(it1)
            }
            viewModel.mLastId = (adapter.data[adapter.data.size - 1]).id
        })

        // Load-more results are appended rather than replacing the list, so the cursor moves to
        // the last item of the newly added page.
        viewModel?.mApiLoadmore?.observe(this, Observer {
            it?.let { it1 ->
                adapter.addData(it1)
            }
            viewModel.mLastId = (adapter.data[adapter.data.size - 1]).id
        })
    }


}
