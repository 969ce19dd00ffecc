package com.qualeza.bloodsugar2.basicres.bean.im

/**
 * A page of group chats.
 */
data class GroupChatListBean(var content: MutableList<GroupChatContent>? = null)
