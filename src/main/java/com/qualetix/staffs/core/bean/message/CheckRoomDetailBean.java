package com.qualetix.staffs.core.bean.message;

/**
 * An online ward-round task: status "1" open, "2" done; validType "2" means no longer valid.
 */
public class CheckRoomDetailBean {

    private String status;
    private String validType;

    public String getStatus() {
        return status;
    }

    public String getValidType() {
        return validType;
    }
}
