/*
 * Loads a paged list whose page number and page size live in a PageHolder. First load and refresh
 * reset the page to 1, while load-more reuses the stored page and page size. Each load sends its
 * response to a different base-class observer.
 */
package com.qualeza.bloodsugar2.basicres.ui.list.kt.base

import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 简单分页页面的ViewModel
 */
abstract class PageListViewModel<RESP, BEAN> : ListViewModel<RESP, BEAN>() {

    /*分页属性*/
    data class PageHolder<D>(var page: Int = 0) : ListViewModel.DataHolder<D>() {
        /**
         * The primary constructor fills page, then this body sets pageSize, which comes from
         * DataHolder.
         */
        constructor(page: Int, pageSize: Int) : this(page) {
            this.pageSize = pageSize
        }
    }

    override val dataHolder = PageHolder<BEAN>()

    /**
     * 分页查询接口
     */
    abstract fun list(page: Int, pageSize: Int): Observable<BasicResponse<RESP>>

    override fun loadRefresh() {
        dataHolder.page = 1
        list(dataHolder.page, dataHolder.pageSize)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observerLoadRefresh())
    }

    /**
     * Requests whatever page dataHolder currently holds; this method does not change the page
     * number itself.
     */
    override fun loadMore() {
        list(dataHolder.page, dataHolder.pageSize)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observerLoadMore())
    }

    override fun loadFirst() {
        dataHolder.page = 1
        list(dataHolder.page, dataHolder.pageSize)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observerLoadFirst())
    }

    /**
     * Declared final, so subclasses cannot override it; every bean yields an empty string.
     */
    final override fun lastId(bean: BEAN): String {
        return ""
    }
}
