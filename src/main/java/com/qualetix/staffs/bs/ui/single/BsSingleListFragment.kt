/*
 * Shows a configurable, paged list of blood-sugar moments and turns taps on each row into
 * view-model calls, web pages or dialogs. Arguments are read into private fields, which
 * observeViewModel copies onto BsListVM before registering its observers. Row actions such as
 * read, like, comment, check or abnormal-label call BsListVM, and results come back through
 * LiveData maps keyed by strings like "position" and "momentId". The abnormal-label flow runs in
 * steps: a reason request, a reason-picking popup, a confirmation popup that builds its own
 * message, then a labelling call whose result triggers a refresh. An event-bus subscription keeps
 * an optional unread-comment header in sync.
 */
package com.qualetix.staffs.bs.ui.single

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.bs.R
import com.qualetix.staffs.bs.adapter.BsListAdapter
import com.qualetix.staffs.bs.ui.tab.BsStandardListFragment
import com.qualetix.staffs.bs.vm.BsListVM
import com.qualetix.staffs.core.util.UserSession
import com.qualetix.staffs.core.bean.BsMomentBean
import com.qualetix.staffs.core.bean.bs.BsAbnormalRequestBean
import com.qualetix.staffs.core.bean.message.SessionStateBean
import com.qualetix.staffs.core.event.StaffsEvent
import com.qualetix.staffs.core.measure.MeasurePeriod
import com.qualetix.staffs.core.util.ProtocolUrls
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basic.service.service.IMService
import com.qualeza.bloodsugar2.basicres.bean.BsAbnormalReasonBean
import com.qualeza.bloodsugar2.basicres.business.wv.WVCalorieDetailActivity
import com.qualeza.bloodsugar2.basicres.misc.BsUtils
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.basicres.ui.PhotoBrowserActivity
import com.qualeza.bloodsugar2.basicres.ui.list.kt.ListFragment
import com.qualeza.bloodsugar2.basicres.util.CommonUtils
import com.qualeza.bloodsugar2.basicres.widget.CommentDialog
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.dialog.BsAbnormalXPopDialog
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.common.util.DensityUtils
import com.qualeza.bloodsugar2.common.util.SpanUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.common.widget.dialog.ItemsDialog
import com.qualeza.bloodsugar2.common.widget.dialog.BuilderDialog
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

/**
 * 复用列表页面，动态配置
 */
open class BsSingleListFragment : ListFragment<List<BsMomentBean>, BsMomentBean, BsListVM>() {
    /**
     * When true, the fragment registers with the event bus and shows the unread-comment header; it
     * is also copied into the view model.
     */
    private var isVisibleNewMsg: Boolean = false

    private var isCmnt: Boolean = false
    /**
     * Handed to the adapter so rows can show or hide their chat entry.
     */
    private var isVisibleChat: Boolean = false

    /**
     * Holds the last dialog opened here, so the liveNotifyItem and liveRemoveCommentItem observers
     * can dismiss it once a result arrives.
     */
    private var mCurrentDialog: BuilderDialog? = null
    /**
     * Overwritten by setParam with a prefix and pushed to the tab fragments by setTitle.
     */
    private var mTitle: String = "血糖远程监测中心"

    /**
     * Starts as the first enum constant, so a fragment without arguments still has a list type.
     */
    private var listApi = BsListVM.BsListApiEnum.values()[0]
    private var momentId: String = ""
    private var staffId: String = ""
    private var isDoctorProcessed: String = ""

    /**
     * Missing string arguments fall back to "" and missing booleans to false; a missing "listApi"
     * reads as 0 before being passed to getByCode. A null bundle leaves every field at its
     * default.
     */
    override fun initData(bundle: Bundle?) {
        bundle?.let {
            momentId = it.getString("momentId", "")
            listApi = BsListVM.BsListApiEnum.getByCode(it.getInt("listApi"))
            staffId = it.getString("staffId", "")
            isCmnt = it.getBoolean("isCmnt")
            isVisibleNewMsg = it.getBoolean("isVisibleNewMsg")
            isDoctorProcessed = it.getString("isDoctorProcessed", "")
            isVisibleChat = it.getBoolean("isVisibleChat")
        }

        // Registration happens only here, so updateUnreadCommentCountEvent is received only when
        // the unread header is enabled.
        if (isVisibleNewMsg) {
            registerEventBus(true)
        }
    }

