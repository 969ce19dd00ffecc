package com.qualeza.bloodsugar2.basicres.bean

/**
 * One food of a diet diary entry: its name, photo, amount, calories and how it was entered.
 */
data class DiaryItemsBean(
    var foodName: String? = null,
    var imgUrl: String? = null,
    var quantity: String? = null,
    var calorie: String? = null,
    var inputType: String? = null
)
