/*
 * Picks a display colour for a blood sugar level by comparing it with the low and high limits of
 * the meal period found from the record type id.
 */
package com.qualetix.staffs.core.util;

import com.qualetix.staffs.core.R;
import com.qualeza.bloodsugar2.basicres.constants.MealPeriod;
import com.qualeza.bloodsugar2.common.util.ColorUtils;

public class LevelColors {

    /**
     * Yellow below the period's low limit, red above its high limit, green otherwise.
     */
    public static int getLevelColor(float level, int recordType){
        MealPeriod rt = MealPeriod.fromId(recordType);
        // Both comparisons are strict, so a level exactly at either limit is green.
        if (level < rt.getLowLimit()) {
            return ColorUtils.getColor(R.color.bs_level_yellow);
        } else if (level > rt.getHighLimit()) {
            return ColorUtils.getColor(R.color.bs_level_red);
        } else {
            return ColorUtils.getColor(R.color.bs_level_green);
        }
    }
}
