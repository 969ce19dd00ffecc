/*
 * Shows a paged list of patients whose memberships are expiring, backed by VipExpireRemindVM, and
 * lets staff remind them singly or in bulk. The first load is deferred until the fragment is
 * shown. Each load calls getNewPatientOnlineList with a mode number: 1 for the first load, 2 for
 * refresh, 3 for load more and 4 for filter. Observers on the view model's LiveData then replace
 * or append adapter data and store the last row's expireTime in mLastTime as the paging cursor.
 * Modes 1, 2 and 4 clear that cursor first, so they start from the top. Subclasses set request
 * parameters through setRequestParam and may extend filter.
 */
package com.qualetix.staffs.mission.ui.vipexpire

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.business.core.quickmenu.QuickMenuHelper
import com.qualetix.staffs.core.UrlBuilder
import com.qualetix.staffs.core.bean.mission.VipExpireRemindAllBean
import com.qualetix.staffs.core.bean.mission.VipExpireRemindListBean
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.adapter.VipExpireRemindAdapter
import com.qualetix.staffs.mission.viewmodel.VipExpireRemindVM
import com.qualeza.bloodsugar2.basicres.constants.PackageType
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.popup.ItemSelectFilter
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.NumberUtils
import com.qualeza.bloodsugar2.common.widget.dialog.TipsDialog
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseLazyMvvmFragmentV2
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 会员到期提醒列表的基础 Fragment
 */
open class BaseVipExpireRemindFragment : BaseLazyMvvmFragmentV2<VipExpireRemindVM>() {
    override fun viewModelClass(): Class<VipExpireRemindVM> {
        return VipExpireRemindVM::class.java
    }

    /**
     * initData turns on lazy loading, so the first request waits until the base class calls this
     * hook, rather than firing at creation.
     */
    override fun doLazyBusiness() {
        firstLoadList()
    }

    /**
     * The click listener in initEvent and every observer below read this adapter, so it must be
     * assigned by setAdapter before they run.
     */
    lateinit var mAdapter: VipExpireRemindAdapter
    /**
     * The filter popup is built once and reused, so the member type chosen earlier is still shown
     * when it opens again.
     */
    private var mPopupView: BasePopupView? = null

    override fun initData(bundle: Bundle?) {
        setLazyLoadEnabled(true)
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_vip_expire_remind
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        setAdapter()
        setRequestParam()
    }

    private fun setAdapter() {
        // The LoadingPage wraps the refresh layout as its content, so it can switch between its
        // own loading or retry state and the list.
        requireView().findViewById<LoadingPage>(R.id.loading_page).setContentView(requireView().findViewById(R.id.srl))
        requireView().findViewById<RecyclerView>(R.id.recv).layoutManager = LinearLayoutManager(activity)
        mAdapter = VipExpireRemindAdapter()
        requireView().findViewById<RecyclerView>(R.id.recv).adapter = mAdapter
    }

    /**
     * This is called from initView after the adapter is set up, which is before the lazy first
     * load. Subclasses put their view model parameters here; the default does nothing.
     */
    open fun setRequestParam() {}

