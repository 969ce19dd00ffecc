package com.qualetix.staffs.core.bean.bs;

import java.io.Serializable;
import java.util.List;

/** Body of the request that labels a blood-sugar record with the reasons (dictionary keys) it was out of range. */
public class BsAbnormalRequestBean implements Serializable {
    private String measureId;
    public String getMeasureId() { return measureId; }
    public void setMeasureId(String measureId) { this.measureId = measureId; }
    private List<String> abnormalReasons;
    public List<String> getAbnormalReasons() { return abnormalReasons; }
    public void setAbnormalReasons(List<String> abnormalReasons) { this.abnormalReasons = abnormalReasons; }
    public BsAbnormalRequestBean(String measureId, List<String> abnormalReasons) { this.measureId = measureId; this.abnormalReasons = abnormalReasons; }
}
