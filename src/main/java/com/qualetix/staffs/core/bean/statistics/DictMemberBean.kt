/*
 * A dictionary entry with an id and a display name, both nullable.
 */
package com.qualetix.staffs.core.bean.statistics

class DictMemberBean {
    var id: String? = null
    var name: String? = null
}
