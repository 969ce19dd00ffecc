/*
 * Holds one tax certificate record: an id, a serial number, a point count, three amount strings, a
 * finish time and a list of attachment strings. Values are stored and returned as set, with no
 * conversion.
 */
package com.qualetix.staffs.core.bean.point;

import java.util.List;

public class TaxCertificateDetailBean {


    /**
     * id : string
     * serialNo : string
     * point : 0
     * actualAmount : string
     * taxAmount : string
     * receiveAmount : string
     * finishTime : string
     * taxAttachmentList : ["string"]
     */


    private String id;
    private String serialNo;//流水号
    /**
     * point is a float while the money amounts below are Strings, so a caller comparing them must
     * parse the amounts first.
     */
    private float point;//提现积分
    private String actualAmount;//提现积分对应金额金额
    private String taxAmount;//税费
    private String receiveAmount;//实得金额
    private String finishTime;//凭证完成日期
    /**
     * Returned as the same list reference the setter received, so callers share it. It is null
     * until set, and callers should tell that apart from an empty list.
     */
    private List<String> taxAttachmentList;//凭证 缴税截图列表

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public float getPoint() {
        return point;
    }

    public void setPoint(float point) {
        this.point = point;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getReceiveAmount() {
        return receiveAmount;
    }

    public void setReceiveAmount(String receiveAmount) {
        this.receiveAmount = receiveAmount;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public List<String> getTaxAttachmentList() {
        return taxAttachmentList;
    }

    public void setTaxAttachmentList(List<String> taxAttachmentList) {
        this.taxAttachmentList = taxAttachmentList;
    }
}
