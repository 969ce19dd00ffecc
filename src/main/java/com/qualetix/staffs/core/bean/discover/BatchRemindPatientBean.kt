/*
 * Holds two reminder counts, successCount and leftCount, both defaulting to zero.
 */
package com.qualetix.staffs.core.bean.discover

class BatchRemindPatientBean {
    var successCount: Int = 0
    var leftCount: Int = 0
}
