/*
 * Lets the user edit a food's name, quantity and unit, then hands them back to the caller as an
 * activity result under the same three keys it reads at launch. The launch extras fill the form,
 * and CalorieCalculateVM loads the unit list at start. The observer caches that list and opens the
 * picker only when a tap on the unit row came before the data did. A text watcher reshapes the
 * quantity while it is typed. Submit checks the fields and copies them back into the state before
 * the activity finishes.
 */
package com.qualetix.staffs.mission.ui.calorie

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.vm.CalorieCalculateVM
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.NumberUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.common.widget.picker.NumberPickerDialog
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.noober.background.view.BLTextView

/**
 * 卡路里食物修改页面
 */
class CalorieModifyActivity: BaseMvvmActivityV2<CalorieCalculateVM>() {

    private var foodName = ""
    private var quantity = ""
    /**
     * Default unit, kept when the launch extras carry none; it is always shown after the
     * three-character prefix that submit strips off.
     */
    private var unit = "克"
    //点击单位的时候是否正在等待刷新数据
    private var unitPickerPending = 0
    /**
     * Stays empty until the view model first delivers units; the unit row tap checks it to choose
     * between opening the picker and requesting data.
     */
    private var unitList: List<String> = ArrayList()
    override fun bindLayout(): Int = R.layout.activity_calorie_modify

    override fun initData(b: Bundle?) {
        // A missing extra leaves the field empty, or keeps the default unit.
        foodName = b?.getString("foodName") ?: ""
        quantity = b?.getString("quantity") ?: ""
        unit = b?.getString("unit") ?: unit
    }

    override fun doBusiness() {
        // Loads the units ahead of any tap; with the pending flag still 0, the observer only
        // caches them.
        viewModel.getCalorieUnit(0)
    }

    override fun viewModelClass(): Class<CalorieCalculateVM> = CalorieCalculateVM::class.java

    override fun initView(state: Bundle?, v: View?) {
        super.initView(state, v)
        setDataForUI()
    }

    private fun setDataForUI() {
        findViewById<EditText>(R.id.et_name).setText(foodName)
        findViewById<EditText>(R.id.et_quality).setText(quantity)
        findViewById<TextView>(R.id.tv_unit).text= "单位：${unit}"
    }

    private fun showUnitPicker(unitList: List<String>) {
        // Toasts instead of opening an empty dialog.
        if(CollectionUtils.isEmpty(unitList)){
            ToastUtils.show("没有数据")
            return
        }
        NumberPickerDialog(this)
            .setData<String>(unitList, UnitPickerAdapter(), "")
            .setOnSelectedListener { selected, _, _, _, _, _ ->
                unit = selected.toString()
                findViewById<TextView>(R.id.tv_unit).text = "单位：$unit"
            }
            .show()
    }

    //食物单位选择
    private class UnitPickerAdapter: NumberPickerDialog.PickerDataAdapter<String, String>() {
        override fun convert2display(data: String?): String = data.toString()
        override fun obtainTag(data: String?): String = data.toString()
    }

    override fun initEvent() {
        super.initEvent()

        findViewById<EditText>(R.id.et_quality).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //如果小数点后两位以上
                if (s.toString().contains(".") && s.length - 1 - s.toString().indexOf(".") > 2) {
                    s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1).also {
                        // Calling setText inside onTextChanged fires this watcher again, so every
                        // rule below is rechecked on the shortened text.
                        findViewById<EditText>(R.id.et_quality).setText(it)
                        findViewById<EditText>(R.id.et_quality).setSelection(it.length)
                    }
                    return
                }
                //只输入了 . ，则前面加上0
                if (s.toString().trim().substring(0) == ".") {
                    ('0' + s.toString()).also {
                        findViewById<EditText>(R.id.et_quality).setText(it)
                        findViewById<EditText>(R.id.et_quality).setSelection(2)
                    }
                }
                //以0开头且第二位不是小数点，则只保留0
                if (s.toString().startsWith("0")
                    && s.toString().trim().length > 1) {
                    // A leading zero is kept only when a dot follows it, so "05" collapses to "0"
                    // while "0.5" passes.
                    if (s.toString().substring(1, 2) != ".") {
                        findViewById<EditText>(R.id.et_quality).setText(s.subSequence(0, 1))
                        findViewById<EditText>(R.id.et_quality).setSelection(1)
                        return
                    }
                }
                //输入的数字大于9999.99
                if(s.toString().isNotEmpty() && NumberUtils.parseDoubleOrZero(s.toString()) > 9999.99){
                    // With a dot, the digit just before it is removed, so "12345.6" becomes "1234"
                    // + ".6" = "1234.6"; without a dot only the first four digits stay, so "12345"
                    // becomes "1234".
                    val zResult = if(s.toString().contains("."))s.toString().substring(0, s.toString().indexOf(".") - 1) + s.toString().substring(s.toString().indexOf(".")) else  s.toString().subSequence(0,4)
                    findViewById<EditText>(R.id.et_quality).setText(zResult)
                    findViewById<EditText>(R.id.et_quality).setSelection(zResult.length)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        findViewById<BLTextView>(R.id.tv_submit).setOnClickListener {
            // On failure a toast is shown and the activity stays open with its state unchanged.
            if(checkIsCanSubmit()){
                val toResultIntent = Intent()
                toResultIntent.putExtra("foodName", foodName)
                toResultIntent.putExtra("quantity", quantity)
                toResultIntent.putExtra("unit", unit)
                setResult(Activity.RESULT_OK, toResultIntent)
                finish()
            }
        }

        //点击单位
        findViewById<ConstraintLayout>(R.id.cl_unit).setOnClickListener {
            if(!CollectionUtils.isEmpty(unitList)){
                showUnitPicker(unitList)
            }else{
                // The observer opens the picker only once this flag is 1, and then resets it.
                unitPickerPending = 1
                // Argument 1 here versus 0 at start is passed through to the view model unchanged.
                viewModel?.getCalorieUnit(1)
            }
        }
    }

    override fun observeViewModel(viewModel: CalorieCalculateVM?) {
        viewModel?.mApiCalorieUnit?.observe(this, Observer {
            it?.let {
                unitList = it
                // Resetting the flag before showing means later deliveries only refresh the cache.
                if(unitPickerPending == 1){
                    unitPickerPending = 0
                    showUnitPicker(unitList)
                }
            }
        })
    }

    private fun checkIsCanSubmit():Boolean{
        if (findViewById<EditText>(R.id.et_name).text.isNullOrEmpty()){
            ToastUtils.show("食物名称不能为空")
            return false
        }

        if (findViewById<EditText>(R.id.et_quality).text.isNullOrEmpty()){
            ToastUtils.show("食物数量不能为空")
            return false
        }

        // Fields are copied only after both checks pass, so a rejected submit leaves the earlier
        // values.
        foodName = findViewById<EditText>(R.id.et_name).text.toString()
        quantity = findViewById<EditText>(R.id.et_quality).text.toString()
        // Drops the three-character prefix "单位：", so "单位：克" yields "克".
        unit = findViewById<TextView>(R.id.tv_unit).text.toString().substring(3)
        return true
    }


}
