/*
 * A LiveData that emits dosage-unit options from a medication dictionary, which it loads once and
 * then reuses. loadDosageOptions emits at once when the dictionary is already held. Otherwise it
 * sets dosageWanted and starts a load, and a successful load emits the options and clears the
 * flag. Calling loadDictOptions on its own stores the dictionary without emitting anything.
 */
package com.qualetix.staffs.mission.ui.medication;

import androidx.lifecycle.MutableLiveData;

import com.qualetix.staffs.core.ApiServiceProvider;
import com.qualetix.staffs.mission.viewmodel.MedicationPlanViewModel;
import com.qualeza.bloodsugar2.basicres.bean.DictBean;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.data.api.response.bean.medication.MedicationPlanResult;
import com.qualeza.lib.network.observer.ApiObserver;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The medication form's dictionaries for its parent view model; emits the dosage-unit options
 * when the dosage picker asks for them.
 */
public class MedicationViewModel extends MutableLiveData<List<DictBean>> {
    private final MedicationPlanViewModel parent;
    private final String tag;
    private MedicationPlanResult dict;
    /**
     * True only while a dosage request is waiting for the dictionary.
     */
    private boolean dosageWanted;

    public MedicationViewModel(MedicationPlanViewModel parent, String tag) {
        this.parent = parent;
        this.tag = tag;
    }

    public void loadDictOptions() {
        ApiServiceProvider.getApiService().getMedicationPlans()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BasicResponse<MedicationPlanResult>>() {
                    @Override
                    public void onSuccess(BasicResponse<MedicationPlanResult> response) {
                        dict = response.getData();
                        if (dosageWanted) {
                            dosageWanted = false;
                            // A response without data emits null and leaves dict null, so the next
                            // dosage request loads again.
                            setValue(dict == null ? null : dict.dosageUnitOptions());
                        }
                    }
                });
    }

    public void loadDosageOptions() {
        if (dict == null) {
            dosageWanted = true;
            loadDictOptions();
        } else {
            setValue(dict.dosageUnitOptions());
        }
    }
}
