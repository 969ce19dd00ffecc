/*
 * One page of RwciContent rows, plus the total page count.
 */
package com.qualetix.staffs.core.bean.discover

class RwciListBean {
    var content: List<RwciContent>? = null
    var totalPages: Int = 0
}
