package com.qualetix.staffs.statistics.ui

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.qualetix.staffs.core.bean.statistics.ServicePackageBean
import com.qualetix.staffs.statistics.R
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmFragmentV2

/**
 * Base of the statistics pages. Reads the staff member the figures are for (arguments staffId,
 * staffName, isCmnt, roleId) into the view model, and runs the filter bar of the page: the service
 * package picker (doChangeServiceItem) and the date range with its 筛选 button (clickFilter).
 */
abstract class AbsStatisticsFragment<VM : AbsStatisticsViewModel> : BaseMvvmFragmentV2<VM>() {

    enum class StatisticsEnum { BS, DOCTOR, PATIENT, REVIEW }

    abstract val statisticsType: StatisticsEnum

    // protected: public, they would shadow the activities' own fields in their
    // `XxxFragment().apply { putString("staffId", staffId) }` argument blocks, which then sent ""
    protected var isCmnt = false
    protected var staffId = ""
    protected var staffName = ""
    protected var roleId = -1
    private var servicePackages: List<ServicePackageBean> = emptyList()
    private var selectedPackage: ServicePackageBean? = null

    override fun getViewModel(): VM = currentViewModel()

    /** The page re-queries with the view model's current filters. */
    abstract fun clickFilter()

    override fun initData(savedInstanceState: Bundle?) {
        arguments?.let {
            isCmnt = it.getBoolean("isCmnt", false)
            staffId = it.getString("staffId") ?: ""
            staffName = it.getString("staffName") ?: ""
            roleId = it.getInt("roleId", -1)
        }
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        viewModel.isCmnt = isCmnt
        viewModel.doctorId = staffId
        val view = contentView ?: return
        view.findViewById<TextView>(R.id.tv_service_package)?.setOnClickListener { pickServicePackage() }
        view.findViewById<TextView>(R.id.tv_filter)?.setOnClickListener {
            viewModel.beginTime = view.findViewById<EditText>(R.id.edt_begin_time)?.text?.toString()?.trim().orEmpty()
            viewModel.endTime = view.findViewById<EditText>(R.id.edt_end_time)?.text?.toString()?.trim().orEmpty()
            clickFilter()
        }
        viewModel.dictServicePackages(staffId)
    }

    override fun observeViewModel(viewModel: VM) {
        viewModel.apiDictServicePackages.observe(this) { servicePackages = it ?: emptyList() }
    }

    private fun pickServicePackage() {
        val names = listOf("全部服务") + servicePackages.map { it.packageName ?: "" }
        AlertDialog.Builder(requireContext())
            .setItems(names.toTypedArray()) { _, which ->
                doChangeServiceItem(if (which == 0) ServicePackageBean().apply { packageName = names[0] } else servicePackages[which - 1])
            }
            .show()
    }

    /** The page shows the figures of this package from now on. */
    open fun doChangeServiceItem(packageItem: ServicePackageBean) {
        selectedPackage = packageItem
        viewModel.packageTypeId = packageItem.packageTypeId ?: ""
        view?.findViewById<TextView>(R.id.tv_service_package)?.text = packageItem.packageName
    }

    /** A community-centre package, or the community tab. */
    fun isCommunityPackage(): Boolean = selectedPackage?.isCommunity == "1" || isCmnt
}
