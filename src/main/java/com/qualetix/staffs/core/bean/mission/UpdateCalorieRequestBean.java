package com.qualetix.staffs.core.bean.mission;

/**
 * Field values are all text, including calorie and quantity. The fields are public and have no
 * accessors.
 */
public class UpdateCalorieRequestBean {

    /**
     * calDiaryItemId : string
     * calorie : string
     * foodName : string
     * nurseRemark : string
     * quantity : string
     * status : string
     * unit : string
     */

    public String calDiaryItemId;
    public String calorie;
    public String foodName;
    public String nurseRemark;
    public String quantity;
    public String status;
    public String unit;
}
