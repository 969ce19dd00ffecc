package com.qualeza.bloodsugar2.basicres.bean.im;

import java.util.List;

/** The products picked for sending: the "content" JSON the product list screen returns. */
public class IMProductListActionBean {
    private List<IMProductListBean> content;

    public IMProductListActionBean(List<IMProductListBean> content) {
        this.content = content;
    }

    public List<IMProductListBean> getContent() { return content; }
}
