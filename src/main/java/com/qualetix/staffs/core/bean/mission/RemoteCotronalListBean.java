package com.qualetix.staffs.core.bean.mission;

import java.util.List;

/** A page of remote sugar-control tasks. */
public class RemoteCotronalListBean {
    public List<RemoteCotronalContent> content;
    public int totalElements;

}
