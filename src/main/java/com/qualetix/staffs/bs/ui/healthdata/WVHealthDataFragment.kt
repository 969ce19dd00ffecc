package com.qualetix.staffs.bs.ui.healthdata

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.business.core.quickmenu.QuickMenuHelper
import com.qualetix.staffs.bs.R
import com.qualetix.staffs.bs.ui.tab.BsStandardListActivity
import com.qualetix.staffs.bs.util.MenuActions
import com.qualetix.staffs.bs.util.QuickTipsFactory
import com.qualetix.staffs.bs.vm.BsListVM
import com.qualetix.staffs.core.H5Helper
import com.qualetix.staffs.core.bean.bs.DictDoctorUnderNurseBean
import com.orhanobut.logger.Logger
import com.qualeza.bloodsugar2.basicres.constants.MemberLevel
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonFragment
import com.qualeza.bloodsugar2.basicres.widget.CommentDialog
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.basicres.widget.popup.ItemClickDateFilter
import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.common.widget.dialog.TipsDialog
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.OnSelectListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class WVHealthDataFragment : WVCommonFragment() {
    private var viewModel: BsListVM? = null
    private var mTabPosition = 0
    /**
     * One title per tab, indexed by mTabPosition; later lookups here and in filterDialogs rely on
     * it staying within 0..3.
     */
    private var mTitleList = mutableListOf("远程动态健康数据", "远程动态健康数据", "远程动态健康数据", "远程动态健康数据")

    // One filter popup per tab position
    private val filterDialogs: List<Pair<Int, BasePopupView?>> by lazy {
        // Built lazily on first use, which comes from a menu tap after the view exists;
        // generateFilterDialog needs requireView and context. The pair's first value must equal
        // its list index.
        listOf(
            0 to generateFilterDialog(), 1 to generateFilterDialog(), 2 to generateFilterDialog(), 3 to generateFilterDialog()
        )
    }

    companion object {
        /**
         * Replies from the page are ignored. Companion objects hold no reference to the fragment,
         * so the bridge can keep them without keeping the fragment.
         */
        private object RefreshCallback : JsCallback {
            override fun onCallBack(value: String?) {
            }
        }


        private object OpenNewWebviewHandler : BridgeHandler {
            override fun handler(data: String?, function: JsCallback?) {
                // A null or malformed payload throws inside the try and the call is ignored; the
                // callback passed in is never invoked.
                try {
                    val jsonObject = JSONObject(data)
                    val url1 = jsonObject.optString("url")
                    // A slash is prepended to the page-supplied path before building the full URL,
                    // and the calorie check tests that prefixed path.
                    val url = "/$url1"
                    val reasonUrl: String = H5Helper.appPath(url).doneHasParams()

                    // Calorie pages open a dedicated screen that also receives patientId; every
                    // other path opens the generic detail screen.
                    if (url.contains("html#/calorie")) {
                        val calorieId = jsonObject.optString("patientId")
                        ARouter.getInstance().build("/StaffsContact/WVCalorieDetailForNurseActivity")
                            .withString("url", reasonUrl)
                            .withString("title", "卡路里日记")
                            .withString("patientId", calorieId)
                            .navigation()
                        return
                    } else {
                        ARouter.getInstance()
                            .build("/GroupBs/WVHealthDataActivity")
                            .withString("url", reasonUrl)
                            .withString("title", "详情")
                            .navigation()
                    }
                } catch (e: Exception) {
                }
            }
        }

        private object FilterCallback : JsCallback {
            override fun onCallBack(value: String?) {
            }
        }


        private object FoldAdviceCallback : JsCallback {
            override fun onCallBack(value: String?) {
            }
        }

        private object UnHandledClickListener : View.OnClickListener {
            override fun onClick(v: View?) {
                val s: String = H5Helper.appPath("/modules/cds.html#/myData").doneHasParams()
                ARouter.getInstance()
                    .build("/GroupBs/WVHealthDataDoctorUnHandleActivity")
                    .withString("url", s)
                    .withString("title", "医生未处理")
                    .navigation()
            }
        }
        private object VipAllCallback : JsCallback {
            override fun onCallBack(value: String?) {
            }
        }

        private object VipNewCallback : JsCallback {
            override fun onCallBack(value: String?) {
            }
        }

        private object VipRenewCallback : JsCallback {
            override fun onCallBack(value: String?) {
            }
        }

        private object WeightCallback : JsCallback {
            override fun onCallBack(value: String?) {
            }
        }

        private object DietRecordCallback : JsCallback {
            override fun onCallBack(value: String?) {
            }
        }

        private object ExerciseRecordCallback : JsCallback {
            override fun onCallBack(value: String?) {
            }
        }
    }

    override fun setContentView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.fragment_health_data_wv, null)
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        EventBus.getDefault().register(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initJsBridge() {
        super.initJsBridge()
        webView.registerHandler("appPageTitleSet") { data, function ->
            try {
                // A missing title yields an empty string from optString, which clears the title.
                val title: String = JSONObject(data).optString("title")
                (requireView().findViewById<TitleBar>(R.id.titlebar)).setTitle(title)
            } catch (e: Exception) {
            }
        }
        webView.registerHandler("openNewWebview", OpenNewWebviewHandler)

        webView.registerHandler("onClickTab") { data, function ->
            try {
                val tabIndex: JSONObject? = JSONObject(data)
                // optInt gives 0 when tabPosition is missing or not a number, so such a message
                // selects the first tab.
                mTabPosition = tabIndex?.let { it.optInt("tabPosition") } ?: 0
                (requireView().findViewById<TitleBar>(R.id.titlebar))
                    .setTitle(mTitleList[mTabPosition])
            } catch (e: Exception) {
            }
        }
    }

    private fun showQuickDialog(view: View, tabPosition: Int) {
        // Item i in quickItems fires listener i in quickClicks, so every helper must add an item
        // and its listener together, in the same order.
        val quickItems = ArrayList<QuickMenuHelper.QuickItem>()
        val quickClicks = ArrayList<View.OnClickListener>()

        val likeClickListener = View.OnClickListener {
            QuickMenuHelper.showQuickTipsDialog(
                context!!,
                QuickTipsFactory.likeStandard(),
                View.OnClickListener {
                    activity
                        ?.let {
                            viewModel?.apply {
                                // Like and read send no text; only the comment action passes
                                // content.
                                bachHandle(
                                    it,
                                    BsStandardListActivity.HandleType.LIKE.type, ""
                                )
                            }
                        }

                })
        }
        val readClickListener = View.OnClickListener {
            QuickMenuHelper.showQuickTipsDialog(
                context!!,
                QuickTipsFactory.readStandard(),
                View.OnClickListener {
                    activity?.let {
                        viewModel?.apply {
                            bachHandle(
                                it,
                                BsStandardListActivity.HandleType.READ.type, ""
                            )
                        }
                    }
                })
        }
        val commentClickListener = View.OnClickListener {

            QuickMenuHelper.showQuickTipsDialog(
                context!!,
                QuickTipsFactory.commentStandard(),
                View.OnClickListener {
                    CommentDialog(context!!)
                        .setOnSendListener(object : CommentDialog.OnSendListener {
                            override fun onSend(dialog: CommentDialog?, content: String?) {
                                // The comment dialog is closed before the batch request starts;
                                // content is asserted non-null.
                                dialog!!.dismiss()
                                activity?.let {
                                    viewModel?.apply {
                                        bachHandle(
                                            it,
                                            BsStandardListActivity.HandleType.COMMENT.type,
                                            content!!
                                        )
                                    }
                                }
                            }
                        })
                        .show()
                })
        }

        val onFoldListener = View.OnClickListener { v ->
            QuickMenuHelper.showQuickTipsDialog(view.context, QuickTipsFactory.expand(), View.OnClickListener {
                // The FOLD item shows the expand tips and sends 1; the COLLAPSE item sends 0.
                fold(1)
            })
        }

        val onCollapseListener = View.OnClickListener { v ->
            QuickMenuHelper.showQuickTipsDialog(
                view.context,
                QuickTipsFactory.collapse(),
                View.OnClickListener {
                    fold(0)
                })
        }

        val onVipAllListener = View.OnClickListener { v ->
            val data = "{\"patientMemberType\":\" \"}"
            webView.callHandler("refreshHealthData", data, VipAllCallback)
            // The title is stored for the current tab, so switching tabs and back through
            // onClickTab shows this filter's title again.
            mTitleList[mTabPosition] = "所有VIP-远程动态健康数据"
            (requireView().findViewById<TitleBar>(R.id.titlebar))
                .setTitle(mTitleList[mTabPosition])
        }

        val onVipNewListener = View.OnClickListener { v ->
            val data =
                "{\"patientMemberType\":\"${MemberLevel.VIP_NEW.code}\"}"
            webView.callHandler("refreshHealthData", data, VipNewCallback)
            mTitleList[mTabPosition] = "VIP会员-远程动态健康数据"
            (requireView().findViewById<TitleBar>(R.id.titlebar))
                .setTitle(mTitleList[mTabPosition])
        }

        val onVipRenewListener = View.OnClickListener { v ->
            val data =
                "{\"patientMemberType\":\"${MemberLevel.VIP_RENEW.code}\"}"
            webView.callHandler("refreshHealthData", data, VipRenewCallback)
            mTitleList[mTabPosition] = "续费会员-远程动态健康数据"
            (requireView().findViewById<TitleBar>(R.id.titlebar))
                .setTitle(mTitleList[mTabPosition])
        }

        val onWeightListener = View.OnClickListener { v ->
            val data =
                "{\"isProcessed\":\" \",\"dynamicType\":\"4\"}"
            webView.callHandler("refreshHealthData", data, WeightCallback)
            mTitleList[mTabPosition] = "体重-远程动态健康数据"
            (requireView().findViewById<TitleBar>(R.id.titlebar))
                .setTitle(mTitleList[mTabPosition])
        }

        val onDietRecordListener = View.OnClickListener { v ->
            val data =
                "{\"isProcessed\":\" \",\"dynamicType\":\"5\"}"
            webView.callHandler("refreshHealthData", data, DietRecordCallback)
            mTitleList[mTabPosition] = "饮食记录-远程动态健康数据"
            (requireView().findViewById<TitleBar>(R.id.titlebar))
                .setTitle(mTitleList[mTabPosition])
        }

        val onExerciseRecordListener = View.OnClickListener { v ->
            val data =
                "{\"isProcessed\":\" \",\"dynamicType\":\"6\"}"
            webView.callHandler("refreshHealthData", data, ExerciseRecordCallback)
            mTitleList[mTabPosition] = "运动记录-远程动态健康数据"
            (requireView().findViewById<TitleBar>(R.id.titlebar))
                .setTitle(mTitleList[mTabPosition])
        }

        // Only tab 0 gets the type filters and only tabs 1 and 2 get the batch actions. Any other
        // position adds nothing, so the menu opens empty.
        when (tabPosition) {
            0 -> {
                quickItemWarm(quickItems, quickClicks, onFoldListener, onCollapseListener)
                quickItemFilterAndNoHandle(quickItems, quickClicks)
                quickItemVipFilter(quickItems, quickClicks, onVipAllListener, onVipNewListener, onVipRenewListener)
                quickItemTypeFilter(quickItems, quickClicks, onWeightListener, onDietRecordListener, onExerciseRecordListener)
            }
            1 -> {
                quickItems.add(MenuActions.LIKE)
                quickItems.add(MenuActions.READ)
                quickItems.add(MenuActions.COMMENT)
                quickClicks.add(likeClickListener)
                quickClicks.add(readClickListener)
                quickClicks.add(commentClickListener)
                quickItemFilterAndNoHandle(quickItems, quickClicks)
                quickItemVipFilter(quickItems, quickClicks, onVipAllListener, onVipNewListener, onVipRenewListener)
            }
            2 -> {
                quickItems.add(MenuActions.READ)
                quickItems.add(MenuActions.COMMENT)
                quickClicks.add(readClickListener)
                quickClicks.add(commentClickListener)
                quickItemWarm(quickItems, quickClicks, onFoldListener, onCollapseListener)
                quickItemFilterAndNoHandle(quickItems, quickClicks)
                quickItemVipFilter(quickItems, quickClicks, onVipAllListener, onVipNewListener, onVipRenewListener)
            }
            3 -> {
                quickItemWarm(quickItems, quickClicks, onFoldListener, onCollapseListener)
                quickItemFilterAndNoHandle(quickItems, quickClicks)
                quickItemVipFilter(quickItems, quickClicks, onVipAllListener, onVipNewListener, onVipRenewListener)
            }
        }
        QuickMenuHelper.showQuickMenu(view, quickItems, quickClicks)
    }

    private fun quickItemFilterAndNoHandle(
        quickItems: MutableList<QuickMenuHelper.QuickItem>,
        quickClicks: MutableList<View.OnClickListener>
    ) {
        quickItems.add(MenuActions.FILTER_DOCTOR)
        // Opens the same unhandled-items page whatever tab is current.
        quickClicks.add(UnHandledClickListener)

        quickItems.add(MenuActions.FILTER)
        quickClicks.add(View.OnClickListener {
            // Each tab keeps its own popup, so doctor and date choices made on one tab stay on
            // that tab.
            filterDialogs[mTabPosition].second?.let { it.show() }
        })
    }

    private fun generateFilterDialog(): BasePopupView? {
        val filter = ItemClickDateFilter(context!!)
            .setItemTitle("医生")
            .setOnFilterListener(object : ItemClickDateFilter.OnFilterListener {
                override fun onItemClick(layout: ItemClickDateFilter, view: View) {
                    // Tapping the doctor row only starts loading; the result reaches
                    // apiDictDoctorList, whose observer opens showDoctorListDialog.
                    viewModel?.apply { dictDoctorList() }
                }

                override fun onFilter(
                    layout: ItemClickDateFilter,
                    itemName: String,
                    itemCode: String,
                    startDate: String,
                    endDate: String
                ) {
                    Logger.d("onFilter : name:$itemName  code:$itemCode  start:$startDate   end:$endDate")
                    val data =
                        "{\"doctorStaffId\":\"$itemCode\", \"startedTime\":\"$startDate\", \"endTime\":\"$endDate\"}"
                    webView.callHandler("refreshHealthData", data, FilterCallback)
                    layout.dismiss()
                }

                override fun onClear(layout: ItemClickDateFilter) {
                    // Clearing reuses onFilter with empty strings, sending {"doctorStaffId":"",
                    // "startedTime":"", "endTime":""}.
                    onFilter(layout, "", "", "", "")
                }
            })

        return XPopup.Builder(context)
            .atView(requireView().findViewById<TitleBar>(R.id.titlebar))
            .asCustom(filter)
    }

    private fun showDoctorListDialog(list: List<DictDoctorUnderNurseBean>?) {
        val doctors = list?.map { it.tag }?.toTypedArray()
        // A null list or one with no entries shows a toast and opens no picker.
        if (doctors == null || doctors.isNullOrEmpty()) {
            ToastUtils.show("没有医生数据")
            return
        }
        XPopup.Builder(context).asCenterList("请选择医生", doctors,
            object : OnSelectListener {
                override fun onSelect(position: Int, text: String?) {
                    // Writes into the popup of the tab current at selection time, not necessarily
                    // the tab that requested the list.
                    filterDialogs[mTabPosition].second?.let {
                        if (it is ItemClickDateFilter) {
                            // doctors was mapped from list in the same order, so position indexes
                            // list directly; list cannot be null here because doctors was not.
                            val doctorNo = list!![position].value
                            it.setSelectedItem(text!!, doctorNo)
                        }
                    }
                }
            }
        )
            .show()
    }

    private fun fold(fold: Int) {
        // The number is unquoted: expand sends {"foldList":1}, collapse sends {"foldList":0}.
        val data = "{\"foldList\":$fold}"
        webView.callHandler("foldAdvice", data, FoldAdviceCallback)
    }

    private fun quickItemWarm(
        quickItems: MutableList<QuickMenuHelper.QuickItem>,
        quickClicks: MutableList<View.OnClickListener>,
        clickExpand: View.OnClickListener,
        clickCollapse: View.OnClickListener
    ) {
        quickItems.add(MenuActions.FOLD)
        quickClicks.add(clickExpand)
        quickItems.add(MenuActions.COLLAPSE)
        quickClicks.add(clickCollapse)
    }

    private fun quickItemVipFilter(
        quickItems: MutableList<QuickMenuHelper.QuickItem>,
        quickClicks: MutableList<View.OnClickListener>,
        clickVipAll: View.OnClickListener,
        clickVipNew: View.OnClickListener,
        clickVipRenew: View.OnClickListener
    ) {
        quickItems.add(MenuActions.FILTER_VIP_ALL)
        quickClicks.add(clickVipAll)
        quickItems.add(MenuActions.FILTER_VIP_NEW)
        quickClicks.add(clickVipNew)
        quickItems.add(MenuActions.FILTER_VIP_RENEW)
        quickClicks.add(clickVipRenew)
    }

    private fun quickItemTypeFilter(
        quickItems: MutableList<QuickMenuHelper.QuickItem>,
        quickClicks: MutableList<View.OnClickListener>,
        clickWeight: View.OnClickListener,
        clickDietRecord: View.OnClickListener,
        clickExerciseRecord: View.OnClickListener
    ) {
        quickItems.add(MenuActions.FILTER_WEIGHT)
        quickClicks.add(clickWeight)
        quickItems.add(MenuActions.FILTER_DIET_RECORD)
        quickClicks.add(clickDietRecord)
        quickItems.add(MenuActions.FILTER_EXERCISE_RECORD)
        quickClicks.add(clickExerciseRecord)
    }

    override fun initEvent() {
        super.initEvent()
        (requireView().findViewById<TitleBar>(R.id.titlebar))
            .setLeftClickListener {
                // The left title button opens the message list page, independent of the tab.
                val s1 = H5Helper.appPath("/modules/doctor.html#/healthData_msgList")
                WVCommonActivity.start(activity, s1.doneHasParams(), "消息列表")
            }
        (requireView().findViewById<TitleBar>(R.id.titlebar)).setRightClickListener {
            showQuickDialog(it, mTabPosition)
        }
    }

    override fun getUrl(): String {
        val navigator = H5Helper.appPath("/modules/cds.html#/myData")
            .put("showTopTabs", "1")

        return navigator.done()

    }

    private fun refresh() {
        // Sends both fields as a single space, the same form the type filters use for isProcessed.
        // Runs after a refresh event and after a batch action with any success.
        val data = "{\"isProcessed\":\" \",\"dynamicType\":\" \"}"
        webView.callHandler("refreshHealthData", data, RefreshCallback)
    }


    /**
     * Delivered on the main thread because refresh calls into the web view bridge. A null event
     * type becomes "" and is ignored like any other type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(event: AppEvent.RefreshEvent) {
        val refreshEventType = event.type ?: ""
        if (refreshEventType == "refreshHealthDataMessage") {
            refresh()
        }
    }

    override fun initViewModel() {
        // Scoped to this fragment, so the data and observers go away with it.
        viewModel = ViewModelProviders.of(this).get(BsListVM::class.java)
    }

    override fun observeViewModel() {
        // Every emission opens a new picker, one per doctor-row tap.
        viewModel?.apiDictDoctorList?.observe(this, {
            showDoctorListDialog(it)
        })
        viewModel?.apiBachHandle?.observe(this, {
            it?.let {
                val result = it.result
                // Warning icon only when nothing was handled at all
                val noneHandled = it.errorCount == 0 && it.successCount == 0
                // Reloads only if at least one item succeeded; the dialog shows either way. With 0
                // succeeded and 3 failed the OK icon shows but nothing reloads.
                if (it.successCount > 0) {
                    refresh()
                }
                TipsDialog(context)
                    .setTopImage(if (noneHandled) R.drawable.ic_tips_warning else R.drawable.ic_tips_ok)
                    .setMessage(result)
                    .applySingleButtonStyle()
                    .show()
            }
        })
    }
}
