package com.qualetix.staffs.core.bean.mission;


/** Task counts of one kind for the mission center: unread (new) tasks of that kind. */
public class MissionUnreadCount {
    public String type;
    public int count;

}
