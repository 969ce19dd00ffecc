/*
 * A centered popup that takes a date-time from a picker and free text from an edit box, then
 * passes both strings to a caller-supplied callback on confirm. Callers set it up through chained
 * setters before it is created. onCreate copies those fields into the layout views once. Two
 * emptiness flags, one set by the picker result and one by the text watcher, are combined by
 * checkIsNull into isCanCommit and the confirm button color. Confirm fires only while both fields
 * are filled; cancel runs its callback and dismisses unconditionally.
 */
package com.qualeza.bloodsugar2.basicres.widget.dialog

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.widget.TextView
import com.orhanobut.logger.Logger
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.common.util.DensityUtils
import com.qualeza.bloodsugar2.common.util.NumberUtils
import com.qualeza.bloodsugar2.common.widget.picker.PickerDialog
import com.lxj.xpopup.core.CenterPopupView
import com.noober.background.view.BLConstraintLayout
import com.noober.background.view.BLEditText
import com.noober.background.view.BLTextView
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date

class DateAndInputXPopDialog(context: Context) : CenterPopupView(context) {

    /**
     * Gates the confirm click. It stays false until checkIsNull finds both a picked date and
     * non-blank input.
     */
    private var isCanCommit = false

    private var title = ""
    private var hint = "请输入内容..."
    private var dateLabel = "时间"
    private var dateHint = "请选择"
    private var inputHeight = DensityUtils.dp2px(100f)
    /**
     * Same color checkIsNull uses for the disabled state, so the button starts out looking
     * disabled. Any custom color set here is replaced on the first checkIsNull call.
     */
    private var confirmTextColor = ColorUtils.parseColor("#662CA8FF")

    private var maxLength = 10000

    private var content = ""
    private var confirmText = "确定"
    private var titleGravity = Gravity.CENTER
    /**
     * Must be set through setCallback before a valid confirm tap, or reading this lateinit
     * property throws.
     */
    private lateinit var callback: (date: String, input: String) -> Unit
    private var callbackCancel: () -> Unit = { }

    /**
     * Only a picker result sets this to false, and nothing sets it back to true.
     */
    private var isDateNull = true
    private var isInputNull = true

    override fun getImplLayoutId() = R.layout.xpop_dialog_date_and_input

