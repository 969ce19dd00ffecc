package com.qualeza.bloodsugar2.basicres.bean.exerciseplan

/**
 * A kind of exercise that can be picked for a plan; isCheck is CHECKED when picked.
 */
data class ExerciseItemListBean(
    var id: String? = null,
    var name: String? = null,
    var isCheck: Int = UN_CHECKED
) {
    companion object {
        const val CHECKED = 1
        const val UN_CHECKED = 0
    }
}
