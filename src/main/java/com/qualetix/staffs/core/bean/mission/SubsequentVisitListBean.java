package com.qualetix.staffs.core.bean.mission;

import java.util.List;

/** A page of subsequent visits. */
public class SubsequentVisitListBean {
    public List<Content> content;
    public int totalElements;

}
