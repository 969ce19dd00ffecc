/*
 * Shows a centered popup for editing a copied food entry's quantity and unit, and recomputes its
 * calories whenever either changes. Callers chain the builder methods, including setData and
 * listenConfirm, before the popup is created, because onCreate reads those fields and lateinit
 * values. onCreate fills the views from the copy, then wires up the buttons, the unit picker and
 * the quantity field. Each edit updates the copy, and confirm hands it back only when its quantity
 * is positive.
 */
package com.qualeza.bloodsugar2.basicres.widget.dialog

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.bean.Food
import com.qualeza.bloodsugar2.basicres.bean.FoodUnitBean
import com.qualeza.bloodsugar2.basicres.util.formatFloat
import com.qualeza.bloodsugar2.basicres.image.ImageLoader
import com.qualeza.bloodsugar2.basicres.widget.DigitEditText
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.common.util.NumberUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.common.widget.picker.NumberPickerDialog
import com.lxj.xpopup.core.CenterPopupView
import com.noober.background.view.BLImageView
import com.noober.background.view.BLTextView

class EditFoodXPopDialog(context: Context) : CenterPopupView(context) {
    private var title = ""
    private var hint = "请输入"
    private var confirmTextColor = ColorUtils.getColor(R.color.main)
    private var confirmText = "确认"
    private var titleGravity = Gravity.CENTER
    /**
     * Grams in one of the selected unit; it stays 1 unless setData finds a matching unit or the
     * picker supplies a value.
     */
    private var mGramPerUnit = 1

    /**
     * Lateinit, so confirm throws if listenConfirm was never called; cancel and delete default to
     * no-ops.
     */
    private lateinit var callbackConfirm: (Food) -> Unit
    private var callbackCancel: () -> Unit = {}
    private var callbackDelete: () -> Unit = {}
    private lateinit var mData: Food
    private lateinit var mListUnit: List<FoodUnitBean>

    override fun getImplLayoutId(): Int {
        return R.layout.xpop_dialog_edit_food
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_title).gravity = titleGravity
        findViewById<DigitEditText>(R.id.et_quantity).hint = hint
        findViewById<BLTextView>(R.id.tv_confirm).text = confirmText
        findViewById<BLTextView>(R.id.tv_confirm).setTextColor(confirmTextColor)

        // Runs before the quantity listener is attached below, so writing the initial quantity
        // into the field does not recompute and overwrite the stored calorie.
        setDataForUI()

        findViewById<BLTextView>(R.id.tv_confirm).setOnClickListener {
            // Confirm passes the edited copy on and dismisses only when the quantity check passes;
            // otherwise the popup stays open.
            if (!checkIsNull()) {
                this.callbackConfirm.invoke(mData)
                dismiss()
            }
        }

        findViewById<BLTextView>(R.id.tv_cancel).setOnClickListener {
            this.callbackCancel.invoke()
            dismiss()
        }

        findViewById<BLTextView>(R.id.tv_delete).setOnClickListener {
            this.callbackDelete.invoke()
            dismiss()
        }

        findViewById<TextView>(R.id.tv_unit).setOnClickListener {
            showUnitPicker()
        }

