/*
 * Daily-task variant: it requests task type 2 and expands every stage instead of one.
 */
package com.qualetix.staffs.mission.ui.nurseservice.detail

class DailyMissionFragment : BaseNurseServiceDetailFragment() {

    override fun setRequestParam() {
        super.setRequestParam()

        currentViewModel().mTaskType = 2
    }

    override fun expand() {
        mAdapter.expandAll()
    }
}
