package com.qualetix.staffs.core.bean.mission;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Content of a mission step; holds the medication plan items a nurse edits. */
public class MissionProcessContentBean implements Serializable {
    public List<MedicationPlanListBean> medicationPlanList;

    /** One drug of a medication plan; isNotRequired "1" means only lifestyle intervention. */
    public static class MedicationPlanListBean implements Serializable {
        public String drugName;
        public String frequency;
        public String frequencyDesc;
        public float eachDose;
        public String doseType;
        public String doseTypeDesc;
        public String remark;
        public String isNotRequired;
        public List<String> photos = new ArrayList<>();
        public List<UsageTimesBean> usageTimes = new ArrayList<>();

        public String getDrugName() {
            return drugName;
        }

        public String getFrequency() {
            return frequency;
        }

        public List<UsageTimesBean> getUsageTimes() {
            return usageTimes;
        }

        @Override
        public String toString() {
            return "MedicationPlanListBean{drugName=" + drugName + ", frequency=" + frequency + ", usageTimes=" + usageTimes.size() + "}";
        }
    }

    /** When and how much of a drug is taken once. */
    public static class UsageTimesBean implements Serializable {
        public String timeType;
        public String timeTypeDesc;
        public String usageType;
        public String usageTypeDesc;
        public float dosage;
        public String dosageUnit;
        public String dosageUnitDesc;

        public String getTimeType() {
            return timeType;
        }

        public float getDosage() {
            return dosage;
        }
    }
}
