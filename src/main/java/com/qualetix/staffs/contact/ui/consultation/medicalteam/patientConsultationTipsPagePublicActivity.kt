/*
 * Shows the patient consultation tip page. Texts come from the launch extras, and the tip shown is
 * built from a fixed drawable plus the main and sub texts read in initData.
 */
package com.qualetix.staffs.contact.ui.consultation.medicalteam

import android.os.Bundle
import com.qualetix.staffs.contact.R
import com.qualeza.bloodsugar2.basicres.ui.common.AbsTipActivity

/**
 * 患者就医提示信息
 *
 */
class patientConsultationTipsPagePublicActivity : AbsTipActivity() {
    private var titleStr: String? = null
    private var tipMainStr: String? = null
    private var tipSubStr: String? = null


    private var refreshString :String? = null

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)

        // The bundle must be non-null, or the `!!` throws a NullPointerException before any extra
        // is read. A missing key leaves its field null.
        titleStr = bundle!!.getString("titleStr")
        tipMainStr = bundle.getString("tipMainStr")
        tipSubStr = bundle.getString("tipSubStr")
        refreshString = bundle.getString("refreshString")
    }
    /**
     * Only the image, tipMainStr and tipSubStr vary here, so a missing extra passes null into
     * TipInfo.
     */
    override fun getTipInfo(): TipInfo =
        TipInfo(
            "",
            R.drawable.ic_patient_onsultation_tips_page_public,
            tipMainStr,
            tipSubStr,
            ""

        )


}
