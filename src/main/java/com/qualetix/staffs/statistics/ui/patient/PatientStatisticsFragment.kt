/*
 * Shows patient statistics in two sections: group counts with four tappable group rows, and a
 * diabetes-type and complication breakdown. Each full refresh selects the observation group,
 * passes its code to the view model, then requests both group and diabetes statistics. LiveData
 * observers push the results into the views. Tapping a group row selects that group and refreshes
 * only the breakdown. A null result resets a section to zeros, which is also the initial state set
 * in initView.
 */
package com.qualetix.staffs.statistics.ui.patient

import android.os.Bundle
import android.view.View
import com.qualetix.staffs.core.bean.contact.patient.PatientDiabetesStatisticsBean
import com.qualetix.staffs.core.bean.contact.patient.PatientGroupStatisticsBean
import com.qualetix.staffs.core.bean.statistics.ServicePackageBean
import com.qualetix.staffs.statistics.R
import com.qualetix.staffs.statistics.ui.AbsStatisticsFragment
import com.qualeza.bloodsugar2.common.util.NumberUtils
import kotlinx.android.synthetic.main.fragment_patient_statistics.*

/**
 * 患者（统计）
 */
class PatientStatisticsFragment : AbsStatisticsFragment<PatientStatisticsViewModel>() {

    override val statisticsType = StatisticsEnum.PATIENT

    override fun bindLayout() = R.layout.fragment_patient_statistics

    override fun viewModelClass() = PatientStatisticsViewModel::class.java


    override fun observeViewModel(viewModel: PatientStatisticsViewModel) {
        super.observeViewModel(viewModel)

        // Every emission redraws its section, and a null emission clears it.
        viewModel.groupStatistics.observe(this, {
            updateGroupUi(it)
        })
        viewModel.diabetesStatistics.observe(this, {
            updateClassifyUi(it)
        })
    }

    // 更新分组数据
    private fun updateGroupUi(dto: PatientGroupStatisticsBean?) {
        // Null resets every view in this section to zero. This runs on first layout and again on a
        // package change, before new data arrives.
        if (dto == null) {
            tv_today_new.text = "今日新增+0"
            tv_patient_scan.text = "0"
            pgl_observe.reset()
            pgl_control.reset()
            pgl_other_patient.reset()
            pgl_out.reset()
        } else {
            updateScanData(dto.todayAllCount.toString(), dto.allCount.toString())
            pgl_observe.setCounts(dto.todayObserverCount, dto.observerCount)
            pgl_control.setCounts(dto.todayControlCount, dto.controlCount)
            pgl_other_patient.setCounts(dto.todayOtherCount, dto.otherCount)
            pgl_out.setCounts(dto.todayLeaveCount, dto.leaveCount)
        }
    }

    // 更新分类数据
    private fun updateClassifyUi(dto: PatientDiabetesStatisticsBean?) {
        if (dto == null) {
            pcbs_bs_1.resetData()
            pcbs_bs_2.resetData()
            pcbs_bs_no_data.resetData()
            pcbs_bs_not_diabetes.resetData()
            pcbs_bs_pregnant.resetData()
            pcbs_bs_other.resetData()
            pcbs_complication_yes.resetData()
            pcbs_complication_no.resetData()
        } else {
            // The first and third arguments both receive the percent field, and the second
            // receives the count.
            pcbs_bs_1.setData(dto.typeOnePercent, dto.typeOneCount, dto.typeOnePercent)
            pcbs_bs_2.setData(dto.typeTwoPercent, dto.typeTwoCount, dto.typeTwoPercent)
            pcbs_bs_no_data.setData(dto.noWritePercent, dto.noWriteCount, dto.noWritePercent)
            pcbs_bs_not_diabetes.setData(dto.noDiabetesPercent, dto.noDiabetesCount, dto.noDiabetesPercent)
            pcbs_bs_pregnant.setData(dto.typeGestationPercent, dto.typeGestationCount, dto.typeGestationPercent)
            pcbs_bs_other.setData(dto.typeOtherPercent, dto.typeOtherCount, dto.typeOtherPercent)
            pcbs_complication_yes.setData(dto.isComplicationPercent, dto.isComplication, dto.isComplicationPercent)
            pcbs_complication_no.setData(dto.noComplicationPercent, dto.noComplication, dto.noComplicationPercent)
        }
    }

    private fun updateScanData(today: String, total: String) {
        // today is parsed back to Int before NumberUtils formats it with a sign, so a non-numeric
        // string throws NumberFormatException.
        tv_today_new.text = "今日" + NumberUtils.formatIntWithSign(today.toInt(), true)
        tv_patient_scan.text = total
    }

    // Built lazily so the synthetic view lookups run only once the layout exists; initView is the
    // first place it is read. Each pair links a row view to the group it stands for.
    private val groupItems by lazy {
        listOf(
            pgl_observe to GroupEnum.OBSERVATION,
            pgl_control to GroupEnum.CONTROL,
            pgl_other_patient to GroupEnum.OTHER,
            pgl_out to GroupEnum.OUT
        )
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)
        groupItems.forEach { item ->
            item.first.setOnClickListener {
                selectGroup(item.second)
                // The tap sets the new group code through selectGroup first, so the breakdown
                // reloads for that group; group totals are left untouched.
                viewModel.refreshDiabetesStatistics()
            }
        }
        updateGroupUi(null)
        updateClassifyUi(null)
    }

    override fun clickFilter() {
        queryStatistics()
    }

    override fun doBusiness() {
        queryStatistics()
    }

    // Both sections are cleared before requesting data, so figures from the previous package are
    // not shown while the new ones load.
    override fun doChangeServiceItem(packageItem: ServicePackageBean) {
        super.doChangeServiceItem(packageItem)

        selectGroup(GroupEnum.OBSERVATION)
        updateGroupUi(null)
        updateClassifyUi(null)
        viewModel.refreshGroupStatistics()
        viewModel.refreshDiabetesStatistics()
    }

    private fun selectGroup(groupEnum: GroupEnum) {
        groupItems.forEach {
            // Exactly one row is marked selected, and the indicator line is aligned under that
            // row.
            it.first.isSelected = it.second == groupEnum
            if (it.second == groupEnum) {
                line_indicator.alignToAnchor(it.first)
            }
        }
        // Callers always invoke this before a refresh, so the view model holds the group code
        // before any statistics are requested.
        viewModel.queryGroup(groupEnum.code)
    }

    // code is the string handed to queryGroup, and it does not follow declaration order.
    private enum class GroupEnum(val code: String) {
        OBSERVATION("2"), CONTROL("1"), OTHER("3"), OUT("4")
    }

    // Shared by the first load and the filter click. Each call returns to the observation group
    // before reloading both sections.
    private fun queryStatistics() {
        selectGroup(GroupEnum.OBSERVATION)
        viewModel.refreshGroupStatistics()
        viewModel.refreshDiabetesStatistics()
    }
}
