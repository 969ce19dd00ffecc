package com.qualetix.staffs.core.bean.mission;


/** Result of reminding every listed patient at once. */
public class VipExpireRemindAllBean {
    public int successCount;
    public int errorCount;
    public String result;

}
