/*
 * Shows a drop-down popup, anchored under a view, in which the user picks a start and an end date
 * and then confirms a date range. Each button opens its own PickerDialog, configured through a
 * DatePickerBuilder that is built in onCreate. The picker callbacks turn the picked field values
 * into "yyyy-MM-dd HH:mm:ss"-style strings stored in startDateResult and endDateResult and shown
 * on the buttons. Pressing filter checks both strings, dismisses the popup and passes them to
 * onFilterResult. Presets and range changes go through the builders and result fields, so they
 * must be applied before the popup is created.
 */
package com.qualeza.bloodsugar2.basicres.widget.popup

import android.content.Context
import android.view.View
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.common.util.TimeUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.common.widget.picker.PickerDialog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.PartShadowPopupView
import com.noober.background.view.BLTextView
import java.util.Calendar

open class DateFilterXPopup(context: Context) : PartShadowPopupView(context) {

    companion object {
        fun showPopup(
            context: Context,
            anchor: View,
            startCurrentShow: String?,
            endCurrentShow: String?,
            result: IFilterResult
        ) {
            // The preset values below are written before show(), so onCreate finds them and puts
            // them on the buttons.
            val builder = XPopup.Builder(context).atView(anchor)
            val popup = DateFilterXPopup(context)
            if (!startCurrentShow.isNullOrEmpty()) {
                popup.pickStartBuilder.setShow(Calendar.getInstance().also {
                    it.time = TimeUtils.string2Date(startCurrentShow)
                })

                popup.startDateResult = startCurrentShow
            }
            if (!endCurrentShow.isNullOrEmpty()) {
                popup.pickEndBuilder.setShow(Calendar.getInstance().also {
                    it.time = TimeUtils.string2Date(endCurrentShow)
                })

                popup.endDateResult = endCurrentShow
            }
            popup.onFilterResult = result
            builder.asCustom(popup).show()
        }

        /**
         * Empty strings fail both isNullOrEmpty checks, so both pickers keep the defaults set in
         * init and no preset text is shown.
         */
        fun showPopup(context: Context, anchor: View, result: IFilterResult) {
            showPopup(context, anchor, "", "", result)
        }
    }

    interface IFilterResult {
        fun onFilter(startDate: String, endDate: String)
    }

    interface IDisplayConvert {
        fun onConvert(date: String): String
    }

    var onFilterResult: IFilterResult? = null
    var onDisplayConvert: IDisplayConvert? = null

    private val pickerStart: PickerDialog
    protected val pickStartBuilder: PickerDialog.DatePickerBuilder

    private val pickerEnd: PickerDialog
    protected val pickEndBuilder: PickerDialog.DatePickerBuilder

    //yyyy-MM-dd HH:mm:ss
    protected var startDateResult: String = ""
    protected var endDateResult: String = ""

    /**
     * Both pickers start with the same settings: a range from one year ago to now, opening on the
     * current moment.
     */
    init {
        pickerStart = PickerDialog(context).setTitle("请选择开始时间")
        pickStartBuilder = pickerStart.DatePickerBuilder()
            .setStart(Calendar.getInstance().also {
                it.add(Calendar.YEAR, -1)
            })
            .setEnd(Calendar.getInstance())
            .setShow(Calendar.getInstance())
            // day precision
            .setExact(3)

        pickerEnd = PickerDialog(context).setTitle("请选择结束时间")
        pickEndBuilder = pickerEnd.DatePickerBuilder()
            .setStart(Calendar.getInstance().also {
                it.add(Calendar.YEAR, -1)
            })
            .setEnd(Calendar.getInstance())
            .setShow(Calendar.getInstance())
            // day precision
            .setExact(3)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_date_filter
    }

