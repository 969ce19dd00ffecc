package com.qualeza.bloodsugar2.basicres.business.tag.ui

import com.qualeza.bloodsugar2.basicres.R

/** The patients in no tag group (未分组, tag id "0"); extra "count" is shown in the title. */
class NoTagPatientActivity : TagPatientListActivity() {
    override fun list() = service.getPatientTags("", "0", 1)

    override fun initEvent() {
        super.initEvent()
        titleBar.setTitle("未分组（${intent.getIntExtra("count", 0)}）")
        findViewById<android.view.View>(R.id.tv_action)!!.visibility = android.view.View.GONE
    }
}
