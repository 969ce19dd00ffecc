/*
 * Holds a count and a percentage for each diabetes type, for no diabetes, for an unfilled answer,
 * and for with and without complication. Counts are nullable Strings and percentages nullable
 * Floats, all starting null, so display code must default missing values.
 */
package com.qualetix.staffs.core.bean.contact.patient

/** Patients of a group by diabetes type and complication, counts with their percentages (0-100). */
class PatientDiabetesStatisticsBean {
    var typeOneCount: String? = null
    var typeOnePercent: Float? = null
    var typeTwoCount: String? = null
    var typeTwoPercent: Float? = null
    var typeGestationCount: String? = null
    var typeGestationPercent: Float? = null
    var typeOtherCount: String? = null
    var typeOtherPercent: Float? = null
    var noDiabetesCount: String? = null
    var noDiabetesPercent: Float? = null
    var noWriteCount: String? = null
    var noWritePercent: Float? = null
    var isComplication: String? = null
    var isComplicationPercent: Float? = null
    var noComplication: String? = null
    var noComplicationPercent: Float? = null
}
