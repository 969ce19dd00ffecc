package com.qualeza.bloodsugar2.basicres.ui.list.kt.base

import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * A list paged by the id of the last item shown: first load and refresh start from an empty id,
 * load-more asks for the items after the last one.
 */
abstract class LastIdListViewModel<RESP, BEAN> : ListViewModel<RESP, BEAN>() {

    open class LastIdHolder<D>(var lastId: String? = "") : ListViewModel.DataHolder<D>()

    override val dataHolder = LastIdHolder<BEAN>()

    /** One page of pageSize items after lastId ("" for the first page). */
    abstract fun list(lastId: String, pageSize: Int): Observable<BasicResponse<RESP>>

    override fun loadFirst() {
        dataHolder.lastId = ""
        list("", dataHolder.pageSize).observeOn(AndroidSchedulers.mainThread()).subscribe(observerLoadFirst())
    }

    override fun loadRefresh() {
        dataHolder.lastId = ""
        list("", dataHolder.pageSize).observeOn(AndroidSchedulers.mainThread()).subscribe(observerLoadRefresh())
    }

    override fun loadMore() {
        list(dataHolder.lastId ?: "", dataHolder.pageSize).observeOn(AndroidSchedulers.mainThread())
            .subscribe(observerLoadMore())
    }
}
