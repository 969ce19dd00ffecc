/*
 * Holds one order row; orderId and orderNo start as empty strings, every other field as null.
 */
package com.qualetix.staffs.core.bean.discover

class OrderListBean {
    var orderId: String = ""
    var orderNo: String = ""
    var patientName: String? = null
    var headPic: String? = null
    var productName: String? = null
    var staffName: String? = null
    var orderStatusStr: String? = null
    var orderTime: String? = null
    var isRead: String? = null
}
