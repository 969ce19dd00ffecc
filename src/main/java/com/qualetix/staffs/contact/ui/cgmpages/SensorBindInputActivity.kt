/*
 * Collects the transmitter serial number and passes it on to pairing. The scan button opens the QR
 * page for a result, onActivityResult puts the scanned text into the input, and next trims the
 * input and checks it with CodeValidator. A bad number shows the SDK's message; a good one goes to
 * TransmitterPairingActivity in upper case.
 */
package com.qualetix.staffs.contact.ui.cgmpages

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.contact.R
import com.qualetix.staffs.contact.error.ErrorMessageHelper
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.BaseActivity
import com.zenlator.cgmlib.util.CodeValidator

/**
 * Set-up step 3: the transmitter's serial number, typed or scanned from its QR code (the scan page
 * answers with the extra "onScanQRCodeSuccess"); a valid one (six letters or digits) goes on to
 * pairing.
 */
class SensorBindInputActivity : BaseActivity() {
    private lateinit var snInput: EditText

    override fun bindLayout(): Int = R.layout.contact_activity_cgm_sensor_input

    override fun initData(savedInstanceState: Bundle?) {}

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        snInput = findViewById(R.id.et_cgm_transmitter_sn)
        findViewById<Button>(R.id.bt_cgm_scan).setOnClickListener {
            ARouter.getInstance().build("/GroupBs/MyDataScanActivity").navigation(this, REQUEST_SCAN)
        }
        findViewById<Button>(R.id.bt_cgm_bind_next).setOnClickListener {
            // Trimming first stops leading or trailing spaces, including spaces pasted in, from
            // failing validation.
            val sn = snInput.text.toString().trim()
            if (!CodeValidator.isValid(sn)) {
                // the SDK's own answer to a bad transmitter number (code 8)
                ToastUtils.showShort(ErrorMessageHelper.getErrorMessage(this, 8))
                return@setOnClickListener
            }
            // Upper-casing comes after validation, so the validator sees the letters as typed
            // while pairing always receives capitals; for example "ab12cd" passes on as "AB12CD".
            ARouter.getInstance().build("/StaffsContact/TransmitterPairingActivity")
                .withString(TransmitterPairingActivity.EXTRA_DEVICE_SN, sn.toUpperCase())
                .navigation(this)
        }
    }

    override fun doBusiness() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The extra is read before the codes are checked; a cancelled scan, another request or a
        // missing extra leaves the input untouched.
        val scanned = data?.getStringExtra("onScanQRCodeSuccess")
        if (requestCode == REQUEST_SCAN && resultCode == Activity.RESULT_OK && scanned != null) {
            // The scanned text is only trimmed here; it is validated when next is tapped, like
            // typed input.
            snInput.setText(scanned.trim())
        }
    }

    companion object {
        private const val REQUEST_SCAN = 21
    }
}
