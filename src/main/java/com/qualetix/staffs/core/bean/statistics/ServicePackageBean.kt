package com.qualetix.staffs.core.bean.statistics

/** A service package the statistics can be narrowed to; isCommunity "1" for a community-centre package. */
class ServicePackageBean {
    var packageTypeId: String? = null
    var packageName: String? = null
    var isCommunity: String? = null
}
