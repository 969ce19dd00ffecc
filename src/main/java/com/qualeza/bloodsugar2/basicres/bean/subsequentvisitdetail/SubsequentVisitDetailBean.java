/*
 * Holds one follow-up visit record as the server sends it, with its report types, report pictures
 * and a review state kept as a string code that is compared against the SV_STATUS constants.
 */
package com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail;

import java.util.List;

/** One follow-up visit record (复诊) with its review state. */
public class SubsequentVisitDetailBean {
    /** Review states (reviewStatus). */
    public static final String SV_STATUS_INIT = "0";
    public static final String SV_STATUS_AUDITING = "1";
    /**
     * SV_STATUS_PASS and SV_STATUS_REJECT are the codes the edit screen sends as
     * SVAuditRequestBean.reviewStatus.
     */
    public static final String SV_STATUS_PASS = "2";
    public static final String SV_STATUS_REJECT = "3";

    public String doctorName;
    /**
     * A boxed Integer, so unlike an int it can hold null.
     */
    public Integer fcStatus;
    public String fcStatusDesc;
    public String furtherConsultationTime;
    public String furtherConsultationAddress;
    public String furtherConsultationRemark;
    public List<String> checkList;
    public List<String> cureList;
    public List<RecordType> recordTypes;
    public List<RecordImg> recordImgs;
    public String remark;
    public Integer remarkStatus;
    public String remarkStatusDesc;
    public String reviewStatus;
    public String updateUserName;
}
