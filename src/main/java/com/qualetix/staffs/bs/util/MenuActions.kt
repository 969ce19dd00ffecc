/*
 * Keeps each entry as a display text plus a drawable. The @JvmField vals are single shared
 * instances that Java sees as plain static fields; the functions build a new QuickItem on every
 * call, most by copying text and icon from one of those vals, while expandAllItem,
 * collapseAllItem, noHandleItem, bachHandleItem and messageListItem carry texts of their own.
 */
package com.qualetix.staffs.bs.util

import com.qualetix.business.core.quickmenu.QuickMenuHelper.QuickItem
import com.qualetix.staffs.bs.R

/**
 * The quick-menu entries of the blood-sugar screens (title-bar menu), as shared items and as
 * builders that make a fresh item per menu.
 */
object MenuActions {
    @JvmField val LIKE = QuickItem("一键点赞", R.drawable.ic_tips_like)
    @JvmField val READ = QuickItem("一键点阅", R.drawable.ic_tips_read)
    @JvmField val COMMENT = QuickItem("一键评论", R.drawable.ic_tips_comment)
    @JvmField val FOLD = QuickItem("一键展开", R.drawable.ic_tips_expand)
    @JvmField val COLLAPSE = QuickItem("一键收起", R.drawable.ic_tips_collapse)
    /**
     * No builder copies FILTER_DOCTOR, so only this shared instance exists; noHandleItem reuses
     * its icon with a different text.
     */
    @JvmField val FILTER_DOCTOR = QuickItem("医生未处理", R.drawable.ic_tips_warning)
    /**
     * These four filter entries share ic_quick_filter, so only their text tells them apart.
     */
    @JvmField val FILTER = QuickItem("筛选", R.drawable.ic_quick_filter)
    @JvmField val FILTER_VIP_ALL = QuickItem("所有VIP", R.drawable.ic_quick_filter)
    @JvmField val FILTER_VIP_NEW = QuickItem("新VIP", R.drawable.ic_quick_filter)
    @JvmField val FILTER_VIP_RENEW = QuickItem("续费VIP", R.drawable.ic_quick_filter)
    /**
     * FILTER_WEIGHT, FILTER_DIET_RECORD and FILTER_EXERCISE_RECORD have no builders either; any
     * menu using them shares these instances.
     */
    @JvmField val FILTER_WEIGHT = QuickItem("体重", R.drawable.ic_quick_filter)
    @JvmField val FILTER_DIET_RECORD = QuickItem("饮食记录", R.drawable.ic_quick_filter)
    @JvmField val FILTER_EXERCISE_RECORD = QuickItem("运动记录", R.drawable.ic_quick_filter)

    fun likeItem() = QuickItem(LIKE.display, LIKE.drawableRes)
    fun readItem() = QuickItem(READ.display, READ.drawableRes)
    fun commentItem() = QuickItem(COMMENT.display, COMMENT.drawableRes)
    /**
     * expandItem takes FOLD's text and icon, so changing FOLD changes what expandItem shows.
     */
    fun expandItem() = QuickItem(FOLD.display, FOLD.drawableRes)
    fun collapseItem() = QuickItem(COLLAPSE.display, COLLAPSE.drawableRes)
    fun expandAllItem() = QuickItem("全部展开", R.drawable.ic_tips_expand)
    fun collapseAllItem() = QuickItem("全部收起", R.drawable.ic_tips_collapse)
    fun noHandleItem() = QuickItem("未处理", R.drawable.ic_tips_warning)
    fun filterItem() = QuickItem(FILTER.display, FILTER.drawableRes)
    fun vipAllItem() = QuickItem(FILTER_VIP_ALL.display, FILTER_VIP_ALL.drawableRes)
    fun vipNewItem() = QuickItem(FILTER_VIP_NEW.display, FILTER_VIP_NEW.drawableRes)
    fun vipRenewItem() = QuickItem(FILTER_VIP_RENEW.display, FILTER_VIP_RENEW.drawableRes)
    fun bachHandleItem() = QuickItem("一键审核", R.drawable.ic_tips_check)
    fun messageListItem() = QuickItem("消息列表", R.drawable.ic_moment_message)
}
