/*
 * Carries three counts, bindCount, comfirmCount and scanCount, as Strings exactly as they are set,
 * with a getter and setter for each and no parsing or checks, so any caller needing numbers must
 * convert them itself.
 */
package com.qualetix.staffs.core.bean.contact.doctor;

/**
 * 签约医生全部资料完善约定 和 邀请注册医生数据统计bean
 */
public class DoctorDetailStatisticsBean {
    //邀请注册人数
    private String bindCount;
    //全部资料完善约定
    private String comfirmCount;
    //累计扫码
    private String scanCount;

    public String getComfirmCount() {
        return comfirmCount;
    }

    public void setComfirmCount(String comfirmCount) {
        this.comfirmCount = comfirmCount;
    }

    public String getBindCount() {
        return bindCount;
    }

    public void setBindCount(String bindCount) {
        this.bindCount = bindCount;
    }

    public String getScanCount() {
        return scanCount;
    }

    public void setScanCount(String scanCount) {
        this.scanCount = scanCount;
    }
}
