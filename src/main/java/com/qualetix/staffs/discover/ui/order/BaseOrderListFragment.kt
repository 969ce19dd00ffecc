/*
 * Shows a paged list of orders in a RecyclerView driven by OrderListVM, with a lazy first load,
 * pull-to-refresh, load-more, a name and date filter popup, and a retry action on the loading
 * page. Each load path either clears or keeps the view model's mLastId cursor and then calls
 * loadOrderList with its own code plus the loading page and refresh layout. Results come back
 * through separate LiveData streams, which replace or append adapter rows and recompute mLastId
 * from the last row. Tapping a row hands navigation to gotoOrderDetailActivity, and for an unread
 * row it also asks the view model to mark it read, whose reply updates that row in place.
 */
package com.qualetix.staffs.discover.ui.order

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualetix.staffs.core.bean.discover.OrderListBean
import com.qualetix.staffs.discover.R
import com.qualetix.staffs.discover.adapter.OrderListAdapter
import com.qualetix.staffs.discover.viewmodel.OrderListViewModel as OrderListVM
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.popup.ItemInputDateFilter
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseLazyMvvmFragmentV2
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.LiveWrappers
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

open class BaseOrderListFragment: BaseLazyMvvmFragmentV2<OrderListVM>(){

    /**
     * Assigned in setAdapter; initEvent and every observer read it, so touching it before
     * setAdapter runs throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: OrderListAdapter
    /**
     * Null until showFilterDialog first runs.
     */
    private var mPopupView: BasePopupView? = null

    override fun viewModelClass(): Class<OrderListVM> {
        return OrderListVM::class.java
    }

    /**
     * Lazy-load hook enabled in initData; it starts the first page load.
     */
    override fun doLazyBusiness() {
        firstLoadList()
    }

    override fun initData(bundle: Bundle?) {
        setLazyLoadEnabled(true)
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_order_list
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        setAdapter()
        // Hook where subclasses write request fields such as mType on the view model during view
        // setup.
        setRequestParam()
    }

    private fun setAdapter() {
        // Couples the loading page to the refresh layout so both are handed to every loadOrderList
        // call.
        requireView().findViewById<LoadingPage>(R.id.loading_page).bindRefreshLayout(requireView().findViewById(R.id.srl))
        requireView().findViewById<RecyclerView>(R.id.recv).layoutManager = LinearLayoutManager(activity)
        mAdapter = OrderListAdapter()
        requireView().findViewById<RecyclerView>(R.id.recv).adapter = mAdapter
    }

