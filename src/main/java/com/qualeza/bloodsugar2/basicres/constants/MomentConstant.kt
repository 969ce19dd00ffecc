package com.qualeza.bloodsugar2.basicres.constants

/**
 * [贴子]常量
 */
object MomentConstant {

    /**
     * 贴子列表上点赞过的名字最大显示数量，超过就...
     */
    const val LIKER_DISPLAY_COUNT = 10
}
