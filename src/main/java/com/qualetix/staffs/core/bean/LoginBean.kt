package com.qualetix.staffs.core.bean

/** The answer to login / wxLogin: API token, push alias and the IM account. */
class LoginBean {
    var token: String? = null
    var jpushAlias: String? = null
    var isConfirmed: Int = 0
    var im: ImBean = ImBean()

    class ImBean {
        var accId: String? = null
        var token: String? = null
    }
}
