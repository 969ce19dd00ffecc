/*
 * Centered status popup that shows either an image or a progress bar above a line of text. The
 * three chained setters only store values. onCreate reads those values once, when the popup is
 * built, so the setters must run before it is shown, and later calls leave the visible popup
 * unchanged. By default the popup shows the ic_red_success drawable and a fixed text.
 */
package com.qualeza.bloodsugar2.basicres.widget.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.lxj.xpopup.core.CenterPopupView

/**
 * 常用statusDialog
 */
class StatusXPopDialog(context: Context) : CenterPopupView(context) {
    // 1: show the image, 2: show the progress bar
    private var status: Int = 1
    private var image = ColorUtils.getDrawable(R.mipmap.ic_red_success)
    private var tips: CharSequence = "连接成功"

    override fun getImplLayoutId(): Int = R.layout.xpop_dialog_status
    override fun onCreate() {
        super.onCreate()
        // A status other than 1 or 2 leaves both views with the visibility the layout gives them,
        // and the stored image is used only in mode 1.
        when (status) {
            1 -> {
                findViewById<ProgressBar>(R.id.progressbar).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.iv).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv).setImageDrawable(image)
            }
            2 -> {
                findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv).visibility = View.INVISIBLE
            }
        }
        findViewById<TextView>(R.id.tv).text = tips
    }

    fun status(status: Int): StatusXPopDialog {
        this.status = status
        return this
    }

    fun image(image: Drawable): StatusXPopDialog {
        this.image = image
        return this
    }

    fun tips(tips: CharSequence): StatusXPopDialog {
        this.tips = tips
        return this
    }

}
