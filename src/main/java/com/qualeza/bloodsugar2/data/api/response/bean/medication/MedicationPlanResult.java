package com.qualeza.bloodsugar2.data.api.response.bean.medication;

import com.qualeza.bloodsugar2.doctor.core.data.bean.medication.MedicationDictDataBean;

/** The answer of getMedicationPlans: the medication form's option lists. */
public class MedicationPlanResult extends MedicationDictDataBean {
}
