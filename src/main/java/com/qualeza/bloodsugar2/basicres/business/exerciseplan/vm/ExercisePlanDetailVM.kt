/*
 * Fetches one exercise plan through an ExercisePlanService that ARouter looks up by path, and
 * reports progress on the LoadingPage it is handed. patientId and historyId must be set before
 * loadExercisePlan is called, because the branch on historyId runs at call time. ApiObserver
 * callbacks move the page through the loading, error or content states, and only a non-empty
 * result is posted to exercisePlan for the activity to render.
 */
package com.qualeza.bloodsugar2.basicres.business.exerciseplan.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import com.alibaba.android.arouter.launcher.ARouter
import com.qualeza.bloodsugar2.basic.service.service.ExercisePlanService
import com.qualeza.bloodsugar2.basicres.bean.exerciseplan.ExercisePlanBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver

class ExercisePlanDetailVM : BaseViewModel() {

    var patientId = ""

    /**
     * historyId takes precedence: while it is non-empty, patientId is not used for the load.
     */
    var historyId = ""

    /**
     * Written with postValue, so observers get the bean on the main thread even when the callback
     * arrives on another thread.
     */
    val exercisePlan: MutableLiveData<ExercisePlanBean> = MutableLiveData()

    fun loadExercisePlan(loadingPage: LoadingPage){
        val observer = object : ApiObserver<BasicResponse<ExercisePlanBean>>() {
            override fun onStart(disposable: Disposable) {
                // The loading state is shown as soon as the request is subscribed.
                loadingPage.showLoading()
            }

            override fun onFailure(code: Int, msg: String?, response: BasicResponse<ExercisePlanBean>?) {
                // Every failure, whatever its code or message, is shown as a bad-network error.
                loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
            }

            override fun onSuccess(response: BasicResponse<ExercisePlanBean>?) {
                when {
                    // When CollectionUtils reports the data empty, nothing is posted, so
                    // exercisePlan keeps any earlier plan.
                    CollectionUtils.isEmpty(response?.data) -> loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                    else -> {
                        // Content is shown at once, while the posted plan reaches the observer on
                        // a later main-thread pass.
                        loadingPage.showContent()
                        exercisePlan.postValue(response?.data)
                    }
                }
            }

        }

        // A history id loads that archived plan, otherwise the patient's current plan is loaded
        if (!TextUtils.isEmpty(historyId)){
            (ARouter.getInstance()
                .build("/ExercisePlanDetail/ExercisePlanServiceImpl")
                .navigation() as ExercisePlanService)
                .openPlanHistory(historyId, observer)
        } else {
            (ARouter.getInstance()
                .build("/ExercisePlanDetail/ExercisePlanServiceImpl")
                .navigation() as ExercisePlanService)
                .openPlanDetail(patientId, observer)
        }
    }

}
