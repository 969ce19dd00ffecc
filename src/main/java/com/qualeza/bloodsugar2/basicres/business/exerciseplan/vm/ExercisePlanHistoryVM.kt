/*
 * Loads a patient's exercise plan history list through ExercisePlanService.refreshPlan, with one
 * observer whose behaviour depends on loadType. A first load drives the LoadingPage and posts to
 * firstLoadData. A pull refresh closes the SmartRefreshLayout and posts to refreshData. Keeping
 * two LiveData lets the screen treat an initial list and a refreshed list differently. patientId
 * must be set before loadList.
 */
package com.qualeza.bloodsugar2.basicres.business.exerciseplan.vm

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import com.alibaba.android.arouter.launcher.ARouter
import com.qualeza.bloodsugar2.basic.service.service.ExercisePlanService
import com.qualeza.bloodsugar2.basicres.bean.exerciseplan.ExercisePlanListBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ExercisePlanHistoryVM : BaseViewModel() {

    var patientId = ""

    val firstLoadData = MutableLiveData<List<ExercisePlanListBean>>()
    /**
     * Filled only by loadType 2, so observers of firstLoadData are not triggered again on refresh.
     */
    val refreshData = MutableLiveData<List<ExercisePlanListBean>>()

    // loadType 1 reports through the loading page, 2 through the refresh layout
    fun loadList(loadType: Int, loadingPage: LoadingPage, srl: SmartRefreshLayout){
        val observer = object : ApiObserver<BasicResponse<List<ExercisePlanListBean>>>() {
            override fun onStart(disposable: Disposable) {
                // A refresh leaves the loading page as it is and shows no loading state here.
                if (loadType == 1) loadingPage.showLoading()
            }

            override fun onFailure(code: Int, msg: String?, response: BasicResponse<List<ExercisePlanListBean>>?) {
                // A loadType other than 1 or 2 does nothing on failure or on success, and posts no
                // data.
                when(loadType){
                    1 -> loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                    // The refresh is closed as unsuccessful, and the loading page and the current
                    // list are left unchanged.
                    2 ->  srl.finishRefresh(false)
                }
            }

            override fun onSuccess(response: BasicResponse<List<ExercisePlanListBean>>?) {
                when(loadType){
                    1 -> {
                        when {
                            // An empty first load shows NO_DATA and posts nothing to
                            // firstLoadData.
                            CollectionUtils.isEmpty(response?.data) -> loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            else -> {
                                loadingPage.showContent()
                                // showContent runs before the post, so the list is already visible
                                // when the data arrives.
                                firstLoadData.postValue(response?.data)
                            }
                        }
                    }
                    2 -> {
                        // srl.finishRefresh(true) runs before the data check, so an empty refresh still calls
                        // it and then switches the loading page to NO_DATA.
                        srl.finishRefresh(true)
                        when {
                            CollectionUtils.isEmpty(response?.data) -> loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            else -> {
                                // No showContent call here, so the loading page stays in whatever
                                // state it was in before the refresh.
                                refreshData.postValue(response?.data)
                            }
                        }
                    }
                }
            }

        }

        (ARouter.getInstance()
            .build("/ExercisePlanDetail/ExercisePlanServiceImpl")
            .navigation() as ExercisePlanService)
            .refreshPlan(patientId, observer)
    }

}
