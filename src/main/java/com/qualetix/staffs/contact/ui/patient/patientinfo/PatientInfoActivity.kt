/*
 * Keeps the launch bundle from initData and gives the fragment a copy of it the first time
 * fragment is read.
 */
package com.qualetix.staffs.contact.ui.patient.patientinfo

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.qualeza.bloodsugar2.basicres.ui.FragmentContainerActivity
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel

/**
 * A patient's profile: hosts PatientInfoFragment, handing on the launch extras ("patientId",
 * "isChatBtnHide") as its arguments. Route: /StaffsContact/PatientInfoActivity.
 */
class PatientInfoActivity : FragmentContainerActivity<BaseViewModel>() {

    private var extras: Bundle = Bundle()

    override fun initData(bundle: Bundle?) {
        // A missing bundle becomes an empty one, so the fragment always receives non-null
        // arguments even without patientId.
        extras = bundle ?: Bundle()
    }

    override val fragment: Fragment by lazy {
        // Copying keeps the fragment's arguments separate from the stored extras, so changes on
        // either side do not reach the other.
        PatientInfoFragment().apply { arguments = Bundle(extras) }
    }

    override fun initTitleBar(titlebar: TitleBar) {
        titlebar.setTitle("患者详情")
    }

    override fun viewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun doBusiness() {
    }

    override fun observeViewModel(viewModel: BaseViewModel?) {
    }
}
