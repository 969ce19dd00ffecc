/*
 * Requests medication plans into LiveData and checks one medication plan entry before it is
 * submitted. requestPlans delivers the server result to planResult on the main thread.
 * validatePlan stops at the first missing field, shows its Chinese prompt as a toast, and returns
 * false.
 */
package com.qualetix.staffs.mission.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.qualetix.staffs.core.ApiServiceProvider;
import com.qualetix.staffs.core.bean.mission.MissionProcessContentBean;
import com.qualetix.staffs.mission.ui.medication.MedicationViewModel;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.ToastUtils;
import com.qualeza.bloodsugar2.data.api.response.bean.medication.MedicationPlanResult;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 用药计划请求相关的ViewModel
 */
public class MedicationPlanViewModel extends BaseViewModel {

    /**
     * Built with this view model as its owner and the fixed tag "VM0002".
     */
    public final MedicationViewModel medicationVm = new MedicationViewModel(this, "VM0002");

    public final MutableLiveData<MedicationPlanResult> planResult = new MutableLiveData<>();

    /**
     * Results reach observers of planResult through requestQuiet, and observeOn keeps delivery on
     * the main thread.
     */
    public void requestPlans() {
        ApiServiceProvider.getApiService().getMedicationPlans()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestQuiet(planResult));
    }

    /**
     * The checks run in order: drug name, then frequency, then each usage time. Only the first
     * failure is shown. An entry whose usage-time list is empty passes once the name and frequency
     * are set.
     */
    public boolean validatePlan(MissionProcessContentBean.MedicationPlanListBean item) {
        if (CollectionUtils.isEmpty(item.getDrugName())) {
            ToastUtils.show("请输入药物名称");
            return false;
        }

        String frequency = item.getFrequency();
        if (TextUtils.isEmpty(frequency)) {
            ToastUtils.show("请选择用法（次数）");
            return false;
        }

        for (int i = 0; i < item.getUsageTimes().size(); i++) {

            if (CollectionUtils.isEmpty(item.getUsageTimes().get(i).getTimeType())) {
                ToastUtils.show("请选择用药时间");
                return false;
            }

            // A dosage of 0 or less fails, so for example 0.0 is rejected and 0.5 is accepted.
            if (item.getUsageTimes().get(i).getDosage() <= 0) {
                ToastUtils.show("请选择用量（每次）");
                return false;
            }
        }

        return true;
    }

}