    override fun viewModelClass(): Class<BsListVM> {
        return BsListVM::class.java
    }

    /**
     * Builds the row adapter and attaches the child-click, comment and image listeners that route
     * each action to the view model or a new screen.
     */
    override fun adapter(data: MutableList<BsMomentBean>): BaseQuickAdapter<*, BaseViewHolder> {
        val adapter = BsListAdapter(data)
        adapter.setChatVisible(isVisibleChat)
        // The position here is the index into adapter data, not the layout position, so it is used
        // directly for data lookups and view-model calls.
        adapter.setOnItemChildClickListener { adapterO, view, position ->
            val bean = adapterO.data[position] as BsMomentBean

            when (view.id) {
                R.id.iv_avatar, R.id.iv_gender, R.id.tv_nick_name -> {
                    ARouter.getInstance().build("/StaffsContact/PatientInfoActivity")
                        .withString("patientId", bean.patientId).navigation()
                }
                // Read, like, comment and check all pass the row position so the view model can
                // report which row to refresh; detail!! throws if a moment has no detail.
                R.id.iv_read_or_not -> {
                    (currentViewModel as BsListVM).read(
                        bean.momentId, bean.detail!!.measureId, position
                    )
                }
                R.id.iv_like_or_not -> {
                    (currentViewModel as BsListVM).like(
                        bean.momentId, bean.detail!!.measureId, position
                    )
                }
                R.id.iv_add_comment -> {
                    showAddCommentDialog(
                        bean.momentId,
                        bean.detail!!.measureId,
                        position
                    )
                }
                // Only requests the session state; opening the chat happens in the
                // apiGetSessionState observer.
                R.id.iv_to_chat -> {
                    (currentViewModel as BsListVM).getSessionState(bean.detail!!.patientId)
                }
                R.id.tv_check -> {
                    (currentViewModel as BsListVM).checkBs(
                        bean.momentId, bean.detail!!.measureId, position
                    )
                }
                R.id.tv_expand_advice -> {
                    val tvExpand = view as TextView
                    // getViewByPosition needs the layout position, so the header count is added
                    // back; with one unread header, data index 2 is found at layout position 3.
                    val tvAdvice =
                        adapter.getViewByPosition(position + adapter.headerLayoutCount, R.id.tv_advice)

                    // A stored value of 1 means expanded, so one tap flips it: 0 becomes 1 with
                    // unlimited lines, and 1 becomes 0 with the text clipped to two lines.
                    val isExpand = bean.detail!!.isAdviceExpand != 1
                    (tvAdvice as TextView?)?.maxLines = if (isExpand) Int.MAX_VALUE else 2
                    // The flag is saved on the bean so a rebound row keeps its state.
                    bean.detail!!.isAdviceExpand = if (isExpand) 1 else 0
                    tvExpand.text = if (isExpand) "收起" else "展开"
                }
                R.id.tv_blood_pressure_value -> {
                    // The blood-pressure page opens only when both readings pass the emptiness
                    // check and are above zero; otherwise the tap does nothing.
                    if (!CollectionUtils.isEmpty(bean.detail?.extraData?.bpDiastolicPressure)
                        && !CollectionUtils.isEmpty(bean.detail?.extraData?.bpSystolicPressure)
                    ) {
                        if (bean.detail!!.extraData!!.bpDiastolicPressure!! > 0
                            && bean.detail!!.extraData!!.bpSystolicPressure!! > 0
                        ) {
                            val query = UrlParamBuilder
                                .newInstance()
                                .put("patientId", bean.detail!!.patientId)
                                .toQueryString()

                            val url = ProtocolUrls.getBloodPressureUrl(UserSession.getRoleType()) + query
                            WVCommonActivity.start(activity, url, "血压数据")
                        }
                    }
                }
                // Same gate as blood pressure, for the single LDL-C value.
                R.id.tv_ldlc_value -> {
                    if (!CollectionUtils.isEmpty(bean.detail?.extraData?.ldlc)) {
                        if (bean.detail!!.extraData!!.ldlc!! > 0) {
                            val query = UrlParamBuilder
                                .newInstance()
                                .put("patientId", bean.detail!!.patientId)
                                .toQueryString()

                            val url = ProtocolUrls.getLdlcUrl(UserSession.getRoleType()) + query
                            WVCommonActivity.start(activity, url, "低密度脂蛋白胆固醇")
                        }
                    }
                }
                R.id.cl_bs_report_content -> {
                    // The report id is read through safe calls, so a missing detail gives a null
                    // reportId rather than a crash.
                    val reportId = adapter.data[position]?.detail?.reportId
                    val query = UrlParamBuilder
                        .newInstance()
                        .put("reportId", reportId)
                        .toQueryString()

                    // The module path template carries a %s placeholder and is formatted together
                    // with the user's role type before the query is appended.
                    val url = ProtocolUrls.formatModuleUrl(UserSession.getRoleType(), "/modules/%s.html#/quarterlyCugarControlRepor") + query
                    ARouter.getInstance().build("/StaffsMission/WVBsReportActivity")
                        .withString("url", url).withString("title", "控糖报告详情")
                        .navigation()
                }
                R.id.cl_calorie -> {
                    // Unlike the blood-pressure and LDL-C pages, this query uses the moment's own
                    // patientId rather than the detail's.
                    val query = UrlParamBuilder
                        .newInstance()
                        .put("patientId", bean.patientId)
                        .toQueryString()

                    val url = ProtocolUrls.getCalorieUrl(UserSession.getRoleType()) + query
                    WVCalorieDetailActivity.start(mActivity, url, "卡路里日记")
                }
                R.id.tv_add_label -> {
                    // Builds the styled popup title from the sugar value, coloured by result type,
                    // followed by the measurement period label.
                    val span = SpanUtils()
                        .append("血糖：").setForegroundColor(ColorUtils.parseColor("#333333")).setBold().setFontSize(15, true)
                        .append(bean.detail!!.sugarValue.toString())
                        .setForegroundColor(BsUtils.getBsValueColor(bean.detail!!.resultType)).setBold().setFontSize(15, true)
                        .append("  " + MeasurePeriod.labelOf(bean.detail!!.timeType))
                        .setForegroundColor(ColorUtils.parseColor("#333333")).setBold().setFontSize(15, true)
                        .create()

                    // A resultType of 3 selects the first reason code and every other value
                    // selects the second; the view model fetches the reason list for that code.
                    val bsAbnormalFlag: String = if (bean.detail?.resultType == 3) {
                        "BMT00002"
                    } else {
                        "BMT00001"
                    }

                    (currentViewModel as BsListVM).getBsAbnormalReason(bsAbnormalFlag, span, bean.detail!!.measureId)
                }
                else -> {}
            }
        }

        // Comment rows sit in a nested adapter, so each callback gets the comment's index in that
        // adapter plus parentPosition, the moment's layout position in the outer list.
        adapter.setCommentListener(object : BsListAdapter.CommentActionListener {
            override fun onItemClick(adapterO: BaseQuickAdapter<*, *>, view: View, parentPosition: Int, position: Int) {
                val item = adapterO.data[position] as BsMomentBean.DetailBean.CommentsBean
                // Tapping a comment flagged as your own offers deletion; tapping anyone else's
                // opens a reply dialog.
                if (item.isSelfComment == 1) {
                    showDeleteCommentDialog(item.getMeasureId(), item.getId(), adapterO, position, parentPosition)
                } else {
                    // Subtracting the header count turns the layout position into a data index;
                    // with one header, parentPosition 3 becomes index 2.
                    showReplyCommentDialog(
                        adapter.data[parentPosition - adapter.headerLayoutCount].momentId,
                        item.getMeasureId(),
                        item.getId(),
                        parentPosition - adapter.headerLayoutCount
                    )
                }
            }

            override fun onItemLongClick(adapterO: BaseQuickAdapter<*, *>, view: View, parentPosition: Int, position: Int) {
                // A long press copies the comment text and confirms with a toast.
                CommonUtils.copyToClipboard(mActivity, (adapterO.data[position] as BsMomentBean.DetailBean.CommentsBean).content)
                ToastUtils.showShort("评论内容复制成功")
            }
        })
        adapter.setImageListener { context, view, position, attachments ->
            val urls = ArrayList<String>()
            // Attachment URLs are collected in order, so the tapped position opens the browser on
            // the same image.
            for (bean in attachments
            ) {
                urls.add(bean.url)
            }
            PhotoBrowserActivity.start(
                activity,
                urls,
                position
            )
        }
        return adapter
    }

