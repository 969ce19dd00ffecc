/*
 * Pages one patient's order list through the last-id list base class and marks orders as read. The
 * base class calls the overrides list, convert and lastId. list sends the time, doctor and patient
 * filters with the cursor and page size. lastId uses an item's order id as that cursor, and
 * convert passes each page through unchanged. readAll and readSingle call the read endpoints,
 * switch to the main thread and publish their results to LiveData. readSingle also carries the row
 * position and order number.
 */
package com.qualetix.staffs.discover.viewmodel

import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.discover.OrderListBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.ui.list.kt.base.LastIdListViewModel
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.LiveWrappers
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject

class OrderListInPatientViewModel : LastIdListViewModel<List<OrderListBean>, OrderListBean>() {


    val apiReadAll = MutableLiveData<JSONObject>()
    val apiReadSingle = MutableLiveData<LiveWrappers>()

    var endTime = ""
    var beginTime = ""
    var doctorName = ""
    /**
     * Starts empty and changes only through setPatientId; its current value goes with every list
     * request.
     */
    private var patientId = ""

    override fun list(
        lastId: String,
        pageSize: Int
    ): Observable<BasicResponse<List<OrderListBean>>> {
        // The filter fields are read at call time, so setting them changes only the next page
        // request, not pages already loaded.
        return ApiServiceProvider.getApiService()
            .getOrderList(endTime, beginTime, doctorName, patientId, lastId, pageSize, tag)
    }

    override fun convert(responseData: List<OrderListBean>): List<OrderListBean> {
        return responseData
    }

    override fun lastId(orderListBean: OrderListBean): String {
        // The order id of an item is returned as the cursor for the following page.
        return orderListBean.orderId
    }

    fun setPatientId(patientId: String) {
        this.patientId = patientId
    }

    fun readAll() {
        ApiServiceProvider.getApiService()
            .readAllOrders(tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestQuiet(apiReadAll))
    }

    fun readSingle(
        orderNo: String,
        position: Int
    ) {

        ApiServiceProvider.getApiService()
            .readSingleOrder(orderNo, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                requestCallback(
                    object :
                        SuccessCallback<BasicResponse<JSONObject>> {
                        override fun onSuccess(response: BasicResponse<JSONObject>) {
                            // Posted only on success; the position and order number let an
                            // observer find and update the row that was read.
                            apiReadSingle.postValue(LiveWrappers().apply {
                                this.putExtra("position", position)
                                this.putExtra("orderNo", orderNo)
                            })
                        }
                    })
            )
    }


}
