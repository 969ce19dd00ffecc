/*
 * Shows ID card images by reusing the job activity's screen under a different title. It feeds the
 * front and back ID card images instead of the parent's list whenever the user has at least one of
 * them.
 */
package com.qualetix.staffs.mine.ui.idcard.info

import android.os.Bundle
import android.view.View

import com.qualetix.staffs.core.bean.UserBean
import com.qualetix.staffs.mine.R
import com.qualetix.staffs.mine.ui.job.MyJobActivity
import com.qualeza.bloodsugar2.basicres.widget.TitleBar

class IdCardInfoActivity : MyJobActivity() {
    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)
        findViewById<TitleBar>(R.id.titlebar).setTitle(R.string.title_doctor_id_card)
    }

    /**
     * The parent's URLs are used only when both card images are null or empty. Otherwise null
     * entries are dropped and the front image stays ahead of the back.
     */
    override fun getImageUrls(user: UserBean): List<String>? =
        if (user.frontIdCardImg.isNullOrEmpty() && user.backIdCardImg.isNullOrEmpty()) {
            super.getImageUrls(user)
        } else {
            mutableListOf<String?>()
                .apply {
                    add(user.frontIdCardImg)
                    add(user.backIdCardImg)
                }
                .filterNotNull()
                .toList()
        }
}
