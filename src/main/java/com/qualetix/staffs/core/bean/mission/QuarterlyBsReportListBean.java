/*
 * Public string fields for one report row, with no methods. The two flags stay strings, so callers
 * compare them as text rather than as booleans.
 */
package com.qualetix.staffs.core.bean.mission;


/** One quarterly blood-sugar report row; isCompletedData/isSended are "1" or "0". */
public class QuarterlyBsReportListBean {
    public String reportId;
    public String patientId;
    public String name;
    public String headImg;
    public String doctorName;
    public String packageName;
    public String packageTypeId;
    public String quarter;
    public String statusDisplay;
    public String isCompletedData;
    public String isSended;
    public String createTime;

}
