/*
 * Lists the patients of the tag passed as "tagBean", adds patients through TagAddPatientActivity
 * and removes the ticked ones after a confirm dialog. Listing and removal use staffTagId, not id.
 * A successful add reloads the list and passes RESULT_OK on to this screen's own opener.
 */
package com.qualeza.bloodsugar2.basicres.business.tag.ui

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.qualeza.bloodsugar2.basicres.bean.tag.TagBean
import com.qualeza.bloodsugar2.common.widget.dialog.TipsDialog

/**
 * One tag's patients (extra "tagBean"): "添加患者" adds patients to it, "移除" takes the ticked ones
 * off it.
 */
class SetTagActivity : TagPatientListActivity() {
    private val requestAdd = 102
    /**
     * A missing extra falls back to an empty TagBean, whose staffTagId is "".
     */
    private val tagBean by lazy { intent.getParcelableExtra<TagBean>("tagBean") ?: TagBean() }

    override fun list() = service.getPatientTags("", tagBean.staffTagId, 1)

    override fun initEvent() {
        super.initEvent()
        titleBar.setTitle(tagBean.name.orEmpty())
        titleBar.setRightText("添加患者")
        titleBar.setRightClickListener {
            ARouter.getInstance().build("/tag/TagAddPatientActivity")
                .withString("tagId", tagBean.staffTagId).navigation(this, requestAdd)
        }
        findViewById<android.view.View>(com.qualeza.bloodsugar2.basicres.R.id.tv_action)!!.apply {
            (this as android.widget.TextView).text = "移除"
            setOnClickListener {
                // With nothing ticked, no dialog is shown.
                if (checked.isEmpty()) return@setOnClickListener
                // Removal runs through viewModel.change(), so success sets RESULT_OK and reloads
                // through onChanged.
                TipsDialog(this@SetTagActivity).setMessage("确认将选中的患者移出当前分组？")
                    .setConfirmListener { service.removeTagsFromPatients(checked.toList(), tagBean.staffTagId, viewModel.change()); false }
                    .show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestAdd && resultCode == RESULT_OK) {
            // The add happened on the other screen, so this one both passes RESULT_OK on and
            // reloads.
            setResult(RESULT_OK)
            doBusiness()
        }
    }
}
