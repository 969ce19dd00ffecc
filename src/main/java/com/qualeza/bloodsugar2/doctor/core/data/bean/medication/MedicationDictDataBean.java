/*
 * Carries four public option lists for the medication form: frequency, usage time, usage type and
 * dosage unit. Each accessor returns its field as it stands, so an absent list comes back null.
 */
package com.qualeza.bloodsugar2.doctor.core.data.bean.medication;

import com.qualeza.bloodsugar2.basicres.bean.DictBean;

import java.util.List;

/** The option lists of the medication plan form. */
public class MedicationDictDataBean {
    public List<DictBean> frequency;
    public List<DictBean> usageTime;
    public List<DictBean> usageType;
    public List<DictBean> dosageUnit;

    public List<DictBean> frequencyOptions() {
        return frequency;
    }

    public List<DictBean> usageTimeOptions() {
        return usageTime;
    }

    public List<DictBean> usageTypeOptions() {
        return usageType;
    }

    public List<DictBean> dosageUnitOptions() {
        return dosageUnit;
    }
}
