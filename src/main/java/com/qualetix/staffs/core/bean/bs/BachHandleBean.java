package com.qualetix.staffs.core.bean.bs;

import java.io.Serializable;

/** Result of a batch (or single) like/read/comment/check on blood-sugar records: counts and a message to show. */
public class BachHandleBean implements Serializable {
    private String result;
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    private int successCount;
    public int getSuccessCount() { return successCount; }
    public void setSuccessCount(int successCount) { this.successCount = successCount; }
    private int errorCount;
    public int getErrorCount() { return errorCount; }
    public void setErrorCount(int errorCount) { this.errorCount = errorCount; }
}
