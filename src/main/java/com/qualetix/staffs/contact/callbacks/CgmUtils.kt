package com.qualetix.staffs.contact.callbacks

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import com.common.log.LogPrinter
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.zenlator.cgmlib.CgmManager
import com.zenlator.cgmlib.db.DbManager
import com.zenlator.cgmlib.inter.Callback
import com.zenlator.cgmlib.entity.CgmStatusEntity
import com.qualetix.staffs.contact.error.ErrorUtils
import com.qualetix.staffs.contact.callbacks.CgmCallBack.CalibrateBloodSugarCallBack
import com.qualetix.staffs.contact.callbacks.CgmCallBack.CgmPairingCallBack
import com.qualetix.staffs.contact.callbacks.CgmCallBack.CgmStatusChangesCallBack
import com.qualetix.staffs.contact.callbacks.CgmCallBack.ForceDeleteCgmCallBack
import com.qualetix.staffs.contact.callbacks.CgmCallBack.GetHistoricalDataCgmCallBack
import com.qualetix.staffs.contact.callbacks.CgmCallBack.GetHistoricalDataStartRecordingTimeLastRecordingCallBack
import com.qualetix.staffs.contact.callbacks.CgmCallBack.InformationCgmCallBack
import com.qualetix.staffs.contact.callbacks.CgmCallBack.InitCgmCallBack
import com.qualetix.staffs.contact.callbacks.CgmCallBack.ListenHistoricalDataCallBack
import com.qualetix.staffs.contact.callbacks.CgmCallBack.SetUpNewSensorsCallBack
import com.qualetix.staffs.contact.callbacks.CgmCallBack.SetUpOldSensorsCallBack
import com.qualetix.staffs.contact.callbacks.CgmCallBack.StatusCgmCallBack
import com.qualetix.staffs.contact.callbacks.CgmCallBack.UnpairingCgmCallBack
import java.util.Date
import java.util.UUID

/**
 * Stateless wrapper around the CgmManager singleton. Each method makes one SDK call and reports
 * through its own callback interface.
 */
object CgmUtils{


    /**
     * 初始化cgmSdk
     */
    fun initCgmSdk(context: Context,appSecret:String,callback: InitCgmCallBack) {

        CgmManager.getInstance().init(context, appSecret, object : Callback {
            override fun onSuccess() {

                callback.onSuccess()

            }

            override fun onFailure(code: Int) {


                // On failure the error is shown as a toast and logged before the caller is told,
                // so callers need not display it again.
                ToastUtils.show(ErrorUtils.getErrorMsg(context,code))
                LogPrinter.print("initCgmSdk :$code")
                callback.onFailure(code)


            }
        })
    }


