package com.qualetix.staffs.core.bean.mission;

import java.util.List;

/** A page of daily-food tasks. */
public class DailyFoodListBean {
    public List<DailyFoodContent> content;
    public int totalElements;

}
