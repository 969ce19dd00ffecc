package com.qualetix.staffs.core.bean.patient;

/**
 * 提醒
 */
public class RemindBean {

}
