/*
 * Runs pairing in two stages linked by LiveData. The pairing button asks CgmVM to verify the
 * transmitter on the server, and when mApiCgmCheckPeriodBean answers, a hasPeriod of "0" shows the
 * no-period toast while any other answer starts takePair with the progress bar and button.
 * changePage then reveals the new-sensor and old-sensor buttons, each of which passes the serial
 * number and user id to its CgmVM set-up call.
 */
package com.qualetix.staffs.contact.ui.cgmpages

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.qualetix.staffs.contact.R
import com.qualetix.staffs.contact.vm.cgm.CgmVM
import com.qualetix.staffs.core.util.CustomProgressBar
import com.qualetix.staffs.core.util.UserSession
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.common.util.Utils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2

/**
 * Set-up step 4: checks on the server that the transmitter may be bound, pairs it over Bluetooth
 * (CgmVM.takePair) and, once paired (changePage), asks whether the sensor on it is new (warm-up,
 * binding on the server) or the one already running.
 */
class TransmitterPairingActivity : BaseMvvmActivityV2<CgmVM>() {
    private var deviceSn = ""
    private lateinit var pairingButton: Button
    private lateinit var progress: CustomProgressBar
    private lateinit var sensorChoice: View

    /**
     * Read on every use; with no logged-in user it is an empty string, which is still sent to the
     * set-up calls.
     */
    private val userId: String get() = UserSession.getUser()?.id ?: ""

    override fun viewModelClass(): Class<CgmVM> = CgmVM::class.java

    override fun bindLayout(): Int = R.layout.contact_activity_cgm_pairing

    override fun initData(savedInstanceState: Bundle?) {
        // An absent serial leaves deviceSn empty, so the screen shows "SN: " and the empty number
        // is sent to verification and pairing.
        deviceSn = savedInstanceState?.getString(EXTRA_DEVICE_SN) ?: ""
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        findViewById<TextView>(R.id.tv_cgm_pairing_sn).text = "SN: $deviceSn"
        pairingButton = findViewById(R.id.pairing_button)
        progress = findViewById(R.id.pb_cgm_pairing)
        sensorChoice = findViewById(R.id.ll_cgm_sensor_choice)
        pairingButton.setOnClickListener { viewModel.verifyTransmitterDeviceBound(deviceSn) }
        findViewById<Button>(R.id.bt_cgm_new_sensor).setOnClickListener {
            viewModel.setUpNewSensors(this, deviceSn, userId, progress)
        }
        findViewById<Button>(R.id.bt_cgm_old_sensor).setOnClickListener {
            viewModel.setUpOldSensors(this, deviceSn, userId, progress)
        }
    }

    override fun observeViewModel(viewModel: CgmVM) {
        viewModel.mApiCgmCheckPeriodBean.observe(this) { period ->
            if (period?.hasPeriod == "0") {
                ToastUtils.showShort(getString(R.string.cgm_no_period))
            } else {
                viewModel.takePair(this, deviceSn, userId, progress, pairingButton)
            }
        }
    }

    override fun doBusiness() {}

    /** Paired: the sensor question replaces the pairing button. */
    fun changePage() {
        // Views may only change on the UI thread, so routing through runOnUiThread lets changePage
        // be called from any thread.
        Utils.runOnUiThread { sensorChoice.visibility = View.VISIBLE }
    }

    companion object {
        const val EXTRA_DEVICE_SN = "deviceSn"
    }
}
