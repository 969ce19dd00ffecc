package com.qualetix.staffs.core.bean.mine;

/**
 * Membership renewal: type 1 or 2 shows the renewal dialog before the order page; the remark
 * the dialog shows is sellingRemark for grade 4 and expiredRemark otherwise.
 */
public class RenewalInfoBean {
    private int type;
    private String sellingRemark;
    private String expiredRemark;

    public int getType() { return type; }
    public String getSellingRemark() { return sellingRemark; }
    public String getExpiredRemark() { return expiredRemark; }
}
