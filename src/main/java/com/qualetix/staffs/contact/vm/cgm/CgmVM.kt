/*
 * Drives the continuous glucose monitor setup flow for the pairing and sensor screens. Three
 * server calls (period check, transmitter bind, unbind) go through ApiServiceProvider's service.
 * Each switches to the main thread and feeds a LiveData field that screens observe. The pairing
 * and sensor-setup methods pass device work to CgmUtils and show a progress bar while it runs.
 * Their callbacks change the UI through Utils.runOnUiThread. When sensor setup succeeds, the
 * wizard activities are closed, the static CgmEntranceFragment.page is set and the entrance
 * fragment is opened by its route.
 */
package com.qualetix.staffs.contact.vm.cgm

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Button
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.contact.cgm.CgmCallBack
import com.qualetix.staffs.contact.callbacks.CgmUtils
import com.qualetix.staffs.contact.ui.cgmpages.PermissionAcquisitionActivity
import com.qualetix.staffs.contact.ui.cgmpages.SensorBindInputActivity
import com.qualetix.staffs.contact.ui.cgmpages.TransmitterPairingActivity
import com.qualetix.staffs.contact.ui.cgmpages.WearingTutorialsActivity
import com.qualetix.staffs.contact.ui.patient.CgmEntranceFragment
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.cgm.CgmCheckPeriodBean
import com.qualetix.staffs.core.util.CustomProgressBar
import com.qualeza.bloodsugar2.common.util.ActivityUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.common.util.Utils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * One ViewModel serves the setup screens, and each LiveData field below changes only when its
 * matching request method is called.
 */
class CgmVM : BaseViewModel() {
    //检查传感器绑定周期
    val mApiCgmCheckPeriodBean = MutableLiveData<CgmCheckPeriodBean>()
    //发射器绑定
    val mApiCgmTransmittersBindBean = MutableLiveData<String>()
    //解绑发射器
    val mApiCgmUnbindTheLauncherBean = MutableLiveData<String>()

    /**
     * Asks the server for the binding period of deviceSn; the reply reaches mApiCgmCheckPeriodBean
     * on the main thread through the observer that requestQuiet builds.
     */
    fun verifyTransmitterDeviceBound(deviceSn: String){
        ApiServiceProvider.getApiService()
            .cgmCheckPeriod(deviceSn)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestQuiet(mApiCgmCheckPeriodBean))
    }

    /**
     * Binds transmitter deviceSn to userId on the server; setUpNewSensors calls this after a
     * successful new-sensor setup.
     */
    fun cgmTransmittersBind(deviceSn: String, userId: String){
        ApiServiceProvider.getApiService()
            .bindCgmTransmitters(deviceSn, userId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestQuiet(mApiCgmTransmittersBindBean))
    }

    fun takePair(
        context: Activity,
        deviceSn: String,
        userId: String,
        customProgressBar: CustomProgressBar,
        pairing_button:Button
    ){
        // The button is hidden before pairing starts, so it cannot be tapped again while pairing
        // is still running.
        Utils.runOnUiThread(Runnable { customProgressBar.showProgressBar()
            pairing_button.visibility=View.GONE})
        CgmUtils
            .cgmPairing(context,userId,deviceSn,object :CgmCallBack.CgmPairingCallBack{
                override fun onFailure(error: String) {
                    Utils.runOnUiThread(Runnable {
                        ToastUtils.showShort(error)
                        customProgressBar.hideProgressBar()
                        // On failure the button is shown again so the user can retry.
                        pairing_button.visibility=View.VISIBLE
                    })
                }
                override fun onSuccess() {
                    (context as? TransmitterPairingActivity)?.changePage()
                    Utils.runOnUiThread(Runnable {
                        ToastUtils.showShort("配对成功")
                        customProgressBar.hideProgressBar()
                        // The button stays hidden after success because pairing is finished.
                        pairing_button.visibility=View.GONE
                    })
                }
            })
    }

    fun setUpNewSensors(context: Context, deviceSn: String, userId: String, customProgressBar: CustomProgressBar){
        Utils.runOnUiThread(Runnable { customProgressBar.showProgressBar() })
        CgmUtils
            .setUpNewSensors(context,object : CgmCallBack.SetUpNewSensorsCallBack{
                override fun onFailure(error: String) {
                    Utils.runOnUiThread(Runnable {
                        ToastUtils.showShort(error)
                        customProgressBar.hideProgressBar()
                    })
                }

                // A new sensor is also bound to the user on the server before leaving; that reply
                // arrives later in mApiCgmTransmittersBindBean.
                override fun onSuccess() {
                    cgmTransmittersBind(deviceSn,userId)
                    Utils.runOnUiThread(Runnable { customProgressBar.hideProgressBar() })
                    // Closes every wizard screen, so going back skips the finished setup flow.
                    ActivityUtils.finishActivity(TransmitterPairingActivity::class.java)
                    ActivityUtils.finishActivity(SensorBindInputActivity::class.java)
                    ActivityUtils.finishActivity(WearingTutorialsActivity::class.java)
                    ActivityUtils.finishActivity(PermissionAcquisitionActivity::class.java)
                    // The page value must be set before navigation, because the fragment is opened
                    // only by route and reads its start screen from this static field; a new
                    // sensor starts at "preheat".
                    CgmEntranceFragment.page = "preheat"
                    ARouter.getInstance()
                        .build("/StaffsContact/CgmEntranceFragment")
                        .navigation()
                }
            })
    }

    fun setUpOldSensors(context: Context, deviceSn: String, userId: String, customProgressBar: CustomProgressBar){
        Utils.runOnUiThread(Runnable { customProgressBar.showProgressBar() })
        CgmUtils
            .setUpOldSensors(context,object : CgmCallBack.SetUpOldSensorsCallBack{
                override fun onFailure(error: String) {
                    Utils.runOnUiThread(Runnable {
                        ToastUtils.showShort(error)
                        customProgressBar.hideProgressBar()
                    })
                }

                // Unlike setUpNewSensors, this skips the server bind and sends the user straight
                // to "home".
                override fun onSuccess() {
                    Utils.runOnUiThread(Runnable { customProgressBar.hideProgressBar() })
                    ActivityUtils.finishActivity(TransmitterPairingActivity::class.java)
                    ActivityUtils.finishActivity(SensorBindInputActivity::class.java)
                    ActivityUtils.finishActivity(WearingTutorialsActivity::class.java)
                    ActivityUtils.finishActivity(PermissionAcquisitionActivity::class.java)
                    CgmEntranceFragment.page = "home"
                    ARouter.getInstance()
                        .build("/StaffsContact/CgmEntranceFragment")
                        .navigation()
                }
            })
    }

    //解绑发射器
    fun unbindTheLauncher(deviceSn: String){
        // Sends the unbind request for deviceSn; the reply is posted to
        // mApiCgmUnbindTheLauncherBean on the main thread.
        ApiServiceProvider.getApiService()
            .cgmUnbindTheLauncher(deviceSn)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestQuiet(mApiCgmUnbindTheLauncherBean))
    }
}
