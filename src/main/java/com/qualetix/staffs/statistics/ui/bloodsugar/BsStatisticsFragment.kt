/*
 * Shows blood sugar statistics as two groups of rate circles, six count bars, and a paged record
 * table whose footer holds the page controls. The view model owns the paging state and exposes two
 * LiveData streams. observeViewModel sends them to updateStatisticsDataUi and updateRecordListUi.
 * Footer clicks and the page-number field change the view model's page and call loadPage, and each
 * record response then writes the server's page numbers back. doBusiness, clickFilter and
 * doChangeServiceItem reset paging and reload. The footer TextViews exist only after the lazy
 * adapter has been built.
 */
package com.qualetix.staffs.statistics.ui.bloodsugar

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualetix.staffs.core.bean.BsRecordStatisticsBean
import com.qualetix.staffs.core.bean.BsStatisticsBean
import com.qualetix.staffs.core.bean.statistics.ServicePackageBean
import com.qualetix.staffs.statistics.R
import com.qualetix.staffs.statistics.adapter.BsRecordsStatisticsAdapter
import com.qualetix.staffs.statistics.ui.AbsStatisticsFragment
import com.qualetix.staffs.statistics.widget.PercentCircleBarStatistics
import com.qualetix.staffs.statistics.widget.PercentLineBarStatistics
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.DensityUtils
import com.qualeza.bloodsugar2.common.util.KeyboardUtils
import com.qualeza.bloodsugar2.common.util.NumberUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils

class BsStatisticsFragment : AbsStatisticsFragment<BsStatisticsViewModel>() {

    override val statisticsType: StatisticsEnum = StatisticsEnum.BS

    /**
     * These four views are assigned inside the adapter's lazy initializer, so reading any of them
     * before the adapter is first touched throws UninitializedPropertyAccessException.
     */
    private lateinit var tvPageDown: TextView
    private lateinit var tvPageUp: TextView
    private lateinit var tvPageIndicator: TextView
    private lateinit var edtToPage: EditText

    /**
     * Built on first access with an empty list. It inflates the table header, the NO_DATA empty
     * page and the page-indicator footer with no parent, and wires the footer's controls to the
     * view model.
     */
    private val adapter by lazy {
        BsRecordsStatisticsAdapter(emptyList<BsRecordStatisticsBean.ContentBean>()).apply {
            val mHeadView = LayoutInflater.from(this@BsStatisticsFragment.context)
                .inflate(R.layout.table_header_blood_sugar_statistics, null, false)

            // This is only the default label for the seventh column; doChangeServiceItem
            // overwrites it according to the selected package.
            mHeadView.findViewById<TextView>(R.id.tv_header_label_7).apply {
                text = "医生"
            }
            val mEmptyView =
                LayoutInflater.from(this@BsStatisticsFragment.context)
                    .inflate(LoadingPage.ErrorType.NO_DATA.layoutRes, null, false)
            val mFootView =
                LayoutInflater.from(this@BsStatisticsFragment.context)
                    .inflate(R.layout.layout_page_indicator, null, false)
            tvPageDown = mFootView.findViewById(R.id.tv_page_down)
            tvPageUp = mFootView.findViewById(R.id.tv_page_up)
            tvPageIndicator = mFootView.findViewById(R.id.tv_page_indicate)
            edtToPage = mFootView.findViewById(R.id.edt_to_page)

            // No lower bound is checked here; updateRecordListUi disables this button while the
            // page is 1.
            tvPageUp.setOnClickListener {
                viewModel.setPageNum(viewModel.getPageNum() - 1)
                viewModel.loadPage()
            }
            tvPageDown.setOnClickListener {
                viewModel.setPageNum(viewModel.getPageNum() + 1)
                viewModel.loadPage()
            }
            // Only the IME Done action is handled and consumed; returning false for other actions
            // leaves them to the default handling.
            edtToPage.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideKeyboard(v)

                    val inputPageNum = NumberUtils.parseIntSafe(v.text.toString())
                    val originPageNum = viewModel.getPageNum()
                    val totalPageSize = viewModel.getTotalPages()
                    // With totalPages 5, an input of 7 fails the range check, shows the toast and
                    // restores the field to the current page, for example 3. With totalPages 0 the
                    // range 1..0 is empty, so every input is rejected.
                    if (inputPageNum in 1..totalPageSize) {
                        viewModel.setPageNum(inputPageNum)
                        viewModel.loadPage()
                    } else {
                        ToastUtils.show("输入的页数超出范围")
                        v.text = originPageNum.toString()
                    }
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
            // The header count added here feeds the position arithmetic in the item decoration.
            addHeaderView(mHeadView)
            addFooterView(mFootView)
            setEmptyView(mEmptyView)
        }
    }

    override fun bindLayout(): Int = R.layout.fragment_bs_statistics

    override fun viewModelClass(): Class<BsStatisticsViewModel> {
        return BsStatisticsViewModel::class.java
    }