    override fun initEvent() {
        // Retry repeats the first load, which uses mode 1 and starts from an empty cursor.
        requireView().findViewById<LoadingPage>(R.id.loading_page).setRetryAction(LoadingPage.RetryListener { firstLoadList() })
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshList()
            }
        })
        // Positions index straight into mAdapter.data, so they refer to rows as the adapter
        // currently holds them.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_avatar_pic -> {
                    ARouter.getInstance().build("/StaffsContact/PatientInfoActivity")
                            .withString("patientId", mAdapter.data[position].patientId)
                            .navigation()
                }
                // The row position is sent along with the patient id, so the result on mApiRemind
                // can be matched back to the row.
                R.id.tv_remind -> {
                    (currentViewModel() as VipExpireRemindVM?)?.remind(
                            mAdapter.data[position].patientId.toString(),
                            position)
                }
                R.id.tv_scholarship_schedule_percent -> {
                    //这里就是正常的拼接参数
                    val param: String = UrlParamBuilder.newInstance()
                            .put("patientId", mAdapter.data[position].patientId)
                            .toQueryString()

                    // The patientId query string is appended directly after the route of the H5
                    // page.
                    WVCommonActivity.start(activity, UrlBuilder.buildH5Url("/modules/idoctor_nurse.html#/patientBonus") + param, ("奖学金进度"))
                }
            }
        }
    }

    /**
     * Reloads the list from the top when a RefreshEvent of type "VipExpireRemindList" is posted,
     * and handles it on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(event: AppEvent.RefreshEvent) {
        // A null type becomes "", which matches no case, so the event is ignored.
        when (event.type ?: "") {
            "VipExpireRemindList" -> {
                refreshList()
            }
        }
    }

    /**
     * Asks for confirmation first. The batch result arrives on mApiRemindAll and is shown by the
     * observer at the end of observeViewModel.
     */
    fun remindAll() {
        val itemTips = QuickMenuHelper.QuickItemTips("是否对当前筛选下的未提醒患者\n一键提醒？", R.mipmap.ic_tips_remind)
        QuickMenuHelper.showQuickTipsDialog(mActivity, itemTips, View.OnClickListener {
            (currentViewModel() as VipExpireRemindVM?)?.remindBatch()
        })
    }

    fun showFilterDialog(view: View) {
        // The popup is created only on the first call and anchored at the view passed in.
        if (CollectionUtils.isNull(mPopupView)) {
            var filter: ItemSelectFilter? = null
            context?.let {
                filter = ItemSelectFilter(it)
                        .setTitle("请选择会员类型", "")
                        .setSingleSelect(true)
                        .setOnItemSelectListener(object : ItemSelectFilter.OnItemSelectListener {
                            override fun onItemSelected(tvSelectItem: TextView, position: Int) {
                                // Tapping the filter row opens the member type list, which writes
                                // into the tapped TextView.
                                showSwitchDialog(tvSelectItem)
                            }

                            override fun onConfirm(layout: ItemSelectFilter) {
                                // This calls the fragment's filter, which subclasses may override,
                                // and then closes the popup.
                                this@BaseVipExpireRemindFragment.filter()
                                layout.dismiss()
                            }
                        })
            }
            mPopupView =
                    XPopup.Builder(context).atView(view).asCustom(filter)
        }
        mPopupView?.show()
    }

    private fun showSwitchDialog(textView: TextView) {
        // The label order must match the position cases below. Position 0 clears mStatus, and each
        // other position sets a PackageType code. For example, tapping "社区随访" gives position 3,
        // which sets mStatus to the COMMUNITY_MEN_ZHEN code as a string.
        val list = arrayOf("全部", "院外照护", "院外强化", "社区随访", "出院随访", "门诊随访")
        XPopup.Builder(activity)
                .asCenterList("",
                        list) { position, text ->
                    textView.text = text
                    when (position) {
                        0 -> (currentViewModel() as VipExpireRemindVM).mStatus = ""
                        1 -> (currentViewModel() as VipExpireRemindVM).mStatus = PackageType.FOLLOW_UP.code.toString() //院外照护
                        2 -> (currentViewModel() as VipExpireRemindVM).mStatus = PackageType.FOLLOW_UP_INTERVENE.code.toString() //院外强化
                        3 -> (currentViewModel() as VipExpireRemindVM).mStatus = PackageType.COMMUNITY_MEN_ZHEN.code.toString() //社区随访
                        4 -> (currentViewModel() as VipExpireRemindVM).mStatus = PackageType.OUT_HOSPITAL_RESEARCH.code.toString() //出院随访
                        5 -> (currentViewModel() as VipExpireRemindVM).mStatus = PackageType.MEN_ZHEN_FOLLOW_UP.code.toString() //门诊随访
                    }
                }
                .bindItemLayout(com.qualeza.bloodsugar2.basicres.R.layout.xpopup_item_center)
                .show()
    }

    /**
     * Clears the cursor and requests mode 4 with the current mStatus. The LoadingPage and refresh
     * layout are passed so the view model can update their states.
     */
    open fun filter() {
        (currentViewModel() as VipExpireRemindVM).mLastTime = ""
        (currentViewModel() as VipExpireRemindVM).getNewPatientOnlineList(
                4,
                requireView().findViewById<LoadingPage>(R.id.loading_page),
                requireView().findViewById(R.id.srl))
    }

    /**
     * Mode 1 loads from an empty cursor.
     */
    private fun firstLoadList() {
        (currentViewModel() as VipExpireRemindVM).mLastTime = ""
        (currentViewModel() as VipExpireRemindVM).getNewPatientOnlineList(
                1,
                requireView().findViewById<LoadingPage>(R.id.loading_page),
                requireView().findViewById(R.id.srl))
    }

    /**
     * Mode 2 loads from an empty cursor. It is used by pull-to-refresh, the refresh event and a
     * successful batch reminder.
     */
    fun refreshList() {
        (currentViewModel() as VipExpireRemindVM).mLastTime = ""
        (currentViewModel() as VipExpireRemindVM).getNewPatientOnlineList(
                2,
                requireView().findViewById<LoadingPage>(R.id.loading_page),
                requireView().findViewById(R.id.srl))
    }

    /**
     * Leaves mLastTime as it is, so the next page continues after the last expireTime loaded.
     */
    fun loadMore() {
        (currentViewModel() as VipExpireRemindVM).getNewPatientOnlineList(
                3,
                requireView().findViewById<LoadingPage>(R.id.loading_page),requireView().findViewById(R.id.srl))
    }

    override fun observeViewModel(viewModel: VipExpireRemindVM?) {
        // After replacing the rows, the last row's expireTime becomes the cursor that loadMore
        // continues from.
        viewModel?.mApiFilter?.observe(this, object : Observer<List<VipExpireRemindListBean?>?> {
            fun replaceList(list: List<VipExpireRemindListBean>?) {
                list?.also { mAdapter.replaceData(it) }
                viewModel.mLastTime = mAdapter.data[mAdapter.data.size - 1].expireTime.toString()
            }

            override fun onChanged(list: List<VipExpireRemindListBean?>?) {
                replaceList(list as List<VipExpireRemindListBean>?)
            }
        })

        viewModel?.mApiFirstLoad?.observe(this, object : Observer<List<VipExpireRemindListBean?>?> {
            fun replaceList(list: List<VipExpireRemindListBean>?) {
                list?.also { mAdapter.replaceData(it) }
                viewModel.mLastTime = mAdapter.data[mAdapter.data.size - 1].expireTime.toString()
            }

            override fun onChanged(list: List<VipExpireRemindListBean?>?) {
                replaceList(list as List<VipExpireRemindListBean>?)
            }
        })

        // Appends the page, then moves the cursor to the expireTime of the new last row.
        viewModel?.mApiLoadmore?.observe(this, object : Observer<List<VipExpireRemindListBean?>?> {
            fun addList(list: List<VipExpireRemindListBean>?) {
                list?.also { mAdapter.addData(it) }
                viewModel.mLastTime = mAdapter.data[mAdapter.data.size - 1].expireTime.toString()
            }

            override fun onChanged(list: List<VipExpireRemindListBean?>?) {
                addList(list as List<VipExpireRemindListBean>?)
            }
        })

        // Closes the loading indicator and shows a "filter done" toast before replacing the rows.
        // When the list is empty, the cursor is left unchanged.
        viewModel?.mApiRefresh?.observe(this, object : Observer<List<VipExpireRemindListBean?>?> {
            fun refreshList(list: List<VipExpireRemindListBean>?) {
                dismissLoadingImmediately2()
                ToastUtils.show("筛选完成")
                list?.also { mAdapter.replaceData(it) }
                if (CollectionUtils.isEmpty(list)) {
                    return
                }
                viewModel.mLastTime = mAdapter.data[mAdapter.data.size - 1].expireTime.toString()
            }

            override fun onChanged(list: List<VipExpireRemindListBean?>?) {
                refreshList(list as List<VipExpireRemindListBean>?)
            }
        })

        viewModel?.mApiRemind?.observe(this, object : Observer<String?> {
            fun onRemindSucceeded(str: String?) {
                // The string carries the row position sent by remind. That row's allowRemind is
                // set to "0" and only that row is redrawn.
                val position = NumberUtils.parseIntSafe(str)
                mAdapter.data[position].setAllowRemind("0")
                mAdapter.notifyItemChanged(position)
                ToastUtils.show("操作成功")
            }

            override fun onChanged(str: String?) {
                onRemindSucceeded(str)
            }
        })

        viewModel?.mApiRemindAll?.observe(this,
                object : Observer<VipExpireRemindAllBean?> {
                    fun onRemindAllResult(buttonBean: VipExpireRemindAllBean?) {
                        if (buttonBean == null) {
                            return
                        }
                        // This is a warning only when nothing succeeded and nothing failed. For
                        // example, errorCount 0 and successCount 0 shows the warning icon, while
                        // successCount 3 reloads the list and shows the ok icon.
                        val isWarning = (buttonBean.errorCount == 0
                                && buttonBean.successCount == 0)
                        if (buttonBean.successCount > 0) {
                            // This calls the fragment's refreshList, because this observer object
                            // declares no method of that name. It reloads the list from the top so
                            // the reminded rows update.
                            refreshList()
                        }
                        TipsDialog(activity)
                                .setTopImage(if (isWarning) R.mipmap.ic_tips_warning else R.mipmap.ic_tips_ok)
                                .setMessage(buttonBean.result)
                                .applySingleButtonStyle()
                                .show()
                    }

                    override fun onChanged(buttonBean: VipExpireRemindAllBean?) {
                        onRemindAllResult(buttonBean)
                    }
                })
    }
}
