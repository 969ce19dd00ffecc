/*
 * Renders a two-level list in one flat adapter: stage rows, each followed by the task rows of that
 * stage once it is expanded. Rows are told apart by item type, and init maps each type to its own
 * layout. expand inserts a stage's subItems into the flat data right after the stage. convert then
 * draws stage rows with a done count, and task rows with buttons whose visibility depends on the
 * task's type and status and on the adapter's taskType.
 */
package com.qualetix.staffs.mission.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.qualetix.staffs.mission.R
import com.qualeza.bloodsugar2.basicres.bean.nurseservice.NurseServiceDetailListBean
import com.qualeza.bloodsugar2.basicres.bean.nurseservice.Task

/**
 * Stages of a nurse service, each expandable into its tasks. A task row offers "mark done" while
 * open; the stage summary task (taskType 3) offers "evaluate" or "view summary" instead.
 */
class NurseServiceDetailAdapter(data: MutableList<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /** taskType 1 = stage tasks (mark with tv_stage_mark), 2 = daily tasks (tv_daily_mark). */
    var taskType = 1

    init {
        addItemType(NurseServiceDetailListBean.TYPE, R.layout.item_nurse_service_detail_stage)
        addItemType(Task.TYPE, R.layout.item_nurse_service_detail_task)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        helper ?: return
        when (item) {
            is NurseServiceDetailListBean -> {
                helper.setText(R.id.tv_stage_name, item.stageDesc ?: item.stage)
                // Done tasks are those with status 1. A stage with 3 of 5 tasks done shows "3/5",
                // and a null task list shows "0/0".
                val done = item.taskList?.count { it.status == 1 } ?: 0
                helper.setText(R.id.tv_stage_schedule, "$done/${item.taskList?.size ?: 0}")
            }
            is Task -> {
                helper.setText(R.id.tv_task_name, item.taskName)
                helper.setText(R.id.tv_task_remark, if (item.nurseRemark.isNullOrEmpty()) "" else "备注：${item.nurseRemark}")
                val summary = item.taskType == 3
                val open = item.status != 1
                // At most one of the two mark buttons shows, chosen by the adapter's taskType.
                // Summary tasks and done tasks show neither.
                helper.setGone(R.id.tv_stage_mark, !summary && open && taskType == 1)
                helper.setGone(R.id.tv_daily_mark, !summary && open && taskType != 1)
                // A summary task shows evaluate while summaryStatus is not 1. It shows the summary
                // check once summaryStatus is 1 and the task is open, and the finished check
                // whenever the task is done.
                helper.setGone(R.id.tv_evaluate, summary && item.summaryStatus != 1)
                helper.setGone(R.id.tv_summary_check, summary && item.summaryStatus == 1 && open)
                helper.setGone(R.id.tv_summary_finished_check, summary && !open)
                // All five buttons are registered for child clicks, including hidden ones.
                helper.addOnClickListener(R.id.tv_stage_mark, R.id.tv_daily_mark, R.id.tv_evaluate,
                    R.id.tv_summary_check, R.id.tv_summary_finished_check)
            }
        }
    }

    /** Shows the tasks of the stage at [position] right under it. */
    fun expand(position: Int) {
        val stage = data.getOrNull(position) as? NurseServiceDetailListBean ?: return
        // The expanded flag stops a second call from inserting the same tasks twice.
        if (stage.expanded) return
        stage.expanded = true
        data.addAll(position + 1, stage.subItems)
        notifyDataSetChanged()
    }

    fun expandAll() {
        // Walks from the end, so inserting tasks after stage i never shifts the indices of stages
        // still to be visited. The inserted task rows land at indices the loop has already passed.
        var i = data.size - 1
        while (i >= 0) {
            expand(i)
            i--
        }
    }
}
