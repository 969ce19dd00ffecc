/*
 * Holds further-consultation figures: booked, completed and not-completed counts, the number with
 * no recorded reason, and a rate. It is a plain bean that computes nothing.
 */
package com.qualetix.staffs.core.bean.statistics;

public class ReviewStatisticsBean {

    /**
     * 预约进一步就诊人数
     */
    private int bookFurtherConsultationCount;
    /**
     * 已进一步就诊人数
     */
    private int alreadyFurtherConsultationCount;
    /**
     * 未进一步就诊人数
     */
    private int notFurtherConsultationCount;
    /**
     * 未备注原因人数
     */
    private int notRemarkCount;
    /**
     * 进一步就诊率
     */
    private Float furtherConsultationRate;

    /**
     * Each count is a primitive int, so an unset count reads as 0.
     */
    public int getBookFurtherConsultationCount() {
        return bookFurtherConsultationCount;
    }

    public void setBookFurtherConsultationCount(int bookFurtherConsultationCount) {
        this.bookFurtherConsultationCount = bookFurtherConsultationCount;
    }

    public int getAlreadyFurtherConsultationCount() {
        return alreadyFurtherConsultationCount;
    }

    public void setAlreadyFurtherConsultationCount(int alreadyFurtherConsultationCount) {
        this.alreadyFurtherConsultationCount = alreadyFurtherConsultationCount;
    }

    public int getNotFurtherConsultationCount() {
        return notFurtherConsultationCount;
    }

    public void setNotFurtherConsultationCount(int notFurtherConsultationCount) {
        this.notFurtherConsultationCount = notFurtherConsultationCount;
    }

    public int getNotRemarkCount() {
        return notRemarkCount;
    }

    public void setNotRemarkCount(int notRemarkCount) {
        this.notRemarkCount = notRemarkCount;
    }

    /**
     * The rate is a boxed Float, so unlike the counts it is null when unset, and unboxing that
     * into a float throws NullPointerException; nothing here derives it from the counts or fixes
     * whether it is a fraction or a percentage.
     */
    public Float getFurtherConsultationRate() {
        return furtherConsultationRate;
    }

    public void setFurtherConsultationRate(Float furtherConsultationRate) {
        this.furtherConsultationRate = furtherConsultationRate;
    }
}
