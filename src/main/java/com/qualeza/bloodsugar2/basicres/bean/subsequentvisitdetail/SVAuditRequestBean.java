package com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail;

/** Body of subsequentVisitAudit: the review decision on a visit record. */
public class SVAuditRequestBean {
    public String id;
    public String reviewStatus;
    public String remark;
}
