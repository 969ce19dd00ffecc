/*
 * Bridge handler for WVBsDataWarningActivity that maps the page's openNewWebview request onto
 * native screens, with the same logic as DoctorOpenPageHandler. Calorie pages open the nurse
 * calorie screen with the patient id, and all other pages open WVHealthDataActivity. Any exception
 * is swallowed.
 */
package com.qualetix.staffs.bs.ui.healthdata

import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.H5Helper
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback
import org.json.JSONObject

object OpenPageHandler : BridgeHandler {

    override fun handler(data: String?, function: JsCallback?) {
        try {
            val dataObj = JSONObject(data)
            // For example, "modules/cds.html#/calorie" becomes "/modules/cds.html#/calorie", which
            // H5Helper then resolves and finishes with doneHasParams.
            val page = "/" + dataObj.optString("url")
            val url = H5Helper.appPath(page)
                .doneHasParams()

            if(page.contains("html#/calorie")){
                val patientId = dataObj.optString("patientId")
                ARouter.getInstance().build("/StaffsContact/WVCalorieDetailForNurseActivity")
                    .withString("url",url)
                    .withString("title", "卡路里日记")
                    .withString("patientId",patientId)
                    .navigation()
            }else {
                ARouter.getInstance().build("/GroupBs/WVHealthDataActivity")
                    .withString("url", url)
                    .withString("title", "详情")
                    .navigation()
            }
        }catch (e:Exception){

        }
    }
}
