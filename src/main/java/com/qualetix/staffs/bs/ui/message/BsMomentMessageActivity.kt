package com.qualetix.staffs.bs.ui.message

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.qualetix.staffs.bs.factory.MomentMessageFragmentFactory
import com.qualetix.staffs.bs.vm.BsMessageListVM
import com.qualeza.bloodsugar2.basicres.ui.tab.TabActivity
import com.qualeza.bloodsugar2.basicres.widget.TitleBar

/**
 * Replies to the staff's comments (J29): one tab for blood-sugar records, one for blood-sugar
 * reports. Extra "isUnread": only the unread replies. Each tab title carries its unread count.
 */
class BsMomentMessageActivity : TabActivity<BsMessageListVM>() {

    private var isUnread = false

    override val tabTitles = listOf("血糖记录", "控糖报告")

    override val fragments: List<Fragment> by lazy {
        MomentMessageFragmentFactory.instance.removeAllFragment()
        listOf(
            MomentMessageFragmentFactory.instance.getBsMomentMessageFragment(isUnread),
            MomentMessageFragmentFactory.instance.getBsReportMomentMessageFragment(isUnread)
        )
    }

    override fun initData(bundle: Bundle?) {
        isUnread = bundle?.getBoolean("isUnread", false) ?: false
    }

    override fun initTitleBar(titlebar: TitleBar) {
        titlebar.setTitle("消息列表")
    }

    override fun viewModelClass(): Class<BsMessageListVM> = BsMessageListVM::class.java

    override fun doBusiness() {
        loadCount()
    }

    /** Asks for the unread counts again (the lists call this when they are refreshed). */
    fun loadCount() {
        viewModel.loadUnreadCount()
    }

    override fun observeViewModel(viewModel: BsMessageListVM) {
        viewModel.apiUnreadCount.observe(this, Observer {
            val counts = listOf(it.unreadComment, it.unreadReportComment)
            counts.forEachIndexed { i, count ->
                val n = count?.toIntOrNull() ?: 0
                getTab()?.getTabAt(i)?.text = if (n > 0) "${tabTitles[i]}($n)" else tabTitles[i]
            }
        })
    }
}
