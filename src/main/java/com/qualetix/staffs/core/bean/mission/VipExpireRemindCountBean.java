package com.qualetix.staffs.core.bean.mission;


/** Counts of the VIP-expiry tabs; type 0 both, 1 only unexpired, 2 only expired. */
public class VipExpireRemindCountBean {
    public int type;
    public String unexpiredCount;
    public String expiredCount;

}
