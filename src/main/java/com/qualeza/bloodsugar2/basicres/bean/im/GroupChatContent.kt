package com.qualeza.bloodsugar2.basicres.bean.im

/**
 * One group chat in the group chat list: its NetEase team, name, icon, when it was made and its
 * status ("0": the label is shown).
 */
data class GroupChatContent(
    var teamAccId: String? = null,
    var teamName: String? = null,
    var teamIcon: String? = null,
    var createdTime: String? = null,
    var status: String? = null
)
