package com.qualetix.staffs.core.bean.mission;

import java.util.List;

/** A food diary with its items. */
public class CalorieDetailsBean {
    public String calDiaryId;
    public List<DiaryItem> diaryItems;

}