    override fun onCreate() {
        super.onCreate()

        //标题
        findViewById<TextView>(R.id.tv_title).text = title
        //标题位置
        findViewById<TextView>(R.id.tv_title).gravity = titleGravity

        //时间标题
        findViewById<TextView>(R.id.tv_date_label).text = dateLabel
        //时间Hint
        findViewById<TextView>(R.id.tv_date).hint = dateHint

        //输入框Hint
        findViewById<BLEditText>(R.id.edt_input).hint = hint
        //输入框内容
        findViewById<BLEditText>(R.id.edt_input).setText(content)
        // Preset content counts as input only if it has non-whitespace characters; for example, "
        // " leaves isInputNull true. checkIsNull is not called here, so confirm stays disabled
        // until the date or the text changes.
        isInputNull = content.trim().isEmpty()
        //输入框高度
        findViewById<BLEditText>(R.id.edt_input).layoutParams.height = inputHeight
        //限制输入长度
        findViewById<BLEditText>(R.id.edt_input).filters =
            arrayOf(InputFilter.LengthFilter(maxLength))
        if (content.isNotEmpty()) {
            findViewById<BLEditText>(R.id.edt_input).setSelection(content.length)
        }

        //确认按钮文字
        findViewById<BLTextView>(R.id.tv_confirm).text = confirmText
        //确认按钮颜色
        findViewById<BLTextView>(R.id.tv_confirm).setTextColor(confirmTextColor)
        findViewById<BLTextView>(R.id.tv_confirm).setOnClickListener {
            // Taps while either field is empty are ignored, and the dialog stays open.
            if (isCanCommit) {
                callback(
                    findViewById<TextView>(R.id.tv_date).text.toString(),
                    findViewById<BLEditText>(R.id.edt_input).text.toString()
                )
                dismiss()
            }
        }

        //取消按钮
        findViewById<BLTextView>(R.id.tv_cancel).setOnClickListener {
            // Cancel callback runs before dismiss; by default it does nothing.
            callbackCancel()
            dismiss()
        }

        //时间选择框
        findViewById<BLConstraintLayout>(R.id.cl_date).setOnClickListener {
            showTimePicker()
        }

        // 监听文本变化
        findViewById<BLEditText>(R.id.edt_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Trimmed check, so input made only of whitespace keeps confirm disabled.
                isInputNull = editable.toString().trim().isEmpty()
                checkIsNull()
            }
        })
    }

    private fun showTimePicker() {
        // Picker range runs from the current moment to one year later. Adding zero days leaves the
        // start at now, and the start also serves as the initially selected value.
        val now = Date()
        val startDate: Calendar = Calendar.getInstance()
        startDate.setTime(now)
        startDate.add(Calendar.DAY_OF_YEAR, 0)
        val endDate: Calendar = Calendar.getInstance()
        endDate.setTime(now)
        endDate.add(Calendar.YEAR, 1)

        PickerDialog(context)
            .setTitle("请选择时间")
            .setTimeRange(5, startDate, endDate, startDate)
            .setOnTimeResultListener(object : PickerDialog.OnTimeResultListener {
                private val formatter: DecimalFormat = NumberUtils.createDecimalFormat("00")
                override fun onTimeResult(time: IntArray) {
                    // Joins the first five array entries as "a-bb-cc dd:ee", padding every entry
                    // except the first. For example, [1, 3, 7, 9, 5] becomes "1-03-07 09:05".
                    val date = "${time[0]}-${formatTwoDigits(time[1])}-${formatTwoDigits(time[2])} ${
                        formatTwoDigits(time[3])
                    }:${formatTwoDigits(time[4])}"

                    Logger.t("q").d("onResult : $date")
                    findViewById<TextView>(R.id.tv_date).text = date
                    // Once any time is chosen the date counts as filled; picking again only
                    // replaces the shown text.
                    isDateNull = false
                    checkIsNull()
                }

                // The "00" pattern pads to at least two digits, so 5 becomes "05" and 12 stays
                // "12".
                private fun formatTwoDigits(int: Int): String {
                    return formatter.format(int)
                }
            })
            .show()
    }

    /**
     * 检查是否为空设置是否可点击
     */
    private fun checkIsNull() {
        // Either missing field disables confirm and restores the faded color.
        if (isDateNull || isInputNull) {
            isCanCommit = false
            findViewById<BLTextView>(R.id.tv_confirm).setTextColor(
                ColorUtils.parseColor("#662CA8FF")
            )
            return
        }

        // Both fields are present, so clicks now pass through to the callback and the button takes
        // the main color.
        isCanCommit = true
        findViewById<BLTextView>(R.id.tv_confirm).setTextColor(
            ColorUtils.getColor(R.color.main)
        )
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String): DateAndInputXPopDialog {
        // Like the other view setters, this only stores the value, which onCreate reads once. It
        // must therefore be called before the dialog is created to take effect.
        this.title = title
        return this
    }

    /**
     * 设置标题位置
     */
    fun setTitleGravity(titleGravity: Int): DateAndInputXPopDialog {
        this.titleGravity = titleGravity
        return this
    }

    /**
     * 设置时间标题
     */
    fun setDateLabel(dateLabel: String): DateAndInputXPopDialog {
        this.dateLabel = dateLabel
        return this
    }

    /**
     * 设置时间提示
     */
    fun setDateHint(dateHint: String): DateAndInputXPopDialog {
        this.dateHint = dateHint
        return this
    }

    /**
     * 设置输入框Hint
     */
    fun setHint(hint: String): DateAndInputXPopDialog {
        this.hint = hint
        return this
    }

    /**
     * 设置输入框最大长度
     */
    fun setMaxLength(maxLength: Int): DateAndInputXPopDialog {
        // Becomes a LengthFilter in onCreate, applied after the preset content is set.
        this.maxLength = maxLength
        return this
    }

    /**
     * 设置默认内容
     */
    fun setContent(content: String): DateAndInputXPopDialog {
        this.content = content
        return this
    }

    /**
     * 设置确认按钮文本
     */
    fun setConfirmText(confirmText: String): DateAndInputXPopDialog {
        this.confirmText = confirmText
        return this
    }

    /**
     * 设置确认按钮文本颜色
     */
    fun setConfirmTextColor(confirmTextColor: Int): DateAndInputXPopDialog {
        this.confirmTextColor = confirmTextColor
        return this
    }

    /**
     * 设置输入框高度
     */
    fun setInputHeight(inputHeight: Int): DateAndInputXPopDialog {
        this.inputHeight = inputHeight
        return this
    }

    /**
     * 设置点击确认按钮时回调
     */
    fun setCallback(callback: (String, String) -> Unit): DateAndInputXPopDialog {
        // Read at click time, so unlike the view setters this one still takes effect after the
        // dialog is created.
        this.callback = callback
        return this
    }

    /**
     * 设置点击取消按钮时回调
     */
    fun setCallbackCancel(callback: () -> Unit): DateAndInputXPopDialog {
        // Replaces the no-op default; it runs before dismiss on every cancel tap.
        this.callbackCancel = callback
        return this
    }
}
