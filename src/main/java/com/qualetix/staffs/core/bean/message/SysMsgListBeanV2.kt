package com.qualetix.staffs.core.bean.message

/**
 * One row of the system message list; noticeType is the 8xx/6xx code that picks icon and detail
 * screen, noticeData the JSON a link row passes on.
 */
class SysMsgListBeanV2 {
    var id: String? = null
    var noticeType: Int? = null
    var noticeTypeDesc: String? = null
    var remark: String? = null
    var isReaded: Int? = null
    var createdTime: String? = null
    var noticeData: String? = null
}
