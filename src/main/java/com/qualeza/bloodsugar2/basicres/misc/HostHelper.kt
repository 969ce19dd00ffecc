/*
 * Counts rapid repeated taps: clickHostChangeUi returns true on the ninth call in a row when each
 * call comes within 800 ms of the one before, then resets the counter.
 */
package com.qualeza.bloodsugar2.basicres.misc

object HostHelper {
    private var clickCount = 0
    private var clickTime = 0L
    private const val MaxClickTimes = 9
    private const val MaxClickPeriod = 800

    fun clickHostChangeUi(): Boolean {
        val currentTime = System.currentTimeMillis()
        if (clickCount == 0) {
            clickCount = 0
            clickCount += 1
            clickTime = currentTime
        } else {
            // A gap over 800 ms restarts counting with this click as the first.
            if (currentTime - clickTime <= MaxClickPeriod) {
                clickCount += 1
                clickTime = currentTime
            } else {
                clickCount = 0
                clickCount += 1
                clickTime = currentTime
            }
        }

        if (clickCount >= MaxClickTimes) {
            clickCount = 0
            clickTime = 0
            return true
        }
        return false
    }
}
