/*
 * Bridge handler that turns a web page's JSON request into native navigation. It puts a slash
 * before the page path and builds the full app URL with H5Helper. Calorie pages go to the nurse
 * calorie screen along with the patient id, and every other page goes to the generic health-data
 * web screen. Any exception, such as invalid JSON, is caught and ignored, so nothing opens.
 */
package com.qualetix.staffs.bs.ui.healthdata

import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.H5Helper
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback
import org.json.JSONObject

object DoctorOpenPageHandler : BridgeHandler {

    override fun handler(data: String?, function: JsCallback?) {
        try {
            val dataObj = JSONObject(data)
            val page = "/" + dataObj.optString("url")
            val url = H5Helper.appPath(page)
                .doneHasParams()

            // This is a substring match, so a path such as "/modules/x.html#/calorie?d=1" also
            // takes this branch.
            if(page.contains("html#/calorie")){
                val patientId = dataObj.optString("patientId")
                ARouter.getInstance()
                    .build("/StaffsContact/WVCalorieDetailForNurseActivity")
                    .withString("url",url)
                    .withString("title", "卡路里日记")
                    .withString("patientId",patientId)
                    .navigation()
            }else {
                ARouter.getInstance()
                    .build("/GroupBs/WVHealthDataActivity")
                    .withString("url", url)
                    .withString("title", "详情")
                    .navigation()
            }
        }catch (e:Exception){
        }
    }
}
