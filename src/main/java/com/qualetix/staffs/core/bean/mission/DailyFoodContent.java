/*
 * Maps one daily-food task, and getItemType turns the string status into a layout type.
 */
package com.qualetix.staffs.core.bean.mission;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A patient's daily-food task; status UN_HANDLE or HANDLED picks the row layout. */
public class DailyFoodContent implements MultiItemEntity {
    public String patientId;
    public String displayName;
    public String headImg;
    public String gender;
    public String age;
    public String status;
    public String startedTime;
    public String finishedTime;
    public static final int UN_HANDLE = 0;
    public static final int HANDLED = 1;

    @Override
    public int getItemType() {
        // Only the exact string "1" gives HANDLED; null, "0" or any other text gives UN_HANDLE, so
        // no row falls outside the two types.
        return String.valueOf(HANDLED).equals(status) ? HANDLED : UN_HANDLE;
    }
}
