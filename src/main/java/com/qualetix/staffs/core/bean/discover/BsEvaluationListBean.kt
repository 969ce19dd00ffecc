package com.qualetix.staffs.core.bean.discover

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A patient's out-of-hospital BS management evaluation form; the row layout follows isFilled (1 filled, 0 not). */
class BsEvaluationListBean : MultiItemEntity {
    var patientId: String? = null
    var name: String? = null
    var headImg: String? = null
    var isFilled: Int = 0
    var filledTime: String? = null
    var createdTime: String? = null
    var isReminded: String? = null
    var isNoticeReminded: String? = null
    var remindPeriodDays: Int? = null
    var isSended: String? = null
    var isNurseChecked: String? = null
    var doctorAccId: String? = null

    override fun getItemType(): Int = isFilled
}
