/*
 * Maps one intractable-patient task with public fields and turns its string status into one of two
 * item types.
 */
package com.qualetix.staffs.core.bean.mission;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** One intractable (hard-to-control) patient task; status 0 unhandled, 1 handled picks the row layout. */
public class IntractablePatientListBean implements MultiItemEntity {
    public String id;
    public String patientId;
    public String name;
    public String headImg;
    public String status;
    public String createDate;
    public String createTime;
    public String finishTime;
    public String lastAvailableMeasureTime;
    public static final int UNHANDLE = 0;
    public static final int HANDLED = 1;

    @Override
    public int getItemType() {
        // Compares against String.valueOf(HANDLED) instead of parsing, so null or any value other
        // than "1", such as "2", falls to UNHANDLE without throwing.
        return String.valueOf(HANDLED).equals(status) ? HANDLED : UNHANDLE;
    }
}
