package com.qualeza.bloodsugar2.basicres.bean

/**
 * A food of a meal: calories per 100 of its default unit, and the amount eaten in the chosen
 * unit with the calories that makes.
 */
data class Food(
    var foodName: String? = null,
    var imgUrl: String? = null,
    var defaultCalorie: Float = 0f,
    var defaultUnit: String? = null,
    var unit: String? = null,
    var quantity: Float = 0f,
    var calorie: Float = 0f
)
