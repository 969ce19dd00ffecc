package com.qualetix.staffs.core.bean.discover

/** Counts of the three ward-round tabs. */
class CheckRoomCountBean {
    var validNotHandle: String? = null
    var handled: String? = null
    var invalidNotHandle: String? = null
}
