/*
 * Shows a paged staff list of patients backed by PatientListVM, with pull-to-refresh, load-more, a
 * retry action on the loading page and a filter popup opened from the title bar. Each load calls
 * getPatientList with a mode number: firstLoadList passes 1, refreshList 2, loadMore 3 and
 * filterLoad 4, along with the loading page and refresh layout. The view model answers through
 * separate LiveData streams that either replace or append adapter rows. After each delivery the
 * last row's order is written back into mOrder, and refresh and filter blank mOrder before
 * requesting. The filter popup writes member type, scan dates, patient keyword and doctor name
 * into the view model before reloading.
 */
package com.qualetix.staffs.contact.ui.patient.list

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.contact.R
import com.qualetix.staffs.contact.adapter.PatientListAdapter
import com.qualetix.staffs.contact.vm.patient.PatientListVM
import com.qualetix.staffs.core.bean.contact.patient.Patient
import com.qualetix.staffs.core.bean.contact.patient.PatientCountByCategoryBean
import com.qualeza.bloodsugar2.basicres.R as BasicRes
import com.qualeza.bloodsugar2.basicres.constants.MemberLevel
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.basicres.widget.popup.ItemInputFor2And1DateFilter
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.KeyboardUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import com.lxj.xpopup.core.BasePopupView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class AllPatientActivity:BaseMvvmActivityV2<PatientListVM>(){
    /**
     * Label of the member type picked in the switch dialog; it reaches the title bar only when the
     * filter is confirmed in doFilter.
     */
    private var title:String="所有患者"
    private lateinit var adapter:PatientListAdapter
    /**
     * Index into the array in showSwitchDialog, mapped to a member type code in doFilter; the
     * default 0 means all members, which sets an empty type.
     */
    private var selectedPosition:Int=0
    /**
     * Built on the first right click of the title bar and reused for later clicks, so the title
     * bar lookup for the anchor runs after the layout is in place.
     */
    private val dialogFilter: BasePopupView by lazy {
        ItemInputFor2And1DateFilter(this)
            //带搜索框
            .setItemInputHints("输入患者姓名", "输入医生姓名")
            .setSelectItemText("所有会员")
            .setCallback(object : ItemInputFor2And1DateFilter.ItemFilterCallback {
                override fun onSelectItemClick(tvSelectItem: TextView) {
                    // Picking an entry only updates the label, title and selectedPosition; nothing
                    // loads until the popup is confirmed.
                    showSwitchDialog(tvSelectItem)
                }

                override fun onConfirm(
                    filterPopupView: ItemInputFor2And1DateFilter,
                    itemInput1Text: String,
                    itemInput2Text: String,
                    startDateText: String,
                    endDateText: String
                ) {
                    // doFilter takes the dates first and the two inputs second; input 1 is the
                    // patient name field and input 2 the doctor name field.
                    doFilter(startDateText,endDateText,itemInput1Text,itemInput2Text)
                    filterPopupView.dismiss()
                }
            })
            .let {
                XPopup.Builder(this)
                    .atView(findViewById<TitleBar>(R.id.titlebar))
                    .asCustom(it)
            }
    }
    override fun bindLayout(): Int {
        return R.layout.activity_all_patient
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        // Assigns the lateinit adapter before super.initView runs, so any code reached from there,
        // such as the item click listener and observers that read adapter, finds it set.
        observeLoading()
        super.initView(savedInstanceState, contentView)
    }

    private fun observeLoading() {
        // The refresh layout becomes the loading page's content, so loading and error states cover
        // the list.
        findViewById<LoadingPage>(R.id.loading_page).setContentView(findViewById<SmartRefreshLayout>(R.id.srl))
        findViewById<RecyclerView>(R.id.recv_all_patient).apply {
            layoutManager= LinearLayoutManager(this@AllPatientActivity)
            // Inside apply, an unqualified adapter means the RecyclerView's property, so the
            // activity field is set first by qualifying it and then handed to the view.
            this@AllPatientActivity.adapter=PatientListAdapter()
            adapter=this@AllPatientActivity.adapter
        }
    }

    override fun viewModelClass(): Class<PatientListVM> {
        return PatientListVM::class.java
    }

    override fun doBusiness() {
        // Sets the load API type to 0 before the first request.
        getViewModel().mLoadApiType=0
        firstLoadList()
    }

    private fun showSwitchDialog(tvSelectItem: TextView){
        // The order of this array matches the when branches in doFilter: index 1 maps to VIP_NEW,
        // 2 to VIP_RENEW, 3 to EXPIRED_VIP and 4 to BASE_PATIENT.
        val data= arrayOf("所有会员","VIP会员","续费会员","脱组会员","基础会员")
        //会员类型选择列表
        XPopup.Builder(this)
            .asCenterList("", data,
                OnSelectListener { position, text ->
                    tvSelectItem.text=text
                    title=text
                    selectedPosition=position
                })
            .bindItemLayout(BasicRes.layout.xpopup_item_center)
            .show()
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<LoadingPage>(R.id.loading_page).setRetryAction(object:
            LoadingPage.RetryListener {
            override fun onRetry() {
                firstLoadList()
            }
        })
        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshLoadMoreListener(object:
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshList()
            }

        })
        findViewById<TitleBar>(R.id.titlebar).setRightClickListener {
            dialogFilter.show()
        }
        // The lambda's own adapter parameter shadows the field, hence the qualified access; a null
        // item passes a null patientId to the route.
        adapter.setOnItemClickListener { adapter, view, position ->
            ARouter.getInstance().build("/StaffsContact/PatientInfoActivity").withString("patientId",this@AllPatientActivity.adapter.getItem(position)?.patientId).navigation()
        }
    }

    private fun firstLoadList() {
        // Unlike refresh and filter, this leaves mOrder as it is. The retry action also calls it.
        getViewModel().getPatientList(1,findViewById<LoadingPage>(R.id.loading_page),findViewById<SmartRefreshLayout>(R.id.srl))
        getViewModel().getPatientCountByCategory()
    }
    fun refreshList() {
        getViewModel().mOrder=""
        getViewModel().getPatientList(2,findViewById<LoadingPage>(R.id.loading_page),findViewById<SmartRefreshLayout>(R.id.srl))
        getViewModel().getPatientCountByCategory()
    }

    fun loadMore() {
        // Only the list is paged here; the category count is not requested again.
        getViewModel().getPatientList(3,findViewById<LoadingPage>(R.id.loading_page),findViewById<SmartRefreshLayout>(R.id.srl))
    }
    private fun filterLoad() {
        getViewModel().mOrder=""
        getViewModel().getPatientList(4,findViewById<LoadingPage>(R.id.loading_page),findViewById<SmartRefreshLayout>(R.id.srl))
        getViewModel().getPatientCountByCategory()
    }

    private fun doFilter(startDateText: String,endDateText: String, itemInput1Text: String,itemInput2Text: String) {
        findViewById<TitleBar>(R.id.titlebar).setTitle(title)
        // The view model's parameters are reset first, then every filter field below is set again
        // from the popup.
        getViewModel().resetParams()
        // There is no else branch, so a position outside 0 to 4 keeps whatever resetParams left.
        // For example, position 2 stores MemberLevel.VIP_RENEW's code as a string.
        when(selectedPosition){
            0 ->{
                getViewModel().mMemberType=""
            }
            1->{
                getViewModel().mMemberType=MemberLevel.VIP_NEW.code.toString()
            }
            2->{
                getViewModel().mMemberType=MemberLevel.VIP_RENEW.code.toString()
            }
            3->{
                getViewModel().mMemberType=MemberLevel.EXPIRED_VIP.code.toString()
            }
            4->{
                getViewModel().mMemberType=MemberLevel.BASE_PATIENT.code.toString()
            }
        }
        getViewModel().mScanTimeStart=startDateText
        getViewModel().mScanTimeEnd=endDateText

        getViewModel().mPatientKeyword=itemInput1Text
        getViewModel().mDoctorName=itemInput2Text

        filterLoad()
        // Hides the soft keyboard left open by the popup's text inputs.
        KeyboardUtils.hideSoftInput(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun observeViewModel(viewModel: PatientListVM?) {
        viewModel?.mApiPatientBeanFilter?.observe(this,object:
            Observer<List<Patient>> {
            override fun onChanged(patientListDatum: List<Patient>?) {
                patientListDatum?.let {
                    // A null delivery leaves the rows unchanged, but the order is still read from
                    // the rows already shown.
                    adapter.replaceData(it)
                }
                // The order of the last row shown becomes mOrder, the cursor of the next page.
                adapter.data.lastOrNull()?.let {
                    viewModel.mOrder=it.order
                }
            }
        })
        viewModel?.mApiPatientBeanFirstLoad?.observe(this,object:
            Observer<List<Patient>> {
            override fun onChanged(patientListDatum: List<Patient>?) {
                patientListDatum?.let {
                    adapter.replaceData(it)
                }
                adapter.data.apply {
                    get(size-1).let {
                        viewModel.mOrder=it.order
                    }
                }
            }
        })
        viewModel?.mApiPatientBeanLoadmore?.observe(this,object:
            Observer<List<Patient>> {
            override fun onChanged(patientListDatum: List<Patient>?) {
                patientListDatum?.let {
                    // Load more appends, so the last row and its order come from the page that
                    // just arrived.
                    adapter.addData(it)
                }
                adapter.data.apply {
                    get(size-1).let {
                        viewModel.mOrder=it.order
                    }
                }
            }
        })
        viewModel?.mApiPatientBeanRefresh?.observe(this,object:
            Observer<List<Patient>> {
            override fun onChanged(patientListDatum: List<Patient>?) {
                // The refresh stream closes the loading dialog and shows a completion toast before
                // replacing the rows.
                dismissLoadingImmediately()
                ToastUtils.show("筛选完成")
                patientListDatum?.let {
                    adapter.replaceData(it)
                }
                // The order is updated only for a non-empty delivery; otherwise mOrder keeps its
                // earlier value.
                if(!CollectionUtils.isEmpty(patientListDatum)) {
                    adapter.data.apply {
                        get(size-1).let {
                            viewModel.mOrder=it.order
                        }
                    }
                }
            }
        })

        viewModel?.mApiPatientCount?.observe(this,object: Observer<PatientCountByCategoryBean> {
            override fun onChanged(t: PatientCountByCategoryBean?) {
                // The count falls back to "0" when the bean or its sumCount is null; a sumCount of
                // 12 shows "当前分类人数：12人".
                findViewById<TextView>(R.id.tv_patient_count).text = ("当前分类人数：" + (t?.sumCount?:"0") + "人")
            }
        })
    }

}
