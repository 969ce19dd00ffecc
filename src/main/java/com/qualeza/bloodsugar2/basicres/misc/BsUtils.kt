/*
 * Maps a blood-sugar level code to a color resource: 3 red, 1 yellow, 2 green.
 */
package com.qualeza.bloodsugar2.basicres.misc

import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.common.util.ColorUtils

object BsUtils {

    fun getBsValueColor(level: Int): Int {
        return when (level) {
            3 -> {
                ColorUtils.getColor(R.color.bs_level_red)
            }
            2 -> {
                ColorUtils.getColor(R.color.bs_level_green)
            }
            1 -> {
                ColorUtils.getColor(R.color.bs_level_yellow)
            }
            else -> {
                // Any other level, such as 0 or a negative, also gets green.
                ColorUtils.getColor(R.color.bs_level_green)
            }
        }
    }
}
