package com.qualetix.staffs.contact.ui.patient.patientinfo.medication.empty

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/** Shown in place of the medication-plan web page when the page reports that the plan is empty. */
class MedicationEmptyFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            text = "暂无用药方案"
        }
}
