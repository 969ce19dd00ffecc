package com.qualetix.staffs.core.bean.mission;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A calorie match candidate, from earlier manual matches (MANUAL) or the food database (FOOD_DATABASE). */
public class CalorieMatchListBean implements MultiItemEntity {
    public String name;
    public String foodName;
    public String targetName;
    public String imgUrl;
    public String iconUrl;
    public String calorie;
    public String unit;
    public String defaultUnit;
    public String isUnitMatch;
    public String nurseName;
    public String createdTime;
    public String order;
    public static final int MANUAL = 1;
    public static final int FOOD_DATABASE = 2;
    /** Set by the list that loaded it. */
    public int itemType = MANUAL;

    @Override
    public int getItemType() {
        return itemType;
    }
}
