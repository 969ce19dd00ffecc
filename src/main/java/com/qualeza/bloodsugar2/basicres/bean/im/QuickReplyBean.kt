package com.qualeza.bloodsugar2.basicres.bean.im

/** One page of the staff member's quick replies. */
class QuickReplyBean {
    var content: List<Content>? = null
}

/** One quick reply: its id and text. */
class Content {
    var id: String? = null
    var content: String? = null
}