    override fun observeViewModel(viewModel: BsStatisticsViewModel) {
        super.observeViewModel(viewModel)
        viewModel.apply {
            // The fragment is the lifecycle owner, so updates stop when it is stopped or
            // destroyed.
            statisticsData.observe(this@BsStatisticsFragment) {
                updateStatisticsDataUi(it)
            }

            recordData.observe(this@BsStatisticsFragment) {
                updateRecordListUi(it)
            }

        }
    }

    /**
     * A non-null response first copies its pageNum and totalPages into the view model. A null
     * argument keeps whatever paging the view model already holds and only refreshes the list and
     * controls from it.
     */
    private fun updateRecordListUi(it: BsRecordStatisticsBean?) {
        if (it != null) {
            viewModel.setPageNum(it.pageNum)
            viewModel.setTotalPages(it.totalPages)
        }

        val pageNum = viewModel.getPageNum()
        val totalPages = viewModel.getTotalPages()

        // Touching the adapter here also forces its lazy initializer, so the footer views used
        // below are assigned even if initRecyclerView has not run yet.
        adapter.setNewData(it?.content)

        tvPageIndicator.text = "第${pageNum}/${totalPages}页"
        edtToPage.setText(pageNum.toString())

        // Worked cases: page 2 of 3 enables both buttons. Page 1 of 1 disables both. Page 1 with
        // totalPages 0 also disables both, because 1 < 0 is false.
        tvPageUp.isEnabled = pageNum != 1
        tvPageDown.isEnabled = pageNum < totalPages
    }

    /**
     * A null bean resets all twelve widgets: six line bars plus three circles in each of the two
     * rate layouts.
     */
    private fun updateStatisticsDataUi(it: BsStatisticsBean?) {
        if (it == null) {
            requireView().findViewById<PercentLineBarStatistics>(R.id.paper_item_measure_num)
                .resetData()
            requireView().findViewById<PercentLineBarStatistics>(R.id.paper_item_measure_people_num)
                .resetData()
            requireView().findViewById<PercentLineBarStatistics>(R.id.paper_item_lower_num)
                .resetData()
            requireView().findViewById<PercentLineBarStatistics>(R.id.paper_item_higher_num)
                .resetData()
            requireView().findViewById<PercentLineBarStatistics>(R.id.paper_item_normal_num)
                .resetData()
            requireView().findViewById<PercentLineBarStatistics>(R.id.paper_item_warning_num)
                .resetData()
            // pcbs_bad, pcbs_good and pcbs_normal occur in both included layouts, so each circle
            // is looked up through its container to pick the right copy.
            requireView().findViewById<View>(R.id.layout_standard_rate)
                .findViewById<PercentCircleBarStatistics>(R.id.pcbs_bad).resetData()
            requireView().findViewById<View>(R.id.layout_standard_rate)
                .findViewById<PercentCircleBarStatistics>(R.id.pcbs_good).resetData()
            requireView().findViewById<View>(R.id.layout_standard_rate)
                .findViewById<PercentCircleBarStatistics>(R.id.pcbs_normal).resetData()
            requireView().findViewById<View>(R.id.layout_measure_rate)
                .findViewById<PercentCircleBarStatistics>(R.id.pcbs_bad).resetData()
            requireView().findViewById<View>(R.id.layout_measure_rate)
                .findViewById<PercentCircleBarStatistics>(R.id.pcbs_good).resetData()
            requireView().findViewById<View>(R.id.layout_measure_rate)
                .findViewById<PercentCircleBarStatistics>(R.id.pcbs_normal).resetData()
            return
        }

        // A missing sub-bean is replaced by a default BloodSugarRateBean so the circles show its
        // defaults instead of keeping values from the previous response. The rate is passed as
        // both the first and third argument.
        it.bloodSugarStandardRate.let { bsStandardRate ->
            val data = bsStandardRate ?: BsStatisticsBean.BloodSugarRateBean()

            requireView().findViewById<View>(R.id.layout_standard_rate)
                .findViewById<PercentCircleBarStatistics>(R.id.pcbs_bad)
                .setData(
                    data.badPercentRate,
                    data.badCount,
                    data.badPercentRate
                )
            requireView().findViewById<View>(R.id.layout_standard_rate)
                .findViewById<PercentCircleBarStatistics>(R.id.pcbs_good)
                .setData(
                    data.finePercentRate,
                    data.fineCount,
                    data.finePercentRate
                )
            requireView().findViewById<View>(R.id.layout_standard_rate)
                .findViewById<PercentCircleBarStatistics>(R.id.pcbs_normal)
                .setData(
                    data.normalPercentRate,
                    data.normalCount,
                    data.normalPercentRate
                )
        }

        it.bloodSugarTestRate.let { bsTestRate ->
            val data = bsTestRate ?: BsStatisticsBean.BloodSugarRateBean()

            requireView().findViewById<View>(R.id.layout_measure_rate)
                .findViewById<PercentCircleBarStatistics>(R.id.pcbs_bad).setData(
                    data.badPercentRate,
                    data.badCount,
                    data.badPercentRate
                )
            requireView().findViewById<View>(R.id.layout_measure_rate)
                .findViewById<PercentCircleBarStatistics>(R.id.pcbs_good).setData(
                    data.finePercentRate,
                    data.fineCount,
                    data.finePercentRate
                )
            requireView().findViewById<View>(R.id.layout_measure_rate)
                .findViewById<PercentCircleBarStatistics>(R.id.pcbs_normal).setData(
                    data.normalPercentRate,
                    data.normalCount,
                    data.normalPercentRate
                )
        }

        // The two count-only bars get 0f for both rate arguments, and their percent text is
        // hidden. Nothing in this method makes that text visible again.
        it.bloodSugarTest.let { bsTest ->
            val data = bsTest ?: BsStatisticsBean.BloodSugarTestBean()

            requireView().findViewById<PercentLineBarStatistics>(R.id.paper_item_measure_num)
                .setData(
                    0f,
                    data.testedMeasuementCount,
                    0f
                )
            requireView().findViewById<PercentLineBarStatistics>(R.id.paper_item_measure_num)
                .findViewById<TextView>(R.id.tv_percent).visibility = View.INVISIBLE

            requireView().findViewById<PercentLineBarStatistics>(R.id.paper_item_measure_people_num)
                .setData(
                    0f,
                    data.testedPatientCount,
                    0f
                )
            requireView().findViewById<PercentLineBarStatistics>(R.id.paper_item_measure_people_num)
                .findViewById<TextView>(R.id.tv_percent).visibility = View.INVISIBLE

            requireView().findViewById<PercentLineBarStatistics>(R.id.paper_item_lower_num)
                .setData(
                    data.lowMeasuementRate,
                    data.lowMeasuementCount,
                    data.lowMeasuementRate
                )

            requireView().findViewById<PercentLineBarStatistics>(R.id.paper_item_higher_num)
                .setData(
                    data.highMeasuementRate,
                    data.highMeasuementCount,
                    data.highMeasuementRate
                )

            requireView().findViewById<PercentLineBarStatistics>(R.id.paper_item_normal_num)
                .setData(
                    data.normalMeasuementRate,
                    data.normalMeasuementCount,
                    data.normalMeasuementRate
                )

            requireView().findViewById<PercentLineBarStatistics>(R.id.paper_item_warning_num)
                .setData(
                    data.alarmingMeasuementRate,
                    data.alarmingMeasuementCount,
                    data.alarmingMeasuementRate
                )
        }
    }

