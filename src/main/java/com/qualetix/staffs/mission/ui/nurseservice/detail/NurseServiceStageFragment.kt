package com.qualetix.staffs.mission.ui.nurseservice.detail

import com.qualetix.staffs.mission.viewmodel.NurseServiceDetailVM

/**
 * @description 护理服务 - 阶段任务
 *
 */
class NurseServiceStageFragment : BaseNurseServiceDetailFragment() {

    /**
     * mTaskType is set to 1 only after the base setRequestParam() call returns.
     */
    override fun setRequestParam() {
        super.setRequestParam()
        (currentViewModel() as NurseServiceDetailVM).mTaskType = 1
    }
}
