/*
 * Edits one medication plan entry and hands it back to the screen that opened it. initData takes
 * the entry and its list position from the extras, the views are filled from that bean, and every
 * picker or dialog writes its choice straight into mSourceData before redrawing. Picker options
 * come from the view model: the frequency and usage-time pickers need the dictionary that
 * requestPlans delivers through planResult, and the dosage picker opens when medicationVm emits a
 * unit list. Confirming, or choosing the no-medication option, returns the bean with RESULT_OK and
 * closes the screen.
 */
package com.qualetix.staffs.mission.ui.medication

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.H5Helper
import com.qualetix.staffs.core.bean.mission.MissionProcessContentBean
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.adapter.MedicationUsageTimeAdapter
import com.qualetix.staffs.mission.viewmodel.MedicationPlanViewModel
import com.orhanobut.logger.Logger
import com.qualeza.bloodsugar2.basicres.bean.DictBean
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmPopups
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmXPopDialog
import com.qualeza.bloodsugar2.basicres.widget.dialog.InputXPopDialog
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.NumberUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.common.widget.picker.NumberPickerDialog
import com.qualeza.bloodsugar2.doctor.core.data.bean.medication.MedicationDictDataBean
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.lxj.xpopup.XPopup
import com.noober.background.view.BLTextView

