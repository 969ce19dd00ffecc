/*
 * Shows four guide images. When the guide ends, it routes by guide type, runs the GuideHelper
 * callback and closes.
 */
package com.qualetix.staffs.main.ui.guide

import com.qualetix.staffs.main.R
import com.qualetix.staffs.main.bootstrap.GuideHelper
import com.qualeza.bloodsugar2.basicres.ui.AbsGuidePageActivity

/**
 * 通用引导页
 */
open class CommonGuidePageActivity : AbsGuidePageActivity() {

    override fun getGuideImages(): IntArray {
        return intArrayOf(
                R.drawable.img_guide_1,
                R.drawable.img_guide_2,
                R.drawable.img_guide_3,
                R.drawable.img_guide_4)
    }

    override fun onGuideFinish() {
        jumpByGuideType()
        // This throws if GuideHelper.setNext was never called, so the next step must be registered
        // before the guide finishes.
        GuideHelper.doNext(this)
        finish()
    }
}
