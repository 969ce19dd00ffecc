/*
 * Holds two tab counts, notHandled and handled, as nullable strings.
 */
package com.qualetix.staffs.core.bean.discover

class CheckRoomVipRenewCountBean {
    var notHandled: String? = null
    var handled: String? = null
}
