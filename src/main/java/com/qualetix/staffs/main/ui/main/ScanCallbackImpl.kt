package com.qualetix.staffs.main.ui.main

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import com.orhanobut.logger.Logger
import com.zenlator.cgmlib.CgmSdk

/**
 * Results of the scan for CGM transmitters: logged and handed to the CGM SDK, which finds the
 * transmitter being paired (by its serial) and the bound one's broadcasts in them.
 */
class ScanCallbackImpl : ScanCallback() {
    override fun onScanResult(callbackType: Int, result: ScanResult) {
        Logger.t("cgmScan").d("found %s rssi %d", result.device?.address, result.rssi)
        CgmSdk.getInstance().onScanResult(result)
    }

    override fun onScanFailed(errorCode: Int) {
        Logger.t("cgmScan").d("scan failed: %d", errorCode)
    }
}
