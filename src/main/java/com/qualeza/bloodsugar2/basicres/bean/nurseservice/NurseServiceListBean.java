package com.qualeza.bloodsugar2.basicres.bean.nurseservice;

import java.util.List;

/** A page of patients under nurse service. */
public class NurseServiceListBean {
    public List<NurseServiceContent> content;
    public int totalElements;

}
