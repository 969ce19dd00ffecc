package com.qualetix.staffs.main.ui.main

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import com.orhanobut.logger.Logger

/**
 * Results of the scan for CGM transmitters (devices advertising the blood-glucose service): logged;
 * pairing goes through the CGM pages.
 */
class ScanCallbackImpl : ScanCallback() {
    override fun onScanResult(callbackType: Int, result: ScanResult) {
        Logger.t("cgmScan").d("found %s rssi %d", result.device?.address, result.rssi)
    }

    override fun onScanFailed(errorCode: Int) {
        Logger.t("cgmScan").d("scan failed: %d", errorCode)
    }
}
