/*
 * Maps one new-patient task and derives its row type from the string status.
 */
package com.qualetix.staffs.core.bean.mission;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A new patient whose data the nurse completes; status 0 unhandled, 1 handled. */
public class NewPatientOnlineListBean implements MultiItemEntity {
    public String id;
    public String patientId;
    public String name;
    public String headImg;
    public String doctorName;
    public String status;
    public String createTime;
    public String finishTime;
    public static final int UNHANDLE = 0;
    public static final int HANDLED = 1;

    @Override
    public int getItemType() {
        // Status "1" yields HANDLED; null, "0" or any other text yields UNHANDLE, without parsing
        // and without throwing.
        return String.valueOf(HANDLED).equals(status) ? HANDLED : UNHANDLE;
    }
}
