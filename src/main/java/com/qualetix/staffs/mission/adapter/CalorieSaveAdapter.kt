/*
 * Binds each diary food entry to a list row showing its photo, name, portion, patient remark,
 * nurse remark and a calorie value that is either read-only or editable, depending on how the
 * calorie was obtained. The calorie and nurse remark EditTexts get new TextWatchers on every bind,
 * and each view's tag holds the previous watcher so it can be removed first when rows are
 * recycled. The calorie watcher rewrites the typed text in place to keep it a number with at most
 * two decimals. Both watchers report edits, with the row's adapter position, through
 * mEditTextChangeListener, which the host sets through setOnEditTextChangeListener.
 */
package com.qualetix.staffs.mission.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.qualetix.staffs.core.bean.mission.DiaryItem
import com.qualetix.staffs.mission.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.image.ImageLoader
import com.qualeza.bloodsugar2.common.util.NumberUtils

class CalorieSaveAdapter : BaseQuickAdapter<DiaryItem, BaseViewHolder>(
    R.layout.item_calorie_save_list) {

    override fun convert(helper: BaseViewHolder?, item: DiaryItem?) {
        ImageLoader.getInstance().load(mContext, item?.imgUrl, helper?.getView<View>(R.id.iv_calorie_pic) as ImageView, 5,R.mipmap.ic_calorie_default)
        helper?.setText(R.id.tv_calorie_food_name, item?.foodName)
        helper?.setText(R.id.tv_calorie_food_weight, "本次摄入约${item?.quantity}${item?.unit}")
        helper?.setText(R.id.tv_remark, "备注："+(item?.patientRemark ?: ""))
        // setGone shows the remark group only when the patient remark is non-empty and removes it
        // from layout otherwise.
        helper?.setGone(R.id.group_remark, !item?.patientRemark.isNullOrEmpty())
        helper?.setText(R.id.et_careleader_remark, "${item?.nurseRemark ?: ""}")

        // Removing the watcher kept in the tag before adding a new one stops a recycled row from
        // reporting edits for the item it showed earlier, and stops watchers piling up on one
        // view.
        val etCalorie = helper?.getView<EditText>(R.id.et_calorie)!!
        (etCalorie.tag as? TextWatcher)?.let { etCalorie.removeTextChangedListener(it) }
        etCalorie.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            // Each correction below calls setText on this same EditText, which runs the watcher
            // again on the corrected text; the early returns end the outer pass so it stops
            // working on the old sequence.
            override fun onTextChanged(sequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (sequence.toString().contains(".")) {
                    // For example, with "12.345" the dot is at index 2 and 6 - 1 - 2 = 3 digits
                    // follow it, so the text is cut at index 5, giving "12.34".
                    if (sequence.length - 1 - sequence.indexOf(".") > 2) {//保留小数点后两位
                        var s = sequence.toString().subSequence(0,
                            sequence.indexOf(".") + 2 + 1)
                        helper?.getView<EditText>(R.id.et_calorie)!!.setText(s)
                        helper?.getView<EditText>(R.id.et_calorie)!!.setSelection(s.length)//光标移到最后
                        return
                    }
                }

                //第一位为"."
                var letter = sequence.toString().trim().substring(0)
                // Only when the whole trimmed text is a single dot does it become "0.", with the
                // cursor placed after the dot.
                if (letter.equals(".")){
                    var temp = "0${sequence}"
                    helper?.getView<EditText>(R.id.et_calorie)!!.setText(temp)
                    helper?.getView<EditText>(R.id.et_calorie)!!.setSelection(2)
                }
                //第一位为0时，第二位只能为小数点
                if (sequence.toString().startsWith("0")) {
                    if (sequence.toString().trim().length > 1) {
                        letter = sequence.toString().substring(1, 2)
                        // With a leading 0, any second character other than a dot is dropped, so
                        // "05" becomes "0".
                        if (letter != ".") {
                            helper?.getView<EditText>(R.id.et_calorie)!!.setText(sequence.subSequence(0, 1)) //写入最前面一位
                            helper?.getView<EditText>(R.id.et_calorie)!!.setSelection(1)        //光标座位移到最后
                            return
                        }
                    }
                }

                //最大千卡
                if (sequence.toString().isEmpty()) {
                } else {
                    val price = NumberUtils.parseDoubleOrZero(sequence.toString())
                    val maxPrice = 999999.99
                    // Over the cap, "1234567.5" loses the digit just before the dot and becomes
                    // "123456.5", while "1234567" keeps its first six characters, "123456".
                    if (price > maxPrice) {
                        val s: CharSequence
                        if (sequence.toString().contains(".")) {
                            // 去掉小数点前的最后一位
                            var index = sequence.indexOf(".")
                            val s1 = sequence.toString().substring(0, index - 1) + sequence.toString().substring(index)
                            s = StringBuilder().append(s1).toString()
                        } else {
                            s = sequence.toString().subSequence(0, 6)
                        }
                        helper?.getView<EditText>(R.id.et_calorie)!!.setText(s)
                        helper?.getView<EditText>(R.id.et_calorie)!!.setSelection(s.length)
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                // This forwards every change, including those made by the corrections above and by
                // the setText in the bind below, so the host receives the final text for this row.
                mEditTextChangeListener?.onEditTextChange(editable, helper!!.adapterPosition)
            }
        }.also { etCalorie.tag = it })

        // Types 1 and 2 show the stored calorie as text with its source and hide the edit field.
        // Type 3 hides that read-only group and shows the edit field unless status is 2, in which
        // case iv_no_avail shows instead. Any other value changes no visibility, so a recycled row
        // keeps whatever the previous item set.
        when (item?.inputType) {
            1 -> {//智能识别
                helper?.getView<View>(R.id.group_calorie)!!.visibility = View.INVISIBLE
                helper?.setGone(R.id.iv_no_avail, false)
                helper?.setGone(R.id.group_calorie_not_input, true)
                helper?.setGone(R.id.iv_edit, false)
                helper?.setText(R.id.tv_food_calorie, "${item?.calorie}千卡")
                helper?.setText(R.id.tv_calorie_type, "（来自 智能识别）")
            }
            2 -> {//食品库匹配
                helper?.getView<View>(R.id.group_calorie)!!.visibility = View.INVISIBLE
                helper?.setGone(R.id.iv_no_avail, false)
                helper?.setGone(R.id.group_calorie_not_input, true)
                helper?.setGone(R.id.iv_edit, false)
                helper?.setText(R.id.tv_food_calorie, "${item?.calorie}千卡")
                helper?.setText(R.id.tv_calorie_type, "（来自 食品库匹配）")
            }
            3 -> {//手动输入
                helper?.setGone(R.id.group_calorie_not_input, false)

                helper?.getView<View>(R.id.group_calorie)!!.visibility = if (item?.status == 2) View.INVISIBLE else View.VISIBLE
                helper?.setGone(R.id.iv_no_avail, item?.status == 2)
                helper?.setText(R.id.et_calorie, item?.calorie)
                if(item?.calorie != null) {
                    helper?.getView<EditText>(R.id.et_calorie)!!.setSelection(helper?.getView<EditText>(R.id.et_calorie)!!.text.length)
                }
            }
        }

        helper?.addOnClickListener(R.id.iv_calorie_pic, R.id.iv_edit)
        val etRemark = helper?.getView<EditText>(R.id.et_careleader_remark)!!
        (etRemark.tag as? TextWatcher)?.let { etRemark.removeTextChangedListener(it) }
        etRemark.addTextChangedListener(object : TextWatcher{

            override fun afterTextChanged(s: Editable?) {
                mEditTextChangeListener?.onEditTextRemarkChange(s, helper!!.adapterPosition)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        }.also { etRemark.tag = it })
    }

    /**
     * Both callbacks pass the current text together with the row's adapter position, so the host
     * can map the edit back to its DiaryItem.
     */
    interface IEditTextChange {
        fun onEditTextChange(s: Editable?, position: Int)
        fun onEditTextRemarkChange(s: Editable?, position: Int)
    }

    var mEditTextChangeListener: IEditTextChange? = null

    fun setOnEditTextChangeListener(listener: IEditTextChange) {
        this.mEditTextChangeListener = listener
    }
}
