package com.qualetix.staffs.core.measure;

/**
 * The blood-sugar measuring periods by their record-type code, with the label shown and the range
 * (low and high limit, mmol/L) a value of that period should fall in. Same codes and limits as
 * basicres.constants.MealPeriod.
 */
public enum MeasurePeriod {
    EMPTY_STOMACH(1, "空腹", 4.4f, 8f),
    BREAKFAST_AFTER(2, "早餐后", 4.4f, 10f),
    LAUNCH_BEFORE(3, "午餐前", 4.4f, 10f),
    LAUNCH_AFTER(4, "午餐后", 4.4f, 10f),
    DINNER_BEFORE(5, "晚餐前", 4.4f, 10f),
    DINNER_AFTER(6, "晚餐后", 4.4f, 10f),
    SLEEP_BEFORE(7, "睡前", 4.8f, 10f);

    private final int code;
    private final String label;
    private final float lowLimit;
    private final float highLimit;

    MeasurePeriod(int code, String label, float lowLimit, float highLimit) {
        this.code = code;
        this.label = label;
        this.lowLimit = lowLimit;
        this.highLimit = highLimit;
    }

    /** The period of a code; an unknown code is read as fasting (the strictest range). */
    public static MeasurePeriod fromCode(int code) {
        for (MeasurePeriod period : values()) {
            if (period.code == code) {
                return period;
            }
        }
        return EMPTY_STOMACH;
    }

    /** The label of a code, "" for an unknown one. */
    public static String labelOf(int code) {
        for (MeasurePeriod period : values()) {
            if (period.code == code) {
                return period.label;
            }
        }
        return "";
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public float getLowLimit() {
        return lowLimit;
    }

    public float getHighLimit() {
        return highLimit;
    }
}
