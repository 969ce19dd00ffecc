/*
 * Shows a centered popup where the user types text and, when isIxdShow is true, also picks a group
 * from a dropdown list. The chained setters only store values in fields, and onCreate copies them
 * onto the views, so every setter must be called before the popup is created. Confirm sends the
 * typed text to indexCallback together with categoryType when the group row is visible, and to
 * inputCallback otherwise. The dropdown updates categoryType, which confirm then reads.
 */
package com.qualeza.bloodsugar2.basicres.widget.dialog

import android.content.Context
import android.text.InputFilter
import android.view.View

import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.common.util.DensityUtils
import com.qualeza.bloodsugar2.common.util.KeyboardUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.android.synthetic.main.xpop_dialog_input.view.*

class InputXPopDialog(context: Context, private val isIxdShow : Boolean) : CenterPopupView(context) {
    private var title: String = ""
    private var titleGravity: Int = 17
    private var hint: String = "请输入内容..."
    private var maxLength = 10000
    private var content: String = ""
    private var confirmText: String = "确定"
    private var confirmTextColor: Int = ColorUtils.getColor(R.color.main)
    private var inputHeight: Int = DensityUtils.dp2px(100f)
    // Starts at 0, the value for the first dropdown entry, so confirming without opening the
    // picker reports 0.
    private var categoryType: Int = 0
    // Has no default, so it must be set before confirm is tapped while the group row is visible;
    // reading it unset throws UninitializedPropertyAccessException.
    private lateinit var indexCallback: (text: String, categoryType: Int) -> Unit
    // Has no default, so it must be set before confirm is tapped while the group row is hidden.
    private lateinit var inputCallback: (text: String) -> Unit
    // Defaults to a no-op, so cancel still dismisses the popup when no callback was given.
    private var cancelCallback: () -> Unit = {}


    override fun getImplLayoutId() = R.layout.xpop_dialog_input

    override fun onCreate() {
        super.onCreate()
        //根据判断是否要显示 ixd指数 , 不显示需要进行隐藏
        if (isIxdShow){
            linearLayout.visibility = View.VISIBLE
        }else{
            linearLayout.visibility = View.GONE
        }
        tv_title.text = title
        tv_title.gravity = titleGravity
        edt_input.hint = hint
        edt_input.setText(content)
        edt_input.layoutParams.height = inputHeight
        // Set after setText, so the initial content is not cut to maxLength and the cursor
        // position content.length below stays within the text.
        edt_input.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        if (content.isNotEmpty()) {
            edt_input.setSelection(content.length);//将光标移至文字末尾
        }
        tv_confirm.text = confirmText
        tv_confirm.setTextColor(confirmTextColor)

        tv_cancel.setOnClickListener {
            dismiss()
        }

        tv_confirm.setOnClickListener {
            // Visibility was set from isIxdShow above, so this picks the callback by that flag.
            if (linearLayout.visibility == View.VISIBLE){
                indexCallback(edt_input.text.toString() , categoryType )
            }else{
                inputCallback(edt_input.text.toString())
            }
            dismiss()
        }



        // Replaces the cancel listener set earlier, so a cancel tap runs cancelCallback and then
        // dismisses.
        tv_cancel.setOnClickListener {
            //执行取消的回调方法
            cancelCallback()
            dismiss()

        }

        //监听圈子分组点击事件
        linearLayout.setOnClickListener {
            //清除输入框焦点并隐藏键盘
            edt_input.clearFocus()
            // The keyboard is hidden first so it does not sit over the dropdown.
            KeyboardUtils.hideSoftInput(edt_input)
            showCategoryPicker()
        }

        // Undoes the clearFocus from the group row click and brings the keyboard back.
        edt_input.setOnClickListener{
            edt_input.requestFocus()
            edt_input.isEnabled = true
            KeyboardUtils.showSoftInput(edt_input)
        }



    }


    /**
     * 展示圈子分组弹出框
     */
    private fun showCategoryPicker() {
        val range = arrayOf("所有患者" , "VIP会员" , "普通会员" , "基础会员" )
        // The list is anchored to the group label with no dimmed background, and the empty int
        // array means no icons are shown.
        XPopup.Builder( context)
            .dismissOnBackPressed(true)
            .hasShadowBg(false)
            .atView(tv_category_title_right)
            .asAttachList(range ,
                intArrayOf() ,
                object : OnSelectListener {
                    override fun onSelect(position: Int, text: String) {
                        // The label shows the chosen entry, while categoryType stores a separate
                        // code for it.
                        tv_category_title_right.text = text
                        //将选项位置转换为分组类型值
                        when (position){
                            0 -> {
                                categoryType = 0
                            }
                            1 -> {
                                categoryType = 4
                            }

                            2 -> {
                                categoryType = 3
                            }

                            3 -> {
                                categoryType = 2
                            }
                        }
                    }

                }
            )
            .show()
    }



    // Each setter stores its value and returns this so the calls can be chained before the popup
    // is shown.
    fun setTitle(title: String): InputXPopDialog {
        this.title = title
        return this
    }

    fun setTitleGravity(titleGravity: Int): InputXPopDialog {
        this.titleGravity = titleGravity
        return this
    }

    fun setHint(hint: String): InputXPopDialog {
        this.hint = hint
        return this
    }

    fun setMaxLength(maxLength: Int): InputXPopDialog {
        this.maxLength = maxLength
        return this
    }

    fun setContent(content: String): InputXPopDialog {
        this.content = content
        return this
    }

    fun setConfirmText(confirmText: String): InputXPopDialog {
        this.confirmText = confirmText
        return this
    }

    fun setConfirmTextColor(confirmTextColor: Int): InputXPopDialog {
        this.confirmTextColor = confirmTextColor
        return this
    }

    fun setInputHeight(inputHeight: Int): InputXPopDialog {
        this.inputHeight = inputHeight
        return this
    }

    fun setIndexCallback(callback: (text: String , categoryType : Int) -> Unit): InputXPopDialog {
        this.indexCallback = callback
        return this
    }

    fun setInputCallback(callback: (text: String) -> Unit): InputXPopDialog {
        this.inputCallback = callback
        return this
    }

    fun setCancelCallback(callback: () -> Unit): InputXPopDialog {
        this.cancelCallback = callback
        return this
    }

}
