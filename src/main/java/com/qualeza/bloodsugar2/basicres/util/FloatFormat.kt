/*
 * Formats a float rounded half-up to one decimal place, dropping the decimal when it is zero.
 */
package com.qualeza.bloodsugar2.basicres.util

import java.math.BigDecimal
import java.text.DecimalFormat

val Float.formatFloat: String
    get() {
        val b = BigDecimal(this.toDouble())
        val f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).toFloat().toDouble()
        // For example, 2.96 rounds to 3.0 and prints "3", while 2.44 prints "2.4".
        if (Math.round(f1) - f1 == 0.0) return Math.round(f1).toString()
        return DecimalFormat("#0.0").format(f1)
    }
