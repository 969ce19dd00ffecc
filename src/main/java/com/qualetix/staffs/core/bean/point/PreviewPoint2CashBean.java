/*
 * Holds two float amounts, actualAmount and moneyAmount, with no calculation between them. Both
 * are 0 until set, and float arithmetic on them can carry rounding error.
 */
package com.qualetix.staffs.core.bean.point;

public class PreviewPoint2CashBean {

    /**
     * actualAmount : 0
     * moneyAmount : 0
     */

    private float actualAmount;
    private float moneyAmount;

    public float getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(float actualAmount) {
        this.actualAmount = actualAmount;
    }

    public float getMoneyAmount() {
        return moneyAmount;
    }

    public void setMoneyAmount(float moneyAmount) {
        this.moneyAmount = moneyAmount;
    }
}
