package com.qualetix.staffs.core.bean.point;

/**
 * Holds one serial number as text, as the note below states.
 */
public class WithdrawBean {


    /**
     * serisNo : string 流水号
     */

    private String serisNo;
}
