/*
 * Shows a sensor warm-up countdown as hours, minutes and seconds. A caller passes the warm-up
 * length in minutes to countDownTimes. If the views are not bound yet, the value waits in
 * pendingWarmUp and doBusiness replays it after showing the progress bar. Otherwise the progress
 * bar is hidden and a CountDownTimer updates the three text views each second. When it finishes,
 * it posts "cgmUnbound" to CgmEntranceFragment's handler.
 */
package com.qualetix.staffs.contact.ui.cgmpages

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.view.View
import com.qualetix.staffs.contact.R
import com.qualetix.staffs.contact.ui.patient.CgmEntranceFragment
import com.qualetix.staffs.contact.vm.cgm.CgmVM
import com.qualetix.staffs.core.util.CustomProgressBar
import com.qualeza.bloodsugar2.common.util.DateUtils
import com.qualeza.bloodsugar2.common.util.NumberUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmFragmentV2
import com.noober.background.view.BLTextView

/**
 * @ Description 传感器未预热
 */
class CountDownFragment() : BaseMvvmFragmentV2<CgmVM>() {
    /**
     * Taken from CgmEntranceFragment.handler in doBusiness; it receives the message sent when the
     * countdown finishes.
     */
    private lateinit var receiverHandler: Handler

    //倒计时(小时)
    private lateinit var tv_hour: BLTextView
    //倒计时(分钟)
    private lateinit var tv_minute: BLTextView
    //倒计时(秒)
    private lateinit var tv_second: BLTextView
    //传感器配对状态
    private lateinit var pb_cgm_pairing: CustomProgressBar
    // warm-up time handed over before the page's view exists; the countdown starts in doBusiness
    private var pendingWarmUp: String? = null
    // running warm-up countdown, cancelled when the page's view goes away
    private var timer: CountDownTimer? = null

    override fun observeViewModel(viewModel: CgmVM?) {}

    override fun bindLayout(): Int = R.layout.activity_count_down

    override fun onDestroyView() {
        // Stops onTick from writing to text views that belong to a view that is being destroyed.
        timer?.cancel()
        timer = null
        super.onDestroyView()

    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        tv_hour = findViewById(R.id.tv_hour)
        tv_minute = findViewById(R.id.tv_minute)
        tv_second = findViewById(R.id.tv_second)
        pb_cgm_pairing = findViewById(R.id.pb_cgm_pairing)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun doBusiness() {
        receiverHandler = CgmEntranceFragment.handler
        pb_cgm_pairing.showProgressBar()
        // Replays a warm-up value that arrived before initView bound the views.
        pendingWarmUp?.let { countDownTimes(it) }
    }

    /**
     * 启动倒计时
     */
    fun countDownTimes(warmUpRemainTime: String) {
        // pb_cgm_pairing is assigned in initView, so this tells whether the views exist yet; a
        // later early call overwrites the stored value.
        if (!::pb_cgm_pairing.isInitialized) {
            pendingWarmUp = warmUpRemainTime
            return
        }
        pendingWarmUp = null
        pb_cgm_pairing.hideProgressBar()

        // Using now as the start time means almost the whole warm-up is counted down.
        countDownTime(
            System.currentTimeMillis().toString(),
            warmUpRemainTime.toString()
        )
    }

    /**
     * 返回此fragment的viewModel类
     */
    override fun viewModelClass(): Class<CgmVM> = CgmVM::class.java

    /**
     * 开始倒计时
     */
    private fun countDownTime(startTime: String, minute: String) {
        val activeAt = NumberUtils.parseLong(startTime)
        val warmUp = NumberUtils.parseInt(minute)
        // A start time or warm-up of zero or less shows a toast instead of counting down.
        if (!(activeAt <= 0L || warmUp <= 0)) {
            // For example, "30" gives 1,800,000 ms minus the few milliseconds elapsed since
            // activeAt; nothing is shown if the result is not positive.
            val msUtilAvailable = (warmUp * 60 * 1000) - (DateUtils.currentTimeMillis() - activeAt)
            if (msUtilAvailable > 0) {
                // 倒计时
                timer?.cancel()
                timer = object : CountDownTimer(msUtilAvailable, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        val totalSec = millisUntilFinished / 1000
                        // For example, 3725 s shows 01:02:05; hours wrap at 24.
                        val h = (totalSec / 60 / 60 % 24).toInt()
                        val m = (totalSec / 60 % 60).toInt()
                        val s = (totalSec % 60).toInt()
                        tv_hour.text = if (h < 10) "0$h" else "$h"
                        tv_minute.text = if (m < 10) "0$m" else "$m"
                        tv_second.text = if (s < 10) "0$s" else "$s"
                    }

                    override fun onFinish() {
                        sendMessageToReceiver("cgmUnbound")
                    }
                }
                timer?.start()
            }
        } else {
            ToastUtils.showShort("当前周期的开始时间、设备所需初始化时间（分钟） 数据异常, 请重新打开APP")
        }
    }

    /**
     * 向接收方发送消息
     * @param messageText String
     */
    private fun sendMessageToReceiver(messageText: String) {
        // The message has what = 1 and carries the text in a Bundle.
        val message = Message.obtain()
        message.what = 1
        val data = Bundle()
        data.putString("", messageText)
        message.data = data
        receiverHandler.sendMessage(message)
    }
}
