package com.qualetix.staffs.core.bean.wv

/** Payment state of an order as the back end reports it: success "1" paid, otherwise message tells why. */
class WVWeChatStatcBean {
    var success: String? = null
    var message: String? = null
}