    /**
     * Delivered on the main thread, since the handler changes header views and scrolls the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUnreadCommentCountEvent(event: StaffsEvent.Refresh.UnreadBsCommentCount) {
        val adapter = adapter as BsListAdapter
        setUnreadHeaderView(adapter)
    }

    private fun setUnreadHeaderView(adapter: BsListAdapter) {
        // Without the unread header, the header and the empty state are left alone.
        if (!isVisibleNewMsg) return

        val unreadCount = (currentViewModel as BsListVM).readUnreadCommentCount()
        if (unreadCount > 0) {
            adapter.setHeaderView(getUnreadCommentHeaderView(unreadCount))
            // Scrolls to the top so the new header is visible right away.
            recv!!.scrollToPosition(0)
        } else {
            adapter.removeAllHeaderView()
        }

        // The empty-state page is shown only when there are no unread comments and no rows; for
        // example, a count of 0 with empty data shows NO_DATA, while a count of 2 with empty data
        // still shows the content so the header is visible.
        if (unreadCount <= 0 && CollectionUtils.isEmptyCollection(adapter.data)) {
            loadingPage!!.showError(LoadingPage.ErrorType.NO_DATA)
        } else {
            loadingPage!!.showContent()
        }
    }

    /**
     * Inflates the unread banner and fills it with the count, formatted with the default locale.
     */
    private fun getUnreadCommentHeaderView(num: Int): View {
        val headerView = LayoutInflater.from(activity).inflate(R.layout.header_unread_message, null)
        // The header is given a fixed 64dp height because it is inflated without a parent.
        headerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(64f))
        headerView.findViewById<View>(R.id.tv_unread_message).setOnClickListener { }
        val unreadMessage = headerView.findViewById<TextView>(R.id.tv_unread_message)
        unreadMessage.text = String.format(Locale.getDefault(), "%d条新消息", num)
        return headerView
    }

    /**
     * Writes the same fold value into every loaded moment and rebinds all rows; following the
     * expand toggle's convention, 1 stores expanded and 0 stores collapsed. Any moment without
     * detail makes this throw.
     */
    fun foldAdvice(isFold: Int) {
        val adapter = adapter as BsListAdapter
        adapter.data.forEach { it -> it.detail!!.isAdviceExpand = isFold }
        adapter.notifyDataSetChanged()
    }

    /**
     * Switches the patient member type, then clears the rows before loadFirst so old results are
     * not shown while the new page loads.
     */
    fun setParam(patientMemberType: String, title: String) {
        val viewModel: BsListVM = (currentViewModel as BsListVM)
        viewModel.mPatientMemberType = patientMemberType

        val adapter = adapter as BsListAdapter
        adapter.data.clear()
        adapter.notifyDataSetChanged()

        viewModel.loadFirst()

        // Example: a title of "A" becomes "A-" followed by the fixed suffix, which then goes to
        // every tab fragment.
        mTitle = title + "-血糖远程监测中心"
        setTitle()
    }

    fun setTitle() {
        // Walks every fragment in the manager holding this list's parent (the tab page) and pushes
        // the title to each BsStandardListFragment.
        val list = parentFragment?.fragmentManager?.fragments

        // With no parent fragment or manager the list is null and nothing is updated.
        list?.forEach { fragment ->
            if (fragment != null && fragment is BsStandardListFragment) {
                fragment.setTitle(mTitle)
            }
        }
    }

    /**
     * The ids and position are captured by the send callback; the dialog is stored so the result
     * observer can close it.
     */
    private fun showAddCommentDialog(momentId: String, measureId: String, position: Int) {
        mCurrentDialog = CommentDialog(activity!!).setOnSendListener(object : CommentDialog.OnSendListener {
            override fun onSend(dialog: CommentDialog, content: String) {
                (currentViewModel as BsListVM).addComment(
                    momentId,
                    measureId,
                    content,
                    position
                )
            }
        })

        mCurrentDialog!!.show()
    }

    /**
     * Note the argument order passed to replyComment: commentId comes before measureId.
     */
    private fun showReplyCommentDialog(
        momentId: String,
        measureId: String,
        commentId: String,
        position: Int
    ) {
        mCurrentDialog = CommentDialog(activity!!).setOnSendListener(object : CommentDialog.OnSendListener {
            override fun onSend(dialog: CommentDialog, content: String) {
                (currentViewModel as BsListVM).replyComment(
                    momentId,
                    commentId,
                    measureId,
                    content,
                    position
                )
            }
        })
        mCurrentDialog!!.show()
    }

    private fun showDeleteCommentDialog(
        measureId: String,
        commentId: String,
        adapter: BaseQuickAdapter<*, *>,
        position: Int,
        parentPosition: Int
    ) {
        // The inner comment adapter, its positions and the outer adapter are all passed to the
        // view model, which returns them through liveRemoveCommentItem.
        mCurrentDialog = ItemsDialog(activity)
            .addItem(R.string.delete, object : BuilderDialog.OnDialogClickListener {
                override fun onClick(dialog: BuilderDialog?, v: View?) {
                    (currentViewModel as BsListVM).deleteComment(
                        commentId, measureId, position, adapter, parentPosition,
                        this@BsSingleListFragment.adapter as BsListAdapter
                    )
                }
            })
            .addBottomItem(R.string.cancel, BuilderDialog.OnDialogClickListener { dialog, _ -> dialog.dismiss() })
        mCurrentDialog!!.show()
    }

    /**
     * Second step of the abnormal-label flow: restates the chosen reasons, each wrapped in quotes
     * and followed by two spaces, and asks for final confirmation.
     */
    private fun confirmDialog(title: CharSequence, keyList: List<BsAbnormalReasonBean>, measureId: String) {
        val sb = StringBuilder("当前血糖异常的原因为：")
        for (bean in keyList) {
            sb.append("\"" + bean.content + "\"  ")
        }

        sb.append("。是否确认无误？确认后将不能修改。")

        // The message is built first, but nothing is shown once the fragment is detached.
        activity ?: return

        val popupView = BsAbnormalXPopDialog(activity!!)
            .title(title)
            .message(sb.toString())
            .confirmText("返回")
            .listenConfirm(object : BsAbnormalXPopDialog.Callback {
                // Sends the dictKey of each chosen reason, together with the measure id, as a
                // single label request.
                override fun onConfirm(list: List<BsAbnormalReasonBean>) {
                    // The reasons come from the list already chosen in the first dialog
                    val abnormalReasons: MutableList<String> = ArrayList()
                    for (bean in keyList) {
                        abnormalReasons.add(bean.dictKey)
                    }

                    (currentViewModel as BsListVM).bsAbnormalLabelAdd(BsAbnormalRequestBean(measureId, abnormalReasons))
                }

                override fun onCancel() {

                }
            })

        XPopup.Builder(activity!!)
            .asCustom(popupView)
            .show()
    }

    /**
     * Copies the argument-derived settings onto the view model and registers one observer per
     * LiveData channel, all bound to this fragment's lifecycle.
     */
    override fun observeViewModel(viewModel: BsListVM) {
        // The view model is made before initData runs: read the arguments first.
        initData(arguments)
        viewModel.listType = listApi

        viewModel.isCmnt = isCmnt
        viewModel.endTime = staffId
        viewModel.beginTime = momentId
        viewModel.isDoctorProcessed = isVisibleNewMsg

        viewModel.mPatientMemberType = isDoctorProcessed

        // Handles results of row actions: the open dialog is closed, then the moment at the
        // reported position is fetched again.
        viewModel.liveNotifyItem.observe(this, object : Observer<HashMap<String, Any>?> {
            override fun onChanged(t: HashMap<String, Any>?) {
                if (mCurrentDialog != null && mCurrentDialog!!.isShowing()) {
                    mCurrentDialog!!.dismiss()
                }

                // Dismissal comes before the null check, so a null result still closes the dialog.
                t ?: return

                // The map must hold an Int under "position"; a missing or differently typed value
                // makes this cast throw.
                val position = t["position"] as Int
                val momentId = t["momentId"] as String? ?: ""
                viewModel.getDetail(momentId, position)
            }
        })

        // Replaces the row at the reported position with the fetched moment; a null bean leaves
        // the row unchanged.
        viewModel.liveReasonData.observe(this, object : Observer<HashMap<String, Any>?> {
            override fun onChanged(t: HashMap<String, Any>?) {
                t ?: return

                val position = t["position"] as Int
                val bean = t["data"] as BsMomentBean?

                if (bean != null) {
                    val adapter = adapter as BsListAdapter
                    adapter.setData(position, bean)
                }
            }
        })

        viewModel.liveRemoveCommentItem.observe(this, object : Observer<HashMap<String, Any>?> {
            override fun onChanged(t: HashMap<String, Any>?) {
                if (mCurrentDialog != null && mCurrentDialog!!.isShowing()) {
                    mCurrentDialog!!.dismiss()
                }

                // Removes the comment from the nested adapter, then redraws the parent row at its
                // raw layout position, the same value the comment listener received.
                t ?: return
                val position = t["position"] as Int
                val parentPosition = t["parentPosition"] as Int
                val adapter = t["adapter"] as BaseQuickAdapter<*, *>?
                val parentAdapter = t["parentAdapter"] as BaseQuickAdapter<*, *>?

                adapter?.remove(position)
                parentAdapter?.notifyItemChanged(parentPosition)
            }
        })

        // A null state, or one without a non-empty IM account id, opens nothing; otherwise the IM
        // service opens a session with that account.
        viewModel.apiGetSessionState.observe(this, object : Observer<SessionStateBean?> {
            override fun onChanged(value: SessionStateBean?) {
                if (value == null) {
                    return
                }

                if (value.im != null && !TextUtils.isEmpty(value.im.accId)) {
                    (ARouter.getInstance().build("/IM/IMServiceImpl").navigation() as IMService).openSession(
                        activity,
                        value.im.accId,
                        ""
                    )
                }
            }
        })

        // First step of the abnormal-label flow: the map must carry "title", "list" and
        // "measureId", and the popup lets the user pick reasons from that list.
        viewModel.liveRequestUpdateItem.observe(this, object : Observer<HashMap<String, Any>?> {
            override fun onChanged(t: HashMap<String, Any>?) {
                if (t == null) return

                if (activity != null) {
                    val popupView = BsAbnormalXPopDialog(activity!!)
                        .title(t["title"] as CharSequence)
                        .message("请选择当前血糖异常的原因：")
                        .reasonData(t["list"] as List<BsAbnormalReasonBean>)
                        .listenConfirm(object : BsAbnormalXPopDialog.Callback {
                            // The picked reasons are passed on to confirmDialog; labelling is
                            // requested only after that second confirmation.
                            override fun onConfirm(keyList: List<BsAbnormalReasonBean>) {
                                confirmDialog(t["title"] as CharSequence, keyList, t["measureId"].toString())
                            }

                            override fun onCancel() {

                            }
                        })

                    XPopup.Builder(activity!!)
                        .asCustom(popupView)
                        .show()
                }
            }
        })

        // On a labelling result the list is pulled to refresh and a toast is shown; the value
        // itself is not read.
        viewModel.apiBsAbnormalLabel.observe(this, object : Observer<String?> {
            override fun onChanged(value: String?) {
                srl?.autoRefresh()
                ToastUtils.showShort("操作成功！")
            }
        })
    }

    /**
     * Returning null adds no divider between rows.
     */
    override fun itemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }
}
