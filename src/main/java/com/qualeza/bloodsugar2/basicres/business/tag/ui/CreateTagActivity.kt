package com.qualeza.bloodsugar2.basicres.business.tag.ui

import android.os.Bundle
import android.view.View
import com.qualeza.bloodsugar2.basicres.business.tag.ui.patient.CreateNoPatientTagActivity

/** New tag group from the tag list: name it, "完成" saves it and returns RESULT_OK. */
class CreateTagActivity : CreateNoPatientTagActivity() {
    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)
        findViewById<com.qualeza.bloodsugar2.basicres.widget.TitleBar>(com.qualeza.bloodsugar2.basicres.R.id.titlebar)!!.setTitle("新建分组")
    }
}
