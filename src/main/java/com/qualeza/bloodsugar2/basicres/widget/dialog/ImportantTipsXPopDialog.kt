/*
 * Shows a centered warning popup with a title, subtitle, header image and message. Each field
 * starts from a default and can be replaced by a chained setter. onCreate copies the current field
 * values into the views once. The setters only assign fields, so only calls made before onCreate
 * change what is shown.
 */
package com.qualeza.bloodsugar2.basicres.widget.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.lxj.xpopup.core.CenterPopupView

/**
 * 强调弹出框
 */
class ImportantTipsXPopDialog(context: Context) : CenterPopupView(context) {
    /**
     * Default title and subtitle text, both drawn in the main color unless setTitle or setSubTitle
     * replaces them.
     */
    private var title = "重要提示"
    private var titleColor = ColorUtils.getColor(R.color.main)

    private var subTitle = "WARNING!"
    private var subTitleColor = ColorUtils.getColor(R.color.main)

    private var imageHeader = ColorUtils.getDrawable(R.mipmap.ic_important_tips)

    /**
     * Defaults to empty, so the message view stays blank unless setMessage is called.
     */
    private var message: CharSequence = ""

    override fun getImplLayoutId(): Int = R.layout.xpop_dialog_important_tips

    override fun onCreate() {
        super.onCreate()
        // Reads the fields at creation time; later setter calls do not reach these views.
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_title).setTextColor(titleColor)
        findViewById<TextView>(R.id.tv_sub_title).text = subTitle
        findViewById<TextView>(R.id.tv_sub_title).setTextColor(subTitleColor)
        findViewById<ImageView>(R.id.iv_header).setImageDrawable(imageHeader)
        findViewById<TextView>(R.id.tv_message).text = message
    }

    /**
     * 设置标题和文字的颜色
     */
    fun setTitle(title: String, titleColor: Int): ImportantTipsXPopDialog {
        this.title = title
        this.titleColor = titleColor
        return this
    }

    /**
     * 设置副标题和文字的颜色
     */
    fun setSubTitle(subTitle: String, subTitleColor: Int): ImportantTipsXPopDialog {
        this.subTitle = subTitle
        this.subTitleColor = subTitleColor
        return this
    }

    /**
     * 设置插画
     */
    fun setImageHeader(imageHeader: Drawable): ImportantTipsXPopDialog {
        this.imageHeader = imageHeader
        return this
    }

    /**
     * 设置提示内容
     */
    fun setMessage(message: CharSequence): ImportantTipsXPopDialog {
        this.message = message
        return this
    }
}
