/*
 * Shows a centered popup offering an app upgrade, with a close button and an update button. The
 * chained setters only store values, and onCreate copies them into the views once, so they must be
 * called before the popup is first shown.
 */
package com.qualeza.bloodsugar2.basicres.widget.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.qualeza.bloodsugar2.basicres.R
import com.lxj.xpopup.core.CenterPopupView

class AppUpgradeDialog(context: Context) : CenterPopupView(context) {

    /**
     * 升级标题
     */
    private var title: String = ""

    /**
     * 升级内容
     */
    private var content: String = ""

    /**
     * 是否强制升级
     */
    private var forcedUpgrade = 0

    /**
     * Must be set through listenConfirm before the update button is tapped, or reading it throws.
     */
    private lateinit var mCallbackConfirm: () -> Unit

    override fun getImplLayoutId(): Int {
        return R.layout.xpop_dialog_app_upgrade
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_label_content).text = title
        findViewById<TextView>(R.id.tv_feature).text = content
        // Only the value 1 hides the close button; 0 or any other value shows it.
        findViewById<TextView>(R.id.tv_close).visibility = if (forcedUpgrade == 1) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_close).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_update).setOnClickListener { mCallbackConfirm() }
    }


    fun setTitle(title: String): AppUpgradeDialog {
        this.title = title
        return this
    }

    fun setContent(content: String): AppUpgradeDialog {
        this.content = content
        return this
    }

    fun setForcedUpgrade(forcedUpgrade: Int): AppUpgradeDialog {
        this.forcedUpgrade = forcedUpgrade
        return this
    }

    /**
     * Returns the update button so callers can change its text; it works only once the layout is
     * inflated.
     */
    fun getProgressView(): TextView {
        return findViewById(R.id.tv_update)
    }

    fun listenConfirm(callback: () -> Unit): AppUpgradeDialog {
        this.mCallbackConfirm = callback
        return this
    }
}
