package com.qualetix.staffs.core.bean.bs;

import java.io.Serializable;

/** A doctor the nurse works with, as a dictionary entry: tag is the name shown, value the doctor id. */
public class DictDoctorUnderNurseBean implements Serializable {
    private String tag;
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    private String value;
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
