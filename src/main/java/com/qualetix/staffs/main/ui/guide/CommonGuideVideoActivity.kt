/*
 * Plays the bundled guide video, then opens the image guide page with the same guide type.
 */
package com.qualetix.staffs.main.ui.guide

import android.content.Intent
import com.qualetix.staffs.main.R
import com.qualeza.bloodsugar2.basicres.ui.AbsGuideVideoActivity
import com.shuyu.gsyvideoplayer.GSYVideoManager

/**
 * 通用引导视频页
 */
class CommonGuideVideoActivity : AbsGuideVideoActivity() {

    override fun getVideoUrl(): String {
        // The player's cached files are cleared before returning a URI for the raw video resource
        // in this package.
        GSYVideoManager.instance().clearAllDefaultCache(applicationContext)
        return "android.resource://" + packageName + "/" + R.raw.video_guide
    }

    override fun onGuideFinish() {
        startActivity(Intent(this, CommonGuidePageActivity::class.java).apply {
            putExtra("GuideType", guideType)
        })
        finish()
    }

    override fun finish() {
        super.finish()
        // The fade animation runs on every finish, including the one right after the image page
        // starts.
        overridePendingTransition(R.anim.splash_fade_in, R.anim.splash_fade_out)
    }
}
