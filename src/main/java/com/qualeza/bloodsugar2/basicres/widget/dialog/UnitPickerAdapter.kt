/*
 * Adapts unit entries for the picker: each shows its unit name, or an empty string for null, and
 * is tagged with its grams per unit as text.
 */
package com.qualeza.bloodsugar2.basicres.widget.dialog

import com.qualeza.bloodsugar2.basicres.bean.FoodUnitBean
import com.qualeza.bloodsugar2.common.widget.picker.NumberPickerDialog

class UnitPickerAdapter : NumberPickerDialog.PickerDataAdapter<FoodUnitBean, String>() {

    override fun obtainTag(bean: FoodUnitBean?): String {
        return bean?.gramPerUnit.toString()
    }

    override fun convert2display(bean: FoodUnitBean?): String {
        return bean?.unit ?: ""
    }

}