        findViewById<DigitEditText>(R.id.et_quantity).setAfterTextChangedListener { editable ->
            val inputText = editable.toString().trim()
            // Clearing the field zeroes the quantity and shows zero, without calling
            // calculateCalorie.
            if (inputText.isEmpty()) {
                findViewById<TextView>(R.id.tv_quantity_and_calorie).text = "0${mData.unit}  0千卡"
                mData.quantity = 0f
            } else {
                // Parses, formats and re-parses, so the stored quantity is rounded to what
                // formatFloat displays.
                mData.quantity = NumberUtils.parseFloatOrZero(NumberUtils.parseFloatOrZero(inputText).formatFloat)
                calculateCalorie()
            }
        }
    }

    private fun checkIsNull(): Boolean {
        // Returns true, and shows a toast, for any quantity of zero or below, which blocks
        // confirm.
        if (mData.quantity == 0f || mData.quantity < 0) {
            ToastUtils.show("请输入")
            return true
        }
        return false
    }

    private fun showUnitPicker() {
        NumberPickerDialog(context)
            .setData(mListUnit, UnitPickerAdapter(), "")
            .setListener(object : NumberPickerDialog.PickerListener<String> {
                override fun onPicked(result: String, level1: String, level2: String, level3: String, level4: String, level5: String
                ) {
                    findViewById<TextView>(R.id.tv_unit).text = result
                    mData.unit = result
                    // 根据单位计算卡路里
                    mGramPerUnit = NumberUtils.parseInt(level3)
                    calculateCalorie()
                }
            })
            .show()
    }

    private fun calculateCalorie() {
        // defaultCalorie counts per 100 of the default unit, so calories per unit are
        // defaultCalorie / 100 * grams; e.g. 200 with 50 g per unit and quantity 2 gives 100 per
        // unit and 200 in total.
        val calorie: Float = (mData.defaultCalorie / 100) * mGramPerUnit
        mData.calorie = calorie * mData.quantity
        findViewById<TextView>(R.id.tv_quantity_and_calorie).text =
            "${mData.quantity.formatFloat}${mData.unit}  ${mData.calorie.formatFloat}千卡"
    }

    private fun setDataForUI() {
        ImageLoader.getInstance()
            .load(context, mData.imgUrl, findViewById<BLImageView>(R.id.iv_food), 3)
        findViewById<TextView>(R.id.tv_food_name).text = mData.foodName
        findViewById<TextView>(R.id.tv_calorie).text = "${mData.defaultCalorie.formatFloat}千卡/100${mData.defaultUnit}"
        findViewById<DigitEditText>(R.id.et_quantity).setText(mData.quantity.formatFloat)
        // Puts the cursor after the prefilled quantity.
        findViewById<DigitEditText>(R.id.et_quantity).setSelection(mData.quantity.formatFloat.length)
        findViewById<TextView>(R.id.tv_unit).text = mData.unit
        findViewById<TextView>(R.id.tv_quantity_and_calorie).text =
            "${mData.quantity.formatFloat}${mData.unit}  ${mData.calorie.formatFloat}千卡"
    }

    fun title(title: String): EditFoodXPopDialog {
        this.title = title
        return this
    }

    fun titleGravity(titleGravity: Int): EditFoodXPopDialog {
        this.titleGravity = titleGravity
        return this
    }

    fun hint(hint: String): EditFoodXPopDialog {
        this.hint = hint
        return this
    }

    fun confirmText(confirmText: String): EditFoodXPopDialog {
        this.confirmText = confirmText
        return this
    }

    fun confirmTextColor(confirmTextColor: Int): EditFoodXPopDialog {
        this.confirmTextColor = confirmTextColor
        return this
    }

    fun setData(listUnit: List<FoodUnitBean>, data: Food): EditFoodXPopDialog {
        // Edits go to a copy, so the caller's Food changes only if the caller uses the object
        // passed to the confirm callback.
        this.mData = data.copy()
        this.mListUnit = listUnit
        // Falls back to the current unit when no default unit is given, so the per-100 label still
        // has a unit.
        if (mData.defaultUnit.isNullOrEmpty()) mData.defaultUnit = mData.unit
        // If several entries share the unit, the last one's grams win; with no match the value
        // stays as it was.
        listUnit.forEachIndexed { _, foodUnit ->
            if (foodUnit.unit == mData.unit) {
                mGramPerUnit = foodUnit.gramPerUnit
            }
        }
        return this
    }

    fun listenConfirm(callback: (Food) -> Unit): EditFoodXPopDialog {
        this.callbackConfirm = callback
        return this
    }

    fun listenCancel(callback: () -> Unit): EditFoodXPopDialog {
        this.callbackCancel = callback
        return this
    }

    fun listenDelete(callback: () -> Unit): EditFoodXPopDialog {
        this.callbackDelete = callback
        return this
    }
}
