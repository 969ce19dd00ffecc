/*
 * Shows a list of blood sugar warning measurements and turns taps on each row into view model
 * calls, web pages, dialogs or navigation. Fragment arguments are copied into the view model, and
 * the first load runs only when new messages are shown. Row actions call the view model, and the
 * observers set up in bindViewModel apply the results back to the list. Comment and label actions
 * run in steps: a dialog is shown and stored, the view model is called, then an observer dismisses
 * the dialog and refreshes the row. An event subscriber rebuilds the unread-comment header.
 */
package com.qualetix.staffs.bs.ui.warning

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.bs.R
import com.qualetix.staffs.bs.adapter.BsWarningListAdapter
import com.qualetix.staffs.bs.vm.BsWarningListVM
import com.qualetix.staffs.core.util.UserSession
import com.qualetix.staffs.core.bean.BsWarningMeasurementBean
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
import com.qualeza.bloodsugar2.basicres.widget.CommentDialog
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.dialog.BsAbnormalXPopDialog
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.common.util.DensityUtils
import com.qualeza.bloodsugar2.common.util.SpanUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.common.widget.dialog.BuilderDialog
import com.qualeza.bloodsugar2.common.widget.dialog.ItemsDialog
import com.qualeza.bloodsugar2.basicres.util.CommonUtils
import com.lxj.xpopup.XPopup
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BsWarningListFragment :
    ListFragment<List<BsWarningMeasurementBean.ContentBean>, BsWarningMeasurementBean.ContentBean, BsWarningListVM>() {

    /**
     * Gates both the first loadRefresh in initData and the unread-comment header; when false,
     * setUnreadHeaderView does nothing.
     */
    private var isVisibleNewMsg = false
    private var isCmnt = false
    private var isVisibleChat = false
    /**
     * Holds the last comment or delete dialog shown, so the notify and remove observers can
     * dismiss it once the view model answers.
     */
    private var currentDialog: BuilderDialog? = null
    /**
     * The string fields default to "" when the argument is missing, because getString is given a
     * default.
     */
    private var measureId: String = ""
    private var staffId: String = ""
    private var isDoctorProcessed: String = ""

    override fun viewModelClass(): Class<BsWarningListVM> {
        return BsWarningListVM::class.java
    }

    override fun observeViewModel(vm: BsWarningListVM) {
        bindViewModel(vm)
    }

    /**
     * Runs from bindViewModel, so the view model has its filter values before any load starts.
     */
    override fun initData(arguments: Bundle?) {
        arguments?.let {
            measureId = it.getString("measureId", "")
            staffId = it.getString("staffId", "")
            isCmnt = it.getBoolean("isCmnt")
            isVisibleNewMsg = it.getBoolean("isVisibleNewMsg")
            isDoctorProcessed = it.getString("isDoctorProcessed", "")
            isVisibleChat = it.getBoolean("isVisibleChat")
        }
        val vm = currentViewModel()
        vm.isCmnt = isCmnt
        vm.staffId = staffId
        vm.measureId = measureId
        vm.isRequestNewMsg = isVisibleNewMsg
        vm.isDoctorProcessed = isDoctorProcessed
        // Without new messages, no refresh is started here, so the list stays as it is until
        // something else loads it.
        if(isVisibleNewMsg){
            vm.loadRefresh()
        }
    }

    override fun itemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun adapter(data: MutableList<BsWarningMeasurementBean.ContentBean>): BaseQuickAdapter<*, BaseViewHolder> {
        val bsAdapter = BsWarningListAdapter(data).apply {
            setChatVisible(isVisibleChat)
            setOnItemChildClickListener { adapterO, view, position ->
                val bean = adapterO!!.data[position] as BsWarningMeasurementBean.ContentBean
                when (view.id) {
                    // Avatar, gender icon and nickname all open the same patient page for this
                    // row's patientId.
                    R.id.iv_avatar, R.id.iv_gender, R.id.tv_nick_name -> {
                        ARouter.getInstance().build("/StaffsContact/PatientInfoActivity").withString("patientId", bean.patientId).navigation()
                    }
                    R.id.iv_read_or_not -> { //已阅
                        // Read, like and check pass the row position along, so the view model's
                        // result can be tied back to that row.
                        currentViewModel().read(bean.measureId, position)
                    }
                    R.id.iv_like_or_not -> { //点赞
                        currentViewModel().like(bean.measureId, position)
                    }
                    R.id.iv_add_comment -> { //添加评论
                        showAddCommentDialog(bean.measureId, position)
                    }
                    R.id.iv_to_chat -> { //聊天
                        // Only asks for the session state here; the IM session is opened by the
                        // apiGetSessionState observer.
                        currentViewModel().getSessionState(bean.patientId)
                    }
                    R.id.tv_check -> {
                        currentViewModel().checkBs(bean.measureId, position)
                    }
                    R.id.tv_expand_advice -> { //展开建议
                        val tvExpand = (view as TextView)
                        // The header row shifts adapter positions, so headerLayoutCount is added
                        // to reach the real view of this row.
                        val tvAdvice = getViewByPosition(
                            position + headerLayoutCount,
                            R.id.tv_advice
                        ) as TextView?
                        val isExpand = bean.isAdviceExpand != 1
                        tvAdvice?.maxLines = if (isExpand) Int.MAX_VALUE else 2
                        // The flag is stored on the bean so a later rebind and foldAdvice can stay
                        // in step with what is on screen.
                        bean.isAdviceExpand = if (isExpand) 1 else 0
                        tvExpand.text = if (isExpand) "收起" else "展开"
                    }

                    R.id.tv_blood_pressure_value -> { //血压数据
                        // The page opens only when both pressure readings are present and above
                        // zero; otherwise the tap does nothing.
                        if (!CollectionUtils.isEmpty(bean.extraData?.bpDiastolicPressure)
                            && !CollectionUtils.isEmpty(bean.extraData?.bpSystolicPressure)
                            && bean.extraData!!.bpDiastolicPressure > 0
                            && bean.extraData!!.bpSystolicPressure > 0
                        ) {
                            // The URL is the role-specific base URL followed by a query string
                            // that carries only patientId.
                            val bpUrl =
                                UrlParamBuilder.newInstance().put(
                                    "patientId",
                                    bean.patientId
                                ).toQueryString()
                                    .run {
                                        ProtocolUrls.getBloodPressureUrl(UserSession.getRoleType()) + this
                                    }
                            WVCommonActivity.start(activity, bpUrl, "血压数据")
                        }
                    }

                    R.id.tv_ldlc_value -> { //低密度脂蛋白胆固醇
                        // Needs the value to be present and positive, just like the blood pressure
                        // link.
                        if (!CollectionUtils.isEmpty(bean.extraData?.ldlc) && bean.extraData!!.ldlc > 0) {
                            val ldlcUrl = UrlParamBuilder.newInstance()
                                .put("patientId", bean.patientId)
                                .toQueryString().run {
                                    ProtocolUrls.getLdlcUrl(UserSession.getRoleType()) + this
                                }
                            WVCommonActivity.start(
                                activity,
                                ldlcUrl,
                                "低密度脂蛋白胆固醇"
                            )
                        }
                    }

                    R.id.cl_calorie -> { //卡路里日记
                        // Unlike the two links above, the calorie page opens without any data
                        // check.
                        val calorieUrl = UrlParamBuilder.newInstance()
                            .put("patientId", bean.patientId)
                            .toQueryString().run {
                                ProtocolUrls.getCalorieUrl(UserSession.getRoleType()) + this
                            }
                        WVCalorieDetailActivity.start(
                            mActivity, calorieUrl, "卡路里日记"
                        )
                    }
                    R.id.tv_add_label -> { //添加标签
                        // Builds the styled title for the reason dialog: a fixed label, the sugar
                        // value colored by resultType, then the period label of timeType.
                        val label = SpanUtils().append("血糖：")
                            .setForegroundColor(ColorUtils.parseColor("#333333"))
                            .setFontSize(15, true)
                            .append("${bean.sugarValue}")
                            .setForegroundColor(BsUtils.getBsValueColor(bean.resultType))
                            .setFontSize(15, true)
                            .append("  ${MeasurePeriod.labelOf(bean.timeType)}")
                            .setForegroundColor(ColorUtils.parseColor("#333333"))
                            .setFontSize(15, true).create()
                        // A resultType of 3 selects the first reason code; every other resultType
                        // selects the second.
                        val reasonType = if (bean.resultType == 3) "BMT00002" else "BMT00001"
                        // The label and measureId go to the view model; the liveRequestUpdateItem
                        // observer later reads "title", "list" and "measureId" to show the reason
                        // picker.
                        currentViewModel().getBsAbnormalReason(
                            reasonType, label, bean.measureId
                        )
                    }
                }
            }
        }

        //评论事件
        bsAdapter.setActionListener(object : BsWarningListAdapter.ActionListener {
            // Handles taps inside the nested comment list: parentPosition is the warning row,
            // position is the comment in the inner adapter.
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                parentPosition: Int,
                position: Int
            ) {
                val bean = adapter.data[position] as BsWarningMeasurementBean.ContentBean.CommentsBean
                // The user's own comment (isSelfComment == 1) offers a delete; any other comment
                // opens a reply to it.
                if (bean.isSelfComment == 1) {
                    showDeleteCommentDialog(
                        bean.measureId, bean.id, adapter, position, parentPosition
                    )
                } else {
                    showReplyCommentDialog(bean.measureId, bean.id, parentPosition)
                }
            }

            override fun onItemLongClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                parentPosition: Int,
                position: Int
            ) {
                // A long press copies the comment text to the clipboard and confirms with a toast.
                val bean = adapter.data[position] as BsWarningMeasurementBean.ContentBean.CommentsBean
                CommonUtils.copyToClipboard(mActivity, bean.content)
                ToastUtils.show("评论内容复制成功")
            }

        })
        bsAdapter.setImageClickListener(object : BsWarningListAdapter.ImageClickListener {
            override fun onImageClick(
                context: Context,
                view: ImageView,
                position: Int,
                list: List<BsWarningMeasurementBean.ContentBean.AttachmentsBean>
            ) {
                // Only the URLs are passed on, in the same order, so position still points at the
                // tapped image.
                val photoList =
                    ArrayList(list.map { bean -> bean.url })
                PhotoBrowserActivity.start(
                    this@BsWarningListFragment.activity,
                    photoList, position
                )
            }
        })
        return bsAdapter
    }

    /**
     * Called on the main thread, so the header and loading page can be changed safely here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUnreadCommentCountEvent(event: StaffsEvent.Refresh.UnreadBsCommentCount) {
        setUnreadHeaderView(adapter as BsWarningListAdapter)
    }

    private fun setUnreadHeaderView(adapter: BsWarningListAdapter) {
        // When new messages are not shown, the header and the loading page are left untouched.
        if (!isVisibleNewMsg) return
        val cmntCount = currentViewModel().readUnreadCommentCount()
        // A count above 0 shows the header and scrolls to the top so it can be seen; 0 or less
        // removes all header views.
        if (cmntCount > 0) {
            adapter.setHeaderView(getUnreadCommentHeaderView(cmntCount))
            recv!!.scrollToPosition(0)
        } else {
            adapter.removeAllHeaderView()
        }
        // The no-data page shows only when there are no unread comments and no rows; for example,
        // 3 unread comments with an empty list still show the content, with the header alone.
        if (cmntCount <= 0 && CollectionUtils.isEmpty(adapter.data)) {
            loadingPage!!.showError(LoadingPage.ErrorType.NO_DATA)
        } else {
            loadingPage!!.showContent()
        }
    }

    private fun getUnreadCommentHeaderView(unreadCount: Int): View =
        LayoutInflater.from(activity)
            .inflate(R.layout.header_unread_message, null).apply {
                // The header is given full width and a fixed 64dp height, since it is inflated
                // without a parent.
                layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(64f))
                // The empty listener makes the header clickable, so taps on it are taken by it and
                // do nothing.
                findViewById<View>(R.id.tv_unread_message).setOnClickListener { }
                findViewById<TextView>(R.id.tv_unread_message).text = String.format(
                    Locale.getDefault(), "%d条新消息", unreadCount
                )
            }

    /**
     * 修改全部建议的展开或收起
     * @param isFold 1:展开，0:收起
     */
    fun foldAdvice(isFold: Int) {
        // Sets one value on every row (1 expands, 0 collapses), then rebinds the whole list so
        // each visible row is drawn again.
        val bsAdapter = adapter as BsWarningListAdapter
        bsAdapter.data.forEach { bean ->
            bean.isAdviceExpand = isFold
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * 添加评论
     */
    private fun showAddCommentDialog(measureId: String, position: Int) {
        // activity!! throws if the fragment is detached; the dialog is kept in currentDialog so
        // the notify observer can close it after the comment is added.
        currentDialog = CommentDialog(activity!!)
            .setOnSendListener { _, content ->
                currentViewModel().addComment(measureId, content, position)
            }.apply { show() }
    }

    /**
     * 回复评论
     */
    private fun showReplyCommentDialog(measureId: String, commentId: String, parentPosition: Int) {
        // The reply is keyed by commentId, measureId and the parent row position, so the refreshed
        // detail lands on the right warning row.
        currentDialog = CommentDialog(activity!!)
            .setOnSendListener { _, content ->
                currentViewModel().replyComment(
                    commentId, measureId, content, parentPosition
                )
            }.apply { show() }
    }

    /**
     * 删除评论
     */
    private fun showDeleteCommentDialog(
        measureId: String,
        commentId: String,
        adapter: BaseQuickAdapter<*, *>,
        position: Int,
        parentPosition: Int
    ) {
        // Both the inner comment adapter and this fragment's list adapter are passed on, so the
        // remove observer can drop the comment and redraw its parent row.
        currentDialog = ItemsDialog(activity)
            .addItem(R.string.delete, object : BuilderDialog.OnDialogClickListener {
                override fun onClick(builder: BuilderDialog?, view: View?) {
                    currentViewModel().deleteComment(
                        commentId, measureId, position, adapter, parentPosition,
                        this@BsWarningListFragment.adapter as BsWarningListAdapter
                    )
                }
            })
            .addBottomItem(R.string.cancel) { dialog, _ -> dialog?.dismiss() }.apply { show() }
    }

    /**
     * 确认选择的异常原因
     */
    private fun confirmDialog(
        title: CharSequence,
        keyList: List<BsAbnormalReasonBean>,
        measureId: String
    ) {
        // Lists each chosen reason's content in quotes and adds a final prompt to confirm, noting
        // the choice cannot be changed later.
        val message = StringBuffer("当前血糖异常的原因为：")
        keyList.forEach {
            message.append("\"").append(it.content).append("\"  ")
        }
        message.append("。是否确认无误？").append("确认后将不能修改。")

        activity?.let {
            XPopup.Builder(it).apply {
                    this.asCustom(
                        BsAbnormalXPopDialog(it)
                            .title(title)
                            .message(message.toString())
                            .cancelText("返回")
                            .listenConfirm(object : BsAbnormalXPopDialog.Callback {
                                override fun onConfirm(data: List<BsAbnormalReasonBean>) {
                                    // The request is built from the dictKey of each entry in
                                    // keyList, the reasons chosen in the first dialog.
                                    val requestBean = BsAbnormalRequestBean(
                                        measureId,
                                        keyList.mapTo(ArrayList()) { it.dictKey })
                                    currentViewModel()
                                        .bsAbnormalLabelAdd(requestBean)
                                }

                                override fun onCancel() {
                                }
                            })
                    ).show()
            }
        }
    }

    /**
     * Every observer is tied to this fragment's lifecycle, so none of them runs once it is
     * destroyed.
     */
    private fun bindViewModel(vm: BsWarningListVM) {
        // The view model is made before initData runs: read the arguments, which initData hands
        // on to the view model, first.
        initData(arguments)

        //item成功后通知列表刷新
        vm.liveNotifyItem.observe(this, object : Observer<HashMap<String, Any>?> {
            override fun onChanged(t: HashMap<String, Any>?) {
                handleNotify(t)
            }

            private fun handleNotify(paramData: HashMap<String, Any>?) {
                // The open dialog is dismissed before the null check, so even a null result closes
                // it.
                currentDialog?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                }
                if (paramData == null) return

                // The map must hold an Int under "position", or the cast throws; a missing
                // measureId is sent on as "".
                val position = paramData["position"] as Int
                val measureId = paramData["measureId"] as String?
                vm.getDetail(measureId ?: "", position)
            }
        })

        vm.liveReasonData.observe(this, object : Observer<HashMap<String, Any>?> {
            override fun onChanged(t: HashMap<String, Any>?) {
                handleReason(t)
            }

            private fun handleReason(paramData: HashMap<String, Any>?) {
                if (paramData == null) return
                val position = paramData["position"] as Int
                // A null row leaves the list as it is; otherwise the row at position is replaced
                // with the new data.
                val data = paramData["data"] as BsWarningMeasurementBean.ContentBean?
                if (data != null) {
                    val bsAdapter = adapter as BsWarningListAdapter
                    bsAdapter.setData(position, data)
                }
            }

        })

        //删除评论
        vm.liveRemoveCommentItem.observe(this, object : Observer<HashMap<String, Any>?> {
            override fun onChanged(t: HashMap<String, Any>?) {
                handleRemove(t)
            }

            private fun handleRemove(paramData: HashMap<String, Any>?) {
                // Like the notify observer, this dismisses the dialog first, even when the payload
                // is null.
                currentDialog?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                }
                if (paramData == null) return
                val position = paramData["position"] as Int
                val parentPosition = paramData["parentPosition"] as Int
                // The comment is removed from the inner adapter, then the outer row is redrawn;
                // either adapter may be null, and its step is then skipped.
                val adapter = paramData["adapter"] as BaseQuickAdapter<*, *>?
                val parentAdapter = paramData["parentAdapter"] as BaseQuickAdapter<*, *>?
                adapter?.remove(position)
                parentAdapter?.notifyItemChanged(parentPosition)
            }
        })

        //聊天
        vm.apiGetSessionState.observe(this, object : Observer<SessionStateBean?> {
            override fun onChanged(t: SessionStateBean?) {
                handleSession(t)
            }

            private fun handleSession(statusBean: SessionStateBean?) {
                // The IM session opens only when the state has an im part with a non-empty accId;
                // otherwise nothing happens.
                if (statusBean?.im != null) {
                    val im = statusBean.im
                    if (!TextUtils.isEmpty(im.accId)) {
                        val service = ARouter.getInstance()
                            .build("/IM/IMServiceImpl")
                            .navigation() as IMService
                        service.openSession(activity, statusBean.im.accId, "")
                    }
                }
            }
        })

        // This is the first step of labeling: it shows the reason picker, and its confirm opens
        // confirmDialog, whose own confirm sends the labels.
        vm.liveRequestUpdateItem.observe(this, object : Observer<HashMap<String, Any>?> {
            override fun onChanged(t: HashMap<String, Any>?) {
                handleUpdate(t)
            }

            private fun handleUpdate(paramMap: HashMap<String, Any>?) {
                if (paramMap == null) return
                activity?.let {
                    XPopup.Builder(it).asCustom(
                        BsAbnormalXPopDialog(it)
                            .title(paramMap["title"] as CharSequence)
                            .message("请选择当前血糖异常的原因：")
                            .reasonData(paramMap["list"] as List<BsAbnormalReasonBean>)
                            .listenConfirm(object : BsAbnormalXPopDialog.Callback {
                                override fun onConfirm(data: List<BsAbnormalReasonBean>) {
                                    confirmDialog(
                                        paramMap["title"] as CharSequence,
                                        data,
                                        paramMap["measureId"].toString()
                                    )
                                }

                                override fun onCancel() {
                                }
                            })
                    ).show()
                }
            }
        })

        // Once labels are saved, the list is refreshed through the swipe layout and a toast is
        // shown; the string value itself is not used.
        vm.apiBsAbnormalLabel.observe(this, object : Observer<String?> {
            override fun onChanged(t: String?) {
                handleLabel(t)
            }

            private fun handleLabel(s: String?) {
                srl?.autoRefresh()
                ToastUtils.show("操作成功！")
            }

        })
    }
}
