package com.qualetix.staffs.core.bean.mission;


/** One food of a diary; inputType 1 recognised, 2 food database, 3 manual; status 2 = not countable. */
public class DiaryItem {
    public String calDiaryItemId;
    public String foodName;
    public String imgUrl;
    public String quantity;
    public String unit;
    public String calorie;
    public Integer inputType;
    public Integer status;
    public String patientRemark;
    public String nurseRemark;

}
