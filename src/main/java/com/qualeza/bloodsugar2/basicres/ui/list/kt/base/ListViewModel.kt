package com.qualeza.bloodsugar2.basicres.ui.list.kt.base

/**
 * A list view model whose subclasses give each item's paging id through lastId.
 */
abstract class ListViewModel<RESP, BEAN> : AbstractListViewModel<RESP, BEAN>() {

    open class DataHolder<D> : AbstractListViewModel.DataHolder<D>()

    /** The paging id of an item: the next page is requested after the last item's id. */
    abstract fun lastId(bean: BEAN): String

    override fun extractLastId(bean: BEAN): String? = lastId(bean)
}
