/*
 * Holds a schema name, a free-text remark and a grid of strings. All three start null and stay
 * null until set or filled from JSON.
 */
package com.qualetix.staffs.core.bean;

/** A bean the back end sends as JSON (Gson). */
public class MeasureSchemaFormBean implements java.io.Serializable {
    private String schemaName;
    private String remark;
    /**
     * A list of lists of strings. Nothing here gives either level a meaning or checks that the
     * inner lists have the same length.
     */
    private java.util.List<java.util.List<String>> content;

    public String getSchemaName() {
        return schemaName;
    }
    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public java.util.List<java.util.List<String>> getContent() {
        return content;
    }
    public void setContent(java.util.List<java.util.List<String>> content) {
        this.content = content;
    }
}
