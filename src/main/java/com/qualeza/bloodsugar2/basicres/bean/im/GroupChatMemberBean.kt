package com.qualeza.bloodsugar2.basicres.bean.im

/**
 * A member of a group chat: a staff member (userType 2 is the team's primary user) or a patient
 * with their service package and current stage.
 */
data class GroupChatMemberBean(
    var accId: String? = null,
    var name: String? = null,
    var headImg: String? = null,
    var roleId: Int? = null,
    var userType: Int? = null,
    var packageName: String? = null,
    var currentStageDesc: String? = null
)
