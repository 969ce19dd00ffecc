/*
 * Wraps a one-shot network lookup in a LiveData: a subclass supplies the request, and each call
 * mode runs it with RxJava, converts the response and caches it. Depending on the mode, it then
 * emits the result to observers and toggles the owning view model's loading flag. dictKeep reuses
 * the cache when it is present, and cleanResult empties it so the next dictKeep fetches again.
 */
package com.qualeza.bloodsugar2.basicres.interf

import androidx.lifecycle.MutableLiveData
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 字典型数据，直接调用subscribe
 */
abstract class AbsDictLiveData<RESP, VALUE>(private val viewModel: BaseViewModel) : MutableLiveData<VALUE>() {

    /**
     * 缓存结果
     */
    private var result: VALUE? = null

    /**
     * Uses requestApiSilent, shows no loading and emits nothing; on success it only refills the
     * cache for a later dictKeep.
     */
    fun dictSilent() {
        request(true, false, false)
    }

    fun dictNoLoading() {
        request(false, false, true)
    }

    fun dictNew() {
        request(false, true, true)
    }

    /**
     * Emits the cached value without a request; with an empty cache, or after cleanResult, it
     * falls back to a full dictNew request.
     */
    fun dictKeep() {
        val resultLocal = result
        if (resultLocal != null) {
            value = resultLocal
        } else {
            dictNew()
        }
    }

    fun cleanResult() {
        result = null
    }

    protected abstract fun requestApi(): Observable<BasicResponse<RESP>>

    protected open fun requestApiSilent(): Observable<BasicResponse<RESP>> {
        return requestApi()
    }

    /**
     * @param isSilentApi use [requestApiSilent] instead of [requestApi]
     * @param isLoading toggle the view model's loading state around the request
     * @param isPost publish the converted result to observers
     */
    private fun request(isSilentApi: Boolean, isLoading: Boolean, isPost: Boolean) {
        val observable = if (isSilentApi) {
            requestApiSilent()
        } else {
            requestApi()
        }
        // Results are observed on the main thread, so setting value and the loading flag inside
        // the callbacks happens on the thread LiveData requires.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(object : ApiObserver<BasicResponse<RESP>>() {
            override fun onStart(d: Disposable) {
                super.onStart(d)
                if (isLoading) {
                    viewModel.loading.value = true
                }
            }

            override fun onSuccess(response: BasicResponse<RESP>?) {
                if (isLoading) {
                    viewModel.loading.value = false
                }
                // The cache is overwritten on every success, even in silent mode and even when
                // convertResult returns null, which makes the next dictKeep request again.
                result = convertResult(response)
                if (isPost) {
                    value = result
                }
            }

            override fun onFailure(code: Int, msg: String, response: BasicResponse<RESP>?) {
                super.onFailure(code, msg, response)
                if (isLoading) {
                    viewModel.loading.value = false
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                if (isLoading) {
                    viewModel.loading.value = false
                }
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    protected open fun convertResult(response: BasicResponse<RESP>?): VALUE? {
        return response?.data as VALUE?
    }
}