class MedicationStaffsAddActivity :
    BaseMvvmActivityV2<MedicationPlanViewModel>() {
    /**
     * Request code for the web drug-search page; onActivityResult matches it to read back the
     * chosen name.
     */
    private val REQUEST_CODE_DRUG_NAME = 0x0b
    /**
     * The entry being edited; every picker, dialog and button mutates this one instance, and
     * saveResult returns it as it stands.
     */
    var mSourceData = MissionProcessContentBean.MedicationPlanListBean()
    /**
     * Position of the entry in the caller's list, passed back unchanged so the caller can tell
     * which entry to replace.
     */
    var mPosition = 0
    /**
     * When true, the no-medication button first asks for confirmation, because that path wipes the
     * drug, frequency and usage times.
     */
    var mIsHasNormalPlan = false
    /**
     * Row of the usage-time list that was last tapped; the pickers that open later after a load
     * use it to pick which usage time to change.
     */
    var mUsageTimePosition = 0
    // 1: frequency picker pending, 2: usage time picker pending
    var mOperationType = 0
    var mIsQN = false
    /**
     * Option dictionary from the last planResult; while CollectionUtils.isEmpty reports it empty,
     * a picker tap asks for it again instead of opening.
     */
    private var mDictData: MedicationDictDataBean? = null
    private lateinit var mAdapter: MedicationUsageTimeAdapter


    override fun bindLayout() = R.layout.activity_medication_staffs_dd

    /**
     * Without a usable source_data extra, mSourceData stays a new empty bean, so the screen starts
     * as a blank entry.
     */
    override fun initData(extras: Bundle?) {
        if (extras != null) {
            val medication = extras.getSerializable("source_data")
            if (!CollectionUtils.isEmpty(medication)) {
                mSourceData = medication as MissionProcessContentBean.MedicationPlanListBean
            }
            mPosition = extras.getInt("position")
            mIsHasNormalPlan = extras.getBoolean("isHasNormalPlan")
        }
        setEnableClickBlankHideKeyboard(true);
        // Makes sure photos is a list even though this screen never edits it, so the returned bean
        // has no empty photos field.
        if (CollectionUtils.isEmpty(mSourceData.photos))
            mSourceData.photos = ArrayList()
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)

        val recv = findViewById<RecyclerView>(R.id.recv)
        recv.layoutManager = LinearLayoutManager(this)
        mAdapter = MedicationUsageTimeAdapter()
        recv.adapter = mAdapter
    }


    override fun doBusiness() {
        // Starts both loads right away; the observers in observeViewModel handle the results when
        // they arrive.
        viewModel.medicationVm.loadDictOptions()
        viewModel.requestPlans()
        setDataForUI()
    }

    /**
     * Redraws the screen from mSourceData. Picker callbacks call it after each change, so it must
     * stay a pure redraw from the bean.
     */
    private fun setDataForUI() {
        // An entry already marked "1" (no medication needed) goes straight back into the
        // no-medication dialog, filled in with its old remark, instead of showing its fields.
        if (mSourceData.isNotRequired != "1") {
            findViewById<BLTextView>(R.id.tv_medicine_name).text =
                mSourceData.drugName

            findViewById<TextView>(R.id.tv_usage).text =
                mSourceData.frequencyDesc

            val mEtRemark = findViewById<EditText>(R.id.et_remark)
            // This overwrites whatever is in the remark box. That is why every picker callback
            // copies the box into mSourceData.remark first; otherwise typed text would be lost on
            // each redraw.
            mEtRemark.setText(mSourceData.remark ?: "")
        } else {
            notRequiredDialog(mSourceData.remark ?: "")
        }
        setUsageTimeUI()
    }

    /**
     * The list always shows at least one row: an empty usageTimes gets one blank UsageTimesBean so
     * the user has a row to tap.
     */
    private fun setUsageTimeUI() {
        if (CollectionUtils.isEmpty(mSourceData.usageTimes)) {
            val item = MissionProcessContentBean.UsageTimesBean();
            val newList = mutableListOf<MissionProcessContentBean.UsageTimesBean>()
            newList.add(item)
            mSourceData.usageTimes = newList
        }
        mAdapter.replaceData(mSourceData.usageTimes)
    }

    override fun viewModelClass(): Class<MedicationPlanViewModel> =
        MedicationPlanViewModel::class.java

    /**
     * Hands the bean back under "medication" and the index under "position", then finishes; the
     * screen's work ends here.
     */
    private fun saveResult() {
        Logger.t("q").d("==用药方案备忘==$mSourceData")
        val intent = Intent()
        intent.putExtra("medication", mSourceData)
        intent.putExtra("position", mPosition)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    /**
     * 选择频次
     */
    private fun showDaysTimesPicker(prescribeOptions: List<DictBean>?) {
        // Frequency picker with one column: each DictBean's content is shown and its dictKey is
        // the tag.
        if (CollectionUtils.isEmpty(prescribeOptions)) {
            ToastUtils.show("没有数据");
            return
        }

        NumberPickerDialog(this)
            .addColumn<String>(
                prescribeOptions,
                DaysTimesPickerAdapter(),
                ""
            )
            .setOnStringsConfirmListener { item0, _, _, item3, _, _ ->

                if (mSourceData.frequency != item3) {

                    // Only runs when the chosen frequency differs from the current one, so picking
                    // the same value again keeps the filled usage times. Otherwise the rows are
                    // rebuilt as childDictCode blank entries; for example, a code of 3 gives three
                    // empty rows. A code of 0 makes the range 1..0 empty, and setUsageTimeUI then
                    // adds its single placeholder row.
                    for (dictBean in prescribeOptions!!) {
                        if (dictBean.dictKey == item3) {
                            val newList = mutableListOf<MissionProcessContentBean.UsageTimesBean>()
                            for (number in 1..dictBean.childDictCode) {
                                newList.add(MissionProcessContentBean.UsageTimesBean())
                            }
                            mSourceData.usageTimes = newList
                            break
                        }
                    }
                }
                mSourceData.apply {
                    frequency = item3
                    frequencyDesc = item0
                }
                mSourceData.remark = findViewById<EditText>(R.id.et_remark).text.toString()
                setDataForUI()
                mIsQN = item3 == "4";
            }
            .show()
    }

    /**
     * 选择 剂量
     */
    private fun showDosagePicker(prescribeOptions: List<DictBean?>, position: Int) {
        // Dosage picker with three columns: whole number 0-99, tenths 0-9, and a unit from the
        // given options.
        if (CollectionUtils.isEmpty(prescribeOptions)) {
            ToastUtils.show("没有数据");
            return
        }

        NumberPickerDialog(this)
            .addNumberColumn(0, 99, ".")
            .addNumberColumn(0, 9, "")
            .addColumn(
                prescribeOptions,
                DosagePickerAdapter(),
                ""
            )
            .setOnValuesConfirmListener(
                object : NumberPickerDialog.OnValuesConfirmListener {
                    override fun onValuesConfirm(
                        leftColumnIndex: Int,
                        rightColumnIndex: Int,
                        thirdColumnIndex: Int
                    ) {
                        // Joins the first two column indices as whole part and tenths; for
                        // example, indices 2 and 5 give "2.5", which is 2.5f.
                        val dosage =
                            NumberUtils.parseFloatOrZero(leftColumnIndex.toString() + "." + rightColumnIndex);
                        // A choice of 0 and 0 gives 0f. The user sees a message and the picker
                        // result is dropped, so a usage time never gets a zero dose.
                        if (dosage == 0f) {
                            ToastUtils.show("用量不能为0");
                            return
                        }
                        // The unit index points into the same list that filled the third column,
                        // so it stays in range; a null item leaves the unit fields null.
                        val thirdColumnData = prescribeOptions[thirdColumnIndex]
                        mSourceData.usageTimes[position].apply {
                            this.dosage = dosage;
                            this.dosageUnit = thirdColumnData?.dictKey;
                            this.dosageUnitDesc = thirdColumnData?.content;
                        }
                        mSourceData.remark = findViewById<EditText>(R.id.et_remark).text.toString()
                        setDataForUI()
                    }
                })
            .show()
    }


    /**
     * Opens only when both usage-time and usage-type options are present; if either list is empty,
     * the user sees the same "no data" message as for a missing dictionary.
     */
    private fun showUsageTimePicker(position: Int, dictOptions: MedicationDictDataBean?) {
        if (CollectionUtils.isEmpty(dictOptions)) {
            ToastUtils.show("没有数据");
            return
        }
        if (!CollectionUtils.isEmpty(dictOptions?.usageTypeOptions())
            && !CollectionUtils.isEmpty(dictOptions?.usageTimeOptions())
        ) {
            var usageTimeOptions: MutableList<DictBean> = mutableListOf();
            dictOptions?.usageTimeOptions()?.forEach {
                usageTimeOptions.add(it)
            }
            NumberPickerDialog(this)
                .addColumn<String>(
                    usageTimeOptions,
                    UsageTimePickerAdapter(),
                    ""
                )
                .addColumn<String>(
                    dictOptions?.usageTypeOptions(),
                    UsageTimeTypePickerAdapter(),
                    ""
                )
                .setOnStringsConfirmListener { item0, item1, _, item3, item4, _ ->
                    mSourceData.usageTimes[position].timeType = item3;
                    // In this listener the code takes item0 and item1 as the shown text of the two
                    // columns and item3 and item4 as their dictKey tags. The first column gives
                    // the time, the second the usage type.
                    mSourceData.usageTimes[position].timeTypeDesc = item0;

                    mSourceData.usageTimes[position].usageType = item4;
                    mSourceData.usageTimes[position].usageTypeDesc = item1;

                    mSourceData.remark = findViewById<EditText>(R.id.et_remark).text.toString()
                    setDataForUI()
                }
                .show()
            return
        }

        ToastUtils.show("没有数据");
        return
    }

    override fun initEvent() {
        super.initEvent();
        findViewById<BLTextView>(R.id.tv_medicine_name).setOnClickListener {
            // Opens the web search page with the current name already filled in; the chosen drug
            // comes back through onActivityResult.
            val url = H5Helper.appPath("/modules/doctor.html#/searchMedication")
                .put("searchPageShow", "1")
                .put(
                    "medicationName",
                    findViewById<BLTextView>(R.id.tv_medicine_name).text.toString().trim()
                )
                .done()
            ARouter.getInstance().build("/StaffsMission/WVMedicationNameActivity ")
                .withString("url", url)
                .withString("title", "药品名称")
                .navigation(this, REQUEST_CODE_DRUG_NAME)
        }

        findViewById<TextView>(R.id.tv_usage).setOnClickListener {
            // The pending type is set before the dictionary check, so if the dictionary has to
            // load first, onPlanLoaded opens this same picker.
            mOperationType = 1
            if (CollectionUtils.isEmpty(mDictData)) {
                viewModel.requestPlans()
                return@setOnClickListener
            }
            showDaysTimesPicker(mDictData?.frequencyOptions())
        }

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            mUsageTimePosition = position
            // Any tap on a row records its index first, because both the usage-time and dosage
            // pickers may open later from an observer that reads mUsageTimePosition.
            when (view.id) {
                R.id.tv_usage_time -> {
                    mOperationType = 2
                    if (CollectionUtils.isEmpty(mDictData)) {
                        viewModel.requestPlans()
                        return@setOnItemChildClickListener
                    }
                    showUsageTimePicker(position, mDictData)
                }

                R.id.tv_dosage -> {
                    // The dosage picker does not open here; it opens when medicationVm emits,
                    // through onOptions.
                    viewModel.medicationVm.loadDosageOptions()
                }
            }
        }

        findViewById<BLTextView>(R.id.tv_confirm).setOnClickListener {
            // Name and remark are read from the views before validation, so validatePlan checks
            // what is on screen.
            mSourceData.drugName = findViewById<BLTextView>(R.id.tv_medicine_name).text.toString().trim()
            mSourceData.remark =  findViewById<EditText>(R.id.et_remark).text.toString().trim()
            if(!viewModel.validatePlan(mSourceData)){
                return@setOnClickListener
            }
            // Clears any earlier no-medication mark, so a confirmed entry is always a normal plan.
            mSourceData.isNotRequired = "0";
            saveResult()
        }

        findViewById<BLTextView>(R.id.tv_not_required).setOnClickListener {
            if (mIsHasNormalPlan) {
                ConfirmPopups.showMessage(
                    "选择“只需生活干预，无需用药”会清除您已填写的用药方案备忘，是否确认？",
                    object : ConfirmXPopDialog.ConfirmDialogCallback {
                        override fun onConfirm(type: Int) {
                            // Passes an empty remark, so the dialog opens blank rather than with
                            // the remark of the plan being replaced.
                            notRequiredDialog("");
                        }

                        override fun onCancel(type: Int) {
                        }
                    })
                return@setOnClickListener
            }
            notRequiredDialog("");
        }
    }


    /*暂无用药*/
    private fun notRequiredDialog(lastRemark: String) {
        // Confirming the dialog marks the entry as needing no medication and returns it.
        // Cancelling sets isNotRequired back to "0" and empties the remark, but leaves the
        // on-screen fields as they are.
        val dialog = InputXPopDialog(this, false)
            .setTitle("是否确认当前患者只需生活干预，无需用药？")
            .setHint("请输入备注内容，选填，不超过100字")
            .setMaxLength(100)
            .setContent(lastRemark)
            .setConfirmText("确认")
            .setInputCallback {
                confirmNotRequired(it)
            }
            .setCancelCallback {
                mSourceData.isNotRequired = "0";
                mSourceData.remark = "";
            }
        XPopup.Builder(this).asCustom(dialog).show();
    }

    //        暂无用药
    private fun confirmNotRequired(remark: String) {
        // Wipes every drug field and empties usageTimes in place, so the returned bean holds only
        // the remark and the "1" flag.
        mSourceData.drugName = "";
        mSourceData.frequency = "";
        mSourceData.frequencyDesc = "";
        mSourceData.eachDose = 0f;
        mSourceData.doseType = "";
        mSourceData.doseTypeDesc = "";
        mSourceData.usageTimes.clear();

        mSourceData.remark = remark;
        mSourceData.isNotRequired = "1";
        saveResult()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled search leaves the name as it was; a successful result without a name sets it
        // to an empty string.
        if (isResultOk(requestCode, resultCode, REQUEST_CODE_DRUG_NAME)) {
            val drugName = data?.getStringExtra("drugName")
            mSourceData.drugName = drugName ?: ""
            findViewById<BLTextView>(R.id.tv_medicine_name).text =
                mSourceData.drugName
        }


    }


    override fun observeViewModel(mViewModel: MedicationPlanViewModel?) {
        // The dictionary can arrive either from the first load in doBusiness or from a reload
        // started by a picker tap; in both cases onPlanLoaded stores it.
        mViewModel?.planResult?.observe(this, Observer {
            onPlanLoaded(it)
        })
        mViewModel?.medicationVm?.observe(this, Observer {
            onOptions(it)
        })
    }

    private fun onPlanLoaded(it: MedicationDictDataBean?) {
        mDictData = it
        // The dictionary is always stored, and a picker opens only if a tap asked for one: 1 opens
        // frequency, 2 opens usage time, and any other value only stores.
        when (mOperationType) {
            1 -> {
                showDaysTimesPicker(mDictData?.frequencyOptions())
            }

            2 -> {
                showUsageTimePicker(mUsageTimePosition, mDictData)
            }
        }
    }

    /**
     * A null list opens nothing; a non-null one opens the dosage picker for the last tapped row.
     */
    private fun onOptions(it: List<DictBean>?) {
        it?.apply {
            showDosagePicker(it, mUsageTimePosition)
        }
    }

    /**
     * All four picker adapters show each DictBean's content and tag it with its dictKey; the
     * listeners above use that tag as the stored key.
     */
    class DaysTimesPickerAdapter : NumberPickerDialog.PickerDataAdapter<DictBean, String>() {
        override fun convert2display(data: DictBean): String {
            return data.content
        }

        override fun obtainTag(data: DictBean): String? {
            return data.dictKey
        }
    }

    class DosagePickerAdapter : NumberPickerDialog.PickerDataAdapter<DictBean, String>() {
        override fun convert2display(data: DictBean): String {
            return data.content
        }

        override fun obtainTag(data: DictBean): String? {
            return data.dictKey
        }
    }

    class UsageTimePickerAdapter : NumberPickerDialog.PickerDataAdapter<DictBean, String>() {
        override fun convert2display(data: DictBean): String {
            return data.content
        }

        override fun obtainTag(data: DictBean): String? {
            return data.dictKey
        }
    }

    class UsageTimeTypePickerAdapter : NumberPickerDialog.PickerDataAdapter<DictBean, String>() {
        override fun convert2display(data: DictBean): String {
            return data.content
        }

        override fun obtainTag(data: DictBean): String? {
            return data.dictKey
        }
    }


}
