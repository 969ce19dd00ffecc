/*
 * A screen for reviewing the items of one calorie diary, editing their calorie and remark, marking
 * items as invalid and submitting the result. The ids from the launch bundle are handed to
 * CalorieCalculateVM, which loads the details; its LiveData results fill the list adapter, update
 * the header's match-count text and close the screen after an update. Every edit to the adapter's
 * rows is followed by refreshSaveButton, which decides whether saving is allowed. Food edits and
 * matches come back through onActivityResult: the calorie is recalculated from the row's quantity
 * and a per-100 calorie, and the match count is requested again.
 */
package com.qualetix.staffs.mission.ui.calorie

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.bean.mission.CalorieDetailsBean
import com.qualetix.staffs.core.bean.mission.DiaryItem
import com.qualetix.staffs.core.bean.mission.UpdateCalorieRequestBean
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.adapter.CalorieSaveAdapter
import com.qualetix.staffs.mission.vm.CalorieCalculateVM
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.ui.PhotoWithTextBrowserActivity
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmPopups
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmXPopDialog
import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.GsonUtils
import com.qualeza.bloodsugar2.common.util.KeyboardUtils
import com.qualeza.bloodsugar2.common.util.NumberUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_calorie_save.*
import org.greenrobot.eventbus.EventBus

/**
 * Keeps the adapter rows as the working copy of the diary items; calorieDetailsBean is read only
 * by the header click and by submitCalorie.
 */
class CalorieSaveActivity : BaseMvvmActivityV2<CalorieCalculateVM>() {

    /**
     * Data index of the row whose edit button was tapped last, read when the edit screen returns.
     */
    private var modifyPosition = 0
    /**
     * Per-100 calorie from the last match result, or null until one arrives; recalculateCalorie
     * rescales with it.
     */
    private var calorie: String? = null
    private var calDiaryId: String = ""
    private var calDiaryItemId: String = ""
    /**
     * Assigned only by the details observer, so reading it before the first non-null result
     * throws.
     */
    private lateinit var calorieDetailsBean: CalorieDetailsBean
    lateinit var mAdapter: CalorieSaveAdapter
    private lateinit var header: View
    private lateinit var tvMatchCount: TextView

    /**
     * The two request codes tell onActivityResult which screen has returned.
     */
    private val requestCodeCalorieMatch = 21
    private val requestCodeCalorieModify = 22


    override fun bindLayout(): Int {
        return R.layout.activity_calorie_save;
    }

    override fun initData(bundle: Bundle?) {
        // A missing bundle or a missing key gives an empty id.
        calDiaryId = bundle?.getString("calDiaryId", "") ?: ""
        calDiaryItemId = bundle?.getString("calDiaryItemId", "") ?: ""
    }

    override fun initView(bundle: Bundle?, view: View?) {
        super.initView(bundle, view)
        // The header must be inflated here before observeLoading adds it to the adapter.
        observeToast()
        observeLoading()
    }

    private fun observeToast() {
        header = View.inflate(this, R.layout.header_calorie_save, null);
        tvMatchCount = header.findViewById(R.id.tv_match_count)
    }

    private fun observeLoading() {
        // The loading page wraps the refresh layout so it can switch between content and its own
        // states.
        loading_page.setContentView(srl)
        recv.layoutManager = LinearLayoutManager(this)
        mAdapter = CalorieSaveAdapter()
        mAdapter.addHeaderView(header)
        recv.adapter = mAdapter
    }

    override fun doBusiness() {
        // The diary and item ids are passed to the view model before the first load.
        viewModel?.mOrder = calDiaryId
        viewModel?.mStatus = calDiaryItemId
        viewModel?.getCalorieDetails(1, loading_page, srl);
    }

    override fun viewModelClass(): Class<CalorieCalculateVM> {
        return CalorieCalculateVM::class.java;
    }

