/*
 * Defines seven fixed meal periods, each with a numeric id, a display label and a low and a high
 * limit. The static lookups scan values() in declaration order and match on id.
 */
package com.qualeza.bloodsugar2.basicres.constants;

public enum MealPeriod {

    /**
     * Low limits are 4.4 except for SLEEP_BEFORE at 4.8; high limits are 10 except for
     * EMPTY_STOMACH at 8.
     */
    EMPTY_STOMACH(1, "空腹", 4.4f, 8f),
    BREAKFAST_AFTER(2, "早餐后", 4.4f, 10f),
    LAUNCH_BEFORE(3, "午餐前", 4.4f, 10f),
    LAUNCH_AFTER(4, "午餐后", 4.4f, 10f),
    DINNER_BEFORE(5, "晚餐前", 4.4f, 10f),
    DINNER_AFTER(6, "晚餐后", 4.4f, 10f),
    SLEEP_BEFORE(7, "睡前", 4.8f, 10f);


    private int id;
    private float lowLimit;
    private float highLimit;
    private String label;

    /**
     * Arguments come in the order id, label, low, high, which differs from the field order above.
     */
    MealPeriod(int id, String label, float lowLimit, float highLimit) {
        this.id = id;
        this.lowLimit = lowLimit;
        this.highLimit = highLimit;
        this.label = label;
    }


    /**
     * Returns an empty string, not null, for an unmatched id such as 0 or 8.
     */
    public static String labelOf(int typeId) {
        for (MealPeriod period : values()) {
            if (period.id == typeId) {
                return period.label;
            }
        }
        return "";
    }

    /**
     * Returns null for an unmatched id, so callers must check before calling any getter.
     */
    public static MealPeriod fromId(int rawType){
        for (MealPeriod period : values()) {
            if (period.id == rawType) {
                return period;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public float getLowLimit() {
        return lowLimit;
    }

    public float getHighLimit() {
        return highLimit;
    }

    public String getLabel() {
        return label;
    }
}
