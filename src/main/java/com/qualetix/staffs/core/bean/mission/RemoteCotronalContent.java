/*
 * Maps one remote sugar-control task; status is a boxed Integer that may be null.
 */
package com.qualetix.staffs.core.bean.mission;


/** A remote sugar-control task; status HANDLED (to do), RECIEWD (to review), COMPLETED. */
public class RemoteCotronalContent {
    public String taskId;
    public String patientId;
    public String patientPackageId;
    public String followupPlanNo;
    public String displayName;
    public String headImg;
    public String gender;
    public String age;
    public String doctorStaffName;
    public Integer status;
    public String statusDesc;
    public String startedTime;
    public String auditTime;
    public String finishedTime;
    /**
     * Status codes 1 to 3. Compare status with equals or after a null check, because unboxing a
     * null status throws.
     */
    public static final int HANDLED = 1;
    public static final int RECIEWD = 2;
    public static final int COMPLETED = 3;
}
