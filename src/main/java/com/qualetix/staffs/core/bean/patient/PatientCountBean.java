/*
 * Holds patient statistics as Strings: scan, sign and confirm counts, each in an all-time and a
 * today form, plus membership counts and a mark field. No getter converts or checks anything, so
 * each one returns exactly what was set, or null if nothing was.
 */
package com.qualetix.staffs.core.bean.patient;

public class PatientCountBean {

    /**
     * allComfirmed : string
     * allScan : string
     * todayComfirmed : string
     * todayScan : string
     */

    private String allScan;//总扫码数
    /**
     * Because every count here is a String, a caller that adds or compares them has to parse each
     * one and handle null or non-numeric text itself.
     */
    private String todayScan;//今日扫码数

    private String allSigned;//总签约数
    private String todaySigned;//今日签约数

    private String allComfirmed;
    private String todayComfirmed;//今日确认数

    private String buyVip;//购买会籍数
    private String renewVip;//续费会籍数
    /**
     * Unlike the fields around it, mark has no all-time or today partner. It is stored and
     * returned unchanged.
     */
    private String mark;

    private String expiredVip;//会籍到期数
    private String todayVipStart;//今日开始会籍数

    /**
     * The accessors are not in field order, so match a getter to its field by name, not by
     * position.
     */
    public String getTodayVipStart() {
        return todayVipStart;
    }

    public void setTodayVipStart(String todayVipStart) {
        this.todayVipStart = todayVipStart;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getBuyVip() {
        return buyVip;
    }

    public void setBuyVip(String buyVip) {
        this.buyVip = buyVip;
    }

    public String getRenewVip() {
        return renewVip;
    }

    public void setRenewVip(String renewVip) {
        this.renewVip = renewVip;
    }

    public String getExpiredVip() {
        return expiredVip;
    }

    public void setExpiredVip(String expiredVip) {
        this.expiredVip = expiredVip;
    }

    public String getAllSigned() {
        return allSigned;
    }

    public void setAllSigned(String allSigned) {
        this.allSigned = allSigned;
    }

    public String getTodaySigned() {
        return todaySigned;
    }

    public void setTodaySigned(String todaySigned) {
        this.todaySigned = todaySigned;
    }

    public String getAllScan() {
        return allScan;
    }

    public void setAllScan(String allScan) {
        this.allScan = allScan;
    }

    public String getTodayScan() {
        return todayScan;
    }

    public void setTodayScan(String todayScan) {
        this.todayScan = todayScan;
    }

    public String getAllComfirmed() {
        return allComfirmed;
    }

    public void setAllComfirmed(String allComfirmed) {
        this.allComfirmed = allComfirmed;
    }

    public String getTodayComfirmed() {
        return todayComfirmed;
    }

    public void setTodayComfirmed(String todayComfirmed) {
        this.todayComfirmed = todayComfirmed;
    }
}