    override fun initEvent() {
        //重新加载数据
        requireView().findViewById<LoadingPage>(R.id.loading_page).setRetryAction(object : LoadingPage.RetryListener{
            override fun onRetry() {
                firstLoadList()
            }

        })
        //下拉刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshList()
            }

        })

        // Navigation happens first; the read request only follows for unread rows, and it carries
        // the position so the reply can find the row again.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            gotoOrderDetailActivity((mAdapter.data[position] as OrderListBean).orderNo)

            val oldData = mAdapter.data[position] as OrderListBean
            // Any value other than "1", including null, counts as unread.
            if (oldData.isRead != "1") {
                (currentViewModel() as OrderListVM).readSingle((mAdapter.data[position] as OrderListBean).orderNo, position)
            }

        }

    }

    open fun setRequestParam(){

    }

    /**
     * The popup's onFilter copies the typed name and the date range into the view model, runs
     * filter and closes itself.
     */
    fun showFilterDialog(view: View){
        // the popup is built once and reused afterwards
        if (CollectionUtils.isEmpty(mPopupView)){
            mPopupView = XPopup.Builder(context)
                    .atView(view)
                    .asCustom(context?.let {
                        ItemInputDateFilter(mActivity).hint("请输入医生姓名").listener(object : ItemInputDateFilter.IFilterListener {
                            override fun onFilter(layout: ItemInputDateFilter, itemInput: String, startDate: String, endDate: String) {
                                (currentViewModel() as OrderListVM).mStaffName = itemInput
                                (currentViewModel() as OrderListVM).mStartTime = startDate
                                (currentViewModel() as OrderListVM).mEndTime = endDate
                                filter()
                                layout.dismiss()
                            }
                        })
                    })
        }
        mPopupView?.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    open fun gotoOrderDetailActivity(orderNo: String){

    }

    /**
     * Only events tagged "OrderList" trigger a refresh; a null tag becomes "" and is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(event: AppEvent.RefreshEvent) {
        val tag = event.tag ?: ""
        if (tag == "OrderList") {
            refreshList()
        }
    }

    /**
     * Clears the cursor so loading starts from the top, passing code 1; used by the lazy load and
     * by the retry action.
     */
    private  fun firstLoadList(){
        (currentViewModel() as OrderListVM).mLastId = ""
        (currentViewModel() as OrderListVM).loadOrderList(1,
                requireView().findViewById(R.id.loading_page),
                requireView().findViewById(R.id.srl))
    }

   /**
    * Also clears the cursor, passing code 2; called by pull-down, by the refresh event and after
    * read-all.
    */
   fun refreshList(){
       (currentViewModel() as OrderListVM).mLastId = ""
       (currentViewModel() as OrderListVM).loadOrderList(2,
               requireView().findViewById(R.id.loading_page),
               requireView().findViewById(R.id.srl))
    }

    /**
     * Keeps mLastId, so the next page continues after the last row already shown.
     */
    fun loadMore(){
        (currentViewModel() as OrderListVM).loadOrderList(3,
                requireView().findViewById(R.id.loading_page),
                requireView().findViewById(R.id.srl))
    }

    /**
     * Clears the cursor and passes code 4; the name and dates it relies on are set by the filter
     * popup first.
     */
    open fun filter(){
        (currentViewModel() as OrderListVM).mLastId = ""
        (currentViewModel() as OrderListVM).loadOrderList(4,
                requireView().findViewById(R.id.loading_page),
                requireView().findViewById(R.id.srl))
    }

    override fun observeViewModel(viewModel: OrderListVM?) {
        // each list result stores the id of the last item as the paging cursor
        viewModel?.mApiFilter?.observe(this, object : Observer<List<OrderListBean>?> {
            override fun onChanged(list: List<OrderListBean>?) {
                // A null list leaves the adapter untouched; an empty list clears the rows but
                // keeps the old cursor.
                list?.let { mAdapter.replaceData(it)}
                if (!CollectionUtils.isEmpty(list)){
                    // For rows with orderIds 10, 7, 5 the cursor becomes "5".
                    viewModel?.mLastId = (mAdapter.data[mAdapter.data.size-1] as OrderListBean).orderId.toString()
                }
            }
        })
        viewModel?.mApiFirstLoad?.observe(this, object : Observer<List<OrderListBean>?> {
            override fun onChanged(list: List<OrderListBean>?) {
                list?.let { mAdapter.replaceData(it) }
                viewModel?.mLastId = (mAdapter.data[mAdapter.data.size-1] as OrderListBean).orderId.toString()
            }
        })
        viewModel?.mApiLoadmore?.observe(this, object : Observer<List<OrderListBean>?> {
            override fun onChanged(list: List<OrderListBean>?) {
                // Appends, so the cursor becomes the last row of the combined list: rows ending in
                // orderId 5 plus a page of 4 and 2 give "2".
                list?.let { mAdapter.addData(it)}
                viewModel?.mLastId = (mAdapter.data[mAdapter.data.size-1] as OrderListBean).orderId.toString()
            }
        })
        viewModel?.mApiRefresh?.observe(this, object : Observer<List<OrderListBean>?> {
            override fun onChanged(list: List<OrderListBean>?) {
                // Hides the loading dialog and shows a toast before the rows are replaced.
                dismissLoadingImmediately2()
                ToastUtils.show("筛选完成")
                list?.let { mAdapter.replaceData(it)}
                if (!CollectionUtils.isEmpty(list)){
                    viewModel?.mLastId = (mAdapter.data[mAdapter.data.size-1] as OrderListBean).orderId.toString()
                }
            }
        })
        viewModel?.mApiReadAll?.observe(this, object : Observer<JSONObject?> {
            override fun onChanged(obj: JSONObject?) {
                // After marking all orders read, reloads from the top so every row shows its new
                // state.
                refreshList()
            }
        })
        viewModel?.apiReadSingle?.observe(this, object : Observer<LiveWrappers?> {
            override fun onChanged(params: LiveWrappers?) {
                params ?: return
                // The reply's extras carry the position and orderNo sent by readSingle from the
                // click handler.
                var readPosition = params?.extras?.get("position") as Int
                var orderNo = params?.extras?.get("orderNo") as String
                // getOrNull yields null for a position outside the current list, for example after
                // a reload shrank it, and the next line returns.
                var data = mAdapter.data.getOrNull(readPosition) as OrderListBean?
                data?: return
                if (data is OrderListBean) {
                    // The orderNo check skips the update when a reload put a different order at
                    // that position.
                    if (data.orderNo == orderNo){
                        data.isRead = "1"
                        mAdapter.notifyItemChanged(readPosition)
                    }
                }
            }
        })
    }
}
