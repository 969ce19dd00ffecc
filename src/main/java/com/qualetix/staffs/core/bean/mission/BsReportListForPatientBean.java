/*
 * Public fields hold one report row. isCompletedData() and isSended() return the raw flag strings
 * rather than booleans, so callers compare them with "1".
 */
package com.qualetix.staffs.core.bean.mission;


/** One blood-sugar report of a patient; isCompletedData/isSended are "1" or "0". */
public class BsReportListForPatientBean {
    public String id;
    public String patientId;
    public String quarter;
    public String packageTypeId;
    public String statusDisplay;
    public String nurseStaffName;
    public String sendTime;
    public String isCompletedData;
    public String isSended;
    public String createTime;
    /**
     * Shares its name with the field, which Java allows because fields and methods live in
     * separate namespaces.
     */
    public String isCompletedData() {
        return isCompletedData;
    }

    public String isSended() {
        return isSended;
    }
}
