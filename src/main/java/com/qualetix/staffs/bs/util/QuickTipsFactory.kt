/*
 * Builds a fresh QuickItemTips for each quick-menu bulk action, pairing a confirmation question
 * with its icon: expanding or collapsing all system warning tips, and liking, reading, commenting
 * on or checking blood-sugar records.
 */
package com.qualetix.staffs.bs.util

import com.qualetix.business.core.quickmenu.QuickMenuHelper.QuickItemTips
import com.qualetix.staffs.bs.R

object QuickTipsFactory {

    fun expand(): QuickItemTips {
        // The \n breaks the longer prompt onto a second line, as in collapse.
        return QuickItemTips("是否一键展开当前所有系统预警的\n提示内容？", R.drawable.ic_tips_expand)
    }

    fun collapse(): QuickItemTips {
        return QuickItemTips(
            "是否一键收起当前所有系统预警的\n提示内容？",
            R.drawable.ic_tips_collapse
        )
    }

    fun likeStandard(): QuickItemTips {
        return QuickItemTips("是否一键点赞正常的血糖记录？", R.drawable.ic_tips_like)
    }

    fun readStandard(): QuickItemTips {
        return QuickItemTips("是否一键点阅当前所有的血糖记录？", R.drawable.ic_tips_read)
    }

    fun commentStandard(): QuickItemTips {
        return QuickItemTips(
            "是否一键评论当前所有的血糖记录？",
            R.drawable.ic_tips_comment
        )
    }

    fun check(): QuickItemTips {
        return QuickItemTips(
            "是否一键审查当前所有的血糖记录？",
            R.drawable.ic_tips_check
        )
    }
}
