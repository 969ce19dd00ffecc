/*
 * Shows a tip screen from the activity_staffs_tip layout. Tapping the title-bar back icon and
 * pressing the system back button both post a RefreshEvent of type "remotesugarcontrol" on the
 * default EventBus and close the screen. Subscribers to that type therefore hear about the exit
 * whichever way the user leaves.
 */
package com.qualetix.staffs.mission.ui.mission

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.qualetix.staffs.mission.R
import com.qualeza.bloodsugar2.basicres.ui.common.AbsTipVM
import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2

import org.greenrobot.eventbus.EventBus

class AbsTipActivity : BaseMvvmActivityV2<AbsTipVM>() {

    override fun initEvent() {
        super.initEvent()
        findViewById<ImageView>(R.id.iv_title_left)
                .setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        // The event is posted before finish, so it goes out while this activity is
                        // still closing.
                        EventBus.getDefault().post(AppEvent.RefreshEvent().apply { type = "remotesugarcontrol" })
                        finish()
                    }

                })
    }

    override fun initData(bundle: Bundle?) {}

    override fun bindLayout(): Int = R.layout.activity_staffs_tip

    override fun viewModelClass(): Class<AbsTipVM> = AbsTipVM::class.java

    override fun doBusiness() {

    }

    override fun observeViewModel(viewModel: AbsTipVM?) {

    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Here the event is posted after super has started closing the activity, the reverse of
        // the order used by the title-bar button.
        EventBus.getDefault().post(AppEvent.RefreshEvent().apply { type = "remotesugarcontrol" })
    }

}
