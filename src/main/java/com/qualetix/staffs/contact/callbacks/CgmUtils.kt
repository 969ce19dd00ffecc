/*
 * Wraps a Bluetooth CGM SDK singleton and its database so app code can drive a glucose sensor
 * through small callback interfaces. Each public method makes one SDK or database call and turns
 * the outcome into a call on the callback passed in. Asynchronous operations adapt the SDK's
 * OperationCallback and map a numeric failure code to a localized message through
 * ErrorMessageHelper before passing it on. Reads of sensor info, config, history and boundary
 * times run synchronously and call back before returning. Apart from a scan callback that forwards
 * Bluetooth results to the SDK, the object keeps no state; listener registrations are held by the
 * SDK.
 */
package com.qualetix.staffs.contact.callbacks

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import com.common.log.LogPrinter
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.zenlator.cgmlib.CgmSdk
import com.zenlator.cgmlib.database.CgmDatabase
import com.zenlator.cgmlib.listener.OperationCallback
import com.zenlator.cgmlib.model.CgmState
import com.qualetix.staffs.contact.error.ErrorMessageHelper
import com.qualetix.staffs.contact.cgm.CgmCallBack.CalibrateBloodSugarCallBack
import com.qualetix.staffs.contact.cgm.CgmCallBack.CgmPairingCallBack
import com.qualetix.staffs.contact.cgm.CgmCallBack.CgmStatusChangesCallBack
import com.qualetix.staffs.contact.cgm.CgmCallBack.ForceDeleteCgmCallBack
import com.qualetix.staffs.contact.cgm.CgmCallBack.GetHistoricalDataCgmCallBack
import com.qualetix.staffs.contact.cgm.CgmCallBack.GetHistoricalDataStartRecordingTimeLastRecordingCallBack
import com.qualetix.staffs.contact.cgm.CgmCallBack.InformationCgmCallBack
import com.qualetix.staffs.contact.cgm.CgmCallBack.InitCgmCallBack
import com.qualetix.staffs.contact.cgm.CgmCallBack.ListenHistoricalDataCallBack
import com.qualetix.staffs.contact.cgm.CgmCallBack.SetUpNewSensorsCallBack
import com.qualetix.staffs.contact.cgm.CgmCallBack.SetUpOldSensorsCallBack
import com.qualetix.staffs.contact.cgm.CgmCallBack.StatusCgmCallBack
import com.qualetix.staffs.contact.cgm.CgmCallBack.UnpairingCgmCallBack
import java.util.Date
import java.util.UUID

/**
 * Stateless wrapper around the CgmSdk singleton. Each method makes one SDK call and reports
 * through its own callback interface.
 */
object CgmUtils{


    /**
     * 初始化cgmSdk
     */
    fun initCgmSdk(context: Context,appSecret:String,callback: InitCgmCallBack) {

        // The SDK answers later through this adapter, so callback.onSuccess or onFailure fires
        // after initCgmSdk has already returned.
        CgmSdk.getInstance().init(context, appSecret, object : OperationCallback {
            override fun onSuccess() {

                callback.onSuccess()

            }

            // Unlike pairing and calibration, an init failure is surfaced three ways: a toast with
            // the localized message, a log line with the raw code, and the raw code, not the
            // message, passed to the callback.
            override fun onCode(code: Int) {


                ToastUtils.show(ErrorMessageHelper.getErrorMessage(context,code))
                LogPrinter.print("initCgmSdk :$code")
                callback.onFailure(code)


            }
        })
    }


    /**
     * 获取Cgm 信息
     */
    fun getCgmCgmInfo(callback:InformationCgmCallBack){
        // Read synchronously; a null status means the SDK has nothing to report, and that is the
        // only case routed to onFailure.
        val sensorStatus = CgmSdk.getInstance().sensorStatus

        if (sensorStatus!=null) {
            ToastUtils.show("cgm信息${sensorStatus.toString()}")
            // The callback receives the status object's toString text rather than the object
            // itself.
            callback.onSuccess(sensorStatus.toString())
        } else {
            ToastUtils.show("cgm数据为空")
            callback.onFailure()
        }
    }


    /**
     * 获取Cgm 状态
     */
    fun getCgmStatus(callback:StatusCgmCallBack){

        // Unlike getCgmCgmInfo, the config object is passed through unchanged, and only the null
        // case shows a toast.
        val status = CgmSdk.getInstance().sensorConfig

        if (status!=null) {
            callback.onSuccess(status)
        } else {
            ToastUtils.show("App还没扫描到CGM设备发出的蓝\u2f5b\u2f34播")
            callback.onFailure()
        }

    }


    /**
     * cgm 设备状态改变监听
     */
    fun listenCgmStatusChanges(callback:CgmStatusChangesCallBack){
        // Each call registers a new listener with the SDK and no method here removes one, so every
        // registered callback receives each later CgmState broadcast.
        CgmSdk.getInstance().addAdListener(object : CgmSdk.AdDataListener {
            override fun onAdData(broadcast: CgmState) {
                callback.onSuccess(broadcast)
            }
        })
    }


