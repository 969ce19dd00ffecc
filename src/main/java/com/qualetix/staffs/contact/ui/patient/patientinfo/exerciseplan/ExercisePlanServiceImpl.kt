/*
 * Forwards exercise-plan requests to the shared API service. Each of the three request methods
 * builds a request observable, moves its results onto the Android main thread, and subscribes the
 * caller's observer to it. The observer is typed Any and cast to ApiObserver<Any>.
 */
package com.qualetix.staffs.contact.ui.patient.patientinfo.exerciseplan

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualeza.bloodsugar2.basic.service.service.ExercisePlanService
import com.qualeza.lib.network.observer.ApiObserver

/**
 * 提供运动计划相关数据请求
 *
 */
class ExercisePlanServiceImpl : ExercisePlanService {

    /**
     * Needs no setup, because the API service is fetched again on every request.
     */
    override fun init(context: Context?) {

    }

    /**
     * responseObserver must be an ApiObserver, otherwise the cast throws and the request is never
     * subscribed.
     */
    override fun openPlanDetail(patientId: String, responseObserver: Any) {
        ApiServiceProvider.getApiService()
            .requestExercisePlan(patientId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(responseObserver as ApiObserver<Any>)
    }

    override fun openPlanHistory(historyId: String, responseObserver: Any) {
        ApiServiceProvider.getApiService()
            .requestExercisePlanHistory(historyId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(responseObserver as ApiObserver<Any>)
    }

    override fun refreshPlan(patientId: String, responseObserver: Any) {
        ApiServiceProvider.getApiService()
            .requestExercisePlanList(patientId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(responseObserver as ApiObserver<Any>)
    }


}
