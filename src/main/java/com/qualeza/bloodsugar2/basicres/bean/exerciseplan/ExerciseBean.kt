package com.qualeza.bloodsugar2.basicres.bean.exerciseplan

/**
 * One exercise of an exercise plan: the sports it fits, and its intensity, duration and
 * frequency as text.
 */
data class ExerciseBean(
    var fitSports: MutableList<String>? = null,
    var intensityDesc: String? = null,
    var durationDesc: String? = null,
    var frequencyDesc: String? = null
)