    override fun initEvent() {
        super.initEvent();
        loading_page.setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {
                // Retry repeats the first load with the same argument.
                viewModel?.getCalorieDetails(1, loading_page, srl);
            }
        })
        srl.setEnableLoadMore(false)
        // Pull-to-refresh and load-more are both switched off; the listener below still holds the
        // refresh call, which passes 2.
        srl.setEnableRefresh(false)
        srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel?.getCalorieDetails(2, loading_page, srl);
            }
        })
        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // This position indexes mAdapter.data directly, while notifyItemChanged calls add
                // headerLayoutCount to reach the list row.
                val diaryItem = mAdapter.data.get(position) as DiaryItem?
                if (view.id == R.id.iv_calorie_pic) {
                    // The browser gets the whole list as JSON plus the tapped index.
                    PhotoWithTextBrowserActivity.start(
                        this@CalorieSaveActivity,
                        GsonUtils.toJson(mAdapter.data),
                        position
                    )
                } else if (view.id == R.id.iv_edit) {
                    // Remembered so the returned food name, quantity and unit land on this row.
                    modifyPosition = position;
                    ARouter.getInstance()
                        .build("/StaffsMission/CalorieModifyActivity")
                        .withString("foodName", diaryItem?.foodName)
                        .withString("quantity", diaryItem?.quantity)
                        .withString("unit", diaryItem?.unit)
                        .navigation(this@CalorieSaveActivity, requestCodeCalorieMatch);
                }
            }
        });
        mAdapter.setOnItemLongClickListener(object : BaseQuickAdapter.OnItemLongClickListener {
            override fun onItemLongClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ): Boolean {
                val inputType = mAdapter.data[position]?.inputType
                // Only items with inputType 3 can be marked; returning false leaves the long press
                // unconsumed.
                if (inputType == null || inputType != 3) {
                    return false
                }
                KeyboardUtils.hideSoftInput(this@CalorieSaveActivity);
                XPopup.Builder(this@CalorieSaveActivity)
                    .asCenterList("", arrayOf(if (mAdapter.data[position].status == 2) "撤销该标记" else "标记为无效数据"),
                        object : OnSelectListener {
                            override fun onSelect(index: Int, text: String?) {
                                if (index == 0) {
                                    if (mAdapter.data[position].status == 2) {
                                        // Undoing needs no confirmation; status goes back to 1.
                                        mAdapter.data[position].status = 1;
                                        mAdapter.notifyItemChanged(position + mAdapter.headerLayoutCount)
                                        refreshSaveButton()
                                    } else {
                                        ConfirmPopups.showMessage("标记并提交后，会提示患者需重新上传该数据，是否确认标记为无效数据？",
                                            object : ConfirmXPopDialog.ConfirmDialogCallback {
                                                override fun onConfirm(i: Int) {
                                                    // Status 2 excludes the item from the empty-calorie
                                                    // check in refreshSaveButton.
                                                    mAdapter.data[position].status = 2
                                                    mAdapter.notifyItemChanged(position + mAdapter.headerLayoutCount);
                                                    refreshSaveButton()
                                                }

                                                override fun onCancel(i: Int) {

                                                }
                                            })
                                    }
                                }
                            }
                        }).bindItemLayout(R.layout.xpopup_item_center)
                    .show();
                return true
            }

        })
        tv_save.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The check also repaints the button, and the confirmation dialog opens only when
                // saving is allowed.
                if (refreshSaveButton()) {
                    ConfirmPopups.showMessage("是否确认提交卡路里计算结果？", object : ConfirmXPopDialog.ConfirmDialogCallback {
                        override fun onConfirm(i: Int) {
                            submitCalorie()
                        }

                        override fun onCancel(i: Int) {

                        }
                    })
                }
            }
        });
        mAdapter.setOnEditTextChangeListener(object : CalorieSaveAdapter.IEditTextChange {
            override fun onEditTextChange(editable: Editable?, position: Int) {
                // This callback's position counts header rows, so headerLayoutCount is subtracted
                // to index the data.
                mAdapter.data[position - mAdapter.headerLayoutCount].calorie = editable?.toString()
                refreshSaveButton()
            }

            override fun onEditTextRemarkChange(editable: Editable?, position: Int) {
                val item = mAdapter.data[position - mAdapter.headerLayoutCount]
                // Newlines are stripped from the remark before it is stored, so it is kept as a
                // single line.
                val content = editable?.toString()?.replace("\n", "")
                item.nurseRemark = content
            }
        })
        // The header always works on the first diary item, and does nothing without one.
        header.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val first = calorieDetailsBean.diaryItems?.firstOrNull() ?: return
                ARouter.getInstance()
                    .build("/StaffsMission/CalorieMatchActivity")
                    .withString("foodName", first.foodName)
                    .withString("unit", first.unit)
                    .navigation(this@CalorieSaveActivity, requestCodeCalorieModify)
            }

        })
    }


    private fun submitCalorie() {
        // The request is built from the first diary item alone; with no items an empty bean is
        // sent.
        val updateCalorieBean = UpdateCalorieRequestBean()
        if (!CollectionUtils.isEmpty(calorieDetailsBean.diaryItems)) {
            val diaryItem = calorieDetailsBean.diaryItems?.get(0)
            // The id is set even for a status 3 item, which sends nothing else.
            updateCalorieBean.calDiaryItemId = diaryItem?.calDiaryItemId
            // An item with status 3 sends only its id. Any other item sends its values with status
            // 1 mapped to "3" and every other status to "2". A null value field is sent as null.
            if (diaryItem?.status != 3) {
                updateCalorieBean.calDiaryItemId = diaryItem?.calDiaryItemId
                updateCalorieBean.calorie = diaryItem?.calorie
                updateCalorieBean.foodName = diaryItem?.foodName
                updateCalorieBean.quantity = diaryItem?.quantity
                updateCalorieBean.unit = diaryItem?.unit
                updateCalorieBean.status =
                        if (diaryItem?.status == 1) "3" else "2"
                updateCalorieBean.nurseRemark = diaryItem?.nurseRemark
            }
        }
        // A successful update reaches the mApiCalorieUpdate observer, which closes the screen.
        viewModel?.updateCalorieData(updateCalorieBean)
    }

    private fun refreshSaveButton(): Boolean {
        // Saving is allowed unless an inputType 3 item that is not marked invalid (status 2) has
        // an empty calorie; for example, a type 3 row with status 1 and calorie "" blocks it, and
        // an empty list allows it.
        var save = true
        for (item in mAdapter.data) {
            val inputType = item?.inputType
            if (inputType == null || inputType != 3) {
                continue
            }
            if (item.status != 2 && TextUtils.isEmpty(item?.calorie)) {
                save = false
                break
            }
        }
        // The button is grey while blocked and uses the main colour otherwise.
        tv_save.setBackgroundColor(if (save) ColorUtils.getColor(R.color.main) else ColorUtils.parseColor("#CCCCCC"))
        return save
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isResultOk(requestCode, resultCode, data, requestCodeCalorieMatch)) {
            val foodName = data?.getStringExtra("foodName")
            val quantity = data?.getStringExtra("quantity")
            val unit = data?.getStringExtra("unit")
            // Must run before the row is overwritten, because it compares the returned values with
            // the row's old ones.
            recalculateCalorie(foodName, quantity, unit)
            mAdapter.data[modifyPosition].foodName = foodName
            mAdapter.data[modifyPosition].quantity = quantity
            mAdapter.data[modifyPosition].unit = unit
            mAdapter.notifyItemChanged(modifyPosition + mAdapter.headerLayoutCount)
            // The returned name replaces the header's match count.
            viewModel.getMatchCount(foodName ?: "")
        }
        if (isResultOk(requestCode, resultCode, data, requestCodeCalorieModify)) {
            val item = data?.getStringExtra("foodName")
            viewModel.getMatchCount(item ?: "")
            // Kept for later quantity edits, which rescale with this value.
            calorie = data?.getStringExtra("calorie")
            // Same per-100 rule on the first row, which the header works on, for example quantity
            // "150" and calorie "60" give "90.0".
            val temp = NumberUtils.parseDoubleOrZero(mAdapter.data[0].quantity) / 100 * NumberUtils.parseDoubleOrZero(calorie);
            mAdapter.data[0].foodName = item
            mAdapter.data[0].calorie = "$temp"
            mAdapter.notifyItemChanged(mAdapter.headerLayoutCount)
        }
    }

    /**
     * Only the first difference counts: a new name clears the calorie, a new quantity rescales it
     * when a per-100 calorie is known, and a new unit clears it.
     */
    private fun recalculateCalorie(name: String?, quantity: String?, unit: String?) {
        if (mAdapter.data[modifyPosition].foodName != name) {
            mAdapter.data[modifyPosition].calorie = ""
            return
        }
        if (mAdapter.data[modifyPosition].quantity != quantity) {
            if (!calorie.isNullOrEmpty()) {
                // For example, quantity "200" and a stored calorie "50" give 200 / 100 * 50 =
                // "100.0"; unparsable text counts as zero.
                val temp = NumberUtils.parseDoubleOrZero(quantity) / 100 * NumberUtils.parseDoubleOrZero(calorie);
                mAdapter.data[modifyPosition].calorie = "$temp"
            }
            // Without a stored calorie, a quantity change leaves the old calorie untouched.
            return;
        }
        if (mAdapter.data[modifyPosition].unit != unit) {
            // Same name and quantity with a different unit cannot be converted, so the calorie is
            // cleared.
            mAdapter.data[modifyPosition].calorie = ""
        }
    }

    override fun observeViewModel(viewModel: CalorieCalculateVM?) {
        viewModel?.mApiCalorieDetails?.observe(
            this
        ) { data ->
            if (data != null) {
                // A null result keeps the earlier details and list.
                calorieDetailsBean = data
                // The match count always follows the first item's food name, or an empty name when
                // there are no items.
                viewModel.getMatchCount(calorieDetailsBean.diaryItems?.firstOrNull()?.foodName ?: "");
            }
            if (data?.diaryItems != null) {
                // replaceData swaps the whole list, so earlier unsaved edits on the rows are lost.
                mAdapter.replaceData(data.diaryItems)
                refreshSaveButton()
            }
        }
        viewModel?.mApiCalorieUpdate?.observe(
            this
        ) { data ->
            val event = AppEvent.RefreshEvent()
            // Sends a refresh event of type "CalorieCalculateList" before the screen closes.
            event.type = "CalorieCalculateList"
            EventBus.getDefault().post(event)
            finish();
        }
        viewModel?.mApiMatchCount?.observe(
            this
        ) { data ->
            tvMatchCount.setText(
                if (data?.count.isNullOrEmpty() || data?.count.equals("0")) "暂无匹配结果" else "已为你匹配到了" + data?.count + "个结果"
            )
        }
    }
}
