/*
 * A loading overlay view: it inflates its own layout as children on construction, then shows or
 * hides a full-screen mask together with a progress container. Every constructor funnels into
 * init, so the four view fields are bound before showProgressBar or hideProgressBar can be
 * reached.
 */
package com.qualetix.staffs.core.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.qualetix.staffs.core.R

/**
 * 自定义Loading页面
 */
class CustomProgressBar : RelativeLayout {

    private lateinit var maskView: View  //全屏遮罩层
    private lateinit var progressLayout: RelativeLayout //进度条容器
    private lateinit var progressBar: ProgressBar
    private lateinit var loadingText: TextView     //加载文字

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as root with attachToRoot true adds the inflated views directly under this
        // layout, which is why the findViewById calls below search this view.
        inflater.inflate(R.layout.dialog_custom_progressbar, this, true)

        maskView = findViewById(R.id.maskView)
        progressLayout = findViewById(R.id.progressLayout)
        progressBar = findViewById(R.id.progressBar)
        loadingText = findViewById(R.id.loadingText)
    }

    fun showProgressBar() {
        maskView.visibility = View.VISIBLE
        progressLayout.visibility = View.VISIBLE
        // The label is reset on every show, so text set elsewhere between calls is overwritten.
        loadingText.text = "加载中..."
    }

    /**
     * GONE rather than INVISIBLE, so the hidden views take no layout space.
     */
    fun hideProgressBar() {
        maskView.visibility = View.GONE
        progressLayout.visibility = View.GONE
    }
}
