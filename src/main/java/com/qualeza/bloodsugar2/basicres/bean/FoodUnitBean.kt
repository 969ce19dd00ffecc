package com.qualeza.bloodsugar2.basicres.bean

/**
 * A unit a food can be weighed in and how many grams one unit is.
 */
data class FoodUnitBean(
    var unit: String? = null,
    var gramPerUnit: Int = 1
)
