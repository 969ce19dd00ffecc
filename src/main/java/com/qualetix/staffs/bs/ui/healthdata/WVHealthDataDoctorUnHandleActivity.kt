/*
 * Doctor-side web screen for unhandled health data. It sends page links through
 * DoctorOpenPageHandler and has a menu icon with expand and collapse actions. Tapping the icon
 * shows a quick menu, and picking an item opens a tips dialog. That dialog's listener sends the
 * fold state to the web page through the foldAdvice bridge handler.
 */
package com.qualetix.staffs.bs.ui.healthdata

import android.view.View
import android.widget.ImageView
import com.qualetix.business.core.quickmenu.QuickMenuHelper
import com.qualetix.business.core.quickmenu.QuickMenuHelper.QuickItem
import com.qualetix.staffs.bs.R
import com.qualetix.staffs.bs.util.MenuActions
import com.qualetix.staffs.bs.util.QuickTipsFactory
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity

class WVHealthDataDoctorUnHandleActivity : WVCommonActivity() {
    private var mIvMenu: ImageView?=null
    override fun bindLayout(): Int = R.layout.activity_health_data_doctor_un_handle_wv

    override fun initViews() {
        super.initViews()
        mIvMenu = findViewById<ImageView>(R.id.iv_menu)
    }
    override fun initJsBridge() {
        super.initJsBridge()
        mWebView.registerHandler("openNewWebview",DoctorOpenPageHandler)
    }

    override fun initEvent() {
        super.initEvent()
        mIvMenu?.setOnClickListener {
            showQuickDialog(it)
        }
    }

    private fun showQuickDialog(view:View){
        val quickList = ArrayList<QuickItem>()
        val actionList = ArrayList<View.OnClickListener>()
        // The first listener is the expand action and ends in fold(1). The second is the collapse
        // action and ends in fold(0).
        quickItemWarm(quickList,actionList,View.OnClickListener {
            QuickMenuHelper.showQuickTipsDialog(
                view.context,QuickTipsFactory.expand(),View.OnClickListener {
                    fold(1)
                }
            )
        },View.OnClickListener {
            QuickMenuHelper.showQuickTipsDialog(
                view.context,
                QuickTipsFactory.collapse(),View.OnClickListener {
                    fold(0)
                }
            )
        })
        QuickMenuHelper.showQuickMenu(view,quickList,actionList)
    }

    private fun fold(fold:Int){
        // The JSON is built by hand, so fold(1) sends {"foldList":1}. The page's reply goes to
        // FoldCallback, which drops it.
        val param = "{\"foldList\":$fold}"
        mWebView.callHandler("foldAdvice",param,FoldCallback)
    }
    /**
     * Items and listeners are appended in matching order, so each item sits at the same index as
     * its listener: expand at 0 and collapse at 1.
     */
    private fun quickItemWarm(
        quickItems: MutableList<QuickItem>,
        quickClicks: MutableList<View.OnClickListener>,
        clickExpand:View.OnClickListener,
        clickCollapse:View.OnClickListener
    ) {
        quickItems.add(MenuActions.expandItem())
        quickClicks.add(clickExpand)
        quickItems.add(MenuActions.collapseItem())
        quickClicks.add(clickCollapse)
    }
}
