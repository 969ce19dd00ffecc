/*
 * Loads an unpaged list with one request per load; first load and refresh both call list() and
 * differ only in which base-class observer handles the response.
 */
package com.qualeza.bloodsugar2.basicres.ui.list.kt.base

import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 无分页的列表ViewModel
 *
 */
abstract class NoPageListViewModel<RESP, BEAN> : ListViewModel<RESP, BEAN>() {

    override val dataHolder = ListViewModel.DataHolder<BEAN>()

    override fun loadFirst() {
        // The response is switched to the Android main thread before the observer receives it.
        list().observeOn(AndroidSchedulers.mainThread()).subscribe(observerLoadFirst())
    }

    override fun loadRefresh() {
        list().observeOn(AndroidSchedulers.mainThread()).subscribe(observerLoadRefresh())
    }

    override fun loadMore() {
        // 无分页，没有更多数据可加载
    }

    abstract fun list(): Observable<BasicResponse<RESP>>

    /**
     * Every bean yields the same empty string here.
     */
    override fun lastId(bean: BEAN): String {
        return ""
    }
}
