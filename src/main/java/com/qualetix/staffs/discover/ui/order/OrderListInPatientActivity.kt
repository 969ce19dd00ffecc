/*
 * Lists orders through ListActivity and its view model, optionally for one patient named in the
 * launch bundle. A title-bar quick menu either asks the view model to mark every order read or
 * opens a doctor-name and date-range filter that refreshes the list. Read results come back
 * through two observed view-model streams and update the adapter's rows in place, while row taps
 * go to OrderItemClickListener.
 */
package com.qualetix.staffs.discover.ui.order

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qualetix.business.core.quickmenu.QuickMenuHelper.QuickItem
import com.qualetix.business.core.quickmenu.QuickMenuHelper
import com.qualetix.staffs.core.bean.discover.OrderListBean
import com.qualetix.staffs.discover.R
import com.qualetix.staffs.discover.viewmodel.OrderListInPatientViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.ui.list.kt.ListActivity
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.basicres.widget.popup.ItemInputDateFilter
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.RequestParams
import com.qualeza.bloodsugar2.lib_base.decoration.ShadowDecoration
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.makeramen.roundedimageview.RoundedImageView
import org.json.JSONObject

/**
 * 订单列表-患者
 *
 */
class OrderListInPatientActivity :
    ListActivity<List<OrderListBean>, OrderListBean, OrderListInPatientViewModel>() {

    private var title = "订单列表"
    /**
     * Stays empty unless the bundle supplies one; empty means the list is not limited to a
     * patient.
     */
    private var patientId: String = ""

    /** 过滤框 */
    private val filterDialogLazy = lazy {
        val filterView = ItemInputDateFilter(this).hint("请输入医生姓名")
            .listener(object : ItemInputDateFilter.IFilterListener {
                override fun onFilter(
                    filter: ItemInputDateFilter,
                    itemInput: String,
                    startDate: String,
                    endDate: String
                ) {
                    // The filter values live on the view model, and the refresh that follows
                    // reloads the list with them.
                    viewModel.beginTime = startDate
                    viewModel.endTime = endDate
                    viewModel.doctorName = itemInput
                    getSrl()?.autoRefresh()
                    filter.dismiss()
                }
            })
        // Anchored to the title bar so the popup opens from it.
        XPopup.Builder(this).atView(getTitleBar()).asCustom(filterView)
    }

    override fun initData(data: Bundle?) {
        data?.let {
            title = it.getString("title", "订单列表")
            patientId = it.getString("patientId", "")
        }
    }

    override fun initView(data: Bundle?, container: View?) {
        super.initView(data, container)
        // With a patient id the view model is scoped to that patient and the title bar's right
        // drawable is cleared.
        if (!TextUtils.isEmpty(patientId)) {
            viewModel.setPatientId(patientId)
            findViewById<TitleBar>(R.id.titlebar).setRightDrawable(null)
        }
    }

    override fun viewModelClass(): Class<OrderListInPatientViewModel> =
        OrderListInPatientViewModel::class.java

    override fun observeViewModel(viewModel: OrderListInPatientViewModel) {
        viewModel.apiReadAll.observe(this) {
            refreshReadStatus(it)
        }
        viewModel.apiReadSingle.observe(this) {
            refreshSingleStatus(it)
        }
    }

    override fun initTitle(titlebar: TitleBar) {
        titlebar.setTitle(title)
        titlebar.setRightDrawable(R.drawable.ic_quick_menu)
        titlebar.setRightClickListener {
            showQuickMenu(it)
        }
    }

    override fun itemDecoration(): RecyclerView.ItemDecoration = ShadowDecoration()

    override fun createAdapter(data: MutableList<OrderListBean>): BaseQuickAdapter<OrderListBean, BaseViewHolder> {
        return PatientOrderAdapter(data, patientId).apply {
            setOnItemClickListener(OrderItemClickListener(this, this@OrderListInPatientActivity))
        }
    }

    private fun showQuickMenu(v: View) {
        val items = listOf(
            QuickItem("标记已读", R.drawable.ic_quick_document_record),
            QuickItem("筛选", R.drawable.ic_quick_filter)
        )

        // Listeners pair with the items by index: the first marks all orders read, the second
        // shows the filter popup.
        val click = listOf<View.OnClickListener>(
            View.OnClickListener {
                viewModel.readAll()
            },
            View.OnClickListener {
                observeLoading().show()
            }
        )
        QuickMenuHelper.showQuickMenu(v, items, click)
    }

    /**
     * Returns the lazily built filter popup.
     */
    private fun observeLoading(): BasePopupView {
        return filterDialogLazy.value
    }

    private fun refreshReadStatus(it: JSONObject?) {
        // Only rows already in the adapter are flagged "1" locally; the JSON reply itself is not
        // read.
        adapter.data.forEach { item ->
            if (item is OrderListBean) {
                item.isRead = "1"
            }
        }
        adapter.notifyDataSetChanged()
    }

    private fun refreshSingleStatus(params: RequestParams?) {
        params?.let {
            // The reply's extras must carry the row position and order number; either cast throws
            // if a key is missing or holds another type.
            val position = it.extras["position"] as Int
            val orderNo = it.extras["orderNo"] as String
            // getOrNull skips a position beyond the list, and the order number check skips a row
            // that now holds a different order, e.g. position 3 after the list was refreshed.
            val item = adapter.data.getOrNull(position)
            if (item is OrderListBean) {
                if (item.orderNo == orderNo) {
                    item.isRead = "1"
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }


    class PatientOrderAdapter(data: List<OrderListBean>, var patientId: String) :
        BaseQuickAdapter<OrderListBean, BaseViewHolder>(R.layout.item_order, data) {
        override fun convert(helper: BaseViewHolder, item: OrderListBean) {
            item.let {
                // Avatar and name visibility depend on whether patientId is empty, that is, on
                // whether the list is for one patient.
                helper.setGone(R.id.riv_avatar, TextUtils.isEmpty(patientId))
                helper.setGone(R.id.tv_name, TextUtils.isEmpty(patientId))
                // A null picture URL is turned into an empty string before loading.
                Glide.with(helper.itemView)
                    .load(it.headPic ?: "")
                    .apply(RequestOptions.placeholderOf(R.drawable.place_holder_img))
                    .into(helper.getView<View>(R.id.riv_avatar) as RoundedImageView)
                helper.setText(R.id.tv_name, it.patientName)
                helper.setText(R.id.tv_product, it.productName)
                helper.setText(R.id.tv_doctor, String.format("所属医生：%s", it.staffName ?: ""))
                helper.setText(R.id.tv_product_state, it.orderStatusStr)
                helper.setText(R.id.tv_time, it.orderTime)

                // Unread rows mark their name and product views as selected, letting the layout
                // style them differently.
                val hasRead = it.isRead == "1"
                helper.getView<View>(R.id.tv_name)?.isSelected = !hasRead
                helper.getView<View>(R.id.tv_product)?.isSelected = !hasRead
            }
        }
    }
}
