package com.qualetix.staffs.core.bean.message

/** Unread system messages of one notice type ("605".."608"). */
class SysMsgUnreadCountBean {
    var noticeType: String? = null
    var unreadCount: String? = null
}
