/*
 * Holds not-handled and handled counts as nullable strings.
 */
package com.qualetix.staffs.core.bean.discover

class RwciCountBean {
    var notHandledCount: String? = null
    var handledCount: String? = null
}
