/*
 * Base view model for paged lists that turns API responses into list items and reports progress
 * through LiveData. Subclasses start the requests in loadFirst, loadRefresh and loadMore, pass in
 * the observers built here, and implement convert and extractLastId. Each observer converts the
 * response and decides whether more pages exist. It then advances the paging cursor kept in
 * dataHolder, either a page number or a last id, and writes the items into dataHolder.data. The UI
 * learns the outcomes through loadState, mLiveSrl, mLiveAdapter, liveLoad and listLiveData.
 */
package com.qualeza.bloodsugar2.basicres.ui.list.kt.base

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver

abstract class AbstractListViewModel<RESP, BEAN> : BaseViewModel() {

    companion object {
        const val LIVE_EVENT_FIRST_LOAD_SUCCESS = 1
        const val LIVE_EVENT_REFRESH_SUCCESS = 2

        private var headerState = 0
        /**
         * Lives in the companion, so one value is shared by every instance of every subclass. When
         * it is 1, first-load and refresh results drop their first four items from
         * dataHolder.data.
         */
        var haderStatic: Int
            get() = headerState
            set(state) {
                headerState = state
            }
    }

    /**
     * Holds the page size, which decides whether a response counts as a full page, and the items
     * shown. PageHolder and LastIdHolder add the paging cursor.
     */
    open class DataHolder<D> constructor(
        var pageSize: Int = 20, val data: MutableList<D> = arrayListOf()
    )

    /**
     * Codes posted on mLiveSrl to tell the refresh layout how to finish. Refresh posts 2 on every
     * outcome. Load-more posts 3 on a full page and 4 on failure. Code 1 is posted when a
     * non-empty first-load or refresh page, or any load-more result, is shorter than pageSize.
     */
    internal val srlFinishLoadMoreNoMoreData = 1
    internal val srlFinishLoadMoreFalse = 2
    internal val srlFinishLoadMoreTrue = 3
    internal val srlFinishLoadMoreFailed = 4

    //数据变化状态
    internal val adapterNotifyDataChange = 1

    /**
     * mLiveAdapter carries adapterNotifyDataChange after dataHolder.data changes. liveLoad carries
     * the companion's first-load or refresh success events.
     */
    internal val mLiveAdapter = MutableLiveData<Int>()
    internal val mLiveSrl = MutableLiveData<Int>()
    val liveLoad = MutableLiveData<Int>()

    /**
     * Receives each new first-load or refresh list as convert returned it, before any items are
     * dropped for haderStatic.
     */
    var listLiveData: MutableLiveData<List<BEAN>> = MutableLiveData()

    /**
     * Called with the last item of a full page to set the cursor of a LastIdHolder.
     */
    protected abstract fun extractLastId(bean: BEAN): String?

    abstract val dataHolder: DataHolder<BEAN>
    /**
     * 加载数据
     */
    abstract fun loadFirst()

    abstract fun loadRefresh()
    abstract fun loadMore()

    protected abstract fun convert(responseData: RESP): List<BEAN>

    /**
     * Empty check used by first load and refresh. A true result posts stateEmpty instead of
     * showing the list.
     */
    protected open fun checkEmptyData(list: List<BEAN>?): Boolean {
        return CollectionUtils.isEmpty(list)
    }

    /**
     * Observer for the initial load. It moves loadState through loading, failed, empty or success
     * and replaces the held list.
     */
    protected fun observerLoadFirst(): ApiObserver<BasicResponse<RESP>> {
        return object : ApiObserver<BasicResponse<RESP>>() {
            override fun onStart(disposable: Disposable?) {
                super.onStart(disposable)
                loadState.postValue(stateLoading)
            }

            override fun onFailure(code: Int, msg: String?, response: BasicResponse<RESP>?) {
                super.onFailure(code, msg, response)
                loadState.postValue(stateFailed)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                loadState.postValue(stateFailed)
            }

            override fun onSuccess(response: BasicResponse<RESP>) {
                liveLoad.postValue((LIVE_EVENT_FIRST_LOAD_SUCCESS))
                if (response.data != null) {
                    val list: List<BEAN> = convert(response.data)
                    when {
                        checkEmptyData(list) -> {
                            loadState.postValue(stateEmpty)
                        }
                        else -> {
                            // A page shorter than pageSize ends loading more and leaves the cursor
                            // alone, while a full page advances it. With pageSize 20, 15 items
                            // post srlFinishLoadMoreNoMoreData. 20 items move a PageHolder from
                            // page 1 to 2, or store the last item's id in a LastIdHolder.
                            loadState.postValue(stateSuccess)
                            //分页数据返回最后一条数据的id
                            if (list.size < dataHolder.pageSize) {
                                mLiveSrl.postValue(srlFinishLoadMoreNoMoreData)
                            } else if (dataHolder is PageListViewModel.PageHolder<*>) {
                                val pageHolder = dataHolder as PageListViewModel.PageHolder<BEAN>
                                pageHolder.page = pageHolder.page + 1
                            } else if (dataHolder is LastIdListViewModel.LastIdHolder<*>) {
                                val lastIdHolder = dataHolder as LastIdListViewModel.LastIdHolder<BEAN>
                                lastIdHolder.lastId = extractLastId(list.last())
                            }
                            dataHolder.data.clear()
                            // Observers see null first, then the new list.
                            listLiveData.setValue(null)
                            listLiveData.setValue(list)
                            // Drops the first four items, so 10 items leave 6. With fewer than
                            // four, removeAt(0) empties the list and then throws. The catch then
                            // adds the whole list back, so all items stay.
                            if (haderStatic == 1) {
                                try {
                                    dataHolder.data.addAll(list)
                                    for (i in 0..3) {
                                        dataHolder.data.removeAt(0)
                                    }
                                } catch (e: Exception) {
                                    dataHolder.data.addAll(list)
                                }
                            } else {
                                dataHolder.data.addAll(list)
                            }
                            // Posted after dataHolder.data is rebuilt, so the adapter redraws from
                            // the held list.
                            mLiveAdapter.postValue(adapterNotifyDataChange)
                        }
                    }
                } else {
                    loadState.postValue(stateEmpty)
                }
            }
        }
    }

