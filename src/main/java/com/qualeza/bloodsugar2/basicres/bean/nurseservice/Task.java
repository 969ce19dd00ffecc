package com.qualeza.bloodsugar2.basicres.bean.nurseservice;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** One task of a stage; status 1 = done. taskType 3 is the stage summary (evaluated when summaryStatus is 1). */
public class Task implements MultiItemEntity {
    public String taskId;
    public String taskName;
    public int taskType;
    public int status;
    public int summaryStatus;
    public String nurseRemark;
    public String finishedTime;
    public static final int TYPE = 1;

    @Override
    public int getItemType() {
        return TYPE;
    }
}