    override fun onCreate() {
        super.onCreate()

        // The builders are built here, after any preset or range call made through showPopup or
        // the range methods.
        pickStartBuilder.build()
        pickEndBuilder.build()

        pickerStart.setOnTimeResultListener(object : PickerDialog.OnTimeResultListener {
            override fun onTimeResult(values: IntArray) {
                // Any field the picker does not return falls back to a default; a start with only
                // year, month and day gets 00:00:00, so it means the start of that day.
                startDateResult = values[0].toString() + "-" +
                        values[1] + "-" +
                        getIndexValue(2, values, "00") + " " +
                        getIndexValue(3, values, "00") + ":" +
                        getIndexValue(4, values, "00") + ":" +
                        getIndexValue(5, values, "00")
                findViewById<BLTextView>(R.id.btn_start_date).text =
                    convertDisplay(startDateResult)
            }
        })

        pickerEnd.setOnTimeResultListener(object : PickerDialog.OnTimeResultListener {
            override fun onTimeResult(values: IntArray) {
                // The defaults for a missing time are 23:59:59, so an end picked as {y, m, d}
                // covers the whole of that day.
                endDateResult = values[0].toString() + "-" +
                        values[1] + "-" +
                        getIndexValue(2, values, "00") + " " +
                        getIndexValue(3, values, "23") + ":" +
                        getIndexValue(4, values, "59") + ":" +
                        getIndexValue(5, values, "59")
                findViewById<BLTextView>(R.id.btn_end_date).text =
                    convertDisplay(endDateResult)
            }
        })

        // These lines show values that were preset before creation; a value picked later replaces
        // the text in the listeners above.
        if (startDateResult.isNotEmpty())
            findViewById<BLTextView>(R.id.btn_start_date).text = convertDisplay(startDateResult)
        if (endDateResult.isNotEmpty())
            findViewById<BLTextView>(R.id.btn_end_date).text = convertDisplay(endDateResult)

        findViewById<BLTextView>(R.id.btn_start_date).setOnClickListener {
            pickerStart.show()
        }

        findViewById<BLTextView>(R.id.btn_end_date).setOnClickListener {
            pickerEnd.show()
        }

        findViewById<BLTextView>(R.id.btn_filter).setOnClickListener {
            // The popup is closed and the callback runs only when both dates are set and in order.
            if (checkDateResult()) {
                this.dismiss()
                onFilterResult?.onFilter(startDateResult, endDateResult)
            }
        }
    }

    /**
     * Each failure shows one toast and returns false, checked in order: missing start, missing
     * end, end before start.
     */
    protected fun checkDateResult(): Boolean {
        if (startDateResult.isEmpty()) {
            ToastUtils.showToast("请选择开始时间")
        } else if (endDateResult.isEmpty()) {
            ToastUtils.showToast("请选择结束时间")
        } else {
            val dateStart = TimeUtils.string2Date(startDateResult)
            // If either string fails to parse, the chain gives null rather than true, so the range
            // is accepted; equal times also pass because before() is strict.
            if (dateStart?.let { TimeUtils.string2Date(endDateResult)?.before(it) } == true) {
                ToastUtils.showToast("开始时间不能大于结束时间")
            } else {
                return true
            }
        }
        return false
    }

    /**
     * Parses the three strings with TimeUtils.string2Date and hands them to the Calendar overload;
     * it returns this so calls can be chained.
     */
    fun rangeStartDate(exact: Int, start: String, end: String, show: String): DateFilterXPopup {
        val calStart = Calendar.getInstance()
        val calEnd = Calendar.getInstance()
        val calShow = Calendar.getInstance()
        calStart.time = TimeUtils.string2Date(start)
        calEnd.time = TimeUtils.string2Date(end)
        calShow.time = TimeUtils.string2Date(show)
        rangeStartDate(exact, calStart, calEnd, calShow)
        return this
    }

    fun rangeStartDate(
        exact: Int,
        start: Calendar,
        end: Calendar,
        show: Calendar
    ): DateFilterXPopup {
        // Only the builder changes here; onCreate builds it, so call this before the popup is
        // shown.
        pickStartBuilder.setStart(start).setEnd(end).setShow(show).setExact(exact)
        return this
    }

    /**
     * This mirrors rangeStartDate but targets the end picker.
     */
    fun rangeEndDate(exact: Int, start: String, end: String, show: String): DateFilterXPopup {
        val calStart = Calendar.getInstance()
        val calEnd = Calendar.getInstance()
        val calShow = Calendar.getInstance()
        calStart.time = TimeUtils.string2Date(start)
        calEnd.time = TimeUtils.string2Date(end)
        calShow.time = TimeUtils.string2Date(show)
        rangeEndDate(exact, calStart, calEnd, calShow)
        return this
    }

    fun rangeEndDate(exact: Int, start: Calendar, end: Calendar, show: Calendar): DateFilterXPopup {
        pickEndBuilder.setStart(start).setEnd(end).setShow(show).setExact(exact)
        return this
    }

    /**
     * A set onDisplayConvert takes precedence; otherwise the stored value is reformatted to
     * yyyy-MM-dd, so the button shows the date without the time.
     */
    private fun convertDisplay(date: String): String {
        return onDisplayConvert?.onConvert(date)
            ?: TimeUtils.string2String(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
    }

    /**
     * This keeps formatting going for pickers that return fewer fields; with three values, index 3
     * returns def.
     */
    private fun getIndexValue(index: Int, values: IntArray, def: String): String {
        return if (index >= values.size) def else values[index].toString()
    }
}