    /**
     * The list is set up right after the base class's view setup, so the adapter exists before
     * doBusiness fills it.
     */
    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)
        initRecyclerView()
    }

    /**
     * Page and total are forced to 1 after resetPaging, so the controls have a defined state until
     * the first response overwrites them.
     */
    override fun clickFilter() {
        viewModel.resetPaging()
        viewModel.setPageNum(1)
        viewModel.setTotalPages(1)
        viewModel.loadPage()
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recv).apply {
            layoutManager = LinearLayoutManager(this@BsStatisticsFragment.context)
            isNestedScrollingEnabled = false
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                val spacing = DensityUtils.dp2px(0.5f)

                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // getPosition can yield null. Null never equals footerPosition, so such a view
                    // gets no bottom offset.
                    val position = parent.layoutManager?.getPosition(view)

                    // With one header and three rows, lastIndex is 2 and footerPosition is 3. With
                    // the header at position 0 and the rows at 1–3, that is the last data row, so
                    // the half-dp gap falls below it.
                    val list = this@BsStatisticsFragment.adapter.data
                    val headerCount = this@BsStatisticsFragment.adapter.headerLayoutCount
                    val footerPosition = list.lastIndex + headerCount

                    when {
                        // The emptiness check matters because an empty list makes footerPosition
                        // headerCount − 1 = 0, which is the header's own position.
                        list.isNotEmpty() && position == footerPosition -> {
                            // The spacing is applied through outRect, which is cleared for every
                            // call, so recycled views do not keep it.
                            outRect.bottom = spacing
                        }
                    }
                }
            })
            adapter = this@BsStatisticsFragment.adapter
        }
    }

    /**
     * The null updates clear the widgets before loading. The record controls still read the view
     * model's paging from before resetPaging, so they show the old page numbers until the response
     * arrives.
     */
    override fun doBusiness() {
        updateRecordListUi(null)
        updateStatisticsDataUi(null)
        viewModel.resetPaging()
        viewModel.loadPage()
    }

    /**
     * headerLayout is null-safe here, so an adapter without a header skips the relabelling. The
     * column reads 社区医生 for community packages and 项目成员 otherwise.
     */
    override fun doChangeServiceItem(packageItem: ServicePackageBean) {
        super.doChangeServiceItem(packageItem)
        adapter.headerLayout?.findViewById<TextView>(R.id.tv_header_label_7)?.apply {
            text = if (isCommunityPackage()) {
                "社区医生"
            } else {
                "项目成员"
            }
        }

        // 清空医生数据
        updateRecordListUi(null)
        // The same clear, reset and load sequence as doBusiness, so data from the previous package
        // is not shown under the new one.
        updateStatisticsDataUi(null)
        viewModel.resetPaging()
        viewModel.loadPage()
    }
}
