package com.qualetix.staffs.discover.ui.fragment

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter

/** A Discover row whose page is a routed fragment (extra route): that fragment as the whole screen. */
class DiscoverToolActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val page = ARouter.getInstance().build(intent.getStringExtra("route")).navigation(this) as Fragment
            supportFragmentManager.beginTransaction().add(android.R.id.content, page).commit()
        }
    }
}
