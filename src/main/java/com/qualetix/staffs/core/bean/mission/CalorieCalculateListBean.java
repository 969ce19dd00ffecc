package com.qualetix.staffs.core.bean.mission;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** One food-diary entry waiting for (or done with) calorie calculation; taskStatus 1 to do, 2 rejected, 3 calculated. */
public class CalorieCalculateListBean implements MultiItemEntity {
    public String calDiaryId;
    public String calDiaryItemId;
    public String patientId;
    public String patientDisplayName;
    public String patientHeadImg;
    public String taskStatus;
    public String taskStartTime;
    public String taskFinishTime;
    public String order;
    @Override
    public int getItemType() {
        try {
            return Integer.parseInt(taskStatus);
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