    /**
     * 获取Cgm 信息
     */
    fun getCgmCgmInfo(callback:InformationCgmCallBack){
        // sensorStatus can be null. The caller then gets onFailure after a toast.
        val sensorStatus = CgmManager.getInstance().sensorStatus

        if (sensorStatus!=null) {
            ToastUtils.show("cgm信息${sensorStatus.toString()}")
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

        val status = CgmManager.getInstance().sensorConfig

        // A null sensorConfig is reported through onFailure after a toast.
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
        // A new listener object is registered on every call to this method.
        CgmManager.getInstance().addAdListener(object : CgmManager.AdDataListener {
            override fun onStatusChange(broadcast: CgmStatusEntity) {
                callback.onSuccess(broadcast)
            }
        })
    }


    /**
     * 用userId和sn进行cgm配对
     */
     fun cgmPairing(context: Context,userId: String,sn: String,callback: CgmPairingCallBack ){

        CgmManager.getInstance().request(userId, sn, object : Callback {
            override fun onSuccess() {
                callback.onFailure()
            }

            override fun onFailure(code: Int) {
                val message=ErrorUtils.getErrorMsg(context,code)
                callback.onSuccess(message)
            }
        })
    }

    /**
     * 执⾏cgm解绑操作.
     */
    fun UnpairingCgm(context: Context,callback:UnpairingCgmCallBack){

        CgmManager.getInstance().unpair(object : Callback {
            override fun onSuccess() {
              callback.onFailure()
            }

            override fun onFailure(code: Int) {
                val message=ErrorUtils.getErrorMsg(context,code)
                ToastUtils.show(message)
                callback.onSuccess(message)

            }
        })

    }


    /**
     * 校准血糖
     */
    fun calibrateBloodSugar(context: Context,glucose:Float,date: Date, callback: CalibrateBloodSugarCallBack){

        // The glucose value and date are forwarded as given, with no range check here.
        CgmManager.getInstance().onGlucose(glucose, date, object : Callback {
            override fun onSuccess() {
               callback.onFailure()
            }

            override fun onFailure(code: Int) {
                val message=ErrorUtils.getErrorMsg(context,code)
                callback.onSuccess(message)
            }
        })

    }

    /**
     * 开始新的传感器
     */

    fun setUpNewSensors(context: Context,callback:SetUpNewSensorsCallBack){

        // true selects the new-sensor case. Date() takes the moment of this call.
        CgmManager.getInstance().onStatus(true, Date(), object : Callback {
            override fun onSuccess() {

                callback.onFailure()

            }

            override fun onFailure(code: Int) {
                val message=ErrorUtils.getErrorMsg(context,code)
                 callback.onSuccess(message)
            }
        })

    }

    /**
     * 设置为旧传感器
     */
    fun setUpOldSensors(context: Context,callback:SetUpOldSensorsCallBack){

        // false selects the old-sensor case, again stamped with the current time.
        CgmManager.getInstance().onStatus(false, Date(), object : Callback {
            override fun onSuccess() {

                callback.onFailure()

            }

            override fun onFailure(code: Int) {
                val message=ErrorUtils.getErrorMsg(context,code)
                callback.onSuccess(message)
            }
        })

    }


    /**
     * 配置历史数据变化监听器
     */
    fun ListenHistoricalDataCgm(callback: ListenHistoricalDataCallBack){

        CgmManager.getInstance().setCallback(object : CgmManager.HistoriesChangeListener {
            override fun onHistoriesChangeListener() {

                // The toast appears on every history change, before the caller is notified.
                ToastUtils.show("历史数据发生改变")
                callback.onSuccess()


            }
        })

    }


    /**
     * 获取历史数据
     */
    fun getHistoricalDataCgm(deviceSn:String,beginTime:Date,endTime:Date,callback:GetHistoricalDataCgmCallBack ){

        // getHistory runs on the calling thread, and its result goes to the caller unchecked.
        val history = CgmManager.getInstance().getHistory(deviceSn, beginTime, endTime)

        callback.onSuccess(history)
    }




    /**
     * 从DbManager获取数据列表
     */
    fun GetHistoricalDataStartRecordingTimeLastRecording(callback:GetHistoricalDataStartRecordingTimeLastRecordingCallBack){

        val database = DbManager.getInstance()
        // boundaryTimes is read straight from DbManager and passed on unchecked.
        val data=database.boundaryTimes


        callback.onSuccess(data)
    }

    /**
     * 不做删除，直接回调成功
     */
    fun forceDeleteCgm(callback: ForceDeleteCgmCallBack){

       // No SDK call is made, so this always reports success.
       callback.onSuccess()
    }




    /**
     * 去掉横线的随机UUID
     */
    fun  getUUID():String{

        val uuid=UUID.randomUUID().toString()
        // The 36-character UUID text minus its four dashes leaves 32 hex characters.
        return uuid.replace("-","")
    }

    /**
     * 取随机UUID的前len位
     */
    fun getUUID(len:Int):String? {
        // A zero or negative length gives null rather than an empty string.
        if (len <= 0) {
            return null
        }
        val uuid = getUUID()
        val builder = StringBuilder()
        // len must not exceed 32. For example, getUUID(8) returns the first 8 hex characters, and
        // getUUID(33) throws StringIndexOutOfBoundsException.
        for (i in 0 until len) {
            builder.append(uuid[i])
        }
        return builder.toString()
    }


    fun getKey():String{
        return "YOUR_CGM_APP_KEY"
    }


    private val scanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)

            //将扫描结果交给CgmManager处理
            CgmManager.getInstance().onScanResult(result)
        }
    }



}