    /**
     * Observer for pull-to-refresh. It follows the first load but never posts stateLoading or
     * stateFailed; failures go to mLiveSrl. It clears the shown list when the response is empty.
     */
    protected fun observerLoadRefresh(): ApiObserver<BasicResponse<RESP>> {
        return object : ApiObserver<BasicResponse<RESP>>() {
            override fun onFailure(code: Int, msg: String?, response: BasicResponse<RESP>?) {
                super.onFailure(code, msg, response)
                mLiveSrl.postValue(srlFinishLoadMoreFalse)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mLiveSrl.postValue(srlFinishLoadMoreFalse)
            }

            override fun onSuccess(response: BasicResponse<RESP>) {
                // Posted before the response is examined, so srlFinishLoadMoreFalse comes first
                // even when srlFinishLoadMoreNoMoreData follows.
                mLiveSrl.postValue(srlFinishLoadMoreFalse)
                liveLoad.postValue((LIVE_EVENT_REFRESH_SUCCESS))
                if (response.data != null) {
                    val list: List<BEAN> = convert(response.data)
                    when {
                        checkEmptyData(list) -> {//下拉刷新数据为空的时候需要把当前界面数据清空
                            // Clearing here keeps old rows from staying on screen under the empty
                            // state.
                            dataHolder.data.clear()
                            loadState.postValue(stateEmpty)
                            mLiveAdapter.postValue(adapterNotifyDataChange)
                        }
                        else -> {
                            loadState.postValue(stateSuccess)
                            //分页数据返回最后一条数据的id
                            if (list.size < dataHolder.pageSize) {
                                mLiveSrl.postValue(srlFinishLoadMoreNoMoreData)
                            } else if (dataHolder is PageListViewModel.PageHolder<*>) {
                                val pageHolder = dataHolder as PageListViewModel.PageHolder<BEAN>
                                pageHolder.page = pageHolder.page + 1
                            } else if (dataHolder is LastIdListViewModel.LastIdHolder<*>) {
                                val lastIdHolder = dataHolder as LastIdListViewModel.LastIdHolder<BEAN>
                                lastIdHolder.lastId = extractLastId(list.last())
                            }
                            dataHolder.data.clear()
                            listLiveData.setValue(null)
                            listLiveData.setValue(list)
                            if (haderStatic == 1) {
                                try {
                                    dataHolder.data.addAll(list)
                                    for (i in 0..3) {
                                        dataHolder.data.removeAt(0)
                                    }
                                } catch (e: Exception) {
                                    dataHolder.data.addAll(list)
                                }
                            } else {
                                dataHolder.data.addAll(list)
                            }
                            mLiveAdapter.postValue(adapterNotifyDataChange)
                        }
                    }
                } else {//下拉刷新数据为空的时候需要把当前界面数据清空
                    dataHolder.data.clear()
                    loadState.postValue(stateEmpty)
                    mLiveAdapter.postValue(adapterNotifyDataChange)
                }
            }
        }
    }

    /**
     * Observer for paging further. It appends the new items and advances the cursor only on a full
     * page, and it does not change loadState.
     */
    protected fun observerLoadMore(): ApiObserver<BasicResponse<RESP>> {
        return object : ApiObserver<BasicResponse<RESP>>() {
            override fun onFailure(code: Int, msg: String?, response: BasicResponse<RESP>?) {
                super.onFailure(code, msg, response)
                mLiveSrl.postValue(srlFinishLoadMoreFailed)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mLiveSrl.postValue(srlFinishLoadMoreFailed)
            }

            override fun onSuccess(response: BasicResponse<RESP>) {
                // A response with no data ends paging and leaves the held list untouched.
                if (response.data == null) {
                    mLiveSrl.postValue(srlFinishLoadMoreNoMoreData)
                    return
                }
                val list = convert(response.data)
                // With pageSize 20, 12 items post srlFinishLoadMoreNoMoreData and the cursor
                // stays. 20 items post srlFinishLoadMoreTrue and the cursor advances.
                if (list.isNullOrEmpty() || list.size < dataHolder.pageSize) {
                    mLiveSrl.postValue(srlFinishLoadMoreNoMoreData)
                } else {
                    mLiveSrl.postValue(srlFinishLoadMoreTrue)
                    if (dataHolder is PageListViewModel.PageHolder<*>) {
                        val pageHolder = dataHolder as PageListViewModel.PageHolder<BEAN>
                        pageHolder.page = pageHolder.page + 1
                    } else if (dataHolder is LastIdListViewModel.LastIdHolder<*>) {
                        val lastIdHolder = dataHolder as LastIdListViewModel.LastIdHolder<BEAN>
                        lastIdHolder.lastId = extractLastId(list.last())
                    }
                }
                // Items are appended for short pages too, so a final partial page is still shown.
                dataHolder.data.addAll(list)
                mLiveAdapter.postValue(adapterNotifyDataChange)
            }
        }
    }

}