    /**
     * 用userId和sn进行cgm配对
     */
     fun cgmPairing(context: Context,userId: String,sn: String,callback: CgmPairingCallBack ){

        // Pairing failures are not toasted here; the caller gets only the localized message and
        // decides how to show it.
        CgmSdk.getInstance().request(userId, sn, object : OperationCallback {
            override fun onSuccess() {
                callback.onSuccess()
            }

            override fun onCode(code: Int) {
                val message=ErrorMessageHelper.getErrorMessage(context,code)
                callback.onFailure(message)
            }
        })
    }

    /**
     * 执⾏cgm解绑操作.
     */
    fun unpairingCgm(context: Context,callback:UnpairingCgmCallBack){

        // Unbinding is started by handing this adapter to setCallback; success or failure comes
        // back through it, and failures are also toasted.
        CgmSdk.getInstance().setCallback(object : OperationCallback {
            override fun onSuccess() {
              callback.onSuccess()
            }

            override fun onCode(code: Int) {
                val message=ErrorMessageHelper.getErrorMessage(context,code)
                ToastUtils.show(message)
                callback.onFailure(message)

            }
        })

    }


    /**
     * 校准血糖
     */
    fun calibrateBloodSugar(context: Context,glucose:Float,date: Date, callback: CalibrateBloodSugarCallBack){

        // The glucose value and its reading time go to the SDK as given; this method does no range
        // check on either.
        CgmSdk.getInstance().onGlucose(glucose, date, object : OperationCallback {
            override fun onSuccess() {
               callback.onSuccess()
            }

            override fun onCode(code: Int) {
                val message=ErrorMessageHelper.getErrorMessage(context,code)
                callback.onFailure(message)
            }
        })

    }

    /**
     * 开始新的传感器
     */

    fun setUpNewSensors(context: Context,callback:SetUpNewSensorsCallBack){

        // Differs from setUpOldSensors only in the true flag; both stamp the request with the
        // current time from Date().
        CgmSdk.getInstance().onStatus(true, Date(), object : OperationCallback {
            override fun onSuccess() {

                callback.onSuccess()

            }

            override fun onCode(code: Int) {
                val message=ErrorMessageHelper.getErrorMessage(context,code)
                 callback.onFailure(message)
            }
        })

    }

    /**
     * 设置为旧传感器
     */
    fun setUpOldSensors(context: Context,callback:SetUpOldSensorsCallBack){

        CgmSdk.getInstance().onStatus(false, Date(), object : OperationCallback {
            override fun onSuccess() {

                callback.onSuccess()

            }

            override fun onCode(code: Int) {
                val message=ErrorMessageHelper.getErrorMessage(context,code)
                callback.onFailure(message)
            }
        })

    }


    /**
     * 配置历史数据变化监听器
     */
    fun listenHistoricalDataCgm(callback: ListenHistoricalDataCallBack){

        // The callback takes no data, so a listener has to fetch the changed history itself, for
        // example through getHistoricalDataCgm.
        CgmSdk.getInstance().addReadyListener(object : CgmSdk.ReadyListener {
            override fun onReady() {

                ToastUtils.show("历史数据发生改变")
                callback.onSuccess()


            }
        })

    }


    /**
     * 获取历史数据
     */
    fun getHistoricalDataCgm(deviceSn:String,beginTime:Date,endTime:Date,callback:GetHistoricalDataCgmCallBack ){

        // Synchronous query for one device between the two dates; the result goes straight to
        // onSuccess, and there is no failure path.
        val history = CgmSdk.getInstance().getHistory(deviceSn, beginTime, endTime)

        callback.onSuccess(history)
    }




    /**
     * 从DbManager获取数据列表
     */
    fun GetHistoricalDataStartRecordingTimeLastRecording(callback:GetHistoricalDataStartRecordingTimeLastRecordingCallBack){

        // Reads boundaryTimes from the database singleton directly rather than through CgmSdk.
        val database = CgmDatabase.getInstance()
        val data=database.boundaryTimes


        callback.onSuccess(data)
    }

    /**
     * 不做删除，直接回调成功
     */
    fun forceDeleteCgm(callback: ForceDeleteCgmCallBack){

       // Reports success at once without calling the SDK or the database.
       callback.onSuccess()
    }




    /**
     * 去掉横线的随机UUID
     */
    fun  getUUID():String{

        // A random UUID prints as 36 characters with four dashes, so the returned string has 32
        // hex characters.
        val uuid=UUID.randomUUID().toString()
        return uuid.replace("-","")
    }

    /**
     * 取随机UUID的前len位
     */
    fun getUUID(len:Int):String? {
        // Zero or a negative length gives null instead of an empty string.
        if (len <= 0) {
            return null
        }
        val uuid = getUUID()
        val builder = StringBuilder()
        // Precondition: len must be at most 32; asking for 40, for example, indexes past the end
        // of the dash-free UUID and throws.
        for (i in 0 until len) {
            builder.append(uuid[i])
        }
        return builder.toString()
    }


    fun getKey():String{
        return "YOUR_CGM_APP_KEY"
    }


    /**
     * Hands each Bluetooth LE scan result to the SDK.
     */
    private val scanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)

            //将扫描结果交给CgmSdk处理
            CgmSdk.getInstance().onScanResult(result)
        }
    }



}
