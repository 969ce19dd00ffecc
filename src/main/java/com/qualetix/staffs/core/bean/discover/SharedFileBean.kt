package com.qualetix.staffs.core.bean.discover

/** A shared file: its title and the link that previews it. */
class SharedFileBean {
    var id: String? = null
    var name: String? = null
    var url: String? = null
    var createdTime: String? = null
}
