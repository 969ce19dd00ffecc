/*
 * Wraps a nullable list of DictMemberBean entries under content.
 */
package com.qualetix.staffs.core.bean.statistics

class DictMemberListBean {
    var content: List<DictMemberBean>? = null
}
