/*
 * Builds a long press from raw touch events with a CountDownTimer. ACTION_DOWN starts a countdown
 * of delayMillis, and when it finishes the listener is called. ACTION_UP, ACTION_CANCEL, or a move
 * of more than 50 from the down point cancels the timer and clears it.
 */
package com.qualeza.bloodsugar2.basicres.misc

import android.os.CountDownTimer
import android.view.MotionEvent
import android.view.View

import com.qualeza.bloodsugar2.common.util.CollectionUtils

object LongClickUtils {

    /**
     * 给控件设置长按
     */
    fun setLongClick(view: View, delayMillis : Long,longClickListener: View.OnLongClickListener){
        // The lambda captures these locals, so each setLongClick call keeps its own timer and down
        // point for that view.
        var timer: CountDownTimer ?= null
        var downX : Int = 0
        var downY : Int = 0
        // This is measured in the event's x and y units. For example, a down at (10,10) followed
        // by a move to (70,10) differs by 60, which is over 50, so it cancels.
        val slop = 50
        view.setOnTouchListener { v, event ->

            //让父层ScrollView等不要拦截触摸事件
            v.parent.requestDisallowInterceptTouchEvent(true)
            when(event.action){
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x.toInt()
                    downY = event.y.toInt()
                    // A new timer is created only when none exists. Its 1000ms interval drives
                    // nothing but the tick logging.
                    if (CollectionUtils.isNull(timer)) {
                        timer = object : CountDownTimer(delayMillis, 1000){
                            override fun onFinish() {
                                longClickListener.onLongClick(view)
                                // Clearing the timer after it fires lets the next ACTION_DOWN
                                // build a fresh one.
                                timer = null
                            }

                            override fun onTick(millisUntilFinished: Long) {
                                com.orhanobut.logger.Logger.t("q").d("==手指按下 计时：$millisUntilFinished ==")
                            }
                        }
                    }
                    timer?.start()
                    com.orhanobut.logger.Logger.t("q").d("==手指按下 ==")
                }

                MotionEvent.ACTION_UP -> {
                    timer?.cancel()
                    timer = null
                    com.orhanobut.logger.Logger.t("q").d("==手指抬起 ==")
                }

                MotionEvent.ACTION_MOVE ->{
                    val moveX = event.x.toInt()
                    val moveY = event.y.toInt()
                    if (Math.abs(downX - moveX) > slop
                            || Math.abs(downY - moveY) > slop) {
                        // 重置倒计时
                        timer?.cancel()
                        timer = null
                        com.orhanobut.logger.Logger.t("q").d("==手指移动 ==")
                    }

                }

                MotionEvent.ACTION_CANCEL -> {
                    timer?.cancel()
                    timer = null
                    com.orhanobut.logger.Logger.t("q").d("==ACTION_CANCEL ==")
                }
            }
            // Returning false leaves the events unconsumed, so the view's own touch handling still
            // runs.
            false
        }
    }
}
