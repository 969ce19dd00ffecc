/*
 * Builds a centered pop-up that shows a title, a message and an optional checkable list of
 * abnormal blood-sugar reasons, then reports the confirm or cancel choice through Callback.
 * Settings are stored by the chained builder methods and only read in onCreate, so they must be
 * set before the popup is shown. Tapping a list row flips that reason's isChecked flag in
 * reasonList. On confirm, the checked reasons are collected from reasonList and passed to the
 * callback.
 */
package com.qualeza.bloodsugar2.basicres.widget.dialog

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.bean.BsAbnormalReasonBean
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.noober.background.view.BLTextView
import skin.support.content.res.SkinCompatResources

class BsAbnormalXPopDialog(context: Context) : CenterPopupView(context) {
    private var title: CharSequence = ""
    private var message: CharSequence = ""
    private var confirmText: String = "确认"
    /**
     * Resolved from the skin-aware resources when the dialog is constructed, so it follows the
     * skin active at that moment unless confirmTextColor overrides it.
     */
    private var confirmTextColor: Int = SkinCompatResources.getColor(context, R.color.main)
    private var cancelText: String = "取消"

    /**
     * Must be set through listenConfirm before either button is tapped; otherwise reading this
     * lateinit property throws.
     */
    private lateinit var callback: Callback

    /**
     * Null or empty means no reason list is shown and confirm needs no selection.
     */
    private var reasonList: List<BsAbnormalReasonBean>? = null
    private var keyList: MutableList<BsAbnormalReasonBean> = mutableListOf()

    override fun getImplLayoutId(): Int {
        return R.layout.xpop_dialog_bs_abnormal
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_message).text = message
        findViewById<BLTextView>(R.id.tv_confirm).text = confirmText
        findViewById<BLTextView>(R.id.tv_confirm).setTextColor(confirmTextColor)
        findViewById<BLTextView>(R.id.tv_cancel).text = cancelText

        abnormalReason()

        findViewById<BLTextView>(R.id.tv_cancel).setOnClickListener {
            callback.onCancel()
            dismiss()
        }
        findViewById<BLTextView>(R.id.tv_confirm).setOnClickListener {
            keyList = mutableListOf()
            // The selection check runs only when reasons exist; with no reasons, confirm passes an
            // empty list straight to the callback.
            if (!CollectionUtils.isEmpty(reasonList)) {
                reasonList?.forEach {
                    if (it.isChecked == 1) {
                        // keyList is rebuilt on each confirm click from the items checked at that
                        // moment.
                        keyList.add(it)
                    }
                }
                // If reasons exist but none is checked, the toast is shown and the dialog stays
                // open without calling the callback.
                if (CollectionUtils.isEmpty(keyList)) {
                    ToastUtils.showShort("请选择血糖异常的原因！")
                    return@setOnClickListener
                }
            }
            callback.onConfirm(keyList)
            dismiss()
        }
    }

    private fun abnormalReason() {
        if (CollectionUtils.isEmpty(reasonList)) {
            findViewById<RecyclerView>(R.id.recv).visibility = GONE
        } else {
            findViewById<RecyclerView>(R.id.recv).visibility = VISIBLE
            val adapter = MyAdapter()
            findViewById<RecyclerView>(R.id.recv).layoutManager = LinearLayoutManager(context)
            findViewById<RecyclerView>(R.id.recv).adapter = adapter
            reasonList?.let { adapter.replaceData(it) }
            // Toggles the tapped bean in reasonList: isChecked 1 becomes 0, and any other value,
            // such as 0, becomes 1. Only the tapped row is redrawn to show the new icon.
            adapter.setOnItemClickListener { _, _, position ->
                // 局部刷新
                // 标记已选的item
                reasonList?.let { bean ->
                    bean[position]?.isChecked =
                            if (reasonList?.get(position)?.isChecked == 1) {
                                0
                            } else {
                                1
                            }
                }
                adapter.notifyItemChanged(position)
            }
        }
    }

    private class MyAdapter :
        BaseQuickAdapter<BsAbnormalReasonBean, BaseViewHolder>(R.layout.item_bs_abnormal_reason) {
        /**
         * A row shows the checked icon only when isChecked is exactly 1; any other value gets the
         * unchecked icon.
         */
        override fun convert(helper: BaseViewHolder?, item: BsAbnormalReasonBean?) {
            helper?.setText(R.id.tv_reason, item?.content)
            if (item?.isChecked == 1) {
                helper?.setImageDrawable(
                        R.id.iv_is_checked,
                        ColorUtils.getDrawable(R.mipmap.ic_bs_abnormal_reason_checked)
                )
            } else {
                helper?.setImageDrawable(
                        R.id.iv_is_checked,
                        ColorUtils.getDrawable(R.mipmap.ic_bs_abnormal_reason_uncheck)
                )
            }
        }
    }

    /**
     * onConfirm receives the checked reasons, or an empty list when no reasons were supplied.
     * onCancel fires before the cancel button dismisses the dialog.
     */
    interface Callback {
        fun onConfirm(keyList: List<BsAbnormalReasonBean>)
        fun onCancel()
    }

    fun title(title: CharSequence): BsAbnormalXPopDialog {
        this.title = title
        return this
    }

    fun message(message: CharSequence): BsAbnormalXPopDialog {
        this.message = message
        return this
    }

    fun confirmText(confirmText: String = "确认"): BsAbnormalXPopDialog {
        this.confirmText = confirmText
        return this
    }

    fun confirmTextColor(confirmTextColor: Int): BsAbnormalXPopDialog {
        this.confirmTextColor = confirmTextColor
        return this
    }

    fun cancelText(cancelText: String = "取消"): BsAbnormalXPopDialog {
        this.cancelText = cancelText
        return this
    }

    fun listenConfirm(callback: Callback): BsAbnormalXPopDialog {
        this.callback = callback
        return this
    }


    /**
     * The beans are kept as given, so row taps change their isChecked values in place.
     */
    fun reasonData(list: List<BsAbnormalReasonBean>): BsAbnormalXPopDialog {
        this.reasonList = list
        return this
    }
}
