package com.qualeza.bloodsugar2.basicres.bean.nurseservice;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.ArrayList;
import java.util.List;

/** One stage of a nurse service with its tasks; the list shows the tasks under an expanded stage. */
public class NurseServiceDetailListBean implements MultiItemEntity {
    public String stage;
    public String stageDesc;
    public List<Task> taskList;
    public static final int TYPE = 0;
    /** Tasks shown under this stage when expanded. */
    public final transient List<Task> subItems = new ArrayList<>();
    public transient boolean expanded;

    public void addSubItem(Task task) {
        subItems.add(task);
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
