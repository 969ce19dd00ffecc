/*
 * Shows a nurse service detail list of stages, each expandable into its tasks, and lets staff open
 * task summaries or mark a task finished. Loading goes through NurseServiceDetailVM: the first
 * load and pull-to-refresh call getList with modes 1 and 2. Both results are rebuilt into stage
 * rows with task sub-items before expand() opens a stage. Marking opens an input dialog, stores
 * the row's task id under its position, and calls markFinished. The result observer then updates
 * that task in place.
 */
package com.qualetix.staffs.mission.ui.nurseservice.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.adapter.NurseServiceDetailAdapter
import com.qualetix.staffs.mission.viewmodel.NurseServiceDetailVM
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.qualeza.bloodsugar2.basicres.bean.nurseservice.NurseServiceDetailListBean
import com.qualeza.bloodsugar2.basicres.bean.nurseservice.Task
import com.qualeza.bloodsugar2.basicres.widget.dialog.InputXPopDialog
import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.common.util.DensityUtils
import com.qualeza.bloodsugar2.common.util.KeyboardUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseLazyMvvmFragmentV2
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.fragment_nurse_service_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseNurseServiceDetailFragment : BaseLazyMvvmFragmentV2<NurseServiceDetailVM>() {

    override fun viewModelClass(): Class<NurseServiceDetailVM> = NurseServiceDetailVM::class.java

    /**
     * Created in setAdapter during initView, so initEvent and the observers rely on initView
     * having run first.
     */
    lateinit var mAdapter: NurseServiceDetailAdapter

    var mData: MutableList<MultiItemEntity> = ArrayList()

    /**
     * Copied into the view model by setRequestParam during initView, so it must be set before the
     * view is built.
     */
    var mScheduleMainTaskId: String = ""
    /**
     * An empty value makes expand() open the last stage.
     */
    var stageId: String = ""

    /**
     * Maps the adapter position captured when a mark dialog confirms to its task id. The entry is
     * removed when the matching mark result arrives.
     */
    private val mPendingMarks = HashMap<Int, String>()

    override fun doLazyBusiness() {
        firstLoadList()
    }

    override fun initData(bundle: Bundle?) {
        // Needed for onEventRefresh to receive refresh events.
        setUseEventBus(true)
    }

    override fun bindLayout(): Int = R.layout.fragment_nurse_service_detail

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        setAdapter()
        setRequestParam()
    }

    private fun setAdapter() {
        loading_page.setContentView(srl)
        recv.layoutManager = LinearLayoutManager(activity)
        mAdapter = NurseServiceDetailAdapter(mData)
        recv.adapter = mAdapter
    }

    override fun initEvent() {
        // Retry repeats the first load (mode 1), while pull-to-refresh uses mode 2.
        loading_page.setRetryAction { firstLoadList() }
        srl.setOnRefreshListener { refreshList() }

        // Every branch reads the clicked row as a Task to get its task id.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_stage_mark -> {
                    val taskId = (mAdapter.getData()[position] as Task).taskId

                    // A null task id opens no dialog.
                    taskId?.let {
                        markDialog(it, position)
                    }
                }
                R.id.tv_evaluate -> {
                    // Unevaluated summaries and checked summaries open different pages, both keyed
                    // by summaryTaskId.
                    val postcard =
                        ARouter.getInstance().build("/StaffsMission/SummaryDetailUnEvaluateActivity")

                    postcard
                        .withString(
                            "summaryTaskId",
                            (mAdapter.getData()[position] as Task).taskId
                        )
                        .navigation()
                }
                R.id.tv_summary_check, R.id.tv_summary_finished_check -> {
                    val postcard =
                        ARouter.getInstance().build("/StaffsMission/SummaryDetailActivity")

                    postcard
                        .withString(
                            "summaryTaskId",
                            (mAdapter.getData()[position] as Task).taskId
                        )
                        .navigation()
                }
                R.id.tv_daily_mark -> {
                    val taskId = (mAdapter.getData()[position] as Task).taskId

                    taskId?.let {
                        markDialog(it, position)
                    }
                }
            }
        }
    }

    private fun markDialog(taskId: String, position: Int) {
        XPopup.Builder(mActivity)
            .asCustom(
                InputXPopDialog(mActivity, false)
                    .setTitle("是否将当前工作内容标记为已完成?")
                    .setHint("请输入备注（选填，不超过50字）")
                    .setMaxLength(50)
                    .setInputHeight(DensityUtils.dp2px(150f))
                    .setConfirmText("确认")
                    .setInputCallback { input ->
                        KeyboardUtils.hideSoftInput(activity)
                        // Recorded before the request so the result observer can find the task
                        // again by id.
                        mPendingMarks[position] = taskId
                        // The remark may be empty because the dialog marks it optional.
                        currentViewModel().markFinished(taskId, input, position)
                    }
                    .setCancelCallback { }
            ).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(event: AppEvent.RefreshEvent) {
        // A null type counts as empty, so only events typed "ServiceRemindDetail" trigger a
        // refresh.
        if ((event.type ?: "") == "ServiceRemindDetail") {
            refreshList()
        }
    }

    /**
     * Subclasses call super first, then add their own view model parameters.
     */
    open fun setRequestParam() {
        currentViewModel().mScheduleMainTaskId = mScheduleMainTaskId
    }

    private fun generateData(list: List<NurseServiceDetailListBean>): List<NurseServiceDetailListBean> {
        for (root in list) {
            // Attaches each stage's taskList as sub-items so the adapter can expand the stage. The
            // same list is returned, now mutated.
            root.taskList?.forEach { root.addSubItem(it) }
        }
        return list
    }

    // Without a stage id the last stage is expanded, otherwise the stage matching stageId.
    open fun expand() {
        if (TextUtils.isEmpty(stageId)) {
            // With three stage rows this expands index 2 and scrolls to it.
            mAdapter.expand(mAdapter.getData().size - 1)
            recv.scrollToPosition(mAdapter.getData().size - 1)
        } else {
            val size = mAdapter.getData().size
            // Right after replaceData only stage rows are present, so each row is read as a stage.
            // Only the first match is expanded.
            for (i in 0 until size) {
                val taskId = (mAdapter.getData()[i] as NurseServiceDetailListBean).stage
                if (taskId == stageId) {
                    mAdapter.expand(i)
                    recv.scrollToPosition(i)
                    break
                }
            }
        }
    }

    private fun firstLoadList() {
        // The view model receives the loading page and refresh layout so it can drive their
        // states.
        currentViewModel().getList(1, loading_page, srl)
    }

    fun refreshList() {
        currentViewModel().getList(2, loading_page, srl)
    }

    override fun observeViewModel(viewModel: NurseServiceDetailVM?) {
        viewModel?.mApiFirstLoad?.observe(this, Observer {
            it?.let {
                mAdapter.replaceData(generateData(it))
                expand()
            }
        })
        viewModel?.mApiRefresh?.observe(this, Observer {
            it?.let {
                mAdapter.replaceData(generateData(it))
                expand()
            }
        })
        viewModel?.mApiMarkFinished?.observe(this, Observer {
            // Shown for every emission, including a null one.
            ToastUtils.showShort("操作成功！")

            it?.let {
                // This is the index captured when the dialog opened. The row is looked up again
                // by the task id stored for that index.
                val position = it.extras["position"] as Int
                val nurseRemark = it.extras["nurseRemark"] as String

                // The entry is removed so it is used only once. A refresh or expansion between
                // dialog and result can shift rows, so the task is found by id rather than by
                // position.
                val taskId = mPendingMarks.remove(position)
                val index = mAdapter.getData().indexOfFirst { row ->
                    taskId != null && row is Task && row.taskId == taskId
                }
                if (index >= 0) {
                    val task = mAdapter.getData()[index] as Task
                    // Status 1 marks the task finished locally, without reloading the list.
                    task.status = 1
                    task.nurseRemark = nurseRemark
                    mAdapter.notifyItemChanged(index)
                }
            }
        })
    }
}
