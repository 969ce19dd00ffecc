/*
 * Shows a centered popup with a two-column grid of exercise items that the user taps to check or
 * uncheck, then passes the checked items to a confirm callback. Callers chain setData and
 * listenConfirm, and optionally listenCancel, before the popup is created, because onCreate builds
 * the adapter from data and the confirm button calls confirmCallback. Confirm collects the checked
 * items from data and keeps the popup open when none are checked. Cancel runs its callback and
 * then closes the popup.
 */
package com.qualeza.bloodsugar2.basicres.widget.dialog

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.adapter.ExerciseSelectAdapter
import com.qualeza.bloodsugar2.basicres.bean.exerciseplan.ExerciseItemListBean
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.noober.background.view.BLTextView

/**
 * 运动类型选择框
 */
class ExerciseSelectDialog(context: Context) : CenterPopupView(context) {
    /**
     * Must be set through setData before onCreate, since initAdapter passes it to the adapter and
     * validateSelection reads it.
     */
    private lateinit var data: MutableList<ExerciseItemListBean>
    private lateinit var confirmCallback: (MutableList<ExerciseItemListBean>) -> Unit
    /**
     * Defaults to a no-op, so cancel still closes the popup when listenCancel is never called.
     */
    private var cancelCallback: () -> Unit = { }
    private lateinit var adapter: ExerciseSelectAdapter
    /**
     * Filled by validateSelection with the items whose isCheck is CHECKED, then handed to the
     * confirm callback.
     */
    private var selectedData: MutableList<ExerciseItemListBean> = mutableListOf()
    override fun getImplLayoutId(): Int = R.layout.xpop_dialog_exercise_select

    override fun onCreate() {
        super.onCreate()
        initAdapter()
        initEvent()
    }

    private fun initEvent() {
        findViewById<BLTextView>(R.id.tv_confirm).setOnClickListener {
            if (!validateSelection())
                return@setOnClickListener
            confirmCallback.invoke(selectedData)
            dismiss()
        }
        findViewById<BLTextView>(R.id.tv_cancel).setOnClickListener {
            cancelCallback()
            dismiss()
        }
        // Each tap toggles item i between CHECKED and UN_CHECKED and redraws only that position.
        adapter.setOnItemClickListener { _, _, i ->
            if (adapter.data[i].isCheck == ExerciseItemListBean.UN_CHECKED)
                adapter.data[i].isCheck = ExerciseItemListBean.CHECKED
            else adapter.data[i].isCheck = ExerciseItemListBean.UN_CHECKED
            adapter.notifyItemChanged(i)
        }
    }

    private fun validateSelection(): Boolean {
        data.forEach { if (it.isCheck == ExerciseItemListBean.CHECKED) selectedData.add(it) }
        // With nothing checked, a toast is shown and false is returned, so the confirm handler
        // returns early without calling the callback or dismissing.
        if (selectedData.size == 0) {
            ToastUtils.show("请选择合适的运动")
            return false
        }
        return true
    }

    private fun initAdapter() {
        adapter = ExerciseSelectAdapter(data)
        // With a span count of 2, items are laid out two per row.
        findViewById<RecyclerView>(R.id.recv).layoutManager = GridLayoutManager(context, 2)
        adapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.recv))
    }

    fun setData(data: MutableList<ExerciseItemListBean>): ExerciseSelectDialog {
        this.data = data
        return this
    }
    fun listenConfirm(callback: (MutableList<ExerciseItemListBean>) -> Unit): ExerciseSelectDialog {
        confirmCallback = callback
        return this
    }
    fun listenCancel(callback: () -> Unit): ExerciseSelectDialog {
        cancelCallback = callback
        return this
    }
}
