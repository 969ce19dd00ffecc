/*
 * Lists the patients whose name matches et_name and assigns the ticked ones to the tag given as
 * "tagId". The filter button hides the keyboard and reloads, which also clears the ticks. After a
 * successful assignment the base sets RESULT_OK, which SetTagActivity waits for, and onChanged
 * finishes this screen instead of reloading.
 */
package com.qualeza.bloodsugar2.basicres.business.tag.ui

import android.widget.EditText
import android.widget.TextView
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.common.util.KeyboardUtils

/** Picks patients (search by name) to add to the tag "tagId"; "完成" assigns the ticked ones. */
class TagAddPatientActivity : TagPatientListActivity() {
    private val tagId by lazy { intent.getStringExtra("tagId").orEmpty() }

    override fun list() = service.getFilteredPatientTags(
        findViewById<EditText>(R.id.et_name)!!.text.toString().trim(), "", "", 1)

    /**
     * Finishes instead of reloading as the base does.
     */
    override fun onChanged() = finish()

    override fun initEvent() {
        super.initEvent()
        titleBar.setTitle("添加患者")
        findViewById<TextView>(R.id.tv_filter)!!.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            doBusiness()
        }
        findViewById<TextView>(R.id.tv_action)!!.apply {
            text = "完成"
            setOnClickListener {
                // An empty selection sends nothing.
                if (checked.isNotEmpty()) service.assignTagsToPatients(tagId, checked.toList(), viewModel.change())
            }
        }
    }
}
