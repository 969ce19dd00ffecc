/*
 * Serves list data from a value the subclass supplies rather than from paged loading. Only
 * loadRefresh delivers anything: it wraps dataResponse and passes it straight to the first-load
 * observer's success path, while loadFirst and loadMore do nothing. RefreshObserver lets
 * subclasses turn a refresh response into a LiveData value.
 */
package com.qualeza.bloodsugar2.basicres.ui.list.kt.base

import androidx.lifecycle.MutableLiveData
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.lib.network.observer.ApiObserver

abstract class DataListViewModel<RESP, BEAN> : AbstractListViewModel<RESP, BEAN>() {
    override val dataHolder: DataHolder<BEAN> = DataHolder()

    abstract var enableRefresh: Boolean

    abstract val dataResponse: RESP

    override fun loadFirst() {}

    // Wraps the locally provided data in a response and hands it to the first-load observer as a success.
    override fun loadRefresh() {
        val response = BasicResponse<RESP>()
        // dataResponse is read again on every refresh, so the subclass's current value is the one
        // sent.
        response.setData(dataResponse)
        observerLoadFirst().onSuccess(response)
    }

    override fun loadMore() {}

    override fun extractLastId(bean: BEAN): String {
        return ""
    }

    /**
     * Every outcome (failure, error or success) posts srlFinishLoadMoreFalse to mLiveSrl.
     */
    protected abstract inner class RefreshObserver<RESP, BEAN>(val liveData: MutableLiveData<BEAN>) :
        ApiObserver<BasicResponse<RESP>>() {
        public abstract fun convertRefresh(responseData: RESP): BEAN?

        override fun onFailure(code: Int, message: String?, response: BasicResponse<RESP>?) {
            super.onFailure(code, message, response)
            mLiveSrl.setValue(srlFinishLoadMoreFalse)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            mLiveSrl.setValue(srlFinishLoadMoreFalse)
        }

        override fun onSuccess(response: BasicResponse<RESP>) {
            mLiveSrl.setValue(srlFinishLoadMoreFalse)
            liveLoad.setValue(2)
            // convertRefresh may return null, and that null is still published to liveData.
            liveData.setValue(convertRefresh(response.getData()))
        }
    }
}
